/*
 * Updates a list row's summary when its value changes. The row is looked up by key and the new
 * value is mapped to its display entry.
 */
package com.welveto.configuration;

import android.preference.ListPreference;
import android.preference.Preference;

/** Shows the newly chosen entry of a list row as its summary. */
class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    private final AbstractPreferenceActivity activity;
    private final String key;

    ListSummaryChangeListener(AbstractPreferenceActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Uses the row found by key, not the passed preference. A key that finds nothing gives
        // null and the next line throws; a row that is not a ListPreference fails the cast.
        ListPreference list = (ListPreference) activity.findPreference(key);
        // If the list's values are "0" and "1" with entries "Off" and "On", a new value of "1"
        // shows "On".
        list.setSummary(AbstractPreferenceActivity.getEntryForValue(list, newValue.toString()));
        return true;
    }
}
