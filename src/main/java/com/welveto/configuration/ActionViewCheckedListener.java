/*
 * Applies the action-bar switch to the app being configured. It writes the flag to freshly
 * looked-up stored settings and saves them, mirrors the flag onto the activity's in-memory
 * settings, then refreshes which rows are enabled.
 */
package com.welveto.configuration;

import android.widget.CompoundButton;

import com.welveto.PopupSettings;
import com.welveto.util.SettingsLookup;

/** The action-bar switch: turns the app's popup on or off, and its rows with it. */
class ActionViewCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final MonitoringSettingsActivity activity;
    private final PopupSettings settings;

    ActionViewCheckedListener(MonitoringSettingsActivity activity, PopupSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fetches a fresh copy by package name and saves that copy. The held settings object is
        // also updated, so both hold the new flag before updateEnabledStates runs.
        PopupSettings stored = SettingsLookup.getSettings(activity.context, activity.packageName);
        stored.setActive(isChecked);
        stored.save();
        settings.setActive(isChecked);
        activity.updateEnabledStates();
    }
}
