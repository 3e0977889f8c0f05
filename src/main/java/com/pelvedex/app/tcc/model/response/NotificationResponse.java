/*
 * Wraps the user's messaging preferences as one NotificationDTO alongside the BaseResponse fields.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.NotificationDTO;

public class NotificationResponse extends BaseResponse{
	private NotificationDTO messagingPrefs;

	public NotificationDTO getMessagingPrefs() {
		return messagingPrefs;
	}

	public void setMessagingPrefs(NotificationDTO messagingPrefs) {
		this.messagingPrefs = messagingPrefs;
	}

	@Override
	public String toString() {
		// The preferences appear in the output only through NotificationDTO's own toString.
		return "NotificationResponse [messagingPrefs=" + messagingPrefs + "]";
	}
}
