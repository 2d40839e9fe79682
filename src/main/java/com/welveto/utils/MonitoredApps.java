/*
 * Reads and writes whether an app is monitored, using Monitor's per-app settings in the shared
 * preferences. init gives AppController a context only once and leaves an existing one in place.
 * readState returns the enabled flag, and writeState changes only that flag.
 */
package com.welveto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.service.AppController;

/**
 * Whether an app's notifications are monitored: the master switch of the main version's per-app
 * settings (monitoring.Monitor).
 */
public final class MonitoredApps {
    private MonitoredApps() {
    }

    /** Gives the hub that reads the monitored state its context, as the main version's list does. */
    public static void init(Context context) {
        if (AppController.getInstance().getContext() == null) {
            AppController.getInstance().init(context);
        }
    }

    public static boolean readState(Context context, String packageName) {
        return Monitor.getSettings(packageName, AppUtils.getPrefs(context)).isEnabled();
    }

    public static void writeState(Context context, String packageName, boolean monitored) {
        SharedPreferences prefs = AppUtils.getPrefs(context);
        // The order is load, change, then save, so the other fields of the stored settings are
        // written back unchanged.
        ThemeInfo settings = Monitor.load(packageName, prefs);
        settings.setEnabled(monitored);
        Monitor.save(settings, packageName, prefs);
    }
}
