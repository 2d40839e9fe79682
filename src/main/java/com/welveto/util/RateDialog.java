/*
 * Shows a three-button rating prompt. "Now" and "never" both mark the app as rated through one
 * shared helper. "Now" also opens the store page for this app's package name.
 */
package com.welveto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welveto.StringIds;

/**
 * Asks for a rating in the store. Rating, or declining for good, sets "app_rated", which stops
 * the prompt; "Later" leaves it to come back.
 */
public final class RateDialog {
    private RateDialog() {
    }

    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.rate_title)
                .setMessage(StringIds.rate_message)
                .setPositiveButton(StringIds.rate_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the store page is opened, so it is kept
                        // whatever the launch does.
                        setRated(activity);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton(StringIds.rate_later, null)
                .setNegativeButton(StringIds.rate_never, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setRated(activity);
                    }
                })
                .show();
    }

    private static void setRated(Activity activity) {
        // commit writes synchronously on the calling thread, into the same preferences file that
        // Settings2 reads.
        Settings2.getPreferences(activity).edit().putBoolean("app_rated", true).commit();
    }
}
