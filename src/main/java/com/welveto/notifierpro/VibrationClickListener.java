/*
 * Starts VibrationPreferencesActivity when its preference on the main settings screen is tapped,
 * using that screen as the context.
 */
package com.welveto.notifierpro;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.preference.VibrationPreferencesActivity;

/** Opens the vibration settings. */
class VibrationClickListener implements Preference.OnPreferenceClickListener {
	private final NotifierProPreferences activity;

	VibrationClickListener(NotifierProPreferences activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, VibrationPreferencesActivity.class));
		// True tells the preference that the click is handled.
		return true;
	}
}
