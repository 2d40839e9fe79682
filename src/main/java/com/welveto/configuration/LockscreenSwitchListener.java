/*
 * Stores the switch state under settings_lockscreen_enable in the activity's preferences; nothing
 * else on screen is changed.
 */
package com.welveto.configuration;

import android.widget.CompoundButton;

/** Stores the action-bar switch's state as "settings_lockscreen_enable". */
class LockscreenSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingsPreferencesActivity activity;

    LockscreenSwitchListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously before the handler returns.
        activity.prefs.edit().putBoolean("settings_lockscreen_enable", isChecked).commit();
    }
}
