/*
 * Sends the user to the system accessibility settings with a plain ACTION_ACCESSIBILITY_SETTINGS
 * intent; nothing is switched here, and the click always counts as handled.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;

/** Opens the system's accessibility settings, where the app's service is switched on or off. */
class ServiceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferencesActivity activity;

    ServiceClickListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        return true;
    }
}
