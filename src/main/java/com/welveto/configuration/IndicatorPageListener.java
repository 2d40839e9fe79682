/*
 * Saves the theme shown on the selected pager page as soon as a page is selected, so each swipe is
 * a write. It records the index on the activity, then stores the theme's value either in the
 * per-app settings or in the shared preferences.
 */
package com.welveto.configuration;

import android.support.v4.view.ViewPager;

import com.welveto.PopupSettings;
import com.welveto.util.PreferenceHelper;
import com.welveto.util.SettingsLookup;

/**
 * Stores the theme on screen where the selector reads it back: in the app's settings (its banner
 * or alert theme by the type, else its theme), or under the setting's key.
 */
class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final ThemeSelectorActivity activity;

    IndicatorPageListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedIndex = position;
        String theme = activity.themeValues.get(position).toString();
        // Both null and empty package names take the global branch. Any other name saves the theme
        // into that app's settings under the activity's themeType.
        if (activity.packageName != null && !"".equals(activity.packageName)) {
            PopupSettings settings = SettingsLookup.getSettings(activity.context, activity.packageName);
            settings.setTheme(activity.themeType, theme);
            settings.save();
        } else {
            // commit writes the preference synchronously before returning.
            PreferenceHelper.getPreferences(activity.context).edit().putString(activity.settingKey, theme).commit();
        }
    }
}
