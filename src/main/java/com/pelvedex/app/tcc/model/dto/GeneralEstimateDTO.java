/*
 * Collects the inputs for one estimate lookup on top of BaseDTO: service codes, provider and
 * organization ids, member age and gender, location fields, paging, sorting and several on/off
 * switches. Nearly every value is a string, even the numeric ones, and four are booleans. Each
 * setter stores its argument as given and each getter returns it, and nothing is validated or
 * converted beyond Java's defaults of null and false.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

public class GeneralEstimateDTO extends BaseDTO {

	private String seqNo;
	private String description;
	private String title;
	private String organizationId;
	/**
	 * Stays null until setAdditionalServiceCodes runs. The setter keeps the caller's list rather
	 * than a copy, so adding codes to that list afterwards changes this object too.
	 */
	private ArrayList<String> additionalServiceCodes;
	/**
	 * gender and memberGender are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	private String gender;
	private String age;
	/**
	 * This flag and the other three booleans start false on a new object and stay false until
	 * their setters run.
	 */
	private boolean isPhysicianDetail;
	private String providerId;
	private String memberGender;
	private String providerName;
	private String serviceCode;
	private String sortBy;
	private String formattedAddress;
	/**
	 * Paging values are strings, so "0" and "10" are stored as text. Nothing checks that they hold
	 * digits, and any numeric meaning is left to whoever reads them.
	 */
	private String firstRecord;
	private String pageSize;
	private String estimateLevel;
	private boolean returnAll;
	private String speciality;
	private String estimateType;
	/**
	 * Coordinates and radius are strings as well, so they keep whatever text and precision the
	 * caller set, such as "40.7128", with no range check.
	 */
	private String latitude;
	private String longitude;
	private String radius;
	private String postalCode;
	private String keyword;
	private String benefitSvcType;
	/**
	 * The accessors isPrintEstimate and setPrintEstimate name the JavaBeans property
	 * printEstimate, not isPrintEstimate; isPhysicianDetail works the same way and gives
	 * physicianDetail.
	 */
	private boolean isPrintEstimate;
	private boolean ballpark;

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getFirstRecord() {
		return firstRecord;
	}

	public void setFirstRecord(String firstRecord) {
		this.firstRecord = firstRecord;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public boolean isBallpark() {
		return ballpark;
	}

	public void setBallpark(boolean ballpark) {
		this.ballpark = ballpark;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getEstimateType() {
		return estimateType;
	}

	public void setEstimateType(String estimateType) {
		this.estimateType = estimateType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEstimateLevel() {
		return estimateLevel;
	}

	public void setEstimateLevel(String estimateLevel) {
		this.estimateLevel = estimateLevel;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this object.
	 */
	public ArrayList<String> getAdditionalServiceCodes() {
		return additionalServiceCodes;
	}

	public void setAdditionalServiceCodes(
			ArrayList<String> additionalServiceCodes) {
		this.additionalServiceCodes = additionalServiceCodes;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isPrintEstimate() {
		return isPrintEstimate;
	}

	public void setPrintEstimate(boolean isPrintEstimate) {
		this.isPrintEstimate = isPrintEstimate;
	}

	public boolean isReturnAll() {
		return returnAll;
	}

	public void setReturnAll(boolean returnAll) {
		this.returnAll = returnAll;
	}

	public String getBenefitSvcType() {
		return benefitSvcType;
	}

	public void setBenefitSvcType(String benefitSvcType) {
		this.benefitSvcType = benefitSvcType;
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

	public boolean isPhysicianDetail() {
		return isPhysicianDetail;
	}

	public void setPhysicianDetail(boolean isPhysicianDetail) {
		this.isPhysicianDetail = isPhysicianDetail;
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

	/**
	 * Stored as text like the other identifiers, so a value such as 0012 keeps its leading zeros.
	 */
	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

}
