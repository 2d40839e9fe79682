/*
 * Opens a theme selector with three extras: the setting key to store the pick under, the clicked
 * row's title, and storelink set to true. Subclasses choose the key through the constructor and
 * can open another screen by overriding selector().
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

/** Opens the theme selector for the global notification theme (the store link shown). */
public class GlobalNotificationThemeClickListener implements Preference.OnPreferenceClickListener {
    private final android.app.Activity activity;
    private final String settingKey;

    protected GlobalNotificationThemeClickListener(android.app.Activity activity) {
        // Default key for the global theme; the alert and banner listeners pass their own keys.
        this(activity, "notification_theme");
    }

    protected GlobalNotificationThemeClickListener(android.app.Activity activity, String settingKey) {
        this.activity = activity;
        this.settingKey = settingKey;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, selector()).putExtra("setting", settingKey)
                .putExtra("title", preference.getTitle().toString()).putExtra("storelink", true));
        return true;
    }

    /** The theme selector screen to open. */
    protected Class<?> selector() {
        return ThemeSelectorActivity.class;
    }
}
