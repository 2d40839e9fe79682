/*
 * Stores each monitored app's ThemeInfo as separate preference keys, one per field, named
 * singleapp_<field>_<package>. load builds a ThemeInfo whose defaults stand in for any key not
 * stored, save writes every field back in one commit, and resetSettings removes them all. The same
 * class also backs up the whole preferences file to a serialized map in app storage, restores it
 * or clears it, and decides which packages count as user apps.
 */
package com.welveto.monitoring;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welveto.util.ServiceUtil;

/**
 * Per-app settings, stored in the app's preferences under "singleapp_&lt;field&gt;_&lt;package&gt;".
 * An app without stored settings is not monitored.
 */
public final class Monitor {
    /**
     * The field names resetSettings removes; they must match the names load and save use, or a
     * reset would leave stale keys behind.
     */
    private static final String[] FIELDS = {"enabled", "sound_notification", "sound_ringtone", "vibration_notification",
            "vibration_pattern", "group_notifications", "notification_theme", "filter", "privacy", "reminder", "timeout",
            "notification_display", "notification_accent", "notification_customcolor", "notification_customcolorcode",
            "notification_textcolor"};

    private Monitor() {
    }

    static String key(String field, String packageName) {
        // For example, field enabled and package sms give singleapp_enabled_sms.
        return "singleapp_" + field + "_" + packageName;
    }

    public static ThemeInfo load(String packageName, SharedPreferences prefs) {
        // A fresh ThemeInfo supplies each default, so a package with nothing stored loads with
        // enabled false.
        ThemeInfo s = new ThemeInfo();
        s.setEnabled(prefs.getBoolean(key("enabled", packageName), s.isEnabled()));
        s.setSoundNotification(prefs.getInt(key("sound_notification", packageName), s.getSoundNotification()));
        s.setRingtone(prefs.getString(key("sound_ringtone", packageName), s.getRingtone()));
        s.setVibrationNotification(prefs.getInt(key("vibration_notification", packageName), s.getVibrationNotification()));
        s.setVibrationPattern(prefs.getString(key("vibration_pattern", packageName), s.getVibrationPattern()));
        s.setGroupNotifications(prefs.getBoolean(key("group_notifications", packageName), s.isGroupNotifications()));
        s.setTheme(prefs.getString(key("notification_theme", packageName), s.getTheme()));
        s.setFilter(prefs.getString(key("filter", packageName), s.getFilter()));
        s.setPrivacy(prefs.getString(key("privacy", packageName), s.getPrivacy()));
        s.setReminder(prefs.getBoolean(key("reminder", packageName), s.isReminder()));
        s.setTimeout(prefs.getInt(key("timeout", packageName), s.getTimeout()));
        s.setNotificationDisplay(prefs.getString(key("notification_display", packageName), s.getNotificationDisplay()));
        s.setAccent(prefs.getString(key("notification_accent", packageName), s.getAccent()));
        s.setCustomColorState(prefs.getInt(key("notification_customcolor", packageName), s.getCustomColorState()));
        s.setCustomColor(prefs.getInt(key("notification_customcolorcode", packageName), s.getCustomColor()));
        s.setTextColor(prefs.getInt(key("notification_textcolor", packageName), s.getTextColor()));
        return s;
    }

    public static ThemeInfo getSettings(String packageName, SharedPreferences prefs) {
        // Both getSettings and getThemeInfo read preferences afresh through load; nothing is
        // cached, so each call sees the latest commit.
        return load(packageName, prefs);
    }

    public static ThemeInfo getThemeInfo(String packageName, SharedPreferences prefs) {
        return load(packageName, prefs);
    }

    public static void save(ThemeInfo s, String packageName, SharedPreferences prefs) {
        // All sixteen fields go into one edit, and commit writes them synchronously, so a load
        // that follows sees the new values.
        prefs.edit()
                .putBoolean(key("enabled", packageName), s.isEnabled())
                .putInt(key("sound_notification", packageName), s.getSoundNotification())
                .putString(key("sound_ringtone", packageName), s.getRingtone())
                .putInt(key("vibration_notification", packageName), s.getVibrationNotification())
                .putString(key("vibration_pattern", packageName), s.getVibrationPattern())
                .putBoolean(key("group_notifications", packageName), s.isGroupNotifications())
                .putString(key("notification_theme", packageName), s.getTheme())
                .putString(key("filter", packageName), s.getFilter())
                .putString(key("privacy", packageName), s.getPrivacy())
                .putBoolean(key("reminder", packageName), s.isReminder())
                .putInt(key("timeout", packageName), s.getTimeout())
                .putString(key("notification_display", packageName), s.getNotificationDisplay())
                .putString(key("notification_accent", packageName), s.getAccent())
                .putInt(key("notification_customcolor", packageName), s.getCustomColorState())
                .putInt(key("notification_customcolorcode", packageName), s.getCustomColor())
                .putInt(key("notification_textcolor", packageName), s.getTextColor())
                .commit();
    }

