package com.pelvedex.app.tcc.model.dto;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A saved provider search (favorite type E): the search criteria of a find-provider search, as
 * stored in favorites.providers and sent as the document of a saveFavorite call.
 */
public class DocumentTypeProviderDTO extends BaseFavoritesDTO {

	private String estimateServiceCode;
	private String keyword;
	private String specialty;
	private String gender;
	private String providerType;
	private String providerCategory;
	private String specialtyCategory;
	private String procedureName;
	private String description;
	private String providerFilterScenario;
	private String formattedAddress;
	private String additionalServicesCodes;
	private int radius;
	private int distance;
	private boolean quality;

	/**
	 * @return the service code of the estimate the search was made for
	 */
	public String getEstimateServiceCode() {
		return estimateServiceCode;
	}

	/**
	 * @param estimateServiceCode the service code of the estimate the search was made for
	 */
	public void setEstimateServiceCode(String estimateServiceCode) {
		this.estimateServiceCode = estimateServiceCode;
	}

	/**
	 * @return the keyword (procedure title) of the search
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @param keyword the keyword (procedure title) of the search
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @return the specialty code searched
	 */
	public String getSpecialty() {
		return specialty;
	}

	/**
	 * @param specialty the specialty code searched
	 */
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	/**
	 * @return the gender filter searched
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender the gender filter searched
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the provider type searched
	 */
	public String getProviderType() {
		return providerType;
	}

	/**
	 * @param providerType the provider type searched
	 */
	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	/**
	 * @return the provider category searched
	 */
	public String getProviderCategory() {
		return providerCategory;
	}

	/**
	 * @param providerCategory the provider category searched
	 */
	public void setProviderCategory(String providerCategory) {
		this.providerCategory = providerCategory;
	}

	/**
	 * @return the specialty category
	 */
	public String getSpecialtyCategory() {
		return specialtyCategory;
	}

	/**
	 * @param specialtyCategory the specialty category
	 */
	public void setSpecialtyCategory(String specialtyCategory) {
		this.specialtyCategory = specialtyCategory;
	}

	/**
	 * @return the procedure name shown as the favorite's title
	 */
	public String getProcedureName() {
		return procedureName;
	}

	/**
	 * @param procedureName the procedure name shown as the favorite's title
	 */
	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	/**
	 * @return the procedure description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the procedure description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the provider filter scenario (service category code)
	 */
	public String getProviderFilterScenario() {
		return providerFilterScenario;
	}

	/**
	 * @param providerFilterScenario the provider filter scenario (service category code)
	 */
	public void setProviderFilterScenario(String providerFilterScenario) {
		this.providerFilterScenario = providerFilterScenario;
	}

	/**
	 * @return the full address searched around
	 */
	public String getFormattedAddress() {
		return formattedAddress;
	}

	/**
	 * @param formattedAddress the full address searched around
	 */
	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	/**
	 * @return the additional service codes, joined with commas
	 */
	public String getAdditionalServicesCodes() {
		return additionalServicesCodes;
	}

	/**
	 * @param additionalServicesCodes the additional service codes, joined with commas
	 */
	@JsonProperty("additionalServices")
	public void setAdditionalServicesCodes(String additionalServicesCodes) {
		this.additionalServicesCodes = additionalServicesCodes;
	}

	/**
	 * @return the search radius in miles
	 */
	public int getRadius() {
		return radius;
	}

	/**
	 * @param radius the search radius in miles
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * @return the search distance in miles
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @param distance the search distance in miles
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * @return whether the search was limited to providers with quality distinctions
	 */
	public boolean isQuality() {
		return quality;
	}

	/**
	 * @param quality whether the search was limited to providers with quality distinctions
	 */
	public void setQuality(boolean quality) {
		this.quality = quality;
	}
}
