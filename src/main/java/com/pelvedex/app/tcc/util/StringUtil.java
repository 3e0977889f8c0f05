/*
 * Holds the string constants the app shares, such as request and response keys, URL path segments,
 * preference keys, display labels and short codes, along with static helpers that check or reshape
 * strings. The helpers are independent: none calls another, none keeps state between calls, and
 * they can be used in any order. The private constructor prevents instances, so everything is
 * reached through the class name. Only isNullOrEmpty and formatCostRange check their arguments for
 * null; the other helpers call methods on the argument directly.
 */
package com.pelvedex.app.tcc.util;

import android.content.Context;

import com.pelvedex.app.tcc.R;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * This class contains String constants used in the application and helper
 * methods for validating and formatting strings.
 * 
 */

public class StringUtil {

	// accept key in API request
	public static final String ACCEPT = "accept";
	// forward slash
	public static final String FORWARD_SLASH = "/";
	/**
	 * Holds the same text as PROFILE_UPDATE_PRIMARY_FLAG, so either name yields the same key.
	 */
	public static final String PRIMARY_FLAG = "primaryFlag";
	// amp character
	public static final String AMPERSAND = "&";

	// undefined
	public static final String NA = "N/A";

	// error dialog key in shared preference
	public static final String ERROR_DIALOG = "errorDialog";

	// constants for phone number formatting
	public static final String OPEN_PAREN = "(";
	/**
	 * formatPhoneNumber below writes its own literal parentheses, space and dash rather than these
	 * constants, so editing them does not change its output.
	 */
	public static final String CLOSE_PAREN = ")";
	public static final String DASH = "-";
	public static final String DOUBLE_DASH = "--";
	public static final String DOLLAR_SIGN = "$";
	/**
	 * Holds only a decimal tail, which callers can append to a whole-dollar amount string.
	 */
	public static final String DECIMAL_NO = ".00";
	public static final String DOUBLE_SPACE = "  ";
	public static final String INVERTED_COMMA = "\"";
	public static final String SPACE = " ";
	public static final String US = "US";

	public static final String REGISTRATION = "registration";
	// hash
	public static final String HASH = "#";

	// malformed Url
	public static final String MALFORMED_URL = "Malformed Url";
	// error communicating with server
	public static final String SERVER_ERROR = "Error communicating with the Server.please try after some times";

	// 22 - text code
	public static final String USE_BLACK_TEXT_CODE = "22";

	/**
	 * The count-like values below are kept as strings, not ints, so they can go straight into
	 * string-keyed parameters.
	 */
	public static final String SUCCESS = "success";
	public static final String FIVE = "5";
	public static final String TEN = "10";
	public static final String TWENTY_FIVE = "25";
	public static final String FIFTY = "50";
	// total cost
	public static final String TOTAL_COST = "Total Cost";

	// patient zip code
	public static final String ZIP_HACK_VALUE = "76903";
	// patient lat code
	public static final String LAT_HACK_VALUE = "31.4637723";
	// patient lon code
	public static final String LON_HACK_VALUE = "-100.4370374999997";

	// patient mail code
	public static final String EMAIL_ADDRESS = "emailAddress";
	// patient phone number
	public static final String TELEPHONE_NUMBER = "telephoneNumber";
	// patient Address code
	public static final String FORMATTED_ADDRESS = "formattedAddress";
	// state code
	public static final String STATE = "state";
	/**
	 * PREV and P_LEGACY are plain codes whose meaning comes from the code that reads them.
	 */
	public static final String PREV = "PREV";
	// P_Legacy code
	public static final String P_LEGACY = "P_LEGACY";
	// Your share and plan's share code
	public static final String PLANS_SHARE = "Plan's Share";
	/**
	 * PLANS_SHARE and YOUR_SHARE are display labels, while TRUE is the lowercase text form of a
	 * boolean.
	 */
	public static final String YOUR_SHARE = "Your Share";
	public static final String TRUE = "true";

	/**
	 * A paired name and value key, for entries that carry their name and value as separate fields.
	 */
	public static final String ELEMENTVALUE = "elementValue";
	public static final String ELEMENTNAME = "elementName";

	/**
	 * Holds the same text as GET_REGISTRATION_FIELD_KEY, and the two forgot-password URL constants
	 * end with this key set to the value held in GE.
	 */
	public static final String CPNM = "cpnm";

