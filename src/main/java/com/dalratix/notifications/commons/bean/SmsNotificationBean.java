/*
 * Adds the sender address to NotificationBean and answers true to isSms, which is how callers tell
 * this kind apart.
 */
package com.dalratix.notifications.commons.bean;

/**
 * A received SMS: the sender's address opens its thread.
 */
public class SmsNotificationBean extends NotificationBean {
	private static final long serialVersionUID = 1L;

	private String smsAdress;

	public String getSmsAdress() {
		return smsAdress;
	}

	public void setSmsAdress(String smsAdress) {
		this.smsAdress = smsAdress;
	}

	@Override
	public boolean isSms() {
		return true;
	}
}
