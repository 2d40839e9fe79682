/*
 * Loads the app's ThemeInfo, stores the empty string as its ringtone and saves it back, then sets
 * the sound row's summary to the default label directly.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;

/** Sets the app's ringtone back to the default one. */
class RingtoneResetClickListener implements Preference.OnPreferenceClickListener {
    private final MonitoringSettingsActivity activity;

    RingtoneResetClickListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        ThemeInfo s = Monitor.load(activity.packageName, activity.sharedPrefs);
        // The empty string is the value that RingtoneChangeListener.getTitle reads as the default.
        s.setRingtone("");
        Monitor.save(s, activity.packageName, activity.sharedPrefs);
        activity.soundRingtone.setSummary(activity.context.getString(StringIds.resStrDefault));
        return true;
    }
}
