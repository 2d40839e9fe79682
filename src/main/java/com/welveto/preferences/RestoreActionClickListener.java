/*
 * Each tap runs BackupUtils.restoreSettings and reports the outcome in a short toast.
 */
package com.welveto.preferences;

import android.preference.Preference;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.StringRes;
import com.welveto.utils.BackupUtils;

/** Brings back the settings of the last backup. */
class RestoreActionClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    RestoreActionClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        boolean restored = BackupUtils.restoreSettings(activity);
        // A false result shows the no-backup message and true shows the done message; the click
        // counts as handled in both cases.
        Toast.makeText(activity, restored ? StringIds.restore_done : StringRes.no_backup, Toast.LENGTH_SHORT).show();
        return true;
    }
}
