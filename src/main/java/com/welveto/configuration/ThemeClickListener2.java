package com.welveto.configuration;

/** Opens the theme selector for the notification theme. */
class ThemeClickListener2 extends ThemeClickListener {
    ThemeClickListener2(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
