/*
 * Holds one saved favorite together with the search settings it was saved with. These cover the
 * estimate service code, provider type and category, keyword, specialty and specialty category,
 * favorite id, gender, postal code, distance, radius, latitude and longitude, and filter scenario.
 * All eighteen fields are plain Strings with no checks, so coordinates and distances must be
 * parsed by the caller. Unlike AddFavoritesDTO, it does not extend BaseDTO, so it has no payer id
 * or security token. Its accessors are not final and can be overridden.
 */
package com.pelvedex.app.tcc.model.dto;

public class AllFavoritesDTO {
	/**
	 * The fields down to providerFilterScenario describe the search and favorite record. The group
	 * after the blank line holds profile and location details.
	 */
	private String estimateServiceCode;
	private String providerType;
	private String favId;
	private String keyword;
	/**
	 * specialityCategory and specialty, below, are separate fields with different spellings.
	 * Setting one leaves the other unchanged.
	 */
	private String specialityCategory;
	private String type;
	private String viewInProfile;
	/**
	 * Distance and radius are separate strings. Nothing here relates one to the other or fixes
	 * their unit.
	 */
	private String distance;
	private String providerCategory;
	private String postalCode;
	private String providerFilterScenario;

	private String profileId;
	private String name;
	private String gender;
	private String radius;
	/**
	 * Longitude and latitude are kept as text. A value such as "-73.98" must be parsed to a double
	 * before any geometry, and null means unset.
	 */
	private String longitude;
	private String latitude;
	private String specialty;

	public String getEstimateServiceCode() {
		return estimateServiceCode;
	}

	public void setEstimateServiceCode(String estimateServiceCode) {
		this.estimateServiceCode = estimateServiceCode;
	}

	public String getProviderType() {
		return providerType;
	}

	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	public String getFavId() {
		return favId;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSpecialityCategory() {
		return specialityCategory;
	}

	public void setSpecialityCategory(String specialityCategory) {
		this.specialityCategory = specialityCategory;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getViewInProfile() {
		return viewInProfile;
	}

	public void setViewInProfile(String viewInProfile) {
		this.viewInProfile = viewInProfile;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getProviderCategory() {
		return providerCategory;
	}

	public void setProviderCategory(String providerCategory) {
		this.providerCategory = providerCategory;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getProviderFilterScenario() {
		return providerFilterScenario;
	}

	public void setProviderFilterScenario(String providerFilterScenario) {
		this.providerFilterScenario = providerFilterScenario;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	/**
	 * Lists all eighteen fields in declaration order, under the label ProvidersFavoritesDTO. Log
	 * lines from this class therefore show that name.
	 */
	@Override
	public String toString() {
		return "ProvidersFavoritesDTO [estimateServiceCode=" + estimateServiceCode + ", providerType=" + providerType
				+ ", favId=" + favId + ", keyword=" + keyword + ", specialityCategory=" + specialityCategory
				+ ", type=" + type + ", viewInProfile=" + viewInProfile + ", distance=" + distance
				+ ", providerCategory=" + providerCategory + ", postalCode=" + postalCode
				+ ", providerFilterScenario=" + providerFilterScenario + ", profileId=" + profileId + ", name=" + name
				+ ", gender=" + gender + ", radius=" + radius + ", longitude=" + longitude + ", latitude=" + latitude
				+ ", specialty=" + specialty + "]";
	}

}
