/*
 * Thin wrappers that read and write booleans and strings in the SharedPreferences returned by
 * AppSettings.getPrefs. Writes use apply, so the disk write happens asynchronously, while later
 * reads in the same process already see the new value.
 */
package com.tallatix.preference;

import android.content.Context;

import com.tallatix.AppSettings;

public class PreferenceHelper {

    public static boolean getBoolean(Context context, String key) {
        // An unset key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return AppSettings.getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        AppSettings.getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /** An unset key reads as "". */
    public static String getString(Context context, String key) {
        return AppSettings.getPrefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        AppSettings.getPrefs(context).edit().putString(key, value).apply();
    }
}
