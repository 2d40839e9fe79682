/*
 * Sets the row's summary to the new value followed by " %", so 80 shows as "80 %", and always
 * accepts the change.
 */
package com.welveto.preferences;

import android.preference.Preference;

/** Shows the banners' new opacity as "N %". */
class AlphaChangeListener implements Preference.OnPreferenceChangeListener {

    AlphaChangeListener(AdvancedPreferencesActivity activity) {
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(newValue + " %");
        return true;
    }
}