    /** Clears the app's stored settings; a user app stays monitored, a system app does not. */
    public static void resetSettings(boolean userApp, String packageName, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        // Removing every field lets the next load fall back to ThemeInfo defaults.
        for (String field : FIELDS) {
            editor.remove(key(field, packageName));
        }
        // enabled is put after the removals in the same edit, so it ends as userApp rather than
        // absent.
        editor.putBoolean(key("enabled", packageName), userApp).commit();
    }

    /** True for apps the user installed, and for the "sms" and "missedcalls" entries. */
    public static boolean isUserApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // A package counts as a user app when FLAG_SYSTEM is clear in its flags.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            // sms and missedcalls are not installed packages, so only they pass here; any other
            // unknown name counts as a system app.
            return packageName.equals("sms") || packageName.equals("missedcalls");
        }
    }

    /** Lets the intake services pass notifications on. */
    public static void startMonitoring(Context context) {
        // Only sets the shared ServiceUtil.enabled flag; no service is started here.
        ServiceUtil.enabled = true;
    }

    // ---------------------------------------- Backup of the settings

    /** The backup of the preferences file, in the app's files. */
    private static java.io.File getBackupFile(Context context) {
        return new java.io.File(context.getFilesDir(), "settings.backup");
    }

    /** When the last backup was written, or null when there is none. */
    public static java.util.Date getLastBackupDate(Context context) {
        java.io.File file = getBackupFile(context);
        // The file's modification time stands for the backup time, since backupSettings overwrites
        // the whole file on each run.
        return file.exists() ? new java.util.Date(file.lastModified()) : null;
    }

    /** Writes every stored setting (global and per app) to the backup file. */
    public static boolean backupSettings(Context context) {
        // Copied into a HashMap, which ObjectOutputStream writes as one object.
        java.util.HashMap<String, Object> values = new java.util.HashMap<String, Object>(com.welveto.util.Settings2.getPreferences(context).getAll());
        try {
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(getBackupFile(context)));
            // The finally closes the stream even when writeObject fails; the IOException still
            // reaches the catch and yields false.
            try {
                out.writeObject(values);
            } finally {
                out.close();
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Replaces the stored settings with those of the backup file; false when there is none. */
    @SuppressWarnings("unchecked")
    public static boolean restoreSettings(Context context) {
        java.util.Map<String, Object> values;
        try {
            // A missing backup throws FileNotFoundException, which is an IOException, so
            // restoreSettings returns false without touching the current settings.
            java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(getBackupFile(context)));
            try {
                values = (java.util.Map<String, Object>) in.readObject();
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            return false;
        } catch (ClassNotFoundException e) {
            return false;
        }
        // Nothing is cleared until the file has been read in full, so a failed read keeps the
        // current settings.
        SharedPreferences.Editor editor = com.welveto.util.Settings2.getPreferences(context).edit().clear();
        for (java.util.Map.Entry<String, Object> entry : values.entrySet()) {
            Object v = entry.getValue();
            // Each value is written back with the put that matches its type; anything else,
            // Strings included, is stored as String.valueOf of itself.
            if (v instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(entry.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(entry.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(entry.getKey(), (Float) v);
            else if (v instanceof java.util.Set) editor.putStringSet(entry.getKey(), (java.util.Set<String>) v);
            else editor.putString(entry.getKey(), String.valueOf(v));
        }
        // commit applies the clear before the puts, so only the backup's keys remain; its boolean
        // result is returned.
        return editor.commit();
    }

    /** Clears every stored setting, global and per app. */
    public static void resetAllSettings(Context context) {
        // Removes global and per-app keys alike, so every app then reads as not monitored.
        com.welveto.util.Settings2.getPreferences(context).edit().clear().commit();
    }
}
