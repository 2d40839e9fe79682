/*
 * Button listener that closes the AlertDialog held since construction, not the interface handed to
 * onClick, so it can close a dialog other than its own.
 */
package com.welveto.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Closes the dialog its button belongs to. */
public class DialogDismissListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    public DialogDismissListener(Activity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
