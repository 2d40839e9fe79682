/*
 * Only hands the lockscreen settings activity to the same-named superclass, which does all the
 * work.
 */
package com.welveto.configuration;

/** Picks the unlock slider; a password or PIN slider goes on to set the password or PIN. */
class SliderClickListener extends com.welveto.preference.SliderClickListener {
    SliderClickListener(LockscreenPreferencesActivity activity) {
        super(activity);
    }
}
