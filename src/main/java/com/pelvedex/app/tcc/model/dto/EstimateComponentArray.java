/*
 * Holds one labelled estimate row as three whole-number amounts, named point, low and high, plus a
 * text label. Each setter stores its argument unchanged, so nothing keeps low, point and high in
 * any order.
 */
package com.pelvedex.app.tcc.model.dto;

public class EstimateComponentArray {

	private int pointEstimate;
	private int lowEstimate;
	private String label;
	private int highEstimate;

	public int getPointEstimate() {
		return pointEstimate;
	}

	public void setPointEstimate(int pointEstimate) {
		this.pointEstimate = pointEstimate;
	}

	public int getLowEstimate() {
		return lowEstimate;
	}

	public void setLowEstimate(int lowEstimate) {
		this.lowEstimate = lowEstimate;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getHighEstimate() {
		return highEstimate;
	}

	public void setHighEstimate(int highEstimate) {
		this.highEstimate = highEstimate;
	}

	@Override
	public String toString() {
		// Prints point, low, label and high in that order; a null label appears as the word null.
		return "EstimateComponentArray [pointEstimate=" + pointEstimate
				+ ", lowEstimate=" + lowEstimate + ", label=" + label
				+ ", highEstimate=" + highEstimate + "]";
	}

}
