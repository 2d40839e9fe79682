/*
 * Dialog listener that dismisses its dialog, then opens TalkbackFixPreferencesActivity from the
 * activity it was given.
 */
package com.welveto.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.welveto.preferences.TalkbackFixPreferencesActivity;

/** Opens version Q's TalkBack fix, which keeps TalkBack from reading every notification. */
final class TalkbackDialogOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final AlertDialog dialog;

    TalkbackDialogOkListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface d, int which) {
        // The dialog is dismissed before the start, so it is closed whether or not the activity
        // launches.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, TalkbackFixPreferencesActivity.class));
    }
}
