/*
 * Collects the criteria for a provider search as a mutable bean built on BaseDTO: location,
 * provider kind and category, specialty, service code, radius, member age and gender, identifiers,
 * and flags for the search mode. Fields have no defaults beyond Java's own and are read and
 * written through accessors with no checks.
 */
package com.pelvedex.app.tcc.model.dto;

public class ProviderSearchDTO extends BaseDTO{
	
	/**
	 * Stores the AddressInfo reference as given, with no copy, so later changes to that object
	 * show through this one.
	 */
	private AddressInfo address;
	private String gender;
	private String providerType;
	private String providerCategory;
	private String serviceCode;
	private String providerFilterScenario;
	private String specialtyCategory;
	private String specialty;
	/**
	 * distance is an int and stays 0 if never set; nothing here rejects negative values.
	 */
	private int distance;
	private String estimateType;
	/**
	 * The boolean fields carry an is prefix, so their accessors are named isGenderSearch and
	 * setGenderSearch rather than isIsGenderSearch; the other three flags follow the same pattern.
	 */
	private boolean isGenderSearch;
	private String providerName;
	private boolean isPrintProvider;
	/**
	 * A single String, not a list, so more than one code would have to be packed into this one
	 * value.
	 */
	private String additionalServicesCodes;
	private String age;
	private String memberGender;
	private String providerId;
	private String seqNo;
	private boolean isProviderSearch;
	private boolean isQualityDistinctions;
	
	public AddressInfo getAddress() {
		return address;
	}
	public void setAddress(AddressInfo address) {
		this.address = address;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getProviderType() {
		return providerType;
	}
	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}
	public String getProviderCategory() {
		return providerCategory;
	}
	public void setProviderCategory(String providerCategory) {
		this.providerCategory = providerCategory;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public String getProviderFilterScenario() {
		return providerFilterScenario;
	}
	public void setProviderFilterScenario(String providerFilterScenario) {
		this.providerFilterScenario = providerFilterScenario;
	}
	public String getSpecialtyCategory() {
		return specialtyCategory;
	}
	public void setSpecialtyCategory(String specialtyCategory) {
		this.specialtyCategory = specialtyCategory;
	}
	public String getSpecialty() {
		return specialty;
	}
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public String getEstimateType() {
		return estimateType;
	}
	public void setEstimateType(String estimateType) {
		this.estimateType = estimateType;
	}
	public boolean isGenderSearch() {
		return isGenderSearch;
	}
	public void setGenderSearch(boolean isGenderSearch) {
		this.isGenderSearch = isGenderSearch;
	}
	public String getProviderName() {
		return providerName;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public boolean isPrintProvider() {
		return isPrintProvider;
	}
	public void setPrintProvider(boolean isPrintProvider) {
		this.isPrintProvider = isPrintProvider;
	}
	public String getAdditionalServicesCodes() {
		return additionalServicesCodes;
	}
	public void setAdditionalServicesCodes(String additionalServicesCodes) {
		this.additionalServicesCodes = additionalServicesCodes;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getMemberGender() {
		return memberGender;
	}
	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}
	public String getProviderId() {
		return providerId;
	}
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
	public String getSeqNo() {
		return seqNo;
	}
	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}
	public boolean isProviderSearch() {
		return isProviderSearch;
	}
	public void setProviderSearch(boolean isProviderSearch) {
		this.isProviderSearch = isProviderSearch;
	}
	
	public boolean isQualityDistinctions() {
		return isQualityDistinctions;
	}
	public void setQualityDistinctions(boolean isQualityDistinctions) {
		this.isQualityDistinctions = isQualityDistinctions;
	}

	/**
	 * Output stops after isGenderSearch: providerName, isPrintProvider, additionalServicesCodes,
	 * age, memberGender, providerId, seqNo, isProviderSearch and isQualityDistinctions are left
	 * out. BaseDTO fields are also omitted, because super.toString is not called. For example, a
	 * search with distance 25 and no address prints address=null and distance=25.
	 */
	@Override
	public String toString() {
		return "ProviderSearchDTO [address=" + address + ", gender=" + gender
				+ ", providerType=" + providerType + ", providerCategory="
				+ providerCategory + ", serviceCode=" + serviceCode
				+ ", providerFilterScenario=" + providerFilterScenario
				+ ", specialtyCategory=" + specialtyCategory + ", specialty="
				+ specialty + ", distance=" + distance + ", estimateType="
				+ estimateType + ", isGenderSearch=" + isGenderSearch + "]";
	}
}
