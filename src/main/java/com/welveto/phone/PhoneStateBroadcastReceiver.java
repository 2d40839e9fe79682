package com.welveto.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Each broadcast registers PhoneUtil's one CallStateListener again, which replaces its
        // registration; it receives only call-state changes.
        PhoneUtil.startCallListener(context);
    }
}
