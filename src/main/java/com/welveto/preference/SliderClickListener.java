package com.welveto.preference;

import android.content.Intent;

import com.welveto.ThemeDefaults;

/** Picks the unlock slider; a password or PIN slider goes on to set the password or PIN. */
class SliderClickListener extends LockscreenChoiceListener {

    SliderClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_slider", ThemeDefaults.lockscreenSliders, ThemeDefaults.lockscreenSliderNames, "jb");
    }

    @Override
    void onChosen(String value) {
        if (value.equals("password") || value.equals("pin")) {
            activity.startActivity(new Intent(activity, PasswordSetActivity.class).putExtra("type", value));
        }
    }
}
