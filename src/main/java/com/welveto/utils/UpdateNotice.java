/*
 * Shows a "What's new" dialog and remembers its dismissal under the preference
 * "update_notice_dismissed". isDismissed reads that flag through AppUtils.getPrefs and defaults to
 * false, while the OK button writes it through AppPrefs.putBoolean. Both must address the same
 * preferences store for the notice to stop showing.
 */
package com.welveto.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welveto.StringIds;
import com.welveto.preferences.AppPrefs;

/**
 * The notice of what this version brings (the main version's "What's new" text), shown until the
 * user dismisses it with OK.
 */
public final class UpdateNotice {
    /** This version has a notice to give. */
    public static final boolean available = true;

    private UpdateNotice() {
    }

    public static boolean isDismissed(Context context) {
        return AppUtils.getPrefs(context).getBoolean("update_notice_dismissed", false);
    }

    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.whats_new_title)
                .setMessage(StringIds.whats_new_text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK sets the flag; closing the dialog any other way leaves
                        // isDismissed false, so the notice is shown again.
                        AppPrefs.putBoolean(activity, "update_notice_dismissed", true);
                    }
                })
                .show();
    }
}