	public static final String GE = "ge";

	// to add all services codes
	public static final String ADDITIONAL_SERVICES_CODES = "additionalServiceCodes";

	// preference file name and var names

	public static final String TCC_SHARED_PREFERENCES = "tcc_shared_preferences";
	/**
	 * Key names only; the file name these keys go with is held in TCC_SHARED_PREFERENCES.
	 */
	public static final String MAP_SHOW = "map_show";
	public static final String IS_FIRST_TIME = "is_first_time";
	public static final String IS_FROM_LOGIN = "is_from_login";

	public static final String LOCATION_SERVICES = "locationServices";

	// URL parts
	public static final String A_TO_Z_INDEX = "a-to-z-index/full";
	/**
	 * Relative path segments with no leading slash, so FORWARD_SLASH is needed when joining them
	 * to a base.
	 */
	public static final String EULA = "eula";
	public static final String LOGIN = "login";
	public static final String ADD_PROFILE = "profiles/add";
	public static final String REGISTER = "register";
	public static final String SETTINGS = "settings";
	public static final String URGENT_CARE = "urgent-care";
	public static final String URGENT_CARE_WHY_USE = "why-urgent-care";
	public static final String PROVIDER = "provider";
	public static final String PROVIDER_SEARCH = "provider-search";
	public static final String PROVIDER_LIST = "provider-list";
	public static final String PROVIDER_FILTER = "provider-filter";
	public static final String PROVIDER_SERVICES = "provider-services";
	public static final String GENERAL_ESTIMATE = "general-estimate";
	public static final String PHYSICIAN = "physician";
	public static final String PHYSICIAN_LOCATION = "physician-location";
	public static final String HEALTH_TOPICS = "health-topics";
	public static final String HEALTH_TOPIC_DETAILS = "health-topic-details";
	public static final String SMS = "sms";
	public static final String EMAIL = "email";
	public static final String PRINT_ESTIMATE = "print-estimate";
	public static final String ADDRESS = "user/address";
	public static final String USER = "user";
	public static final String UPDATE_SETTINGS = "settings/updateSettings";
	public static final String GET_NOTIFICATION = "msg-prefs";
	public static final String SET_NOTIFICATION = "setPreferences";
	public static final String DELETE_FAVORITE = "favorites/deleteFavorite";
	public static final String ADD_FAVORITE = "";
	public static final String UPDATE_FAVORITE = "updateFavorite";
	public static final String SERVICE_TYPES = "service-types/treatmentServiceDetails";
	public static final String SECURITY_QUESTIONS_SAVE = "security-questions";
	public static final String PROFILES = "profiles";
	public static final String PRINT = "print";
	public static final String ADDRESS_OBJECT = "addressObject";

	// Keys on service input parameters object

