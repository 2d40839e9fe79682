/*
 * Accepts every change by returning true and does nothing else. The activity and key passed in are
 * not kept.
 */
package com.welveto.preferences;

import android.preference.Preference;

/** Lets a bound toggle store its new state (the row shows it; there is no summary to update). */
class BooleanChangeListener implements Preference.OnPreferenceChangeListener {
    BooleanChangeListener(CustomPreferenceActivity activity, String key) {
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
