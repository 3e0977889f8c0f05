package com.pelvedex.app.tcc.model.dto;

/**
 * Carries the last 4 SSN, SSO id and date of birth as plain strings. No format or length is
 * checked here.
 */
public class RegistrationDTO {

	/**
	 * Last 4 SSN
	 */
	private String last4SSN;

	/**
	 * SSOId
	 */
	private String ssoId;

	/**
	 * DOB
	 */
	private String dob;

	/**
	 * @return the last4SSN
	 */
	public String getLast4SSN() {
		return last4SSN;
	}

	/**
	 * @param last4ssn the last4SSN to set
	 */
	public void setLast4SSN(String last4ssn) {
		this.last4SSN = last4ssn;
	}

	/**
	 * @return the ssoId
	 */
	public String getSsoId() {
		return ssoId;
	}

	/**
	 * @param ssoId the ssoId to set
	 */
	public void setSsoId(String ssoId) {
		this.ssoId = ssoId;
	}

	/**
	 * @return the dob
	 */
	public String getDob() {
		return dob;
	}

	/**
	 * @param dob the dob to set
	 */
	public void setDob(String dob) {
		this.dob = dob;
	}

}
