/*
 * Sets an ImageView's image level from the current wifi connection state, once when built and
 * again on every broadcast it receives. The level is 1 when the wifi network info reports
 * connected, and 0 otherwise.
 */
package com.welveto.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

/**
 * Shows on the lockscreen's wifi icon whether wifi is connected (level 1) or not (level 0), from
 * the start and on every connectivity change.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private final ImageView icon;

    public WifiStateReceiver(ImageView icon) {
        this.icon = icon;
        // Updating here shows the right state before the first broadcast arrives.
        update(icon.getContext());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    private void update(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null network info, as when the device reports no wifi network, reads as 0.
        icon.setImageLevel(wifi != null && wifi.isConnected() ? 1 : 0);
    }
}
