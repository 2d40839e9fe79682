/*
 * Battery broadcast receiver that turns level and scale into a whole percent, then shows it both
 * as the icon's image level and as text.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the battery charge in percent as the icon's level and as the text.
 */
class BatteryLevelReceiver extends BroadcastReceiver {
    private final TextView batteryText;
    private final ImageView batteryIcon;

    BatteryLevelReceiver(BatteryIconView view, TextView batteryText, ImageView batteryIcon) {
        this.batteryText = batteryText;
        this.batteryIcon = batteryIcon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to level 0 and scale 100, which gives 0. Level 7 on scale 10
        // gives 70, shown as "70%".
        int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryIcon.setImageLevel(percent);
        batteryText.setText(percent + "%");
    }
}
