/*
 * Hands only the dialog to DialogDismissListener, which does the closing.
 */
package com.welveto.ui;

import android.app.Activity;
import android.app.AlertDialog;

/** Closes the dialog. */
final class AccessibilityDialogCancelListener extends DialogDismissListener {
    AccessibilityDialogCancelListener(Activity activity, AlertDialog dialog) {
        super(dialog);
    }
}
