/*
 * Horizontal row holding a battery progress bar. A BatteryReceiver is built with that bar in the
 * constructor and is registered for battery-change broadcasts only while the view is attached to a
 * window.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welveto.ViewIds;
import com.welveto.LayoutIds;

public class BatteryChargeView extends LinearLayout {

	/**
	 * Kept so that registering and unregistering use the same context.
	 */
	private Context context;
	private BroadcastReceiver batteryReceiver;

	public BatteryChargeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View r = li.inflate(LayoutIds.k, this, true);

		ProgressBar batteryChargeBar = (ProgressBar) r.findViewById(ViewIds.by);

		batteryReceiver = new BatteryReceiver(this, batteryChargeBar);
	}

	public BatteryChargeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
		// right after registering rather than waiting for the next change.
		context.registerReceiver(batteryReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters on the same context onAttachedToWindow registered on, pairing the two calls.
		if (batteryReceiver != null) {
			context.unregisterReceiver(batteryReceiver);
		}
	}

}
