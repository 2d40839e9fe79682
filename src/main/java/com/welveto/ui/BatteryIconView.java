/*
 * Battery indicator that inflates an icon and an optional percentage label, and follows
 * battery-change broadcasts only while attached to a window. The receiver is built once in the
 * constructor, registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so
 * attach and detach must come in pairs.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.utils.AppUtils;

public class BatteryIconView extends LinearLayout {

    /**
     * Kept to register and unregister the receiver on the same context.
     */
    private Context context;

    private BroadcastReceiver batteryReceiver;

    public BatteryIconView (Context context) {
        this(context, null);
    }

    public BatteryIconView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryIconView (Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        this.context = context;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.batteryIconLayout, this, true);

        ImageView batteryIcon = (ImageView) findViewById(IdRes.batteryIcon);
        TextView batteryText = (TextView) findViewById(IdRes.batteryText);

        SharedPreferences prefs = AppUtils.getPreferences(context);
        // The percentage label is made visible only when this preference is true; otherwise it
        // keeps the visibility set in the layout.
        if (prefs.getBoolean("lockscreen_icons_battery_percentage", false)) {
            batteryText.setVisibility(VISIBLE);
        }

        // A receiver for updating the battery indicator, registered while the view is attached
        batteryReceiver = new BatteryLevelReceiver(this, batteryText, batteryIcon);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // state at once and the indicator fills in on attach.
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregister the battery receiver
        if (batteryReceiver != null) {
            // This must use the same context the receiver was registered on when attached.
            context.unregisterReceiver(batteryReceiver);
        }

    }
}
