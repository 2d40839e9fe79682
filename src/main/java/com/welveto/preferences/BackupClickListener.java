/*
 * Click on the backup row in the advanced settings; the base class starts the backup screen.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the backup of the settings. */
class BackupClickListener extends StartActivityClickListener {
    BackupClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, BackupPreferencesActivity.class));
    }
}
