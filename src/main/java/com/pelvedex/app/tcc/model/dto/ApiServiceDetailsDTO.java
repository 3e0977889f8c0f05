/*
 * Holds the descriptive details of one service: a code, title, description, category id, estimate
 * type, benefit service type, preventative-service value, primary result and additional text. All
 * nine values are Strings with no validation, and toString prints them all in a fixed order.
 */
package com.pelvedex.app.tcc.model.dto;

public class ApiServiceDetailsDTO {

	/**
	 * Accessors come before the field declarations. Java resolves class members regardless of
	 * their order, so this layout changes nothing at run time.
	 */
	public String getPreventativeSvc() {
		return preventativeSvc;
	}
	public void setPreventativeSvc(String preventativeSvc) {
		this.preventativeSvc = preventativeSvc;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrimaryResult() {
		return primaryResult;
	}
	public void setPrimaryResult(String primaryResult) {
		this.primaryResult = primaryResult;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getEstimateType() {
		return estimateType;
	}
	public void setEstimateType(String estimateType) {
		this.estimateType = estimateType;
	}
	public String getBenefitSvcType() {
		return benefitSvcType;
	}
	public void setBenefitSvcType(String benefitSvcType) {
		this.benefitSvcType = benefitSvcType;
	}
	public String getAdditionalText() {
		return additionalText;
	}
	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * preventativeSvc is text rather than a boolean. Callers compare its contents themselves, and
	 * null means it was never set.
	 */
	private String preventativeSvc;
	private String title;
	private String primaryResult;
	private String description;
	private String categoryId;
	private String estimateType;
	private String benefitSvcType;
	private String additionalText;
	private String code;
	/**
	 * Prints all nine fields in declaration order. A field that was never set shows as "null".
	 */
	@Override
	public String toString() {
		return "ApiServiceDetailsDTO [preventativeSvc=" + preventativeSvc + ", title=" + title + ", primaryResult="
				+ primaryResult + ", description=" + description + ", categoryId=" + categoryId + ", estimateType="
				+ estimateType + ", benefitSvcType=" + benefitSvcType + ", additionalText=" + additionalText + ", code="
				+ code + "]";
	}
	
	
}
