/*
 * Finds the target row by its stored key rather than using the preference passed in. It formats
 * the new value's text with DateFormatUtils.formatSummary and shows the result as that row's
 * summary. Returning true lets the change be saved.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.utils.DateFormatUtils;

/** Shows the new text of a row as its summary. */
public class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
    private final android.preference.PreferenceActivity activity;
    private final String key;

    protected SummaryChangeListener(android.preference.PreferenceActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.findPreference(key).setSummary(DateFormatUtils.formatSummary(newValue.toString()));
        return true;
    }
}
