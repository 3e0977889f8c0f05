package com.pelvedex.app.tcc.model.dto;

/**
 * One health topic (e.g. topicId "MEN", topicTitle "Men"): an element of the health-topics answer,
 * and the request input (with payerId and securityToken) for the topic and topic detail calls.
 */
public class HealthTopicDTO extends BaseDTO {

	private String topicId;
	private String topicTitle;

	/**
	 * @return the topic id
	 */
	public String getTopicId() {
		return topicId;
	}

	/**
	 * @param topicId the topic id to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * @return the topic title
	 */
	public String getTopicTitle() {
		return topicTitle;
	}

	/**
	 * @param topicTitle the topic title to set
	 */
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
}
