/*
 * Adds two switches, vibrate (on by default) and haptic vibration (off by default); onChanged is
 * empty, so the values matter only where other code reads them.
 */
package com.tallatix.j;

import com.tallatix.R;
import com.tallatix.view.SettingsPageFragment;

public class SoundFragment extends SettingsPageFragment {

    @Override
    protected void addSettings() {
        addSwitch("pref_sound_vibrate", R.string.t_pref_sound_vibrate, true);
        addSwitch("pref_sound_vibrate_haptic", R.string.t_pref_sound_vibrate_haptic, false);
    }

    @Override
    protected void onChanged(String key) {
    }
}
