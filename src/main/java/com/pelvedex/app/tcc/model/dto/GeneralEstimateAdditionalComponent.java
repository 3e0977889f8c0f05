/*
 * Describes one additional estimate component as a flat bean: low, point and high amounts, a
 * description, likelihood, observation count, plan, market, payer and service codes, plus an int
 * index and a selection flag. Every value except the index and the flag is a string, and no method
 * parses or checks anything.
 */
package com.pelvedex.app.tcc.model.dto;

public class GeneralEstimateAdditionalComponent {

	/**
	 * These amounts are strings, unlike the int amounts in EstimateComponentArray, so any
	 * arithmetic needs parsing first, and parsing fails on empty or non-numeric text.
	 */
	private String componentHighEstimate;
	private String componentLowEstimate;
	private String componentPointEstimate;
	private String componentDesc;
	/**
	 * numObservations and componentPercentLikely are plain text too, with no format enforced.
	 */
	private String numObservations;
	private String tccPlanType;
	private String tccMarketArea;
	private String componentPercentLikely;
	private String payerId;
	private String primaryServiceCode;
	private String componentServiceCode;
	/**
	 * Defaults to 0 and is never checked against any list size.
	 */
	private int index;
	/**
	 * Starts false. The accessor pair isSelected and setSelected names the JavaBeans property
	 * selected, so tools that go by bean properties see that name rather than isSelected.
	 */
	private boolean isSelected;


	public String getComponentServiceCode() {
		return componentServiceCode;
	}

	public void setComponentServiceCode(String componentServiceCode) {
		this.componentServiceCode = componentServiceCode;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getComponentPointEstimate() {
		return componentPointEstimate;
	}

	public void setComponentPointEstimate(String componentPointEstimate) {
		this.componentPointEstimate = componentPointEstimate;
	}

	public String getComponentLowEstimate() {
		return componentLowEstimate;
	}

	public void setComponentLowEstimate(String componentLowEstimate) {
		this.componentLowEstimate = componentLowEstimate;
	}

	public String getPrimaryServiceCode() {
		return primaryServiceCode;
	}

	public void setPrimaryServiceCode(String primaryServiceCode) {
		this.primaryServiceCode = primaryServiceCode;
	}

	public String getComponentPercentLikely() {
		return componentPercentLikely;
	}

	public void setComponentPercentLikely(String componentPercentLikely) {
		this.componentPercentLikely = componentPercentLikely;
	}

	public String getPayerId() {
		return payerId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getComponentDesc() {
		return componentDesc;
	}

	public void setComponentDesc(String componentDesc) {
		this.componentDesc = componentDesc;
	}

	public String getComponentHighEstimate() {
		return componentHighEstimate;
	}

	public void setComponentHighEstimate(String componentHighEstimate) {
		this.componentHighEstimate = componentHighEstimate;
	}

	public String getTccPlanType() {
		return tccPlanType;
	}

	public void setTccPlanType(String tccPlanType) {
		this.tccPlanType = tccPlanType;
	}

	public String getTccMarketArea() {
		return tccMarketArea;
	}

	public void setTccMarketArea(String tccMarketArea) {
		this.tccMarketArea = tccMarketArea;
	}

	public String getNumObservations() {
		return numObservations;
	}

	public void setNumObservations(String numObservations) {
		this.numObservations = numObservations;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
