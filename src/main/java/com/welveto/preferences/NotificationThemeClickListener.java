/*
 * Theme selector opener for one app's notification theme; it passes null where the banner listener
 * passes "banner".
 */
package com.welveto.preferences;

/** Opens the theme selector for the app's notification theme. */
class NotificationThemeClickListener extends ThemeSelectorClickListener {

    NotificationThemeClickListener(MonitoringSettingsActivity activity) {
        super(activity, null);
    }
}
