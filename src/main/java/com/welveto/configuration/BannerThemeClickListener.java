/*
 * Passes the banner theme's key to the shared theme click listener.
 */
package com.welveto.configuration;

/** Opens the theme selector for the banners' theme. */
class BannerThemeClickListener extends ThemeClickListener {
    BannerThemeClickListener(NotificationPreferencesActivity activity) {
        super(activity, "notification_banner_theme");
    }
}
