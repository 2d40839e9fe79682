/*
 * On a switch flip, loads the app's stored settings, sets the active flag and saves them. It then
 * mirrors the flag into the settings object the screen holds and has the activity refresh which
 * rows are enabled.
 */
package com.welveto.preferences;

import android.widget.CompoundButton;

import com.welveto.model.AppSettings;
import com.welveto.utils.BackupUtils;

/** The action-bar switch: turns the app's monitoring on or off, and its rows with it. */
class ActionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MonitoringSettingsActivity activity;
    private final AppSettings settings;

    ActionSwitchListener(MonitoringSettingsActivity activity, AppSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A freshly loaded copy is saved rather than the held one, so only the active flag changes
        // in storage.
        AppSettings stored = BackupUtils.loadSettings(activity.appContext, activity.packageName);
        stored.setActive(isChecked);
        stored.save();
        settings.setActive(isChecked);
        activity.updateEnabledState();
    }
}
