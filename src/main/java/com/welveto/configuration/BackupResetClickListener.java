/*
 * Clears all settings through Monitor and confirms with a toast. The result of the reset is not
 * checked, so the toast always reads reset_done.
 */
package com.welveto.configuration;

import android.preference.Preference;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;

/** Clears every setting; the backup stays. */
class BackupResetClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    BackupResetClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        Monitor.resetAllSettings(activity.context);
        Toast.makeText(activity.context, StringIds.reset_done, Toast.LENGTH_SHORT).show();
        return true;
    }
}
