/*
 * Dialog listener that only dismisses its dialog, as its parent DialogDismissListener does.
 */
package com.welveto.ui;

import android.app.Activity;
import android.app.AlertDialog;

/** Closes the dialog. */
final class TalkbackDialogCancelListener extends DialogDismissListener {
    TalkbackDialogCancelListener(Activity activity, AlertDialog dialog) {
        super(dialog);
    }
}
