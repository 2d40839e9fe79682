/*
 * Inflates the battery layout and hands its battery_icon and battery_level images to a
 * BatteryIconReceiver. That receiver's registration is tied to window attachment.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;

/**
 * Shows the battery icon and level, kept current by an ACTION_BATTERY_CHANGED receiver registered
 * while the view is attached.
 */
public class IOS7BatteryIconView extends LinearLayout {

	/**
	 * Built once in the constructor and never replaced, so the same instance is registered on each
	 * attach and unregistered on each detach.
	 */
	private BroadcastReceiver batteryReceiver;
	/**
	 * The constructor's context, kept because unregisterReceiver must be called on the same
	 * Context that registerReceiver was.
	 */
	private Context context;

	public IOS7BatteryIconView(Context context) {
		this(context, null);
	}

	public IOS7BatteryIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7BatteryIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_battery_icon_view, this, true);

		ImageView batteryIcon = (ImageView) findViewById(IdRes.battery_icon);
		ImageView batteryLevel = (ImageView) findViewById(IdRes.battery_level);

		batteryReceiver = new BatteryIconReceiver(this, batteryIcon, batteryLevel);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering hands the current battery
		// state to the receiver right away instead of waiting for the next change.
		context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregister from BroadcastReceiver
		if (batteryReceiver != null) {
			// Each detach unregisters what the attach before it registered.
			context.unregisterReceiver(batteryReceiver);
		}
	}

}
