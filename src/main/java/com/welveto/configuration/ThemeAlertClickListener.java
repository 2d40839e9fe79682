/*
 * Fixes the "type" extra to "alert" for the theme selector.
 */
package com.welveto.configuration;

/** Opens the theme selector for the app's alerts. */
class ThemeAlertClickListener extends NotificationThemeClickListener {
    ThemeAlertClickListener(MonitoringSettingsActivity activity) {
        super(activity, "alert");
    }
}
