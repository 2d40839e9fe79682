/*
 * Shows the rating prompt through RateDialog, and opens this app's store listing with a market:
 * view intent built from its own package name.
 */
package com.welveto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welveto.util.RateDialog;

/**
 * The rate prompt (the main version's util.RateDialog) and the app's store page.
 */
public final class AppRater {
    private AppRater() {
    }

    public static void showRateDialog(Activity activity) {
        RateDialog.show(activity);
    }

    public static void openStorePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed when context is not an Activity, because starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
