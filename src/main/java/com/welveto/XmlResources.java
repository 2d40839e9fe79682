/*
 * Republishes preference-screen XML ids from R. Many screens appear under both a snake_case and a
 * camelCase name. Each constant copies the R value on its right, so two names are interchangeable
 * only when they read the same R field.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class XmlResources {
    public static final int MONITORING_PREFERENCES = R.xml.MONITORING_PREFERENCES;
    public static final int about_preferences = R.xml.about_preferences;
    public static final int advanced_preferences = R.xml.advanced_preferences;
    public static final int appearance_preferences = R.xml.appearance_preferences;
    public static final int backup_preferences = R.xml.backup_preferences;
    public static final int homehelper_preferences = R.xml.homehelper_preferences;
    public static final int lockscreen_icons_preferences = R.xml.lockscreen_icons_preferences;
    public static final int lockscreen_preferences = R.xml.lockscreen_preferences;
    public static final int notification_preferences = R.xml.notification_preferences;
    public static final int notification_preferences_banner_alert = R.xml.notification_preferences_banner_alert;
    public static final int reminder_preferences = R.xml.reminder_preferences;
    public static final int settings_preferences = R.xml.settings_preferences;
    public static final int sleep_preferences = R.xml.sleep_preferences;
    public static final int sound_preferences = R.xml.sound_preferences;
    public static final int talkback_fix_preferences = R.xml.talkback_fix_preferences;
    /**
     * These camelCase names read their own camelCase resources, which are distinct from the
     * snake_case ones above. The exceptions are settingsPreferences and soundPreferences below.
     */
    public static final int notificationBannerPreferences = R.xml.notificationBannerPreferences;
    public static final int notificationPreferences = R.xml.notificationPreferences;
    public static final int reminderPreferences = R.xml.reminderPreferences;
    /**
     * Reads R.xml.settings_preferences, so it holds the same id as settings_preferences.
     */
    public static final int settingsPreferences = R.xml.settings_preferences;
    public static final int sleepPreferences = R.xml.sleepPreferences;
    /**
     * Reads R.xml.sound_preferences, so it holds the same id as sound_preferences.
     */
    public static final int soundPreferences = R.xml.sound_preferences;
    public static final int talkbackFixPreferences = R.xml.talkbackFixPreferences;
}
