package com.pelvedex.app.tcc.model.response;

/**
 * Fields that every answer of the librarian API carries: whether the call succeeded, the error
 * code and message of a failure, and the security token to use for the next call.
 */
public class BaseResponse {

	private boolean success;
	private String errorCode;
	private String errorMessage;
	private String securityToken;

	/**
	 * @return true when the server handled the request
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * Takes a Boolean like the subclasses that override it, so Jackson sees one setter.
	 */
	public void setSuccess(final Boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(final String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public void setSecurityToken(final String securityToken) {
		this.securityToken = securityToken;
	}
}
