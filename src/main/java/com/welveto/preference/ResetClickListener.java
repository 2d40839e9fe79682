/*
 * On a click, resets every setting through Monitor with the activity's context, then shows a short
 * confirmation toast and reports the click as handled.
 */
package com.welveto.preference;

import android.preference.Preference;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;

/** Clears every setting; the backup file stays. */
class ResetClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    ResetClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        // Runs before the toast, so the confirmation appears only after resetAllSettings has
        // returned.
        Monitor.resetAllSettings(activity.context);
        Toast.makeText(activity.context, StringIds.reset_done, Toast.LENGTH_SHORT).show();
        return true;
    }
}
