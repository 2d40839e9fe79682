/*
 * Shared base for colour rows. On a tap it finds which resource colour equals the stored one and
 * shows all colours as a single-choice list with that entry checked. Subclasses decide where the
 * colour lives through getColor and setColor.
 */
package com.welveto.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.Preference;

import com.welveto.ThemeDefaults;

/** A colour row: lists the colours and stores the one picked. */
public abstract class ColorPickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    protected ColorPickListener(Activity activity) {
        this.activity = activity;
    }

    protected abstract int getColor();

    protected abstract void setColor(int color);

    public boolean onPreferenceClick(final Preference preference) {
        final String[] values = activity.getResources().getStringArray(ThemeDefaults.colorValues);
        // -1 leaves no entry checked when the stored colour matches none of the listed ones.
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            // Colours are compared as parsed ints, so "#FFFFFF" and "#ffffff" both match
            // 0xffffffff.
            if (Color.parseColor(values[i]) == getColor()) {
                checked = i;
            }
        }
        // The names come from ThemeDefaults.colorNames, so its entries must line up index for
        // index with colorValues.
        new AlertDialog.Builder(activity)
                .setTitle(preference.getTitle())
                .setSingleChoiceItems(ThemeDefaults.colorNames, checked, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setColor(Color.parseColor(values[which]));
                        dialog.dismiss();
                    }
                })
                .show();
        return true;
    }
}
