/*
 * Configures the shared LockscreenChoiceListener with the slider preference key and the value and
 * label array resources, passing the last string argument as given.
 */
package com.welveto.preferences;

import com.dalratix.notificationtoaster.R;

/** Picks the unlock slider among those Q's lockscreen has a control for (ring and iPhone slider). */
class SliderClickListener extends com.welveto.preference.LockscreenChoiceListener {
    SliderClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_slider", R.array.qLockscreenSliders, R.array.qLockscreenSliderNames, "jb");
    }
}
