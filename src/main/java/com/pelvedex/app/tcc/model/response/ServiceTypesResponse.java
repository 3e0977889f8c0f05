package com.pelvedex.app.tcc.model.response;

import java.util.ArrayList;

/**
 * Answer of service-types/treatmentServiceDetails: the services of one treatment category.
 */
public class ServiceTypesResponse extends BaseResponse {

	private ArrayList<TopicDetail> topicDetails;

	/**
	 * @return the services of the category, null until set
	 */
	public ArrayList<TopicDetail> getTopicDetails() {
		return topicDetails;
	}

	/**
	 * @param topicDetails the services to set
	 */
	public void setTopicDetails(ArrayList<TopicDetail> topicDetails) {
		this.topicDetails = topicDetails;
	}
}
