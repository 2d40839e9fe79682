/*
 * Exposes DialogFactory's create under the name createDialog; the title passes through unchanged.
 */
package com.welveto.configuration;

import android.app.Activity;
import android.app.Dialog;

import com.welveto.preference.DialogFactory;

/** Builds the TalkBack fix disclaimer under a given title (the main version's DialogFactory). */
class HomeHelperSettings extends DialogFactory {
    HomeHelperSettings(Activity activity) {
        super(activity);
    }

    Dialog createDialog(String title) {
        return create(title);
    }
}
