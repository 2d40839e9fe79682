/*
 * Sets a list row's summary to the label of the value just chosen. It finds the row by the key
 * given at construction and ignores the row passed in. The row under that key must be a
 * ListPreference, or the cast fails.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

/** Shows the newly chosen entry of a list row as its summary. */
class ListValueChangeListener implements Preference.OnPreferenceChangeListener {
    private final CustomPreferenceActivity activity;
    private final String key;

    ListValueChangeListener(CustomPreferenceActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference list = (ListPreference) activity.findPreference(key);
        list.setSummary(CustomPreferenceActivity.getEntryForValue(list, newValue.toString()));
        // Returns true, so the new value is stored.
        return true;
    }
}
