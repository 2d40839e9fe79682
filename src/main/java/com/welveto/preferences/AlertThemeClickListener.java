/*
 * Configures ThemeSelectorClickListener with the theme kind "alert" for this app's settings
 * screen.
 */
package com.welveto.preferences;

/** Opens the theme selector for the app's alerts. */
class AlertThemeClickListener extends ThemeSelectorClickListener {

    AlertThemeClickListener(MonitoringSettingsActivity activity) {
        super(activity, "alert");
    }
}
