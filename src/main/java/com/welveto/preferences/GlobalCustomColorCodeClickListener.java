package com.welveto.preferences;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.Preference;

import com.welveto.ThemeDefaults;
import com.welveto.utils.AppUtils;

/** Picks the coloured banners' custom colour from the colour list, stored as an int. */
class GlobalCustomColorCodeClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;
    private final String key;
    private final int defaultColor;

    GlobalCustomColorCodeClickListener(NotificationPreferencesActivity activity) {
        this(activity, "notification_customcolorcode", 0xff33b5e5);
    }

    GlobalCustomColorCodeClickListener(NotificationPreferencesActivity activity, String key, int defaultColor) {
        this.activity = activity;
        this.key = key;
        this.defaultColor = defaultColor;
    }

    public boolean onPreferenceClick(Preference preference) {
        final String[] colors = activity.getResources().getStringArray(ThemeDefaults.colorValues);
        int current = AppUtils.getPreferences(activity).getInt(key, defaultColor);
        int checked = -1;
        for (int i = 0; i < colors.length; i++) {
            if (Color.parseColor(colors[i]) == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle(preference.getTitle())
                .setSingleChoiceItems(ThemeDefaults.colorNames, checked, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.getPreferences(activity).edit().putInt(key, Color.parseColor(colors[which])).commit();
                        dialog.dismiss();
                    }
                }).show();
        return true;
    }
}
