/*
 * Finds the default home app by resolving a MAIN/HOME intent, then appends its label, or a "no
 * default" text, to the caller's summary.
 */
package com.welveto.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welveto.StringIds;

/**
 * The phone's home screen apps.
 */
public final class HomeUtils {
    private HomeUtils() {
    }

    /** The summary text with the default home app's name, or "none" when no default is set. */
    public static String getDefaultHomeSummary(Context context, String summary) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String name;
        // With no default chosen, the system answers with its chooser ("android").
        if (info == null || info.activityInfo == null || info.activityInfo.packageName.equals("android")) {
            name = context.getString(StringIds.no_default_home);
        } else {
            name = info.loadLabel(context.getPackageManager()).toString();
        }
        // Example: summary "Home app:" and a default labelled Launcher give "Home app: Launcher".
        // The space is always inserted, even after an empty summary.
        return summary + " " + name;
    }
}
