/*
 * Accepts every change by returning true, so the preference itself stores and shows the new value.
 * The constructor keeps neither argument.
 */
package com.welveto.configuration;

import android.preference.Preference;

/** Lets a bound toggle store its new state (the row shows it; there is no summary to update). */
class ToggleChangeListener implements Preference.OnPreferenceChangeListener {
    ToggleChangeListener(AbstractPreferenceActivity activity, String key) {
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
