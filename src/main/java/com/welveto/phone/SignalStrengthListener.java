/*
 * Shows signal-strength changes on an ImageView through its image level, which picks an entry of a
 * level-based drawable.
 */
package com.welveto.phone;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.widget.ImageView;

/**
 * Shows the signal strength (level 0 to 4) on the lockscreen's phone icon.
 */
public class SignalStrengthListener extends PhoneStateListener {
    private final ImageView icon;

    public SignalStrengthListener(ImageView icon) {
        this.icon = icon;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getLevel gives 0 for no signal, up to 4 for a great one.
        icon.setImageLevel(signalStrength.getLevel());
    }
}
