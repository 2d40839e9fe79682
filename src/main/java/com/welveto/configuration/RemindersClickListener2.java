package com.welveto.configuration;

/** Opens the reminder settings. */
class RemindersClickListener2 extends RemindersClickListener {
    RemindersClickListener2(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
