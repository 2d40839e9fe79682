/*
 * Loads an app's ThemeInfo through Monitor once, at construction, and forwards most getters and
 * setters to it. Those setters change only that object until save writes it back through Monitor.
 * The banner and alert themes bypass ThemeInfo and are read and committed straight to the
 * preferences under keys that include the package name, so they need no save. The wake mode stays
 * in the object once set and is stored only by save.
 */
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
    /**
     * Shared by every forwarding accessor; changes made through it stay in memory until save.
     */
    final ThemeInfo info;
    final SharedPreferences prefs;
    final String packageName;

    /**
     * Protected, with a static load factory, so subclasses such as Appearance reuse the same
     * loading.
     */
    protected AppSettings(Context context, String packageName) {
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
        // An unset theme reads as "default". For package p the key is
        // singleapp_notification_theme_banner_p, the same key setTheme("banner", …) writes.
        return prefs.getString("singleapp_notification_theme_banner_" + packageName, "default");
    }

    public String getAlertTheme() {
        return prefs.getString("singleapp_notification_theme_alert_" + packageName, "default");
    }

    // Q's names for the main version's fields (ThemeInfo, stored through Monitor); the screen's
    // wake choice, which ThemeInfo lacks, under "singleapp_wake_<package>" (-1: the global one).

    public boolean isActive() { return info.isEnabled(); }
    public void setActive(boolean active) { info.setEnabled(active); }
    public int getSoundNotification() { return info.getSoundNotification(); }
    public void setSoundNotification(int sound) { info.setSoundNotification(sound); }
    public String getRingtoneUri() { return info.getRingtone(); }
    public void setRingtoneUri(String uri) { info.setRingtone(uri); }
    public int getVibrationNotification() { return info.getVibrationNotification(); }
    public void setVibrationNotification(int vibration) { info.setVibrationNotification(vibration); }
    public String getVibrationPattern() { return info.getVibrationPattern(); }
    public void setVibrationPattern(String pattern) { info.setVibrationPattern(pattern); }
    public boolean isGroupNotifications() { return info.isGroupNotifications(); }
    public void setGroupNotifications(boolean group) { info.setGroupNotifications(group); }
    public String getThemeStyle() { return getNotificationTheme(); }
    public String getFilter() { return info.getFilter(); }
    public void setFilter(String filter) { info.setFilter(filter); }
    public String getPrivacy() { return info.getPrivacy(); }
    public void setPrivacy(String privacy) { info.setPrivacy(privacy); }
    public boolean isReminder() { return info.isReminder(); }
    public void setReminder(boolean reminder) { info.setReminder(reminder); }
    public int getTimeout() { return info.getTimeout(); }
    public void setTimeout(int timeout) { info.setTimeout(timeout); }
    public String getDisplay() { return info.getNotificationDisplay(); }
    public void setDisplay(String display) { info.setNotificationDisplay(display); }
    public String getAccent() { return info.getAccent(); }
    public void setAccent(String accent) { info.setAccent(accent); }
    /** The custom colour switch: 1 is on. */
    public int getCustomColor() { return info.getCustomColorState(); }
    public void setCustomColor(int state) { info.setCustomColorState(state); }
    public int getCustomColorCode() { return info.getCustomColor(); }
    public void setCustomColorCode(int color) { info.setCustomColor(color); }
    public int getTextColor() { return info.getTextColor(); }
    public void setTextColor(int color) { info.setTextColor(color); }

    /**
     * Null until setWakeMode, after which it wins over the stored value; otherwise the getter
     * falls back to the preference, or -1 when that is unset.
     */
    private Integer wakeMode;

    public int getWakeMode() {
        return wakeMode != null ? wakeMode : prefs.getInt("singleapp_wake_" + packageName, -1);
    }

    public void setWakeMode(int wakeMode) {
        this.wakeMode = wakeMode;
    }

    /** Stores the settings for the app, where the main version reads them. */
    public void save() {
        // Saves the ThemeInfo first, then commits the wake mode. The wake mode is written even
        // when never set, which copies back the stored value or -1.
        Monitor.save(info, packageName, prefs);
        prefs.edit().putInt("singleapp_wake_" + packageName, getWakeMode()).commit();
    }

    /** Sets the app's theme of a type ("banner", "alert"), else its notification theme. */
    public void setTheme(String type, String theme) {
        // Only exactly "banner" or "alert" goes to the preferences, at once. Null or any other
        // type, such as "notification", changes the ThemeInfo and is kept only after save.
        if ("banner".equals(type) || "alert".equals(type)) {
            prefs.edit().putString("singleapp_notification_theme_" + type + "_" + packageName, theme).commit();
        } else {
            info.setTheme(theme);
        }
    }
}
