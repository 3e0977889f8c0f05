/*
 * Carries the result of a login alongside the BaseResponse fields: two pending-step flags held as
 * strings, the profile id, and the consumer's plan info. All four start null and are filled only
 * through their setters.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.ConsumerPlanInfo;

public class LoginResponse extends BaseResponse{
	/**
	 * Held as a String, not a boolean, so callers compare text values; null means it was never
	 * set.
	 */
	private String messagePreferencePending;
	private String securityQuestionsPending;

	private String profileId;
	/**
	 * Stored by reference; the getter returns the same object the setter received.
	 */
	private ConsumerPlanInfo consumerPlanInfo;

	public String getMessagePreferencePending() {
		return messagePreferencePending;
	}

	public void setMessagePreferencePending(String messagePreferencePending) {
		this.messagePreferencePending = messagePreferencePending;
	}

	public String getSecurityQuestionsPending() {
		return securityQuestionsPending;
	}

	public void setSecurityQuestionsPending(String securityQuestionsPending) {
		this.securityQuestionsPending = securityQuestionsPending;
	}

	public ConsumerPlanInfo getConsumerPlanInfo() {
		return consumerPlanInfo;
	}

	public void setConsumerPlanInfo(ConsumerPlanInfo consumerPlanInfo) {
		this.consumerPlanInfo = consumerPlanInfo;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
}
