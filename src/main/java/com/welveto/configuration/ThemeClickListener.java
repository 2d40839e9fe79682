/*
 * Keeps the superclass's behaviour but overrides selector() so that it returns this package's
 * ThemeSelectorActivity. Both constructors pass straight through, one with a setting key and one
 * without.
 */
package com.welveto.configuration;

import com.welveto.preferences.GlobalNotificationThemeClickListener;

/**
 * Opens this version's theme selector for a global theme (the store link shown); the notification
 * theme by default (version Q's listener).
 */
class ThemeClickListener extends GlobalNotificationThemeClickListener {
    ThemeClickListener(NotificationPreferencesActivity activity) {
        super(activity);
    }

    ThemeClickListener(NotificationPreferencesActivity activity, String settingKey) {
        super(activity, settingKey);
    }

    @Override
    protected Class<?> selector() {
        return ThemeSelectorActivity.class;
    }
}
