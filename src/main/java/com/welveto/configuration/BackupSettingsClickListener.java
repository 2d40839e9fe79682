/*
 * Click handler that starts BackupPreferencesActivity from the advanced screen.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the backup of the settings. */
class BackupSettingsClickListener extends StartActivityClickListener {
    BackupSettingsClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, BackupPreferencesActivity.class));
    }
}
