/*
 * Holds one estimate result with the same sixteen fields and accessors as AssociatedDetails. These
 * are low, point and high estimates, LOS bounds, strength scores, confidence, record type,
 * observation count, and nested components, provider entry and liability details. The two classes
 * share no supertype besides Object, so moving data between them means copying field by field.
 * Primitive fields read as 0 when unset, and setters store values without range checks.
 */
package com.pelvedex.app.tcc.model.dto;

public class AssociatedPhysicians {

	/**
	 * Int fields default to 0, so a missing highLOS and a real 0 look the same to callers.
	 */
	private int highLOS;
	private int pointEstimate;
	private double rangeStrength;
	/**
	 * The nested objects start as null. Code reading through getEstimateComponents or
	 * getPatientLiabilityDetails must check for null first.
	 */
	private EstimateComponents estimateComponents;
	private ProviderEntry providerEntry;
	private String copayPerDayInd;
	private double estimateStrength;
	private int expLOS;
	/**
	 * Typed as Object, so the stored value keeps whatever runtime type was set, and a reader has
	 * to cast it.
	 */
	private Object providerEntries;
	private int lowLOS;
	private PatientLiabilityDetails patientLiabilityDetails;
	/**
	 * Nothing orders the estimates. Setting lowEstimate 800 and highEstimate 600 is accepted as
	 * given.
	 */
	private int lowEstimate;
	private String confidenceLevel;
	private int highEstimate;
	private String recordType;
	private int numObservations;
	
	public int getHighLOS() {
		return highLOS;
	}
	public void setHighLOS(int highLOS) {
		this.highLOS = highLOS;
	}
	public int getPointEstimate() {
		return pointEstimate;
	}
	public void setPointEstimate(int pointEstimate) {
		this.pointEstimate = pointEstimate;
	}
	public double getRangeStrength() {
		return rangeStrength;
	}
	public void setRangeStrength(double rangeStrength) {
		this.rangeStrength = rangeStrength;
	}
	public EstimateComponents getEstimateComponents() {
		return estimateComponents;
	}
	public void setEstimateComponents(EstimateComponents estimateComponents) {
		this.estimateComponents = estimateComponents;
	}
	public ProviderEntry getProviderEntry() {
		return providerEntry;
	}
	public void setProviderEntry(ProviderEntry providerEntry) {
		this.providerEntry = providerEntry;
	}
	public String getCopayPerDayInd() {
		return copayPerDayInd;
	}
	public void setCopayPerDayInd(String copayPerDayInd) {
		this.copayPerDayInd = copayPerDayInd;
	}
	public double getEstimateStrength() {
		return estimateStrength;
	}
	public void setEstimateStrength(double estimateStrength) {
		this.estimateStrength = estimateStrength;
	}
	public int getExpLOS() {
		return expLOS;
	}
	public void setExpLOS(int expLOS) {
		this.expLOS = expLOS;
	}
	public Object getProviderEntries() {
		return providerEntries;
	}
	public void setProviderEntries(Object providerEntries) {
		this.providerEntries = providerEntries;
	}
	public int getLowLOS() {
		return lowLOS;
	}
	public void setLowLOS(int lowLOS) {
		this.lowLOS = lowLOS;
	}
	public PatientLiabilityDetails getPatientLiabilityDetails() {
		return patientLiabilityDetails;
	}
	public void setPatientLiabilityDetails(
			PatientLiabilityDetails patientLiabilityDetails) {
		this.patientLiabilityDetails = patientLiabilityDetails;
	}
	public int getLowEstimate() {
		return lowEstimate;
	}
	public void setLowEstimate(int lowEstimate) {
		this.lowEstimate = lowEstimate;
	}
	public String getConfidenceLevel() {
		return confidenceLevel;
	}
	public void setConfidenceLevel(String confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}
	public int getHighEstimate() {
		return highEstimate;
	}
	public void setHighEstimate(int highEstimate) {
		this.highEstimate = highEstimate;
	}
	public String getRecordType() {
		return recordType;
	}
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}
	public int getNumObservations() {
		return numObservations;
	}
	public void setNumObservations(int numObservations) {
		this.numObservations = numObservations;
	}
	/**
	 * Prints all sixteen fields in declaration order. Nested objects appear through their own
	 * toString, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "AssociatedPhysicians [highLOS=" + highLOS + ", pointEstimate="
				+ pointEstimate + ", rangeStrength=" + rangeStrength
				+ ", estimateComponents=" + estimateComponents
				+ ", providerEntry=" + providerEntry + ", copayPerDayInd="
				+ copayPerDayInd + ", estimateStrength=" + estimateStrength
				+ ", expLOS=" + expLOS + ", providerEntries=" + providerEntries
				+ ", lowLOS=" + lowLOS + ", patientLiabilityDetails="
				+ patientLiabilityDetails + ", lowEstimate=" + lowEstimate
				+ ", confidenceLevel=" + confidenceLevel + ", highEstimate="
				+ highEstimate + ", recordType=" + recordType
				+ ", numObservations=" + numObservations + "]";
	}


	
}
