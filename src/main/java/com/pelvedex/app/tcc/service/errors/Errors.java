/*
 * Defines a fixed catalogue of service errors, each pairing a code string of the form TCC- plus
 * six digits with a human-readable message. Each constant hands both strings to the constructor,
 * which stores them in two fields that getCode and getMessage read back; nothing here assigns them
 * afterwards. Compare constants by identity rather than by code or ordinal, because several codes
 * are shared and the numbering has gaps.
 */
package com.pelvedex.app.tcc.service.errors;

public enum Errors {

	AUTHENTICATION_FAILED( "TCC-000001", "Username or password is incorrect."),
	LOGIN_FAILED( "TCC-000002", "Login failed."),
	HANDLER_NAME_NOT_PROVIDED( "TCC-000003", "API handler name not provided."),
	HANDLER_MAP_NOT_CONFIGURED( "TCC-000004", "API handler map not configured."),
	/**
	 * This message ends in a space instead of a full stop, as do GENERIC, OBJECT_NOT_FOUND,
	 * NO_PERSON_FOR_USERNAME and NO_ORGANIZATION_FOR_ENTITY, so any text concatenated after it
	 * reads as a separate word: "...for key " + "search" gives "API handler not configured for key
	 * search".
	 */
	HANDLER_NOT_CONFIGURED( "TCC-000005", "API handler not configured for key "),
	HANDLER_METHOD_NOT_PROVIDED( "TCC-000006", "API handler method not provided."),
	INVALID_API_PATH( "TCC-000007", "API path is invalid."),
	GENERIC( "TCC-000008", "Error processing request. "),
	OBJECT_NOT_FOUND( "TCC-000009", "Could not find configured object with name "),
	DISPATCHER_NOT_CONFIGURED( "TCC-000010", "API Dispatcher not configured."),
	INVALID_AUTHENTICATION_INFO_PROVIDED( "TCC-000011", "Invalid authentication information provided."),
	NO_PERSON_FOR_USERNAME( "TCC-000012", "No user found for supplied user name "),
	NO_ORGANIZATION_FOR_ENTITY( "TCC-000013", "No organization found for entity "),
	INVALID_SECURITY_TOKEN_PROVIDED( "TCC-000014", "Invalid security token provided."),
	SECURITY_TOKEN_VALIDATION_FAILED( "TCC-000015", "Security token validation failed."),
	SERVICE_DETAILS_REQ_MISSING( "TCC-000016", "Service details request missing or empty."),
	PAYER_ID_MISSING( "TCC-000017", "Payer ID missing or empty."),
	TOPIC_ID_MISSING( "TCC-000018", "Topic ID missing or empty."),
	HEALTH_TOPIC_DETAILS_FAIL( "TCC-000019", "Internal service invocation to retrieve health topic details failed."),
	SERVICE_CODE_MISSING( "TCC-000020", "Service Code missing or empty."),
	A_TO_Z_INDEX_FAIL( "TCC-000021", "Internal service invocation to retrieve A to Z Index failed."),
	USER_DATA_LOAD_FAILED( "TCC-000022", "Load of user data failed."),
	INVALID_CONTENT_SET_PARAMS( "TCC-000023", "Invalid content set parameters provided."),
	CUSTOM_CONTENT_DATA_MAP_NOT_FOUND( "TCC-000024", "Custom content data map not found."),
	BENEFIT_GROUP_NAME_NOT_FOUND( "TCC-000025", "Benefit group name not found."),
	BENEFIT_PLANS_NOT_FOUND( "TCC-000026", "Benefit plans not found."),
	BENEFITS_CONFIG_NAME_NOT_FOUND( "TCC-000027", "Benefits configuration name not found."),
	BENEFITS_DATA_NOT_FOUND( "TCC-000028", "Benefits data not found."),
	SEARCH_TERM_MISSING( "TCC-000029", "Missing or empty search term."),
	SEARCH_REQUEST_MISSING( "TCC-000030", "Search request input data missing."),
	SEARCH_REQUEST_FAIL( "TCC-000031", "Search request to business service failed."),
	SERVICE_DETAIL_RETRIEVAL_FAILED( "TCC-000032", "Service details retrieval failed."),
	PERSON_NOT_FOUND( "TCC-000033", "Person for given credentials not found."),
	SECURITY_TOKEN_VALIDATION_INCOMPLETE( "TCC-000034", "Security token validation incomplete."),
	PLAN_CODE_MISSING( "TCC-000035", "Plan Code missing or empty."),
	SEARCH_TERM_EMPTY( "TCC-000036", "Empty search term supplied."),
	SEARCH_TERM_NOQUOTES( "TCC-000037", "Search terms can not contain quotes."),
	SEARCH_TERM_MIN( "TCC-000038", "Search term too short."),
	SEARCH_TERM_MAX( "TCC-000039", "Search term too long."),
	TREAT_SVC_MBEAN( "TCC-000040", "Could not load Treatments and Services config."),
	SVC_CODE_MISSING( "TCC-000041", "Missing or empty service code."),
	EST_TYPE_MISSING( "TCC-000042", "Missing or empty estimate type."),
	ORG_ID_MISSING( "TCC-000043", "Missing or empty org id."),
	LONGITUDE_MISSING( "TCC-000044", "Missing or empty longitude value."),
	LATITUDE_MISSING( "TCC-000045", "Missing or empty latitude value."),
	POSTAL_CODE_MISSING( "TCC-000046", "Missing or empty postal code value."),
	MISSING_CONTENT_NAME( "TCC-000047", "Missing or empty content name."),
	MISSING_DATA_TYPE( "TCC-000048", "Missing or empty data type."),
	INVALID_ESTIMATE_TYPE( "TCC-000049", "Invalid estimate type."),
	NO_PROV_FILTER_4_SVC_CODE( "TCC-000050", "Failed to find provider filters for service code."),
	INVALID_SECURITY_TOKEN_TIMESTAMP( "TCC-000051", "Invalid login timestamp for the security token."),
	SECURITY_TOKEN_EXPIRED( "TCC-000052", "The provided security token has expired."),
	AUTH_TOKEN_CONFIG_NOT_FOUND( "TCC-000053", "Authentication token configuration not found."),
	AUTH_TOKEN_MISSING( "TCC-000054", "Authentication token not found in request."),
	PROVIDER_TYPE_MISSING( "TCC-000055", "Provider type not found in request."),
	SPECIALTY_MISSING( "TCC-000056", "Specialty not found in request."),
	DISTANCE_MISSING( "TCC-000057", "Distance not found in request."),
	SPEC_CAT_MISSING( "TCC-000058", "Specialty Category not found in request."),
	PFS_MISSING( "TCC-000059", "Provider Filter Scenario code not found in request."),
	/**
	 * Both load failures share one generic message, so only getCode tells them apart once shown as
	 * text. The same holds for the four "Internal error." constants from TCC-000067 to TCC-000070.
	 */
	LOC_PROVIDER_LOAD_FAIL( "TCC-000060", "Inernal application error."),
	LOC_STRING_LOAD_FAIL( "TCC-000061", "Inernal application error."),
	PROVIDER_CATEGORY_MISSING( "TCC-000062", "Provider Category not supplied with request."),
	GENDER_MISSING( "TCC-000063", "Gender not supplied with request."),
	CPI_INVALID( "TCC-000064", "Internal application error (consistancy)."),
	BENE_SVC_TYPE_MISSING( "TCC-000065", "Missing or empty benefit service type."),
	BUNDLED_SVCS_FORMAT( "TCC-000066", "Format of Bundles Services incorrect."),
	CONS_MEM_PLAN_DETAIL_EF( "TCC-000067", "Internal error."),
	ACS_WS_USER_METADATA_FAIL( "TCC-000068", "Internal error."),
	PROVIDER_SEARCH_EST_FAIL( "TCC-000069", "Internal error."),
	PROVIDER_RES_EXTRACT_FAIL( "TCC-000070", "Internal error."),
	PARAM_ERR_ADDRESS_PARSE("TCC-000071", "Failed to parse address parameter json object."),
	INVALID_VERIFICATION_INFO_PROVIDED( "TCC-000072", "Insufficient verification info provided."),

