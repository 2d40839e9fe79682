/*
 * Maps the chosen value to its visible entry through getEntryForValue and shows that as the
 * summary; returning true leaves storing the value to the preference itself.
 */
package com.welveto.preference;

import android.preference.ListPreference;
import android.preference.Preference;

/** Shows the new choice of what a tap on an SMS notification does; the row stores it (a global setting). */
class SmsLaunchActionChangeListener implements Preference.OnPreferenceChangeListener {
    private final MonitoringSettingsActivity activity;

    SmsLaunchActionChangeListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast requires the row to be a ListPreference; any other type fails with
        // ClassCastException.
        preference.setSummary(AbstractPreferenceActivity.getEntryForValue((ListPreference) preference, newValue.toString()));
        return true;
    }
}
