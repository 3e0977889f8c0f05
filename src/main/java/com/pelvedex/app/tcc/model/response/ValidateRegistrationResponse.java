package com.pelvedex.app.tcc.model.response;

/**
 * Reply of the registration checks: result is "valid" when the identity inputs match a member,
 * available is "true" when the requested user name is free.
 */
public class ValidateRegistrationResponse extends BaseResponse {

	private String result;
	private String available;

	/**
	 * @return "valid" when the identity check passed
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result the result of the identity check
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return "true" when the requested user name is free
	 */
	public String getAvailable() {
		return available;
	}

	/**
	 * @param available "true" or "false"
	 */
	public void setAvailable(String available) {
		this.available = available;
	}
}
