/*
 * Returns false from every click, so the preference goes on with its own click handling and
 * switches the row.
 */
package com.welveto.configuration;

import android.preference.Preference;

/** Lets the tap go on to switch the proximity row. */
class ProximityClickListener implements Preference.OnPreferenceClickListener {
    ProximityClickListener(AdvancedPreferencesActivity activity) {
    }

    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
