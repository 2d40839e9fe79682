/*
 * Extends NotificationBean with the source app's package and its Notification object, and answers
 * true to isAccessibility so callers can branch on the kind of bean.
 */
package com.dalratix.notifications.commons.bean;

import android.app.Notification;

/**
 * A notification read from an accessibility event: the app's package and its status-bar notification.
 */
public class AccessibilityNotificationBean extends NotificationBean {
	private static final long serialVersionUID = 1L;

	/**
	 * transient: the Notification is left out when the bean is serialized, as ObjectSerializer
	 * does, so a bean read back has a null notification while packageAppli survives.
	 */
	private transient Notification notification;

	private String packageAppli;

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public String getPackageAppli() {
		return packageAppli;
	}

	public void setPackageAppli(String packageAppli) {
		this.packageAppli = packageAppli;
	}

	@Override
	public boolean isAccessibility() {
		return true;
	}
}
