/*
 * Holds the same label and low, point and high amounts as EstimateComponentArray, but as strings,
 * with no parsing and no checks. With no toString of its own, printing one shows only the class
 * name and hash code.
 */
package com.pelvedex.app.tcc.model.dto;

public class GeneralEstimateComponent {

	private String highEstimate;
	private String pointEstimate;
	private String lowEstimate;
	private String label;

	public String getHighEstimate() {
		return highEstimate;
	}

	public void setHighEstimate(String highEstimate) {
		this.highEstimate = highEstimate;
	}

	public String getPointEstimate() {
		return pointEstimate;
	}

	public void setPointEstimate(String pointEstimate) {
		this.pointEstimate = pointEstimate;
	}

	public String getLowEstimate() {
		return lowEstimate;
	}

	public void setLowEstimate(String lowEstimate) {
		this.lowEstimate = lowEstimate;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
