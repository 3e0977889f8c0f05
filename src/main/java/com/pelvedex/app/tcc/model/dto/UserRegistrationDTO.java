package com.pelvedex.app.tcc.model.dto;

/**
 * Three fields start with capitals (SSOId, DOB, SSNNumber). Their accessors are getSSOId, getDOB
 * and getSSNNumber, and setter parameters begin lowercase (sSOId, dOB, sSNNumber). All fields are
 * null until set.
 */
public class UserRegistrationDTO {

	private String userName;
	
	private String password;
	
	private String SSOId;
	
	private String DOB;
	
	private String SSNNumber;

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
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
	 * @return the sSOId
	 */
	public String getSSOId() {
		return SSOId;
	}

	/**
	 * @param sSOId the sSOId to set
	 */
	public void setSSOId(String sSOId) {
		// The parameter sSOId differs from the field SSOId, so the plain assignment reaches the
		// field without needing this.
		SSOId = sSOId;
	}

	/**
	 * @return the dOB
	 */
	public String getDOB() {
		return DOB;
	}

	/**
	 * @param dOB the dOB to set
	 */
	public void setDOB(String dOB) {
		DOB = dOB;
	}

	/**
	 * @return the sSNNumber
	 */
	public String getSSNNumber() {
		return SSNNumber;
	}

	/**
	 * @param sSNNumber the sSNNumber to set
	 */
	public void setSSNNumber(String sSNNumber) {
		SSNNumber = sSNNumber;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "UserRegistrationDTO [userName=" + userName + ", password="
				+ "****" + ", SSOId=" + SSOId + ", DOB=" + "****"
				+ ", SSNNumber=" + "****" + "]";
	}
	
	

}
