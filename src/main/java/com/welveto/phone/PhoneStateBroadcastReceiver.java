package com.welveto.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver
{
    private static PhoneStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (listener == null) {
            listener = new CallStateListener(context);
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each broadcast registers the one CallStateListener again, which replaces its registration;
        // it receives only call-state changes as selected by LISTEN_CALL_STATE.
        manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
