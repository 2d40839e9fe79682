/*
 * Closes a given dialog through DialogDismissListener, bound to the TalkBack fix screen.
 */
package com.welveto.configuration;

import android.app.AlertDialog;

import com.welveto.preference.DialogDismissListener;

/** Closes the TalkBack fix disclaimer (the main version's listener). */
class DialogOkClickListener extends DialogDismissListener {
    DialogOkClickListener(TalkbackFixPreferencesActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