	/**
	 * USERNAME_TAKEN and PASSWORD_TAKEN carry the same code TCC-000073, so mapping a code back to
	 * a constant cannot tell them apart.
	 */
	USERNAME_TAKEN("TCC-000073", "Username is taken, please select another"),
	PASSWORD_TAKEN("TCC-000073", "Password is taken, please select another"),

	USERNAME_ERROR("TCC-000074", "Username error"),
	PASSWORD_ERROR("TCC-000075", "Password error"),

	/**
	 * No constant uses TCC-000076: the sequence jumps from TCC-000075 to here, so the ordinal
	 * cannot be turned into a code by arithmetic.
	 */
	API_NOT_AVAILABLE( "TCC-000077", "3rd party accessible API currently not available."),

	USERNAME_MISSING( "TCC-000078", "Username missing from request."),
	PASSWORD_MISSING( "TCC-000079", "Password missing from request."),
	INVALID_SECURITY_ANSWERS_PROVIDED( "TCC-000080", "Invalid answerss to security questions."),
	USERNAME_EMPTY( "TCC-000081", "Username requested is empty."),
	/**
	 * Shares TCC-000081 with USERNAME_EMPTY, so once reduced to strings only the message separates
	 * the two.
	 */
	USERNAME_TOO_SHORT( "TCC-000081", "Username requested is too short."),
	USERNAME_NOT_IN_EMAIL_FORMAT( "TCC-000082", "Username not in email format."),
	PASSWORD_TOO_SHORT( "TCC-000083", "Password requested is too short."),
	PASSWORD_INCORRECT_FORMAT( "TCC-000084", "Password is in incorrect format.");

	/**
	 * The null initialisers are always replaced, because every constant passes two string literals
	 * to the constructor, so neither getter returns null for a declared constant.
	 */
	private String code = null;
	private String message = null;

	/**
	 * Runs once per constant when the enum initialises, and cannot be called from outside, so the
	 * list above is the complete set of instances.
	 */
	Errors(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Returns the code exactly as declared. It is not unique across constants (see TCC-000073 and
	 * TCC-000081).
	 */
	public String getCode() {

		return code;
	}

	/**
	 * Returns the text unchanged, including the trailing space on the messages that end with one.
	 */
	public String getMessage() {

		return message;
	}
}
