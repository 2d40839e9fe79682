/*
 * Opens other screens through intents and shows two information dialogs. Every link goes through
 * open, which adds FLAG_ACTIVITY_NEW_TASK so that a plain Context, not only an Activity, can start
 * it. The dialogs need an activity or window context; they are built with AlertDialog.Builder and
 * shown at once.
 */
package com.tallatix.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tallatix.AppSettings;
import com.tallatix.R;

/** Links out of the app (store, system settings) and the app's info dialogs. */
public class AppLinks {

    public static String getPaidAppUrl(Context context, String packageName) {
        return "market://details?id=" + packageName;
    }

    public static void openOurApps(Context context) {
        // Searches the store by the publisher name held in the t_publisher string resource.
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + context.getString(R.string.t_publisher))));
    }

    public static void openAppSettings(Context context) {
        // The package: URI aims the details screen at this app rather than at the general app
        // list.
        open(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
    }

    public static void openNotificationAccessSettings(Context context) {
        // This action carries no data URI, so the system shows its whole list of notification
        // listeners.
        open(context, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    public static void openOverlaySettings(Context context) {
        // As with write settings below, the package: URI makes the system open the permission page
        // for this app itself.
        open(context, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())));
    }

    public static void openWriteSettings(Context context) {
        open(context, new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + context.getPackageName())));
    }

    public static void showChangelog(Activity activity) {
        // t_changelog_title is a format string that receives the version name from AppSettings.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.t_changelog_title, AppSettings.getVersionName(activity)))
                .setMessage(R.string.t_changelog_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showDebugInfo(Context context) {
        // The message reads, for example, "Version 1.2", then "Android 7.0 (API 24)", then
        // manufacturer and model, one per line.
        new AlertDialog.Builder(context)
                .setTitle(R.string.t_debug_title)
                .setMessage("Version " + AppSettings.getVersionName(context) + "\nAndroid " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n" + Build.MANUFACTURER + " " + Build.MODEL)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void open(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context start activities; if no app handles the intent,
        // startActivity throws and nothing here catches it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
