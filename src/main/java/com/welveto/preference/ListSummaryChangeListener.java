/*
 * Looks up the list row by the key given at construction, not by the preference passed in. It sets
 * that row's summary to the entry whose value matches the new one; returning true lets the list
 * store the value.
 */
package com.welveto.preference;

import android.preference.ListPreference;
import android.preference.Preference;

/** Shows the title of the newly chosen list entry as the row's summary. */
class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    private final AbstractPreferenceActivity activity;
    private final String listName;

    ListSummaryChangeListener(AbstractPreferenceActivity activity, String listName) {
        this.activity = activity;
        this.listName = listName;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference list = (ListPreference) activity.findPreference(listName);
        list.setSummary(AbstractPreferenceActivity.getEntryForValue(list, newValue.toString()));
        return true;
    }
}
