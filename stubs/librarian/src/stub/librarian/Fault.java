/*
 * Stand-in for the plan's "librarian" REST API: the error codes and texts it reports.
 * The codes and messages are those of the app's service/errors/Errors.java, which is how
 * the app's ErrorManager reads them.
 */
package stub.librarian;

/**
 * An error the stand-in reports as {"success":false,"errorCode":...,"errorMessage":...}.
 * Add a constant here when a new path needs another code from the app's Errors list.
 */
public enum Fault {

	AUTHENTICATION_FAILED("TCC-000001", "Username or password is incorrect."),
	HANDLER_NOT_CONFIGURED("TCC-000005", "API handler not configured for key "),
	GENERIC("TCC-000008", "Error processing request. "),
	OBJECT_NOT_FOUND("TCC-000009", "Could not find configured object with name "),
	PAYER_ID_MISSING("TCC-000017", "Payer ID missing or empty."),
	TOPIC_ID_MISSING("TCC-000018", "Topic ID missing or empty."),
	SERVICE_CODE_MISSING("TCC-000020", "Service Code missing or empty."),
	SEARCH_TERM_MISSING("TCC-000029", "Missing or empty search term."),
	SEARCH_REQUEST_MISSING("TCC-000030", "Search request input data missing."),
	SECURITY_TOKEN_EXPIRED("TCC-000052", "The provided security token has expired."),
	AUTH_TOKEN_MISSING("TCC-000054", "Authentication token not found in request."),
	INVALID_VERIFICATION_INFO_PROVIDED("TCC-000072", "Insufficient verification info provided."),
	USERNAME_TAKEN("TCC-000073", "Username is taken, please select another"),
	USERNAME_MISSING("TCC-000078", "Username missing from request."),
	PASSWORD_MISSING("TCC-000079", "Password missing from request."),
	INVALID_SECURITY_ANSWERS_PROVIDED("TCC-000080", "Invalid answerss to security questions."),
	USERNAME_EMPTY("TCC-000081", "Username requested is empty."),
	PASSWORD_INCORRECT_FORMAT("TCC-000084", "Password is in incorrect format.");

	private final String code;
	private final String message;

	Fault(final String code, final String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * @return the "TCC-0000nn" code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the message text; some end in a space or "name " so a detail can follow
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * An exception carrying this fault, with an optional detail appended to the message.
	 *
	 * @param detail text appended to the message, or null
	 * @return the exception to throw from a handler
	 */
	public ApiFailure failure(final String detail) {
		return new ApiFailure(this, detail);
	}

	/**
	 * An exception carrying this fault and its plain message.
	 *
	 * @return the exception to throw from a handler
	 */
	public ApiFailure failure() {
		return new ApiFailure(this, null);
	}

	/**
	 * Thrown by a handler to answer a failure instead of a result.
	 */
	public static final class ApiFailure extends Exception {

		private static final long serialVersionUID = 1L;

		private final Fault fault;

		ApiFailure(final Fault fault, final String detail) {
			super(detail == null ? fault.getMessage() : fault.getMessage() + detail);
			this.fault = fault;
		}

		/**
		 * @return the fault whose code is reported
		 */
		public Fault getFault() {
			return fault;
		}
	}
}
