package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Credentials of a sign-in: a username and password, or the session token of a single sign-on.
 * Travels between the registration screens under the key "key_loginDto".
 */
public class LoginDTO implements Parcelable {

	private String userName;
	private String password;
	private String sessionToken;

	/**
	 * Creates empty credentials.
	 */
	public LoginDTO() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected LoginDTO(Parcel in) {
		userName = in.readString();
		password = in.readString();
		sessionToken = in.readString();
	}

	/**
	 * @return the username
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the username to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the session token of a single sign-on
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * @param sessionToken the session token to set
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * Rebuilds a LoginDTO from a Parcel.
	 */
	public static final Parcelable.Creator<LoginDTO> CREATOR = new Parcelable.Creator<LoginDTO>() {
		@Override
		public LoginDTO createFromParcel(Parcel in) {
			return new LoginDTO(in);
		}

		@Override
		public LoginDTO[] newArray(int size) {
			return new LoginDTO[size];
		}
	};

	/**
	 * @return 0: no file descriptors
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the username, password and session token, in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeString(password);
		dest.writeString(sessionToken);
	}
}
