/*
 * Starts NotificationPreferencesActivity when its preference on the main settings screen is
 * tapped, using that screen as the context.
 */
package com.welveto.notifierpro;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.preference.NotificationPreferencesActivity;

/** Opens the notification settings. */
class NotificationsClickListener implements Preference.OnPreferenceClickListener {
	private final NotifierProPreferences activity;

	NotificationsClickListener(NotifierProPreferences activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, NotificationPreferencesActivity.class));
		// True tells the preference that the click is handled.
		return true;
	}
}
