/*
 * Targets the lockscreen activity by a class-name string rather than a class reference;
 * ScreenClickListener starts it on every tap.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Shows the lockscreen as it is set now (the main version's lockscreen, the one the app shows). */
class TestClickListener extends ScreenClickListener {
    TestClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent().setClassName(activity, "com.welveto.lockscreen.LockscreenActivity"));
    }
}
