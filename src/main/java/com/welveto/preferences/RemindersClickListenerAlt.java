package com.welveto.preferences;

/** Opens the reminder settings. */
class RemindersClickListenerAlt extends RemindersClickListener {
    RemindersClickListenerAlt(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
