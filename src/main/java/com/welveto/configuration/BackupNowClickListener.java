/*
 * Makes a backup through Monitor. On success it writes the backup's date and time into the backup
 * and restore rows' summaries and shows a toast; on failure it shows only a failure toast.
 */
package com.welveto.configuration;

import android.preference.Preference;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;
import com.welveto.util.SettingsLookup;

/** Writes a backup of the settings and shows its date and time on the backup and restore rows. */
class BackupNowClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    BackupNowClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        // A failed backup returns early, so both summaries keep their earlier text.
        if (!Monitor.backupSettings(activity.context)) {
            Toast.makeText(activity.context, StringIds.backup_failed, Toast.LENGTH_SHORT).show();
            return true;
        }
        // The date is read back after the backup is written. Both flags make the result show date
        // and time in the device's locale format.
        String date = DateUtils.formatDateTime(activity.context, SettingsLookup.getLastBackupDate(activity.context).getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        activity.backupPref.setSummary(activity.context.getString(StringIds.last_backup) + " " + date);
        activity.restorePref.setSummary(activity.context.getString(StringIds.last_backup_restore) + " " + date);
        Toast.makeText(activity.context, StringIds.backup_done, Toast.LENGTH_SHORT).show();
        // True marks the click as handled, on both paths.
        return true;
    }
}
