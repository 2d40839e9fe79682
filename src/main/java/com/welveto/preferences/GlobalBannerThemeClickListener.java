/*
 * Theme selector click for banners that stores the pick under notification_banner_theme.
 */
package com.welveto.preferences;

/** Opens the theme selector for the banners' theme. */
class GlobalBannerThemeClickListener extends GlobalNotificationThemeClickListener {
    GlobalBannerThemeClickListener(NotificationPreferencesActivity activity) {
        super(activity, "notification_banner_theme");
    }
}
