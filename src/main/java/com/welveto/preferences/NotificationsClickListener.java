/*
 * Click on the notifications row that starts the notification settings.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the notification settings. */
class NotificationsClickListener extends StartActivityClickListener {
    NotificationsClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, NotificationPreferencesActivity.class));
    }
}
