/*
 * Carries a list of UrgentCareWhyUseDTO entries alongside the BaseResponse fields; the list is
 * stored and returned by reference and stays null until set.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.UrgentCareWhyUseDTO;

import java.util.ArrayList;

public class UrgentCareWhyUseResponse extends BaseResponse{
	private ArrayList<UrgentCareWhyUseDTO> whyUrgentCare;

	public ArrayList<UrgentCareWhyUseDTO> getWhyUrgentCare() {
		return whyUrgentCare;
	}

	public void setWhyUrgentCare(ArrayList<UrgentCareWhyUseDTO> whyUrgentCare) {
		this.whyUrgentCare = whyUrgentCare;
	}

}
