/*
 * Theme selector opener for one app's banners; it passes "banner" to the base class.
 */
package com.welveto.preferences;

/** Opens the theme selector for the app's banners. */
class BannerThemeClickListener extends ThemeSelectorClickListener {

    BannerThemeClickListener(MonitoringSettingsActivity activity) {
        super(activity, "banner");
    }
}
