/*
 * Dialog listener that only dismisses its dialog, with all of the work done by
 * DialogDismissListener.
 */
package com.welveto.ui;

import android.app.Activity;
import android.app.AlertDialog;

/** Closes the dialog. */
final class MultipleAccessibilityDialogListener extends DialogDismissListener {
    MultipleAccessibilityDialogListener(Activity activity, AlertDialog dialog) {
        super(dialog);
    }
}
