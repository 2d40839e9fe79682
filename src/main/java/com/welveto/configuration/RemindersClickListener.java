/*
 * Gives the shared start-activity listener an explicit intent, so tapping the row on the
 * notification settings opens ReminderPreferencesActivity.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the reminder settings. */
class RemindersClickListener extends StartActivityClickListener {
    RemindersClickListener(NotificationPreferencesActivity activity) {
        super(activity, new Intent(activity, ReminderPreferencesActivity.class));
    }
}
