/*
 * Holds one in-network estimate line: a label, low, point and high estimates and a reference
 * price, all as Strings, plus a flag for a reference-based icon.
 */
package com.pelvedex.app.tcc.model.dto;

public class InNetEstComponentListDTO {
   private String highEstimate;
   private String label;
   private String lowEstimate;
   private String pointEstimate;
   /**
    * Defaults to false until set. Its getter is named getReferenceBasedIconPresent rather than
    * using the isX form.
    */
   private boolean referenceBasedIconPresent;
   /**
    * Stored as text like the estimates, with no numeric check on what is set.
    */
   private String referencePrice;
   
   
public String getHighEstimate() {
	return highEstimate;
}
public void setHighEstimate(String highEstimate) {
	this.highEstimate = highEstimate;
}
public String getLabel() {
	return label;
}
public void setLabel(String label) {
	this.label = label;
}
public String getLowEstimate() {
	return lowEstimate;
}
public void setLowEstimate(String lowEstimate) {
	this.lowEstimate = lowEstimate;
}
public String getPointEstimate() {
	return pointEstimate;
}
public void setPointEstimate(String pointEstimate) {
	this.pointEstimate = pointEstimate;
}
public boolean getReferenceBasedIconPresent() {
	return referenceBasedIconPresent;
}
public void setReferenceBasedIconPresent(boolean referenceBasedIconPresent) {
	this.referenceBasedIconPresent = referenceBasedIconPresent;
}
public String getReferencePrice() {
	return referencePrice;
}
public void setReferencePrice(String referencePrice) {
	this.referencePrice = referencePrice;
}   
   

}
