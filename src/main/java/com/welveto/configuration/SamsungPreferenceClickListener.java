/*
 * Passes the TalkBack fix screen to the superclass and adds no behaviour of its own.
 */
package com.welveto.configuration;

import com.welveto.preference.SamsungTalkbackClickListener;

/** Opens the app info of Samsung's TalkBack (the main version's listener). */
class SamsungPreferenceClickListener extends SamsungTalkbackClickListener {
    SamsungPreferenceClickListener(TalkbackFixPreferencesActivity activity) {
        super(activity);
    }
}
