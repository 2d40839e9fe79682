/*
 * Approves every new value unconditionally; returning true from the change callback is what makes
 * the preference framework persist it.
 */
package com.welveto.preference;

import android.preference.Preference;

/** Lets the row with this key store its new value. */
class PreferenceValueChangeListener implements Preference.OnPreferenceChangeListener {

    PreferenceValueChangeListener(String key) {
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
