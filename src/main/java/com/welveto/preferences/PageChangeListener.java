/*
 * Stores a theme as soon as its page is selected, so the last page shown is the one kept. The
 * activity's package name decides where it goes. When the name is set, the theme is stored for
 * that app, either under a key built from type and package or inside its ThemeInfo, depending on
 * AppUtils.usesTypeSetting. When the name is null or empty, it is stored under settingKey.
 */
package com.welveto.preferences;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.utils.AppUtils;

/**
 * Stores the theme on screen: for the app being set (its banner or alert theme when themes go by
 * type, else its theme), or under the setting's key.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ThemeSelectorActivity activity;

    PageChangeListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Records the page in the activity before storing anything.
        activity.themeIndex = position;
        // themeValues must hold a String at every page index.
        String theme = (String) activity.themeValues.get(position);
        SharedPreferences prefs = AppUtils.getPreferences(activity);
        // The null check is needed because "".equals(null) is false; without it, a null package
        // would take the per-app branch.
        if (activity.packageName != null && !"".equals(activity.packageName)) {
            if (AppUtils.usesTypeSetting(activity)) {
                // For example, type "banner" and package pkg give the key
                // singleapp_notification_theme_banner_pkg.
                prefs.edit().putString("singleapp_notification_theme_" + activity.type + "_" + activity.packageName, theme).commit();
            } else {
                // Read-modify-write through Monitor, changing only the theme that is set here.
                ThemeInfo info = Monitor.load(activity.packageName, prefs);
                info.setTheme(theme);
                Monitor.save(info, activity.packageName, prefs);
            }
        } else {
            prefs.edit().putString(activity.settingKey, theme).commit();
        }
    }
}
