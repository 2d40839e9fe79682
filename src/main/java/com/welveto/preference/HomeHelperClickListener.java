/*
 * Handles a tap on the home helper row by starting HomeHelperPreferencesActivity with an explicit
 * intent; returning true marks the tap as handled.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;

/** Opens the home helper settings. */
class HomeHelperClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferencesActivity activity;

    HomeHelperClickListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, HomeHelperPreferencesActivity.class));
        return true;
    }
}
