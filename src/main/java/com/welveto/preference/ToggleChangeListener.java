/*
 * Accepts every toggle change by returning true, which lets the preference framework persist the
 * new state; no summary or other row is touched.
 */
package com.welveto.preference;

import android.preference.Preference;

/** Lets a bound toggle store its new state (the row shows it; no summary to update). */
class ToggleChangeListener implements Preference.OnPreferenceChangeListener {

    ToggleChangeListener(AbstractPreferenceActivity activity, String toggleName) {
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
