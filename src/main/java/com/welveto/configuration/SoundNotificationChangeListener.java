/*
 * Keeps ToggleChangeListener's behaviour as it is: every change of the row is accepted, so the row
 * keeps its new state.
 */
package com.welveto.configuration;

import android.content.Context;

/** Lets the sound row store its new state. */
class SoundNotificationChangeListener extends ToggleChangeListener {
    SoundNotificationChangeListener(Context context, AbstractPreferenceActivity activity, String key) {
        super(activity, key);
    }
}
