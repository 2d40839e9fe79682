package com.welveto;

import android.content.Context;

import com.welveto.model.AppSettings;

/**
 * Version C's per-app settings: version Q's {@link AppSettings} (the main version's per-app keys)
 * under C's names.
 */
public class PopupSettings extends AppSettings {
    public PopupSettings(Context context, String packageName) {
        super(context, packageName);
    }

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views

    public String getTheme() { return getNotificationTheme(); }
    public String getSecondaryTheme() { return getAlertTheme(); }
}
