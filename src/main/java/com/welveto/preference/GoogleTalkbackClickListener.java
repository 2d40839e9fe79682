/*
 * Uses ACTION_APPLICATION_DETAILS_SETTINGS with a package URI built by Uri.fromParts, the form
 * that action expects, so the details page of that exact package appears. Returning true marks the
 * tap as handled.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.provider.Settings;

/** Opens the app info of Google's TalkBack (com.google.android.marvin.talkback), where it is stopped or its settings changed. */
public class GoogleTalkbackClickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;

    public GoogleTalkbackClickListener(Activity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "com.google.android.marvin.talkback", null)));
        return true;
    }
}
