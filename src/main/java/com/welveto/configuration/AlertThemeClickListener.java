/*
 * Passes the alert theme's key to the shared theme click listener.
 */
package com.welveto.configuration;

/** Opens the theme selector for the alerts' theme. */
class AlertThemeClickListener extends ThemeClickListener {
    AlertThemeClickListener(NotificationPreferencesActivity activity) {
        super(activity, "notification_alert_theme");
    }
}
