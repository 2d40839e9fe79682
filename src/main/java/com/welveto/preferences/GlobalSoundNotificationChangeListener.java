/*
 * Toggle listener for the sound row. It accepts every change, and the context passed in is not
 * kept.
 */
package com.welveto.preferences;

import android.content.Context;

/** Lets the sound row store its new state. */
class GlobalSoundNotificationChangeListener extends BooleanChangeListener {

    GlobalSoundNotificationChangeListener(Context context, CustomPreferenceActivity activity, String key) {
        super(activity, key);
    }
}
