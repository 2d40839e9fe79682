/*
 * Names the lockscreen activity by a class-name string set against this app's package, so it
 * resolves only if that class exists in the installed app.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Shows the lockscreen as it is set now (the main version's lockscreen, the one the app shows). */
class TestClickListener extends StartActivityClickListener {
    TestClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent().setClassName(activity, "com.welveto.lockscreen.LockscreenActivity"));
    }
}
