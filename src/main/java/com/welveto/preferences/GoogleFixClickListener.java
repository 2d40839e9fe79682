/*
 * Click listener for the TalkBack fix screen; all of its behaviour is in
 * GoogleTalkbackClickListener.
 */
package com.welveto.preferences;

import com.welveto.preference.GoogleTalkbackClickListener;

/** Opens the app info of Google's TalkBack (the main version's listener). */
class GoogleFixClickListener extends GoogleTalkbackClickListener {

    GoogleFixClickListener(TalkbackFixPreferencesActivity activity) {
        super(activity);
    }
}
