/*
 * Shows backup, restore and reset actions, each with its own click listener. The backup and
 * restore summaries name the date and time of the last backup from BackupUtils, or show a
 * no-backup text when none is recorded; they are set once, at creation.
 */
package com.welveto.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.text.format.DateUtils;

import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.BackupUtils;

import java.util.Date;

public class BackupPreferencesActivity extends CustomPreferenceActivity {

	Preference backupPref;
	Preference restorePref;
	private Preference resetPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(appContext.getText(StringRes.backup_title));
		
		addPreferencesFromResource(XmlResources.backup_preferences);

		backupPref = findPreference("backup_backup");
		restorePref = findPreference("backup_restore");
		resetPref = findPreference("backup_reset");

		// null means no backup is recorded; both summaries then show the no-backup text.
		Date lastBackup = BackupUtils.getLastBackupDate(appContext);
		if (lastBackup != null) {			
			// Date and time are formatted for the device locale and appended after the label and a
			// space.
			backupPref.setSummary(appContext.getString(StringRes.last_backup) + " " + DateUtils.formatDateTime(appContext, lastBackup.getTime(),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		} else {
			backupPref.setSummary(appContext.getString(StringRes.no_backup));
		}		
		
		backupPref.setOnPreferenceClickListener(new BackupActionClickListener(this));

		if (lastBackup != null) {
			restorePref.setSummary(appContext.getString(StringRes.restore_from) + " " + DateUtils.formatDateTime(appContext, lastBackup.getTime(),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		} else {
			restorePref.setSummary(appContext.getString(StringRes.no_backup));
		}
		
		restorePref.setOnPreferenceClickListener(new RestoreActionClickListener(this));

		// Reset gets no summary here, so it keeps whatever the XML gives it.
		resetPref.setOnPreferenceClickListener(new ResetActionClickListener(this));
	}
}
