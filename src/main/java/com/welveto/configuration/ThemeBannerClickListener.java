/*
 * Fixes the "type" extra to "banner" for the theme selector.
 */
package com.welveto.configuration;

/** Opens the theme selector for the app's banners. */
class ThemeBannerClickListener extends NotificationThemeClickListener {
    ThemeBannerClickListener(MonitoringSettingsActivity activity) {
        super(activity, "banner");
    }
}
