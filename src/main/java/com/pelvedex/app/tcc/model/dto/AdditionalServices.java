/*
 * Holds one component of a cost estimate: the component and primary service codes, a low, point
 * and high estimate, a likelihood percentage, a description, a payer id, a plan type, a market
 * area and an observation count. Every field is a String, including the numeric-looking ones.
 * Callers must parse them, and a value that was never set stays null rather than zero. All
 * accessors are final, so a subclass can add fields but cannot change how these are read or
 * written.
 */
package com.pelvedex.app.tcc.model.dto;

public class AdditionalServices {

	private String componentServiceCode;
	/**
	 * The index is kept as text, so sorting on it with String ordering puts "10" before "2". Parse
	 * it first if numeric order matters.
	 */
	private String index;
	/**
	 * The point, low and high estimates are strings. Compared as text, "950" ranks above "1200",
	 * so any range check or arithmetic needs parsing first. Nothing here keeps low at or below
	 * point at or below high.
	 */
	private String componentPointEstimate;
	private String componentLowEstimate;
	private String primaryServiceCode;
	/**
	 * Kept as raw text. Whether it carries a percent sign or a fraction is decided by whoever sets
	 * it, since no conversion happens here.
	 */
	private String componentPercentLikely;
	private String payerId;
	private String componentDesc;
	private String componentHighEstimate;
	private String tccPlanType;
	private String tccMarketArea;
	/**
	 * Kept as a String here, whereas AssociatedDetails and AssociatedPhysicians hold the
	 * same-named count as an int that defaults to 0.
	 */
	private String numObservations;

	
	public final String getComponentServiceCode() {
		return componentServiceCode;
	}
	public final void setComponentServiceCode(String componentServiceCode) {
		this.componentServiceCode = componentServiceCode;
	}
	public final String getIndex() {
		return index;
	}
	public final void setIndex(String index) {
		this.index = index;
	}
	public final String getComponentPointEstimate() {
		return componentPointEstimate;
	}
	public final void setComponentPointEstimate(String componentPointEstimate) {
		this.componentPointEstimate = componentPointEstimate;
	}
	public final String getComponentLowEstimate() {
		return componentLowEstimate;
	}
	public final void setComponentLowEstimate(String componentLowEstimate) {
		this.componentLowEstimate = componentLowEstimate;
	}
	public final String getPrimaryServiceCode() {
		return primaryServiceCode;
	}
	public final void setPrimaryServiceCode(String primaryServiceCode) {
		this.primaryServiceCode = primaryServiceCode;
	}
	public final String getComponentPercentLikely() {
		return componentPercentLikely;
	}
	public final void setComponentPercentLikely(String componentPercentLikely) {
		this.componentPercentLikely = componentPercentLikely;
	}
	public final String getPayerId() {
		return payerId;
	}
	public final void setPayerId(String payerId) {
		this.payerId = payerId;
	}
	public final String getComponentDesc() {
		return componentDesc;
	}
	public final void setComponentDesc(String componentDesc) {
		this.componentDesc = componentDesc;
	}
	public final String getComponentHighEstimate() {
		return componentHighEstimate;
	}
	public final void setComponentHighEstimate(String componentHighEstimate) {
		this.componentHighEstimate = componentHighEstimate;
	}
	
	public final String getTccPlanType() {
		return tccPlanType;
	}
	public final void setTccPlanType(String tccPlanType) {
		this.tccPlanType = tccPlanType;
	}
	public final String getTccMarketArea() {
		return tccMarketArea;
	}
	public final void setTccMarketArea(String tccMarketArea) {
		this.tccMarketArea = tccMarketArea;
	}
	public final String getNumObservations() {
		return numObservations;
	}
	public final void setNumObservations(String numObservations) {
		this.numObservations = numObservations;
	}
	
}
