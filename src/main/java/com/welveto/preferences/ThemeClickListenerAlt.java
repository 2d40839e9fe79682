package com.welveto.preferences;

/** The themed banners' theme row: the global notification theme. */
class ThemeClickListenerAlt extends GlobalNotificationThemeClickListener {
    ThemeClickListenerAlt(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
