/*
 * Per-app settings read through AppSettings under other getter names. Each getter only forwards to
 * a base getter, adding no state or conversion.
 */
package com.welveto;

import android.content.Context;

import com.welveto.model.AppSettings;

/**
 * Version C's per-app settings: version Q's {@link AppSettings} (the main version's per-app keys)
 * under C's names.
 */
public class PopupSettings extends AppSettings {
    /**
     * The package name picks which app's settings the base class reads.
     */
    public PopupSettings(Context context, String packageName) {
        super(context, packageName);
    }

    public boolean isEnabled() { return isActive(); }
    public int getSound() { return getSoundNotification(); }
    public String getRingtone() { return getRingtoneUri(); }
    public int getVibration() { return getVibrationNotification(); }
    public String getTheme() { return getNotificationTheme(); }
    public int getWake() { return getWakeMode(); }

    public String getSecondaryTheme() { return getAlertTheme(); }
}
