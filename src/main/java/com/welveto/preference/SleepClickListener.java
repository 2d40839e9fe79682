/*
 * Starts SleepPreferencesActivity with an explicit intent from the advanced settings screen and
 * reports the click as handled, so the framework takes no further action for the row.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;

/** Opens the sleep settings. */
class SleepClickListener implements Preference.OnPreferenceClickListener {
    private final AdvancedPreferencesActivity activity;

    SleepClickListener(AdvancedPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, SleepPreferencesActivity.class));
        return true;
    }
}
