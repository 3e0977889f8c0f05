/*
 * Carries a user name alongside the BaseResponse fields; toString reports only that name.
 */
package com.pelvedex.app.tcc.model.response;

public class RegistrationResponse extends BaseResponse{
	private String userName;

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		return "RegistrationResponse [userName=" + userName + "]";
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
