/*
 * Starts SoundPreferencesActivity when its preference on the main settings screen is tapped, using
 * that screen as the context.
 */
package com.welveto.notifierpro;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.preference.SoundPreferencesActivity;

/** Opens the sound settings. */
class SoundClickListener implements Preference.OnPreferenceClickListener {
	private final NotifierProPreferences activity;

	SoundClickListener(NotifierProPreferences activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, SoundPreferencesActivity.class));
		// True tells the preference that the click is handled.
		return true;
	}
}
