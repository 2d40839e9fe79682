package com.welveto.preferences;

/** Opens the reminder settings. */
class RemindersClickListenerThird extends RemindersClickListener {
    RemindersClickListenerThird(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
