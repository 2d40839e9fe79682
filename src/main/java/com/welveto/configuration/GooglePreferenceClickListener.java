/*
 * Binds GoogleTalkbackClickListener to the TalkBack fix screen.
 */
package com.welveto.configuration;

import com.welveto.preference.GoogleTalkbackClickListener;

/** Opens the app info of Google's TalkBack (the main version's listener). */
class GooglePreferenceClickListener extends GoogleTalkbackClickListener {
    GooglePreferenceClickListener(TalkbackFixPreferencesActivity activity) {
        super(activity);
    }
}
