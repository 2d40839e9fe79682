/*
 * Targets the reminder screen by a class-name string and hands that intent to ScreenClickListener,
 * which starts it on every tap.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the reminder settings. */
class RemindersClickListener extends ScreenClickListener {
    RemindersClickListener(NotificationPreferencesActivity activity) {
        super(activity, new Intent().setClassName(activity, "com.welveto.preferences.ReminderPreferencesActivity"));
    }
}
