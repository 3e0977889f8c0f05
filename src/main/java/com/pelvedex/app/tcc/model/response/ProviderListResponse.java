/*
 * Carries a list of ProviderListDTO search results alongside the BaseResponse fields.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.ProviderListDTO;

import java.util.ArrayList;

public class ProviderListResponse extends BaseResponse{
	private ArrayList<ProviderListDTO> results;

	public ArrayList<ProviderListDTO> getResults() {
		return results;
	}

	public void setResults(ArrayList<ProviderListDTO> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		// Prints the list under the label Result, using each ProviderListDTO's toString.
		return "ProviderListResponse [Result=" + results + "]";
	}


}