	public static final String ADDRESS_FIND_PROVIDER = "address";
	public static final String AGE = "age";
	public static final String ANSWER = "answer";
	public static final String CANCEL = "Cancel";
	public static final String CITY = "city";
	public static final String CLOSE_BRACKET = "}";
	public static final String COLON = ":";
	public static final String COMMA = ",";
	public static final String DATE = "date";
	public static final String DESCRIPTION = "description";
	public static final String DISPLAY_NAME = "displayName";
	public static final String DISTANCE = "distance";
	public static final String DOB = "dob";
	public static final String DOB_MMDD = "dob_mmdd";
	public static final String ESTIMATE_LEVEL = "estimateLevel";
	public static final String ESTIMATE_SERVICE_CODE = "estimateServiceCode";
	public static final String ESTIMATE_TYPE = "estimateType";
	public static final String FAVORITE_ID = "favId";
	public static final String FAVORITE_NAME = "favoriteName";
	public static final String FAVORITE_PROFILE_ID = "profileId";
	public static final String FAVORITE_TYPE = "favoriteType";
	public static final String FIRST_RECORD = "firstRecord";
	public static final String FIRSTNAME = "firstName";
	public static final String GENDER = "gender";
	public static final String GET_REGISTRATION_FIELD_KEY = "cpnm";
	public static final String GET_REGISTRATION_FIELD_VALUE = "ttcc";
	/**
	 * One flag key per feature, so answering the location prompt in one area does not mark it as
	 * answered in another.
	 */
	public static final String HAS_USER_ANSWERED_LOCATION_ALERT_COST_CALCULATOR = "has_user_answered_location_alert_cost_calculator";
	public static final String HAS_USER_ANSWERED_LOCATION_ALERT_URGENT_CARE = "has_user_answered_location_alert_urgent_care";
	public static final String HAS_USER_ANSWERED_LOCATION_ALERT_FIND_PROVIDER = "has_user_answered_location_alert_find_provider";
	public static final String HAS_USER_ANSWERED_LOCATION_ALERT_FIND_PHYSICIAN = "has_user_answered_location_alert_find_physician";
	public static final String IS_PROVIDER = "isProvider";
	public static final String KEYWORD = "keyword";
	public static final String LAST_4_SSN = "last4ssn";
	public static final String LASTNAME = "lastName";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String MEMBER_GENDER = "memberGender";
	public static final String MILES = "miles";
	public static final String NAV_TYPE = "navType";
	public static final String ORGANIZATION_ID = "organizationId";
	public static final String OPEN_BRACKET = "{";
	public static final String OPEN_STRING = "";
	/**
	 * Y holds the same text as YES further down.
	 */
	public static final String Y = "Y";
	public static final String PAGE_SIZE = "pageSize";
	public static final String PASSWORD = "password";
	public static final String PAYER_ID = "payerId";
	public static final String POSTAL_CODE = "postalCode";
	public static final String PROFILE_NAME = "profileName";
	public static final String PROVIDER_CATEGORY = "providerCategory";
	public static final String PROVIDER_FILTER_SCENARIO = "providerFilterScenario";
	public static final String RADIUS = "radius";
	public static final String REQUESTED_PASSWORD = "requestedPassword";
	public static final String REQUESTED_USERNAME = "requestedUsername";
	public static final String RESULTS_RETURNED = "resultsReturned";
	public static final String RETURN_ALL = "returnAll";
	public static final String SAVE_FAVORITE = "saveFavorite";
	public static final String SEARCH_TERM = "searchTerm";
	public static final String SEQNO = "seqNo";
	public static final String SERVICE_CODE = "serviceCode";
	public static final String SERVICES = "services";
	public static final String SORT_BY = "sortBy";
	public static final String SPECIALTY = "specialty";
	public static final String STATE_CODE = "statecode";
	public static final String STATE_NAME = "statename";
	public static final String STATUS = "status";
	public static final String STREET_ADDRESS = "streetAddress";
	public static final String TAX_ID = "taxId";
	public static final String TOPIC_ID = "topicId";
	/**
	 * Holds the same text as GET_REGISTRATION_FIELD_VALUE.
	 */
	public static final String TTCC = "ttcc";
	public static final String TYPE = "type";
	public static final String USERNAME = "username";
	public static final String ZIP_CODE = "zipCode";

	// keys in service response
	public static final String DETAIL = "detail";
	public static final String DOCUMENT = "document";
	public static final String QUESTIONS = "questions";
	public static final String QUESTION = "question";
	public static final String RESPONSE = "response";

	// static values
	public static final String ANNUAL_DEDUCT = "annualIndDeduct";
	public static final String ANNUAL_OOP_MAX = "annualIndOOPMax";
	public static final String ANNUAL_INDIV_DEDUCT_OON = "annualIndDeductOON";
	public static final String ANNUAL_INDIV_OOP_MAX_OON = "annualIndOOPMaxOON";
	public static final String INDIV_OOP_REM = "indivOOPRem";
	public static final String INDIV_OOP_REM_OON = "indivOOPRemOON";
	public static final String COPAYMENT = "coPay";
	public static final String COPAYMENT_OON = "coPayOON";
	public static final String COINSURANCE = "coIns";
	public static final String COINSURANCE_OON = "coInsOON";
	public static final String INDIV_DEDUCT_REM = "indivDeductRem";
	public static final String INDIV_DEDUCT_REM_OON = "indivDeductRemOON";

	// SHARED PREFERENCES KEYS
	public static final String FAVORITES = "favorites";
	/**
	 * This preference key uses a hyphen, unlike FAVORITE_PROFILE_ID, which holds the camel-case
	 * profileId; the two are not interchangeable.
	 */
	public static final String PROFILE_ID = "profile-id";
	public static final String VIEW_IN_PROFILE = "viewInProfile";

