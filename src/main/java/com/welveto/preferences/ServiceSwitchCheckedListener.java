/*
 * Writes the switch state through AppPrefs.putBoolean on every checked change, including changes
 * that code makes with setChecked, not only user taps.
 */
package com.welveto.preferences;

import android.widget.CompoundButton;

/** Stores the action-bar switch's state as "settings_lockscreen_enable". */
class ServiceSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingsPreferencesActivity activity;

    ServiceSwitchCheckedListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.putBoolean(activity, "settings_lockscreen_enable", isChecked);
    }
}
