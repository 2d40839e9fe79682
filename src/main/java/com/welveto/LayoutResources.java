/*
 * Preference-screen XML resource ids kept as static int constants, so other classes can name them
 * without touching R. Each field copies the matching R.xml id once, when the class is initialised,
 * and the class holds no other state or behaviour.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class LayoutResources {
    /**
     * A resource renamed or removed in the XML must change here too, or this line no longer
     * compiles.
     */
    public static final int backup = R.xml.backup;
    public static final int homehelper = R.xml.homehelper;
    public static final int lockscreen = R.xml.lockscreen;
    public static final int notifications = R.xml.notifications;
    public static final int reminderPreferences = R.xml.reminderPreferences;
    public static final int resXmlPreferencesMonitoring = R.xml.resXmlPreferencesMonitoring;
    public static final int resXmlPreferencesNotifications = R.xml.resXmlPreferencesNotifications;
    public static final int resXmlPreferencesNotificationsLollipop = R.xml.resXmlPreferencesNotificationsLollipop;
    public static final int settingsPreferences = R.xml.settingsPreferences;
    public static final int sleepPreferences = R.xml.sleepPreferences;
    public static final int soundPreferences = R.xml.soundPreferences;
    public static final int talkbackFixPreferences = R.xml.talkbackFixPreferences;
    public static final int vibrationPreferences = R.xml.vibrationPreferences;
}