	public static final String SECURITY_TOKEN = "securityToken";

	public static final String SEARCH = "search";

	// Profile
	public static final String PROFILE_UPDATE = "update";
	/**
	 * These update keys hold the same text as PRIMARY_FLAG, PROFILE_NAME, DOB, GENDER, FIRSTNAME
	 * and LASTNAME above.
	 */
	public static final String PROFILE_UPDATE_PRIMARY_FLAG = "primaryFlag";
	public static final String PROFILE_UPDATE_PROFILE_NAME = "profileName";
	public static final String PROFILE_UPDATE_DOB = "dob";
	public static final String PROFILE_UPDATE_GENDER = "gender";
	public static final String PROFILE_UPDATE_FIRST_NAME = "firstName";
	public static final String PROFILE_UPDATE_LAST_NAME = "lastName";
	public static final String PROFILE_DELETE = "delete";

	// User security questions. (Profile)
	public static final String USER_SECURITY_QUESTIONS = "userSecurityQuestions"; // KEY
	// FOR
	// SHARED
	// PREFERENCES.

	public static final String PROVIDER_SEQNO = "providerSeqNo";
	public static final String PROVIDER_NAME = "providerName";
	public static final String PROVIDER_TYPE = "providerType";
	public static final String ADDITIONAL_SERVICES_FAVORITE = "additionalServices";
	public static final String SAVE = "Save";

	/**
	 * These letters match what formatGender accepts, but that method compares against its own
	 * literals rather than these constants.
	 */
	public static final String A = "A"; // gender constant
	public static final String F = "F"; // gender constant
	public static final String M = "M"; // gender constant

	public static final String PROCEDURE_NAME = "procedureName";
	public static final String PROCEDURE_TITLE = "procedureTitle";

	public static final String EQUALS = "=";

	// URL parts for forgot TCC username password link
	public static final String FORGOT_TCC_USERNAME_PASSWORD_URL_PROD = "https://www.portal-host.example/caconsumerportal/librarian/ND_T/caconsumerportal/ND_CP/caconsumerportal/ND_CPR/caconsumerportal/CS/DDEA8F/DUPLICATIONSHIELDSYNC/F8D694/ND_PG/caconsumerportal/ND_B/caconsumerportal/ND_P/caconsumerportal/PFActionId/caconsumerportal.ShowVerificationQuestions?cpnm=ge";
	/**
	 * Differs from the production constant in its host and in having a slash before the query
	 * string.
	 */
	public static final String FORGOT_TCC_USERNAME_PASSWORD_URL_UAT = "https://uat.portal-host.example/caconsumerportal/librarian/ND_T/caconsumerportal/ND_CP/caconsumerportal/ND_CPR/caconsumerportal/CS/DDEA8F/DUPLICATIONSHIELDSYNC/F8D694/ND_PG/caconsumerportal/ND_B/caconsumerportal/ND_P/caconsumerportal/PFActionId/caconsumerportal.ShowVerificationQuestions/?cpnm=ge";

	// Constants related to cost calculator details screen

	public static final String EESP_PRE = "Employee + Spouse";
	/**
	 * The _PRE labels are shown to the user; the unsuffixed constants below are matched against
	 * the details response, and only the two dependent labels have the same text in both sets.
	 */
	public static final String EE1_PRE = "Employee + 1 dependent";
	public static final String EE2_PRE = "Employee + multiple dependents";
	public static final String EE_PRE = "Employee only";
	public static final String FAMILY_PRE = "Family";
	public static final String EESP = "Two person coverage"; // Constant to match
	// details response
	// string
	public static final String EE1 = "Employee + 1 dependent";
	public static final String EE2 = "Employee + multiple dependents";
	public static final String EE = "One person Coverage";
	public static final String FAMILY = "Three or more person coverage";
	public static final String SPECIALTY_CATEGORY = "specialtyCategory";
	public static final String CLOSE_REG_BRACKET = "]";
	public static final String OPEN_REG_BRACKET = "[";

	public static final String AND = "and";
	public static final String WITH = "with";
	public static final String OF = "of";
	public static final String IS = "is";

	public static final String QUESTION_MARK = "?";

