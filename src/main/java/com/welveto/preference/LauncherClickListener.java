/*
 * Builds the list afresh on each tap: it asks the PackageManager for every activity answering the
 * MAIN/HOME intent and keeps each one's label and package together in a HomeLauncher. The labels
 * feed a plain item dialog; a pick commits the package under "homehelper_launcher" and puts the
 * label into the row's summary. Labels and launchers share one index, which is how the clicked
 * position maps back to a package.
 */
package com.welveto.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.Preference;

import com.welveto.util.Settings2;

import java.util.ArrayList;
import java.util.List;

/** Lists the installed home screen apps and stores the one picked as "homehelper_launcher". */
public class LauncherClickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    public LauncherClickListener(Activity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(final Preference preference) {
        PackageManager pm = activity.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        final List<HomeLauncher> launchers = new ArrayList<HomeLauncher>();
        // Flags 0 asks for every match, not only the default ones.
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            // The app's own home helper is not a launcher to hand Home to.
            if (!info.activityInfo.packageName.equals(activity.getPackageName())) {
                launchers.add(new HomeLauncher(info.loadLabel(pm).toString(), info.activityInfo.packageName));
            }
        }
        // With no other launcher installed the array is empty and the dialog shows only its title.
        String[] labels = new String[launchers.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = launchers.get(i).label;
        }
        new AlertDialog.Builder(activity)
                .setTitle(preference.getTitle())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        HomeLauncher launcher = launchers.get(which);
                        Settings2.getPreferences(activity).edit()
                                .putString("homehelper_launcher", launcher.packageName).commit();
                        preference.setSummary(launcher.label);
                    }
                })
                .show();
        return true;
    }
}
