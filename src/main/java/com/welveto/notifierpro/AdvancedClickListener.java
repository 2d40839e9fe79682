/*
 * Starts AdvancedPreferencesActivity when its preference on the main settings screen is tapped,
 * using that screen as the context.
 */
package com.welveto.notifierpro;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.preference.AdvancedPreferencesActivity;

/** Opens the advanced settings. */
class AdvancedClickListener implements Preference.OnPreferenceClickListener {
	private final NotifierProPreferences activity;

	AdvancedClickListener(NotifierProPreferences activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, AdvancedPreferencesActivity.class));
		// True tells the preference that the click is handled.
		return true;
	}
}
