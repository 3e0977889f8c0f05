/*
 * Carries the list of FindProviderAdditionalServicesDTO results alongside the BaseResponse fields;
 * the list reference is stored and returned as given, and stays null until set.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.FindProviderAdditionalServicesDTO;

import java.util.ArrayList;

public class FindProviderAdditionalServicesResponse extends BaseResponse {
	
	private ArrayList<FindProviderAdditionalServicesDTO> result;

	public ArrayList<FindProviderAdditionalServicesDTO> getResult() {
		return result;
	}

	public void setResult(ArrayList<FindProviderAdditionalServicesDTO> result) {
		this.result = result;
	}
}
