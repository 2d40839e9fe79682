/*
 * Theme selector click for alerts that stores the pick under notification_alert_theme.
 */
package com.welveto.preferences;

/** Opens the theme selector for the alerts' theme. */
class GlobalAlertThemeClickListener extends GlobalNotificationThemeClickListener {
    GlobalAlertThemeClickListener(NotificationPreferencesActivity activity) {
        super(activity, "notification_alert_theme");
    }
}
