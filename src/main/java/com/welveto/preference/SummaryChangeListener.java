/*
 * Looks up the named row on the activity rather than using the preference passed in, and sets that
 * row's summary to PreferenceSummaries' text for the new value; the change is always accepted.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.util.PreferenceSummaries;

/** Shows the new text of a row as its summary. */
class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
    private final AbstractPreferenceActivity activity;
    private final String preferenceName;

    SummaryChangeListener(AbstractPreferenceActivity activity, String preferenceName) {
        this.activity = activity;
        this.preferenceName = preferenceName;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // preferenceName must name a row on this screen, since findPreference returns null for an
        // unknown key.
        activity.findPreference(preferenceName).setSummary(PreferenceSummaries.getSummary(activity.context, newValue.toString()));
        return true;
    }
}
