package com.pelvedex.app.tcc.model.dto;

/**
 * Extends BaseDTO with the text fields of one service entry. Every field starts null or false.
 */
public class ServiceDetailDTO extends BaseDTO {
	
	private String categoryId;

	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		// This returns this class's own description field, declared below, which is separate from
		// desc.
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The field is named isFullSearch, but its accessors are isFullSearch() and setFullSearch(),
	 * so the bean property name is "fullSearch".
	 */
	private boolean isFullSearch;

	private String title;
	private String desc;
	
	private String additionalText;
	private String code;
	private String condition;
	private String estimateType;
	
	/**
	 * This is independent of desc; setting one never changes the other.
	 */
	private String description;

	private String benefitSvcType;
	private String documentLink;
	private String preventiveSvc;
	private String shortDesc;
	private String additionalInfo;
	private String similarServices;
	
	/**
	 * This is false until set.
	 */
	private boolean linkActive;

	/**
	 * @return the isFullSearch
	 */
	public boolean isFullSearch() {
		return isFullSearch;
	}

	/**
	 * @param isFullSearch the isFullSearch to set
	 */
	public void setFullSearch(boolean isFullSearch) {
		this.isFullSearch = isFullSearch;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the additionalText
	 */
	public String getAdditionalText() {
		return additionalText;
	}

	/**
	 * @param additionalText the additionalText to set
	 */
	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the condition
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * @param condition the condition to set
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * @return the estimateType
	 */
	public String getEstimateType() {
		return estimateType;
	}

	/**
	 * @param estimateType the estimateType to set
	 */
	public void setEstimateType(String estimateType) {
		this.estimateType = estimateType;
	}

	/**
	 * @return the benefitSvcType
	 */
	public String getBenefitSvcType() {
		return benefitSvcType;
	}

	/**
	 * @param benefitSvcType the benefitSvcType to set
	 */
	public void setBenefitSvcType(String benefitSvcType) {
		this.benefitSvcType = benefitSvcType;
	}

	/**
	 * @return the documentLink
	 */
	public String getDocumentLink() {
		return documentLink;
	}

	/**
	 * @param documentLink the documentLink to set
	 */
	public void setDocumentLink(String documentLink) {
		this.documentLink = documentLink;
	}

	/**
	 * @return the preventiveSvc
	 */
	public String getPreventiveSvc() {
		return preventiveSvc;
	}

	/**
	 * @param preventiveSvc the preventiveSvc to set
	 */
	public void setPreventiveSvc(String preventiveSvc) {
		this.preventiveSvc = preventiveSvc;
	}

	/**
	 * @return the shortDesc
	 */
	public String getShortDesc() {
		return shortDesc;
	}

	/**
	 * @param shortDesc the shortDesc to set
	 */
	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	/**
	 * @return the additionalInfo
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * @param additionalInfo the additionalInfo to set
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * @return the similarServices
	 */
	public String getSimilarServices() {
		return similarServices;
	}

	/**
	 * @param similarServices the similarServices to set
	 */
	public void setSimilarServices(String similarServices) {
		this.similarServices = similarServices;
	}

	/**
	 * @return the linkActive
	 */
	public boolean isLinkActive() {
		return linkActive;
	}

	/**
	 * @param linkActive the linkActive to set
	 */
	public void setLinkActive(boolean linkActive) {
		this.linkActive = linkActive;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists the fields from isFullSearch through linkActive. categoryId and description are
		// left out, and super.toString() is not called, so nothing from BaseDTO is printed. Unset
		// strings print as "null".
		return "ServiceDetailDTO [isFullSearch=" + isFullSearch + ", title="
				+ title + ", desc=" + desc + ", additionalText="
				+ additionalText + ", code=" + code + ", condition="
				+ condition + ", estimateType=" + estimateType
				+ ", benefitSvcType=" + benefitSvcType + ", documentLink="
				+ documentLink + ", preventiveSvc=" + preventiveSvc
				+ ", shortDesc=" + shortDesc + ", additionalInfo="
				+ additionalInfo + ", similarServices=" + similarServices
				+ ", linkActive=" + linkActive + "]";
	}
}
