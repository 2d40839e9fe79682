/*
 * Three public entry points each pick a title, a text and a preference key, then share one private
 * method. That method opens a plain OK dialog and records the key as true.
 */
package com.welveto.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.welveto.StringIds;

/**
 * The monitoring list's start-up dialogs. Each stores that it was shown, so it shows once.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showOtherAppDialog(Activity activity) {
        show(activity, StringIds.otherAppDialogTitle, StringIds.otherAppDialogText, "installed_app_dialog_shown");
    }

    public static void showTalkBackDialog(Activity activity) {
        show(activity, StringIds.talkbackDialogTitle, StringIds.talkbackDialogText, "talkback_dialog_shown");
    }

    public static void showMultipleAccessibilityDialog(Activity activity) {
        show(activity, StringIds.multipleAccessibilityDialogTitle, StringIds.multipleAccessibilityDialogText,
                "multiple_accessibility_dialog_shown");
    }

    private static void show(Activity activity, int title, int text, String shownKey) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
        // The flag is written right after show returns, not on OK, since show does not wait for
        // the user, so it is set however the dialog closes. commit writes synchronously, and
        // Settings2.isInstalledAppDialogShown reads the first key.
        Settings2.getPreferences(activity).edit().putBoolean(shownKey, true).commit();
    }
}
