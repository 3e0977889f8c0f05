package com.pelvedex.app.tcc.model.dto;

/**
 * The document of an urgent care (type U) or physician (type P) favorite, as kept in
 * favorites.urgentCareCenters and favorites.physicians and sent with a saveFavorite call.
 */
public class DocumentTypeUrgentCareDTO extends BaseFavoritesDTO {

	private String name;
	private String radius;
	private String taxId;
	private String seqNo;
	private String streetAddress;
	private String city;
	private String state;
	private String specialty;
	private String procedureTitle;
	private String age;
	private String memberGender;
	private String providerType;
	private String providerCategory;
	private String serviceCode;
	private String providerFilterScenario;
	private String isProvider;

	/**
	 * @return the name of the centre or physician
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name of the centre or physician
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the search radius saved with the favorite, in miles
	 */
	public String getRadius() {
		return radius;
	}

	/**
	 * @param radius the search radius saved with the favorite, in miles
	 */
	public void setRadius(String radius) {
		this.radius = radius;
	}

	/**
	 * @return the provider's tax id
	 */
	public String getTaxId() {
		return taxId;
	}

	/**
	 * @param taxId the provider's tax id
	 */
	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	/**
	 * @return the provider's sequence number
	 */
	public String getSeqNo() {
		return seqNo;
	}

	/**
	 * @param seqNo the provider's sequence number
	 */
	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	/**
	 * @return the street address of the centre
	 */
	public String getStreetAddress() {
		return streetAddress;
	}

	/**
	 * @param streetAddress the street address of the centre
	 */
	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	/**
	 * @return the city of the centre
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city of the centre
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the state of the centre
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state the state of the centre
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the physician's specialties, separated by commas
	 */
	public String getSpecialty() {
		return specialty;
	}

	/**
	 * @param specialty the physician's specialties, separated by commas
	 */
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	/**
	 * @return the code of the procedure the provider was found for
	 */
	public String getProcedureTitle() {
		return procedureTitle;
	}

	/**
	 * @param procedureTitle the code of the procedure the provider was found for
	 */
	public void setProcedureTitle(String procedureTitle) {
		this.procedureTitle = procedureTitle;
	}

	/**
	 * @return the age of the member the provider was found for
	 */
	public String getAge() {
		return age;
	}

	/**
	 * @param age the age of the member the provider was found for
	 */
	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * @return the gender of the member the provider was found for
	 */
	public String getMemberGender() {
		return memberGender;
	}

	/**
	 * @param memberGender the gender of the member the provider was found for
	 */
	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	/**
	 * @return the provider type of the search
	 */
	public String getProviderType() {
		return providerType;
	}

	/**
	 * @param providerType the provider type of the search
	 */
	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	/**
	 * @return the provider category of the search
	 */
	public String getProviderCategory() {
		return providerCategory;
	}

	/**
	 * @param providerCategory the provider category of the search
	 */
	public void setProviderCategory(String providerCategory) {
		this.providerCategory = providerCategory;
	}

	/**
	 * @return the service code of the search
	 */
	public String getServiceCode() {
		return serviceCode;
	}

	/**
	 * @param serviceCode the service code of the search
	 */
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	/**
	 * @return the provider filter scenario of the search
	 */
	public String getProviderFilterScenario() {
		return providerFilterScenario;
	}

	/**
	 * @param providerFilterScenario the provider filter scenario of the search
	 */
	public void setProviderFilterScenario(String providerFilterScenario) {
		this.providerFilterScenario = providerFilterScenario;
	}

	/**
	 * @return "true" when the physician favorite was saved from a provider search
	 */
	public String getIsProvider() {
		return isProvider;
	}

	/**
	 * @param isProvider "true" when the physician favorite was saved from a provider search
	 */
	public void setIsProvider(String isProvider) {
		this.isProvider = isProvider;
	}
}
