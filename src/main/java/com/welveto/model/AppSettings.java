package com.welveto.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.welveto.data.AppDatabaseHelper;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.utils.AppUtils;

/**
 * Version Q's per-app settings: the main version's (monitoring.Monitor, keys
 * "singleapp_&lt;field&gt;_&lt;package&gt;") and Q's separate banner and alert themes.
 */
public class AppSettings implements AppDatabaseHelper {
    final ThemeInfo info;
    final SharedPreferences prefs;
    final String packageName;

    AppSettings(Context context, String packageName) {
        this.prefs = AppUtils.getPreferences(context);
        this.packageName = packageName;
        this.info = Monitor.load(packageName, prefs);
    }

    public static AppSettings load(Context context, String packageName) {
        return new AppSettings(context, packageName);
    }

    public String getNotificationTheme() {
        return info.getTheme();
    }

    public String getBannerTheme() {
        return prefs.getString("singleapp_notification_theme_banner_" + packageName, "default");
    }

    public String getAlertTheme() {
        return prefs.getString("singleapp_notification_theme_alert_" + packageName, "default");
    }

    // ---------------------------------------- Per-app settings
}
