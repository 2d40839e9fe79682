package com.welveto.configuration;

import android.content.Intent;
import android.preference.Preference;

/** Opens the theme selector for a global theme (the store link shown); the notification theme by default. */
class ThemeClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;
    private final String settingKey;

    ThemeClickListener(NotificationPreferencesActivity activity) {
        this(activity, "notification_theme");
    }

    ThemeClickListener(NotificationPreferencesActivity activity, String settingKey) {
        this.activity = activity;
        this.settingKey = settingKey;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, ThemeSelectorActivity.class).putExtra("setting", settingKey)
                .putExtra("title", preference.getTitle().toString()).putExtra("storelink", true));
        return true;
    }
}
