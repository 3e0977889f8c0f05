package com.pelvedex.app.tcc.model.dto;

/**
 * Request and answer of the why-urgent-care comparison. As a request it carries where the member
 * searches and the member's age and gender; as an entry of the answer it carries a service and
 * what it costs at an urgent care centre and in an emergency room.
 */
public class UrgentCareWhyUseDTO extends BaseDTO {

	private String latitude;
	private String longitude;
	private String zipCode;
	private String age;
	private String memberGender;
	private String serviceName;
	private UrgentCareWhyUseServiceCostDTO serviceCost;

	/**
	 * @return the latitude of the search
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude the latitude of the search
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude of the search
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude the longitude of the search
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the postal code of the search
	 */
	public String getZipCode() {
		return zipCode;
	}

	/**
	 * @param zipCode the postal code of the search
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	/**
	 * @return the age of the active profile
	 */
	public String getAge() {
		return age;
	}

	/**
	 * @param age the age of the active profile
	 */
	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * @return the gender of the active profile
	 */
	public String getMemberGender() {
		return memberGender;
	}

	/**
	 * @param memberGender the gender of the active profile
	 */
	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	/**
	 * @return the name of the service compared
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName the name of the service compared
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the total and own costs of the service
	 */
	public UrgentCareWhyUseServiceCostDTO getServiceCost() {
		return serviceCost;
	}

	/**
	 * @param serviceCost the total and own costs of the service
	 */
	public void setServiceCost(UrgentCareWhyUseServiceCostDTO serviceCost) {
		this.serviceCost = serviceCost;
	}
}
