/*
 * Starts the lockscreen activity by a class-name string rather than a class literal, so the string
 * must match that activity's fully qualified name; the click counts as handled.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;

/** Shows the lockscreen as it is set now. */
class TestClickListener implements Preference.OnPreferenceClickListener {
    private final LockscreenPreferencesActivity activity;

    TestClickListener(LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent().setClassName(activity.context, "com.welveto.lockscreen.LockscreenActivity"));
        return true;
    }
}
