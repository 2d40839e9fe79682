/*
 * Subclasses NotificationData and renames two of its calls, prepare to prepareForReminder and
 * getDisplayType to getDisplay, so a Reminder passes wherever a NotificationData is expected.
 */
package com.dalratix.notifications.commons.model;

import com.welveto.notification.NotificationData;

/**
 * Version B's name for a notification it shows again: the main version's notification, so the
 * main version's banner and popup take it as it is.
 */
public class Reminder extends NotificationData {

	/** Marks it as a repeat, which the displays show again however recent the first one. */
	public void prepare() {
		prepareForReminder();
	}

	/** "banner" or "popup": the display it is shown in. */
	public String getDisplayType() {
		return getDisplay();
	}
}
