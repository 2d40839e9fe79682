/*
 * Keeps the activity's alpha row summary in step with the value being set, so 80 shows "80 %".
 * Returning true lets the row store the value.
 */
package com.welveto.preference;

import android.preference.Preference;

/** Shows the banners' alpha as "N %". */
class AlphaChangeListener implements Preference.OnPreferenceChangeListener {
    private final AdvancedPreferencesActivity activity;

    AlphaChangeListener(AdvancedPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.alphaPref.setSummary(newValue + " %");
        return true;
    }
}
