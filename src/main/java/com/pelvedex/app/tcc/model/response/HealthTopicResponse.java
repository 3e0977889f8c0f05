/*
 * Carries a list of HealthTopicDTO entries alongside the BaseResponse fields; the list is null
 * until set.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;

import java.util.ArrayList;

public class HealthTopicResponse extends BaseResponse{
	private ArrayList<HealthTopicDTO> healthTopics;

	public ArrayList<HealthTopicDTO> getHealthTopics() {
		return healthTopics;
	}

	public void setHealthTopics(ArrayList<HealthTopicDTO> healthTopics) {
		this.healthTopics = healthTopics;
	}
}
