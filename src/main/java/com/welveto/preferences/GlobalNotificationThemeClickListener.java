package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

/** Opens the theme selector for the global notification theme (the store link shown). */
class GlobalNotificationThemeClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;
    private final String settingKey;

    GlobalNotificationThemeClickListener(NotificationPreferencesActivity activity) {
        this(activity, "notification_theme");
    }

    GlobalNotificationThemeClickListener(NotificationPreferencesActivity activity, String settingKey) {
        this.activity = activity;
        this.settingKey = settingKey;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, ThemeSelectorActivity.class).putExtra("setting", settingKey)
                .putExtra("title", preference.getTitle().toString()).putExtra("storelink", true));
        return true;
    }
}
