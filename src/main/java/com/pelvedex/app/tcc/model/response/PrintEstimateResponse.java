/*
 * Carries a general estimate PDF as a String alongside the BaseResponse fields, with no conversion
 * done here.
 */
package com.pelvedex.app.tcc.model.response;

public class PrintEstimateResponse extends BaseResponse{
	private String generalEstimatePDF;

	public String getGeneralEstimatePDF() {
		return generalEstimatePDF;
	}

	public void setGeneralEstimatePDF(String generalEstimatePDF) {
		this.generalEstimatePDF = generalEstimatePDF;
	}
}
