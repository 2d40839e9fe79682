/*
 * Asks Monitor to write the backup. On success it reads back the last backup date, shows it on
 * both the backup and restore rows, and confirms with a toast.
 */
package com.welveto.preference;

import android.preference.Preference;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;

/** Writes a backup of the settings and shows its date on the backup and restore rows. */
class BackupClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    BackupClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        // On failure only a toast appears, and both summaries keep their previous date.
        if (!Monitor.backupSettings(activity.context)) {
            Toast.makeText(activity.context, StringIds.backup_failed, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Formats the recorded backup date's milliseconds as a localised date plus time, because
        // both flags are set.
        String date = DateUtils.formatDateTime(activity.context, Monitor.getLastBackupDate(activity.context).getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
        activity.backupPref.setSummary(activity.context.getString(StringIds.last_backup_label) + " " + date);
        activity.restorePref.setSummary(activity.context.getString(StringIds.restore_label) + " " + date);
        Toast.makeText(activity.context, StringIds.backup_done, Toast.LENGTH_SHORT).show();
        return true;
    }
}
