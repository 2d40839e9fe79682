/*
 * Dismisses the given dialog by handing it to DialogDismissListener and adds nothing of its own.
 */
package com.welveto.ui;

import android.app.Activity;
import android.app.AlertDialog;

/** Closes the dialog. */
final class UninstallDialogCancelListener extends DialogDismissListener {
    UninstallDialogCancelListener(Activity activity, AlertDialog dialog) {
        super(dialog);
    }
}
