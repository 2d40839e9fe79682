/*
 * Opens the system's application details screen for the TalkBack package named in the intent; the
 * click always counts as handled.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.provider.Settings;

/** Opens the app info of Samsung's TalkBack (com.samsung.android.app.talkback), where it is stopped or its settings changed. */
public class SamsungTalkbackClickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    public SamsungTalkbackClickListener(Activity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        // ACTION_APPLICATION_DETAILS_SETTINGS needs the target as a URI with the "package" scheme,
        // which Uri.fromParts builds from the package name.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "com.samsung.android.app.talkback", null)));
        return true;
    }
}
