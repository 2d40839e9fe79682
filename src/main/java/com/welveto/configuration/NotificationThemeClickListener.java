/*
 * Starts ThemeSelectorActivity for the package that the settings screen edits. The one-argument
 * constructor leaves the type null, so no "type" extra is sent. Subclasses pass a type, which the
 * selector receives as that extra.
 */
package com.welveto.configuration;

import android.content.Intent;
import android.preference.Preference;

/** Opens the theme selector for the app's theme, or for its banners' or alerts' where the type is given. */
class NotificationThemeClickListener implements Preference.OnPreferenceClickListener {
    private final MonitoringSettingsActivity activity;
    /**
     * Null means no "type" extra. Any other value is copied into the intent unchanged.
     */
    private final String type;

    NotificationThemeClickListener(MonitoringSettingsActivity activity) {
        this(activity, null);
    }

    NotificationThemeClickListener(MonitoringSettingsActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, ThemeSelectorActivity.class).putExtra("package", activity.packageName);
        if (type != null) {
            intent.putExtra("type", type);
        }
        activity.startActivity(intent);
        // True marks the click as handled.
        return true;
    }
}
