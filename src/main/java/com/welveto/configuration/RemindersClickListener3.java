package com.welveto.configuration;

/** Opens the reminder settings. */
class RemindersClickListener3 extends RemindersClickListener {
    RemindersClickListener3(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
