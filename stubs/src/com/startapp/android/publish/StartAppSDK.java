/*
 * Stand-in for the StartApp ads SDK (com.startapp.android.publish), which no registry serves:
 * initialising it shows nothing and loads no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String accountId, String appId, boolean returnAds) {
    }
}
