/*
 * Only turns the new value into its visible entry for the summary and returns true, so the list
 * row itself persists the choice. Unlike the per-app rows, nothing is loaded or saved through
 * Monitor.
 */
package com.welveto.preference;

import android.preference.ListPreference;
import android.preference.Preference;

/** Shows the new choice of what a tap on a missed-call notification does; the row stores it (a global setting). */
class MissedCallsLaunchActionChangeListener implements Preference.OnPreferenceChangeListener {
    private final MonitoringSettingsActivity activity;

    MissedCallsLaunchActionChangeListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(AbstractPreferenceActivity.getEntryForValue((ListPreference) preference, newValue.toString()));
        return true;
    }
}
