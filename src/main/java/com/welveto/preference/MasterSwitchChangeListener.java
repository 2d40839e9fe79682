/*
 * Flips the app's enabled flag in freshly loaded settings and saves them. It then mirrors the flag
 * into the ThemeInfo the screen holds and has the activity refresh the rows that depend on it.
 */
package com.welveto.preference;

import android.widget.CompoundButton;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;

/** The action-bar switch: turns the app's monitoring on or off, and its rows with it. */
class MasterSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final MonitoringSettingsActivity activity;
    private final ThemeInfo settings;

    MasterSwitchChangeListener(MonitoringSettingsActivity activity, ThemeInfo settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ThemeInfo s = Monitor.load(activity.packageName, activity.sharedPrefs);
        s.setEnabled(isChecked);
        Monitor.save(s, activity.packageName, activity.sharedPrefs);
        // Keeping the held copy in step means later reads from it see the new flag without
        // reloading.
        settings.setEnabled(isChecked);
        activity.updateDependentPreferences();
    }
}
