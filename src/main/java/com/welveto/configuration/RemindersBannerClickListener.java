package com.welveto.configuration;

/** Opens the reminder settings. */
class RemindersBannerClickListener extends RemindersClickListener {
    RemindersBannerClickListener(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
