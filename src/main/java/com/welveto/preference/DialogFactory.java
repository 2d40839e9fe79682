/*
 * Builds an info-icon dialog with the given title and the TalkBack fix disclaimer text, without
 * showing it. The caller shows it, and OK, having a null listener, only closes it.
 */
package com.welveto.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.welveto.StringIds;

/** Builds the TalkBack fix disclaimer under a given title. */
public class DialogFactory {
    private final Activity activity;

    public DialogFactory(Activity activity) {
        this.activity = activity;
    }

    protected Dialog create(String title) {
        return new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(StringIds.talkbackFixDisclaimer)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
