package com.pelvedex.app.tcc.model.dto;

/**
 * The age and gender that estimates and searches are made for: those of the active profile, or
 * of the account holder.
 */
public class AgeGenderDTO {

	private String age;
	private String memberGender;

	/**
	 * @return the age in years, as text
	 */
	public String getAge() {
		return age;
	}

	/**
	 * @param age the age in years, as text
	 */
	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * @return the gender
	 */
	public String getMemberGender() {
		return memberGender;
	}

	/**
	 * @param memberGender the gender
	 */
	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}
}
