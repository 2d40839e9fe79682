/*
 * Routes a click according to the constructor that built the listener. For the lockscreen screen,
 * it delegates to a LockscreenChoiceListener set up with the theme key, the ThemeDefaults theme
 * lists and "nexus". For per-app settings, it opens ThemeSelectorActivity with the app's package
 * under the "package" extra.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.ThemeDefaults;

/**
 * A theme row: the lockscreen settings pick the lockscreen theme from a list; the per-app
 * settings open the theme selector for their app.
 */
class ThemeClickListener implements Preference.OnPreferenceClickListener {
    private final LockscreenChoiceListener lockscreenChoice;
    private final MonitoringSettingsActivity appSettings;

    ThemeClickListener(LockscreenPreferencesActivity activity) {
        lockscreenChoice = new LockscreenChoiceListener(activity, "lockscreen_theme", ThemeDefaults.lockscreenThemes,
                ThemeDefaults.lockscreenThemeNames, "nexus");
        appSettings = null;
    }

    ThemeClickListener(MonitoringSettingsActivity activity) {
        lockscreenChoice = null;
        appSettings = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        // Exactly one of the two fields is non-null, so this test picks the mode; the delegate's
        // own return value is passed on.
        if (lockscreenChoice != null) {
            return lockscreenChoice.onPreferenceClick(preference);
        }
        appSettings.startActivity(new Intent(appSettings, ThemeSelectorActivity.class)
                .putExtra("package", appSettings.packageName));
        return true;
    }
}
