package com.welveto.preferences;

/** Opens the reminder settings. */
class RemindersClickListenerSecond extends RemindersClickListener {
    RemindersClickListenerSecond(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
