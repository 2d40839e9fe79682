/*
 * Updates the opacity row's summary when its value changes.
 */
package com.welveto.configuration;

import android.preference.Preference;

/** Shows the banners' new opacity as "N %". */
class AlphaChangeListener implements Preference.OnPreferenceChangeListener {
    private final AdvancedPreferencesActivity activity;

    AlphaChangeListener(AdvancedPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The summary goes on the activity's alphaPref rather than on the passed preference. A
        // value of 80 shows as "80 %". Returning true lets the preference keep the new value.
        activity.alphaPref.setSummary(newValue + " %");
        return true;
    }
}
