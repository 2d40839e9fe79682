/*
 * Backs up the settings on click. On success, both the backup and restore rows show the date and
 * time of the last backup, which is read back from BackupUtils rather than taken from the clock.
 */
package com.welveto.preferences;

import android.preference.Preference;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.StringRes;
import com.welveto.utils.BackupUtils;

/** Backs up all settings and shows the backup's date on the backup and restore rows. */
class BackupActionClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    BackupActionClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        // On failure it shows only a toast, and both summaries keep their previous date.
        if (!BackupUtils.backupSettings(activity)) {
            Toast.makeText(activity, StringIds.backup_failed, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Formatted with the date and the time in the device's locale format.
        String date = DateUtils.formatDateTime(activity, BackupUtils.getLastBackupDate(activity).getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        activity.backupPref.setSummary(activity.getString(StringRes.last_backup) + " " + date);
        activity.restorePref.setSummary(activity.getString(StringRes.restore_from) + " " + date);
        Toast.makeText(activity, StringIds.backup_done, Toast.LENGTH_SHORT).show();
        // Returns true on both paths, so the click always counts as handled.
        return true;
    }
}
