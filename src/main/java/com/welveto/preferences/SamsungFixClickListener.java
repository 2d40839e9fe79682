/*
 * A thin subclass that lets the inherited click listener take the fix screen's activity type.
 */
package com.welveto.preferences;

import com.welveto.preference.SamsungTalkbackClickListener;

/** Opens the app info of Samsung's TalkBack (the main version's listener). */
class SamsungFixClickListener extends SamsungTalkbackClickListener {

    SamsungFixClickListener(TalkbackFixPreferencesActivity activity) {
        super(activity);
    }
}
