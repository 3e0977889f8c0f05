/*
 * Plain data holder for one health topic's detail: text fields, two Boolean flags, a link held as
 * Object, two loosely typed lists, and a map for properties that have no dedicated field. Unlike
 * the other classes in this package, it does not extend BaseResponse. The lists and map start
 * empty, so their getters return non-null until a setter passes null. Each getter hands back the
 * live collection, so callers who add to it change this object in place.
 */
package com.pelvedex.app.tcc.model.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetail {

	private String desc;
	/**
	 * Boxed, so null stands apart from false.
	 */
	private Boolean condition;
	private String estimateType;
	private String benefitSvcType;
	/**
	 * Typed as Object, so callers must check the runtime type before using it.
	 */
	private Object documentLink;
	private String additionalText;
	private String code;
	private String preventiveSvc;
	private String shortDesc;

	/**
	 * The element type is Object, so entries carry no compile-time shape and readers must cast
	 * them; similarServices works the same way.
	 */
	private List<Object> additionalInfo = new ArrayList<Object>();
	private List<Object> similarServices = new ArrayList<Object>();
	private String title;

	/**
	 * Boxed like condition, so it is null when never set.
	 */
	private Boolean linkActive;

	/**
	 * Catch-all for keys with no dedicated field here; starts empty.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Boolean getCondition() {
		return condition;
	}

	public void setCondition(Boolean condition) {
		this.condition = condition;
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

	public Object getDocumentLink() {
		return documentLink;
	}

	public void setDocumentLink(Object documentLink) {
		this.documentLink = documentLink;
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

	public String getPreventiveSvc() {
		return preventiveSvc;
	}

	public void setPreventiveSvc(String preventiveSvc) {
		this.preventiveSvc = preventiveSvc;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public List<Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(List<Object> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public List<Object> getSimilarServices() {
		return similarServices;
	}

	public void setSimilarServices(List<Object> similarServices) {
		this.similarServices = similarServices;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean getLinkActive() {
		return linkActive;
	}

	public void setLinkActive(Boolean linkActive) {
		this.linkActive = linkActive;
	}

	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	/**
	 * Replaces the map reference outright, so entries added to the old map do not carry over.
	 */
	public void setAdditionalProperties(Map<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}
}
