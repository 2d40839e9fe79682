/*
 * Copies each call-state change into PhoneUtil.callState, the only value PhoneUtil.isInCall reads.
 */
package com.welveto.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;

/**
 * Keeps the call state that {@link PhoneUtil#isInCall} answers from.
 */
class CallStateListener extends PhoneStateListener {
    CallStateListener(Context context) {
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        PhoneUtil.callState = state;
    }
}
