/*
 * Gives the shared start-activity listener an explicit intent for NotificationPreferencesActivity,
 * so tapping the row on the main settings screen opens that screen.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the notification settings. */
class NotificationsClickListener extends StartActivityClickListener {
    NotificationsClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, NotificationPreferencesActivity.class));
    }
}
