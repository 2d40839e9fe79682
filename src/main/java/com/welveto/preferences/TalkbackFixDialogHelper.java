/*
 * Exposes the inherited create method under a package-visible name, so this package can build the
 * disclaimer dialog for a given title.
 */
package com.welveto.preferences;

import android.app.Activity;
import android.app.Dialog;

import com.welveto.preference.DialogFactory;

/** Builds the TalkBack fix disclaimer under a given title (the main version's DialogFactory). */
class TalkbackFixDialogHelper extends DialogFactory {

    TalkbackFixDialogHelper(Activity activity) {
        super(activity);
    }

    Dialog createDialog(String title) {
        return create(title);
    }
}
