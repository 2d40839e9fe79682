/*
 * A dialog click listener that opens the system's accessibility settings from the given activity.
 */
package com.welveto.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's accessibility settings, where the app's service is turned on. */
final class AccessibilityDialogOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    AccessibilityDialogOkListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the button is read, so any button this listener is attached to
        // opens the settings.
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
