/*
 * Battery broadcast receiver that sets the progress bar to the charge, as a whole percent, on
 * every broadcast.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ProgressBar;

/** Fills the charge bar with the battery level, in percent of its scale. */
final class BatteryReceiver extends BroadcastReceiver {
    private final ProgressBar bar;

    BatteryReceiver(BatteryChargeView view, ProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The integer percent rounds down: level 199 on scale 200 gives 19900 / 200 = 99.
        bar.setProgress(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale);
    }
}
