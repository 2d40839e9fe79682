/*
 * A click starts the delete intent passed at construction from the stored activity, whichever
 * button was pressed, and leaves the uninstall itself to the system.
 */
package com.welveto.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** Asks the system to uninstall the legacy app (the given delete intent). */
final class UninstallDialogOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final Intent intent;

    UninstallDialogOkListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(intent);
    }
}
