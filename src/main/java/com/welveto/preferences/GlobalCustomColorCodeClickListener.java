package com.welveto.preferences;

import com.welveto.preference.ColorPickListener;
import com.welveto.utils.AppUtils;

/** Picks the coloured banners' custom colour, stored as "notification_customcolorcode". */
class GlobalCustomColorCodeClickListener extends ColorPickListener {
    private final NotificationPreferencesActivity activity;
    private final String key;
    private final int defaultColor;

    GlobalCustomColorCodeClickListener(NotificationPreferencesActivity activity) {
        this(activity, "notification_customcolorcode", 0xff33b5e5);
    }

    GlobalCustomColorCodeClickListener(NotificationPreferencesActivity activity, String key, int defaultColor) {
        super(activity);
        this.activity = activity;
        this.key = key;
        this.defaultColor = defaultColor;
    }

    protected int getColor() {
        return AppUtils.getPreferences(activity).getInt(key, defaultColor);
    }

    protected void setColor(int color) {
        AppUtils.getPreferences(activity).edit().putInt(key, color).commit();
    }
}
