/*
 * Carries one health topic's text fields, such as description, condition, estimate type, code and
 * title, and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * thirteen strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The two lists must stay in step, because a Parcel holds values
 * without field names. Swapping or skipping one field would shift every later value into the wrong
 * field.
 */
package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthTopicDetailDTO implements Parcelable{
	
	private String desc;
	private String condition;
	private String estimateType;
	private String benefitSvcType;
	private String documentLink;
	private String additionalText;
	private String code;
	private String preventiveSvc;
	private String shortDesc;
	private String additionalInfo;
	private String similarServices;
	private String title;
	/**
	 * Kept as text, not a boolean, and carried through toString and the parcel like every other
	 * field.
	 */
	private String linkActive;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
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
	public String getDocumentLink() {
		return documentLink;
	}
	public void setDocumentLink(String documentLink) {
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
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	public String getSimilarServices() {
		return similarServices;
	}
	public void setSimilarServices(String similarServices) {
		this.similarServices = similarServices;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLinkActive() {
		return linkActive;
	}
	public void setLinkActive(String linkActive) {
		this.linkActive = linkActive;
	}
	/**
	 * Prints all thirteen fields by name. String concatenation turns unset fields into the text
	 * "null".
	 */
	@Override
	public String toString() {
		return "HealthTopicDetailDTO [desc=" + desc + ", condition="
				+ condition + ", estimateType=" + estimateType
				+ ", benefitSvcType=" + benefitSvcType + ", documentLink="
				+ documentLink + ", additionalText=" + additionalText
				+ ", code=" + code + ", preventiveSvc=" + preventiveSvc
				+ ", shortDesc=" + shortDesc + ", additionalInfo="
				+ additionalInfo + ", similarServices=" + similarServices
				+ ", title=" + title + ", linkActive=" + linkActive + "]";
	}
	
	 /**
	  * Android finds this field by name to rebuild instances from a Parcel, so it must stay
	  * public, static and named CREATOR.
	  */
	 public static final Parcelable.Creator<HealthTopicDetailDTO> CREATOR
     	= new Parcelable.Creator<HealthTopicDetailDTO>() {
		public HealthTopicDetailDTO createFromParcel(Parcel in) {
		    return new HealthTopicDetailDTO(in);
		}
		
		// Returns an array of the requested size whose slots all start null.
		public HealthTopicDetailDTO[] newArray(int size) {
		    return new HealthTopicDetailDTO[size];
		}
	};
	
	/**
	 * Needed because declaring the Parcel constructor removes Java's implicit no-argument
	 * constructor. This one leaves every field null.
	 */
	public HealthTopicDetailDTO() {
		super();
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them. A null written with writeString
	 * comes back as null, so unset fields survive the round trip.
	 */
	protected HealthTopicDetailDTO(Parcel in) {
	    desc = in.readString();
	    condition = in.readString();
	    estimateType = in.readString();
	    benefitSvcType = in.readString();
	    documentLink = in.readString();
	    additionalText = in.readString();
	    code = in.readString();
	    preventiveSvc = in.readString();
	    shortDesc = in.readString();
	    additionalInfo = in.readString(); 
	    similarServices = in.readString();
	    title = in.readString();
	    linkActive = in.readString();
	}
	
	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
	    return 0;
	}
	
	/**
	 * Writes the thirteen fields in declaration order and ignores flags. A new field must be added
	 * both here and in the Parcel constructor, at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(desc);
	    dest.writeString(condition);
	    dest.writeString(estimateType);
	    dest.writeString(benefitSvcType);
	    dest.writeString(documentLink);
	    dest.writeString(additionalText);
	    dest.writeString(code);
	    dest.writeString(preventiveSvc);
	    dest.writeString(shortDesc);
	    dest.writeString(additionalInfo); 
	    dest.writeString(similarServices);
	    dest.writeString(title);
	    dest.writeString(linkActive);
	}
}
