/*
 * Shows the backup, restore and reset entries, each wired to its own click listener. The backup
 * and restore summaries both come from the single date returned by Monitor.getLastBackupDate. With
 * a date, each shows its label followed by the formatted date; with null, both show the same
 * no-backup text.
 */
package com.welveto.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.text.format.DateUtils;

import com.welveto.StringIds;
import com.welveto.LayoutResources;
import com.welveto.monitoring.Monitor;

import java.util.Date;

public class BackupPreferencesActivity extends AbstractPreferenceActivity
{
    Preference backupPref;
    Preference restorePref;
    Preference resetPref;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // Must come first so that context is set before the string lookups below.
        super.onCreate(savedInstanceState);

        setTitle(context.getText(StringIds.backup_title));
        addPreferencesFromResource(LayoutResources.backup);

        backupPref = findPreference("backup_backup");
        restorePref = findPreference("backup_restore");
        resetPref = findPreference("backup_reset");

        //set summary from the last backup date
        Date date = Monitor.getLastBackupDate(context);
        if (date != null){
            // FORMAT_SHOW_TIME | FORMAT_SHOW_DATE makes DateUtils render both the date and the
            // time of the last backup in the device's locale.
            backupPref.setSummary(context.getString(StringIds.last_backup_label) + " " + DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));
        } else {
            backupPref.setSummary(context.getString(StringIds.no_backup_summary));
        }
        backupPref.setOnPreferenceClickListener(new BackupClickListener(this));
        if (date != null){
            restorePref.setSummary(context.getString(StringIds.restore_label) + " " + DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));
        } else {
            restorePref.setSummary(context.getString(StringIds.no_backup_summary));
        }
        restorePref.setOnPreferenceClickListener(new RestoreClickListener(this));
        resetPref.setOnPreferenceClickListener(new ResetClickListener(this));

    }

}
