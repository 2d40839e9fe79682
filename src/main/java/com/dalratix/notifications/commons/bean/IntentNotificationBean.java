/*
 * Extends NotificationBean with the Intent to start and answers true to isIntent.
 */
package com.dalratix.notifications.commons.bean;

import android.content.Intent;

/**
 * A notification raised by the app itself: opening it starts its intent.
 */
public class IntentNotificationBean extends NotificationBean {
	private static final long serialVersionUID = 1L;

	/**
	 * transient: the Intent is not serialized, so a bean read back from storage has a null intent.
	 */
	private transient Intent intent;

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	@Override
	public boolean isIntent() {
		return true;
	}
}
