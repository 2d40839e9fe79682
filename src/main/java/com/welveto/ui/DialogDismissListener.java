/*
 * Dialog button listener that dismisses the AlertDialog it was built with. It ignores which button
 * was pressed and which interface the callback passes.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Closes the dialog its button belongs to. */
class DialogDismissListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
