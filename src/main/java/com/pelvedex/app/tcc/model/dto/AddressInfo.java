package com.pelvedex.app.tcc.model.dto;

/**
 * An address of the member: the home address that comes with the login (consumerPlanInfo.addressInfo)
 * and is cached in ConfigModel, or the search location of a provider search. Coordinates are kept
 * as text, e.g. "38.9". The raw values record the last distance, gender and specialty chosen.
 */
public class AddressInfo {

	private String streetAddress;
	private String city;
	private String state;
	private String zipCode;
	private String latitude;
	private String longitude;
	private String fullAddress;
	private String rawDistance;
	private String rawGender;
	private String rawSpecialty;

	/**
	 * @return the street line
	 */
	public String getStreetAddress() {
		return streetAddress;
	}

	/**
	 * @param streetAddress the street line
	 */
	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the state, as a name or a code
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state the state, as a name or a code
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the zip code
	 */
	public String getZipCode() {
		return zipCode;
	}

	/**
	 * @param zipCode the zip code
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	/**
	 * @return the latitude as text
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude the latitude as text
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude as text
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude the longitude as text
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the whole address on one line
	 */
	public String getFullAddress() {
		return fullAddress;
	}

	/**
	 * @param fullAddress the whole address on one line
	 */
	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	/**
	 * @return the last distance chosen
	 */
	public String getRawDistance() {
		return rawDistance;
	}

	/**
	 * @param rawDistance the last distance chosen
	 */
	public void setRawDistance(String rawDistance) {
		this.rawDistance = rawDistance;
	}

	/**
	 * @return the last physician gender chosen
	 */
	public String getRawGender() {
		return rawGender;
	}

	/**
	 * @param rawGender the last physician gender chosen
	 */
	public void setRawGender(String rawGender) {
		this.rawGender = rawGender;
	}

	/**
	 * @return the last specialty chosen
	 */
	public String getRawSpecialty() {
		return rawSpecialty;
	}

	/**
	 * @param rawSpecialty the last specialty chosen
	 */
	public void setRawSpecialty(String rawSpecialty) {
		this.rawSpecialty = rawSpecialty;
	}
}
