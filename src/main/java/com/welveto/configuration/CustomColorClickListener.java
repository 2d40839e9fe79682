package com.welveto.configuration;

import com.welveto.preference.ColorPickListener;

/** Picks the accent banners' custom colour, stored as "notification_customcolorcode". */
class CustomColorClickListener extends ColorPickListener {
    private final NotificationPreferencesActivity activity;
    private final String key;
    private final int defaultColor;

    CustomColorClickListener(NotificationPreferencesActivity activity) {
        this(activity, "notification_customcolorcode", 0xff33b5e5);
    }

    CustomColorClickListener(NotificationPreferencesActivity activity, String key, int defaultColor) {
        super(activity);
        this.activity = activity;
        this.key = key;
        this.defaultColor = defaultColor;
    }

    protected int getColor() {
        return activity.prefs.getInt(key, defaultColor);
    }

    protected void setColor(int color) {
        activity.prefs.edit().putInt(key, color).commit();
    }
}
