/*
 * Carries a list of HealthTopicDetailDTO entries alongside the BaseResponse fields.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.HealthTopicDetailDTO;

import java.util.ArrayList;

public class HealthTopicDetailResponse extends BaseResponse{
	/**
	 * Stays null until setHealthTopicDetails is called, so callers must check it before iterating.
	 */
	private ArrayList<HealthTopicDetailDTO> healthTopicDetails;

	public ArrayList<HealthTopicDetailDTO> getHealthTopicDetails() {
		return healthTopicDetails;
	}

	public void setHealthTopicDetails(ArrayList<HealthTopicDetailDTO> healthTopicDetails) {
		this.healthTopicDetails = healthTopicDetails;
	}
	
}
