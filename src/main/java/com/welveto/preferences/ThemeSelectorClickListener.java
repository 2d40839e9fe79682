/*
 * Starts the theme selector by class name, with the activity's package name as the package extra,
 * and returns true after starting it.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

/**
 * A theme row: opens the theme selector for the app, for its banners or alerts where the
 * type is given.
 */
class ThemeSelectorClickListener implements Preference.OnPreferenceClickListener {
    private final MonitoringSettingsActivity activity;
    private final String type;

    ThemeSelectorClickListener(MonitoringSettingsActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent().setClassName(activity, "com.welveto.preferences.ThemeSelectorActivity")
                .putExtra("package", activity.packageName);
        // A null type leaves the type extra out entirely, which is how the app-wide theme row
        // differs from the banner or alert rows.
        if (type != null) {
            intent.putExtra("type", type);
        }
        activity.startActivity(intent);
        return true;
    }
}
