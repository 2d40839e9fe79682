/*
 * Asks ServiceUtil whether the app is licensed and shows the licence dialog over this activity
 * only when it is not. A licensed app gets no feedback, and returning true marks the tap as
 * handled.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.util.ServiceUtil;

/** Checks the licence again and tells the user when it is still missing. */
class LicenseCheckClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferencesActivity activity;

    LicenseCheckClickListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        if (!ServiceUtil.isLicensed(activity.context)) {
            ServiceUtil.showLicenseDialog(activity);
        }
        return true;
    }
}
