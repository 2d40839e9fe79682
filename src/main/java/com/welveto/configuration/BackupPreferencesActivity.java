/*
 * Shows the backup, restore and reset entries, with the backup and restore summaries built from
 * the stored last backup date.
 */
package com.welveto.configuration;

import android.os.Bundle;
import android.preference.Preference;
import android.text.format.DateUtils;

import com.welveto.StringIds;
import com.welveto.XmlIds;
import com.welveto.util.SettingsLookup;

import java.util.Date;

public class BackupPreferencesActivity extends AbstractPreferenceActivity
{	
	Preference				backupPref;
	Preference				restorePref;
	Preference				resetPref;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
			
		setTitle(context.getText(StringIds.backup_title));
		
		addPreferencesFromResource(XmlIds.backup_preferences);
	    
		backupPref = findPreference("backup_backup");
		restorePref = findPreference("backup_restore");
		resetPref = findPreference("backup_reset");

		// A null date means no backup was recorded, and then both summaries show the no-backup
		// text.
		Date lastBackup = SettingsLookup.getLastBackupDate(context);

		if(lastBackup!=null) {
			// The date is formatted with both date and time for the device locale, after the
			// last-backup label and a space.
			backupPref.setSummary(context.getString(StringIds.last_backup) + " " + 
					DateUtils.formatDateTime(context, lastBackup.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		} else {
			backupPref.setSummary(context.getString(StringIds.no_backup));
		}
		backupPref.setOnPreferenceClickListener(new BackupNowClickListener(this));
		
		if(lastBackup!=null) {
			restorePref.setSummary(context.getString(StringIds.last_backup_restore) + " " + 
					DateUtils.formatDateTime(context, lastBackup.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		} else {
			restorePref.setSummary(context.getString(StringIds.no_backup));
		}
		// Restore keeps its click listener even when no backup exists.
		restorePref.setOnPreferenceClickListener(new BackupRestoreClickListener(this));
		
		resetPref.setOnPreferenceClickListener(new BackupResetClickListener(this));
	}
}
