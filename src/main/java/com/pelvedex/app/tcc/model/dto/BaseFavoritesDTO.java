package com.pelvedex.app.tcc.model.dto;

/**
 * Fields that every saved favorite carries (locations, urgent care centres, physicians and provider
 * searches): its id, the provider and profile it belongs to, its type, its display name and where
 * it is.
 */
public class BaseFavoritesDTO {

	private String favId;
	private String providerId;
	private String profileId;
	private String type;
	private String displayName;
	private String postalCode;
	private String latitude;
	private String longitude;

	/**
	 * @return the id the server gave the favorite, empty until it is saved
	 */
	public String getFavId() {
		return favId;
	}

	/**
	 * @param favId the id the server gave the favorite, empty until it is saved
	 */
	public void setFavId(String favId) {
		this.favId = favId;
	}

	/**
	 * @return the id of the favorite provider or centre
	 */
	public String getProviderId() {
		return providerId;
	}

	/**
	 * @param providerId the id of the favorite provider or centre
	 */
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	/**
	 * @return the id of the profile the favorite belongs to
	 */
	public String getProfileId() {
		return profileId;
	}

	/**
	 * @param profileId the id of the profile the favorite belongs to
	 */
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	/**
	 * @return the favorite type: U urgent care, P physician, E provider search, L location
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the favorite type: U urgent care, P physician, E provider search, L location
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the name shown for the favorite
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName the name shown for the favorite
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the postal code of the favorite's location
	 */
	public String getPostalCode() {
		return postalCode;
	}

	/**
	 * @param postalCode the postal code of the favorite's location
	 */
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * @return the latitude of the favorite's location
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude the latitude of the favorite's location
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude of the favorite's location
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude the longitude of the favorite's location
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
