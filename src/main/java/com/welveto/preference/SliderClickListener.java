/*
 * Configures LockscreenChoiceListener with the slider key, the ThemeDefaults slider lists and
 * "jb", and adds onChosen: a "password" or "pin" choice opens PasswordSetActivity with that choice
 * as the "type" extra.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.Intent;

import com.welveto.ThemeDefaults;

/** Picks the unlock slider; a password or PIN slider goes on to set the password or PIN. */
public class SliderClickListener extends LockscreenChoiceListener {

    protected SliderClickListener(Activity activity) {
        super(activity, "lockscreen_slider", ThemeDefaults.lockscreenSliders, ThemeDefaults.lockscreenSliderNames, "jb");
    }

    @Override
    protected void onChosen(String value) {
        // Other slider values need no follow-up screen.
        if (value.equals("password") || value.equals("pin")) {
            activity.startActivity(new Intent(activity, PasswordSetActivity.class).putExtra("type", value));
        }
    }
}
