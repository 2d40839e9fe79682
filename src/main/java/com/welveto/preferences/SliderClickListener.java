package com.welveto.preferences;

import android.content.Intent;

import com.welveto.ThemeDefaults;
import com.welveto.preference.PasswordSetActivity;

/** Picks the unlock slider; a password or PIN slider goes on to set the password or PIN. */
class SliderClickListener extends LockscreenStyleClickListener {
    SliderClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_slider", ThemeDefaults.lockscreenSliders, ThemeDefaults.lockscreenSliderNames,
                AppPrefs.getSliderValue(activity));
    }

    @Override
    void onChosen(String value) {
        if (value.equals("password") || value.equals("pin")) {
            activity.startActivity(new Intent(activity, PasswordSetActivity.class).putExtra("type", value));
        }
    }
}
