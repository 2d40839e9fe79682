/*
 * Starts the system home settings screen through Settings.ACTION_HOME_SETTINGS; returning true
 * marks the tap as handled.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;

/** Opens the system's choice of the default home app. */
public class DefaultHomeClickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    public DefaultHomeClickListener(Activity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        return true;
    }
}
