/*
 * Holds four string notification settings with plain getters and setters, plus a case-insensitive
 * comparison that reports whether two instances differ.
 */
package com.pelvedex.app.tcc.model.dto;

public class NotificationDTO {

	private String email;
	private String emailAddress;
	private String sms;
	private String telephoneNumber;

	public NotificationDTO() {
		super();
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the telephoneNumber
	 */
	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	/**
	 * @param telephoneNumber
	 *            the telephoneNumber to set
	 */
	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	/**
	 * @return the emailAddress
	 */
	public String getEmailAddress() {
		return emailAddress;
	}

	/**
	 * @param emailAddress
	 *            the emailAddress to set
	 */
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/**
	 * @return the sms
	 */
	public String getSms() {
		return sms;
	}

	/**
	 * @param sms
	 *            the sms to set
	 */
	public void setSms(String sms) {
		this.sms = sms;
	}

	/**
	 * Returns true when the two DTOs differ and false when all four fields match ignoring case,
	 * and it never reads the receiver's own fields. Before comparing, it writes an empty string
	 * into any null emailAddress or telephoneNumber on both arguments, so the caller's objects are
	 * changed. email and sms are not defaulted: a null on the first argument throws
	 * NullPointerException, while a null on the second only makes that comparison false. Example:
	 * emailAddress null versus "" and email "Yes" versus "yes", with the other fields equal, gives
	 * false.
	 */
	public boolean compareNotificationDto(NotificationDTO notificationDto1, NotificationDTO notificationDto2) {
		if (notificationDto1.getEmailAddress() == null) {
			notificationDto1.setEmailAddress("");
		}
		if (notificationDto1.getTelephoneNumber() == null) {
			notificationDto1.setTelephoneNumber("");
		}
		if (notificationDto2.getEmailAddress() == null) {
			notificationDto2.setEmailAddress("");
		}
		if (notificationDto2.getTelephoneNumber() == null) {
			notificationDto2.setTelephoneNumber("");
		}
		if (notificationDto1.getEmail().equalsIgnoreCase(notificationDto2.getEmail())
				&& notificationDto1.getEmailAddress().equalsIgnoreCase(notificationDto2.getEmailAddress())
				&& notificationDto1.getSms().equalsIgnoreCase(notificationDto2.getSms())
				&& notificationDto1.getTelephoneNumber().equalsIgnoreCase(notificationDto2.getTelephoneNumber())) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public String toString() {
		return "NotificationDTO [email=" + email + ", telephoneNumber=" + telephoneNumber + ", emailAddress="
				+ emailAddress + ", sms=" + sms + "]";
	}

}
