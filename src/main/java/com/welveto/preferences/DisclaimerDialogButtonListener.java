/*
 * Dismiss listener for the TalkBack fix screen's disclaimer dialog; all of its behaviour is in
 * DialogDismissListener.
 */
package com.welveto.preferences;

import android.app.AlertDialog;

import com.welveto.preference.DialogDismissListener;

/** Closes the TalkBack fix disclaimer (the main version's listener). */
class DisclaimerDialogButtonListener extends DialogDismissListener {

    DisclaimerDialogButtonListener(TalkbackFixPreferencesActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
