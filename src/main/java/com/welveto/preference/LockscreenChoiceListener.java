/*
 * Generic picker for one lockscreen setting. A tap finds the stored value, or the default, in the
 * value array and shows the name array as a single-choice list with that entry checked. A pick
 * commits the value under the key through Settings2.getSettings, shows its title from ThemeUtils
 * as the summary, closes the dialog and then calls onChosen, which subclasses may override.
 */
package com.welveto.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.welveto.util.Settings2;
import com.welveto.util.ThemeUtils;

import java.util.Arrays;

/** A lockscreen style row: lists the styles, stores the one picked and shows its title. */
public class LockscreenChoiceListener implements Preference.OnPreferenceClickListener {
    protected final Activity activity;
    private final String key;
    private final int valuesId;
    private final int namesId;
    private final String defaultValue;

    public LockscreenChoiceListener(Activity activity, String key, int valuesId, int namesId, String defaultValue) {
        this.activity = activity;
        this.key = key;
        this.valuesId = valuesId;
        this.namesId = namesId;
        this.defaultValue = defaultValue;
    }

    public boolean onPreferenceClick(final Preference preference) {
        final String[] values = activity.getResources().getStringArray(valuesId);
        String current = Settings2.getSettings(activity).getString(key, defaultValue);
        new AlertDialog.Builder(activity)
                .setTitle(preference.getTitle())
                .setSingleChoiceItems(namesId, Arrays.asList(values).indexOf(current), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Settings2.getSettings(activity).edit().putString(key, values[which]).commit();
                        preference.setSummary(ThemeUtils.getThemeTitle(activity, key, values[which]));
                        dialog.dismiss();
                        // Runs last, so an override sees the value already committed.
                        onChosen(values[which]);
                    }
                })
                .show();
        return true;
    }

    /** Called once a style is stored. */
    protected void onChosen(String value) {
    }
}