	public static final String ADDITIONAL_SERVICES = "Additional Services";

	// Return String
	public static final String OK = "OK";

	// Radio buttons

	public static final String WITHIN = "Within";
	public static final String ANY = "any";
	public static final String NONE = "none";
	public static final String ALL = "ALL";

	public static final String ZERO = "0";

	// ProviderType
	public static final String PLAN = "PLAN";
	/**
	 * Provider type codes sent or compared as they stand, each one a plain uppercase token.
	 */
	public static final String OV = "OV";
	public static final String IPH = "IPH";
	public static final String OPH = "OPH";
	public static final String SPEC = "SPEC";
	public static final String LAB = "LAB";
	public static final String RAD = "RAD";
	public static final String WMN = "WMN";
	public static final String MEN = "MEN";
	public static final String IMM = "IMM";
	public static final String PED = "PED";
	public static final String PRV = "PRV";

	// SHARED PREFERENCES KEYS
	public static final String SSO_ID = "sso_id";

	// Use Cost Calculator Constants
	public static final String MODERATE_ESTIMATE = "moderateEstimate";
	public static final String BALLPARK = "ballpark";

	public static final String QUALITY = "quality";

	public static final String PROVIDER_ID = "providerId";

	public static final String MA = "MA";
	public static final String RG = "RG";
	public static final String L = "L";

	public static final String FULL = "full";

	/**
	 * Charset name in the form that standard Java encoding methods accept.
	 */
	public static final String UTF_8 = "UTF-8";

	// Get Registration
	public static final String REGISTRATION_FIELDS = "registrationFields";
	public static final String REGISTRATIONINPUTS = "registrationInputs";
	public static final String SECURITY_QUESTIONS = "securityQuestions";

	/**
	 * YES holds the same text as Y above.
	 */
	public static final String NO = "N";
	public static final String YES = "Y";

	public static final String EDIT_INSURANCE_ALERT = "Please provide valid values";

	/**
	 * A private constructor with no body stops instances from being created, since every member is
	 * static.
	 */
	private StringUtil() {}

	public static boolean validateEmail(String email) {
		String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		// The pattern is compiled again on each call rather than cached.
		Pattern pattern = Pattern.compile(emailPattern);
		Matcher matcher = pattern.matcher(email);
		// matches() requires the whole string to fit, so any leading or trailing space makes the
		// result false.
		return matcher.matches();
	}

	// Expects "street, city, state, 5-digit zip"
	public static boolean validateAddress(String address) {
		// Each of the three fields allows only word characters, apostrophes and whitespace, so "12
		// Main St, Springfield, IL, 62701" matches. A period, as in "St.", fails, and so does a
		// ZIP+4 such as 62701-1234. Whitespace is allowed before the ZIP but not after it.
		String addressPattern = "^[\\w\\'\\s]+,[\\w\\'\\s]+,[\\w\\'\\s]+,\\s*[0-9]{5}$";
		Pattern pattern = Pattern.compile(addressPattern);
		Matcher matcher = pattern.matcher(address);
		return matcher.matches();
	}

	public static boolean isNullOrEmpty(String s) {
		boolean nullOrEmpty = false;
		if (s == null) {
			nullOrEmpty = true;
		} else {
			if (s.equals("")) {
				nullOrEmpty = true;
			}
			// trim drops every leading and trailing character at or below a space, so an input of
			// only spaces or tabs also counts as empty.
			if (s.trim().length() == 0) {
				nullOrEmpty = true;
			}
		}
		return nullOrEmpty;
	}

	// Keeps only the digits of the given string
	public static String removeChars(String str) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Character.isDigit also accepts non-ASCII Unicode digits, so those are kept too; for
			// example, "a1-b2" gives "12".
			if (Character.isDigit(c)) {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	// Strips leading zeros and spaces; returns null if nothing else is left
	public static String trimLeadingZeros(String source) {
		String s;
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			// Character.isSpaceChar covers Unicode space separators but not tab or newline, so a
			// leading tab stops the scan. For example, "00 120" gives "120", keeping the zero
			// after the 1.
			if (c != '0' && !Character.isSpaceChar(c)) {
				s = source.substring(i);
				return s;
			}
		}
		// Reached when the input is empty or holds only zeros and spaces, so callers must handle a
		// null result.
		s = null;
		return s;
	}

