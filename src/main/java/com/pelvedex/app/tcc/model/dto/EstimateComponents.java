/*
 * Wraps a list of EstimateComponentArray rows. The list is null until set, and the setter keeps
 * the caller's list rather than a copy, so later edits to that list show through the getter.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

public class EstimateComponents {

	private ArrayList<EstimateComponentArray> estimateComponentArray;

	public ArrayList<EstimateComponentArray> getEstimateComponentArray() {
		return estimateComponentArray;
	}

	public void setEstimateComponentArray(
			ArrayList<EstimateComponentArray> estimateComponentArray) {
		this.estimateComponentArray = estimateComponentArray;
	}

	@Override
	public String toString() {
		// Each row prints through its own toString.
		return "EstimateComponents [estimateComponentArray="
				+ estimateComponentArray + "]";
	}

}
