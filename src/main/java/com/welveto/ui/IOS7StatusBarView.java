/*
 * Inflates ios7_status_bar_view into a frame and offers one setter per status item: signal,
 * battery, alarm, Wi-Fi and ringer. Each setter records the requested state in a package-visible
 * flag. It then shows or hides the matching container by id, using GONE so a hidden item frees its
 * space.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;

public class IOS7StatusBarView extends FrameLayout {

	/**
	 * Each flag starts true and afterwards holds the last value passed to its setter. The flags
	 * are not read from the views, so before any setter call they say true whatever the layout
	 * shows.
	 */
	boolean signalVisible = true;
	boolean batteryVisible = true;
	boolean alarmVisible = true;
	boolean wifiVisible = true;
	boolean ringerVisible = true;

	public IOS7StatusBarView(Context context) {
		this(context, null);
	}

	public IOS7StatusBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7StatusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_status_bar_view, this, true);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Looks the container up by id on every call, so the inflated layout must contain
	 * ios7_signal_container or this throws a NullPointerException.
	 */
	public final void setSignalVisible(boolean visible) {
		signalVisible = visible;
		if (!visible) {
			findViewById(IdRes.ios7_signal_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.ios7_signal_container).setVisibility(View.VISIBLE);
		}
	}

	public final void setBatteryVisible(boolean visible) {
		batteryVisible = visible;
		if (!visible) {
			findViewById(IdRes.ios7_battery_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.ios7_battery_container).setVisibility(View.VISIBLE);
		}
	}

	public final void setAlarmVisible(boolean visible) {
		alarmVisible = visible;
		if (!visible) {
			findViewById(IdRes.ios7_alarm_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.ios7_alarm_container).setVisibility(View.VISIBLE);
		}
	}

	public final void setWifiVisible(boolean visible) {
		wifiVisible = visible;
		findViewById(IdRes.ios7_wifi_container).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setRingerVisible(boolean visible) {
		ringerVisible = visible;
		if (!visible) {
			findViewById(IdRes.ios7_ringer_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.ios7_ringer_container).setVisibility(View.VISIBLE);
		}
	}
}
