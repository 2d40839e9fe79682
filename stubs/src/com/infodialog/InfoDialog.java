/*
 * Stand-in for the InfoDialog library (com.infodialog), which no registry serves: a dialog with
 * the app's name and version, closed with OK.
 */
package com.infodialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public class InfoDialog extends AlertDialog {
    public InfoDialog(Context context) {
        super(context);
        PackageManager pm = context.getPackageManager();
        setTitle(context.getApplicationInfo().loadLabel(pm));
        try {
            setMessage("Version " + pm.getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            setMessage(context.getPackageName());
        }
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
