package com.pelvedex.app.tcc.model.dto;

import com.pelvedex.app.tcc.model.response.BaseResponse;

/**
 * A member profile: the logged-in member (primaryFlag "Y") or a family member added by the user.
 * It is an item of the profiles list, the request of the add, update and delete calls, and the
 * reply of those calls. dob is the date of birth in epoch milliseconds, as a string.
 */
public class Profile extends BaseResponse implements Cloneable {

	private String profileId;
	private String profileName;
	private String firstName;
	private String lastName;
	private String gender;
	private String dob;
	private String primaryFlag;

	/**
	 * @return the profile id
	 */
	public String getProfileId() {
		return profileId;
	}

	/**
	 * @param profileId the profile id to set
	 */
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	/**
	 * @return the display name of the profile
	 */
	public String getProfileName() {
		return profileName;
	}

	/**
	 * @param profileName the display name to set
	 */
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	/**
	 * @return the first name
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName the first name to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the last name
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName the last name to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the gender, "M" or "F"
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender the gender to set, "M" or "F"
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the date of birth in epoch milliseconds
	 */
	public String getDob() {
		return dob;
	}

	/**
	 * @param dob the date of birth in epoch milliseconds
	 */
	public void setDob(String dob) {
		this.dob = dob;
	}

	/**
	 * @return "Y" for the logged-in member's own profile, "N" otherwise
	 */
	public String getPrimaryFlag() {
		return primaryFlag;
	}

	/**
	 * @param primaryFlag "Y" or "N"
	 */
	public void setPrimaryFlag(String primaryFlag) {
		this.primaryFlag = primaryFlag;
	}

	/**
	 * Returns a shallow copy, so an edit can be made without touching the shown profile.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
