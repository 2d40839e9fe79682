package com.welveto.configuration;

import android.preference.Preference;

import com.welveto.utils.DateFormatUtils;

/** Shows the new text of a row as its summary. */
class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
    private final AbstractPreferenceActivity activity;
    private final String key;

    SummaryChangeListener(AbstractPreferenceActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.findPreference(key).setSummary(DateFormatUtils.formatSummary(newValue.toString()));
        return true;
    }
}
