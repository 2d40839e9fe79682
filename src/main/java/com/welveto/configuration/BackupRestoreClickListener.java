/*
 * Restores settings through Monitor, and the returned boolean picks the toast. True shows
 * restore_done; false shows no_backup, even when the false comes from a cause other than a missing
 * backup.
 */
package com.welveto.configuration;

import android.preference.Preference;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;

/** Brings back the settings of the last backup. */
class BackupRestoreClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    BackupRestoreClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        boolean restored = Monitor.restoreSettings(activity.context);
        Toast.makeText(activity.context, restored ? StringIds.restore_done : StringIds.no_backup, Toast.LENGTH_SHORT).show();
        return true;
    }
}