	public static String removeSpaces(String str) {
		// Only the plain space is a delimiter and delimiters are not returned, so "a  b c" becomes
		// "abc" while tabs stay in place.
		StringTokenizer st = new StringTokenizer(str, " ", false);
		StringBuffer sb = new StringBuffer();
		while (st.hasMoreElements()) {
			sb.append(st.nextElement());
		}
		return sb.toString();
	}

	public static String leftTrim(String str) {
		// \s covers tab and newline as well as space, and only the leading run is removed, so
		// trailing whitespace stays.
		return str.replaceAll("^\\s+", "");
	}

	// Builds "$low - $high", using $0 for blank values
	public static String formatCostRange(String lowCost, String highCost) {
		String range = "";
		// A null low cost adds nothing, dash included; for example, (null, "40") gives "$40", and
		// two nulls give an empty string.
		if (lowCost != null) {
			// Only the exact empty string or a single space counts as blank, so ("12", "") gives
			// "$12 - $0" and a two-space value is printed after the dollar sign as is. Values are
			// not reformatted, so "1,200" stays "1,200".
			if (!lowCost.equalsIgnoreCase("") && !lowCost.equalsIgnoreCase(" ")) {
				range = range + "$" + lowCost;
				range = range + " - ";
			} else {
				range = range + "$0";
				range = range + " - ";
			}
		}
		if (highCost != null) {
			if (!highCost.equalsIgnoreCase("") && !highCost.equalsIgnoreCase(" ")) {
				range = range + "$" + highCost;
			} else {
				range = range + "$0";
			}
		}
		return range;
	}

	public static boolean isNumeric(String str) {
		// Parsing follows the device's default locale, so which decimal and grouping marks are
		// accepted depends on that locale.
		NumberFormat formatter = NumberFormat.getInstance();
		ParsePosition pos = new ParsePosition(0);
		formatter.parse(str, pos);
		// parse moves the position past the longest number it can read and leaves it at 0 on
		// failure. Under a US locale, "12.5" is read to its end and gives true, while "12a" stops
		// at 2 and gives false. An empty string gives true because both values are 0.
		return str.length() == pos.getIndex();
	}

	// Formats the last 10 digits as "(999) 999-9999", padding with leading zeros
	public static String formatPhoneNumber(String s) {
		StringBuilder sb = new StringBuilder();
		String s1;
		// Only a zero-length input gets the placeholder; a non-empty input with no digits, such as
		// " ", goes through the loop and gives "(000) 000-0000".
		if (s.length() == 0) {
			s1 = "(999) 999-9999";
		} else {
			int i;
			for (i = 0; i < s.length(); i++) {
				if (Character.isDigit(s.charAt(i))) {
					sb.append(s.charAt(i));
				}
			}
			// Pads on the left until there are 10 digits; for example, the 7 digits 5551234 become
			// 0005551234.
			for (i = sb.length(); i < 10; i++) {
				sb.insert(0, '0');
			}
			// Keeps the last 10 digits, so a leading country digit is dropped; for example,
			// 18005550199 becomes 8005550199.
			StringBuilder sb1 = new StringBuilder(sb.substring(sb.length() - 10));
			// Each insert shifts later characters, so the indexes count the characters already
			// added. For 0005551234, the result after each step is "(0005551234", "(000)5551234",
			// "(000) 5551234" and "(000) 555-1234".
			sb1.insert(0, "(");
			sb1.insert(4, ")");
			sb1.insert(5, " ");
			sb1.insert(9, "-");
			s1 = sb1.toString();
		}
		return s1;
	}

	public static String formatGender(Context context, String rawGender) {
		String formattedGender = null;
		// Matching ignores case, and any value other than A, M or F leaves the result null, so
		// callers must handle null.
		if (rawGender.equalsIgnoreCase("A")) {
			// The label comes from the app's string resources, so its wording follows the device's
			// language.
			formattedGender = context.getResources().getString(R.string.female_or_male);
		} else if (rawGender.equalsIgnoreCase("M")) {
			formattedGender = context.getResources().getString(R.string.male);
		} else if (rawGender.equalsIgnoreCase("F")) {
			formattedGender = context.getResources().getString(R.string.female);
		}
		return formattedGender;
	}
}
