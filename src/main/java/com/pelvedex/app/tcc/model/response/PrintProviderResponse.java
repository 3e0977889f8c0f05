/*
 * Carries a provider search PDF as a String alongside the BaseResponse fields, with no conversion
 * done here.
 */
package com.pelvedex.app.tcc.model.response;

public class PrintProviderResponse extends BaseResponse {
	private String providerSearchPDF;

	public String getProviderSearchPDF() {
		return providerSearchPDF;
	}

	public void setProviderSearchPDF(String providerSearchPDF) {
		this.providerSearchPDF = providerSearchPDF;
	}
}
