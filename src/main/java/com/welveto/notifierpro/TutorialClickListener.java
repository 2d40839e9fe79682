/*
 * Starts TutorialActivity when its preference on the main settings screen is tapped.
 */
package com.welveto.notifierpro;

import android.content.Intent;
import android.preference.Preference;

/** Opens the tutorial. */
class TutorialClickListener implements Preference.OnPreferenceClickListener {
	private final NotifierProPreferences activity;

	TutorialClickListener(NotifierProPreferences activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, TutorialActivity.class));
		// True tells the preference that the click is handled.
		return true;
	}
}
