package com.welveto.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        PhoneStateListener listener = new CallStateListener(context);
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each broadcast registers a new CallStateListener, which receives only call-state changes
        // as selected by LISTEN_CALL_STATE.
        manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
