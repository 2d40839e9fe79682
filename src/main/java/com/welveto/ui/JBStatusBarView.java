/*
 * Inflates jb_status_bar_view into a frame and offers one setter per status item: signal, battery,
 * alarm, Wi-Fi and ringer. Each setter stores the requested value in a package-visible flag. It
 * then switches the matching jb_ container between VISIBLE and GONE, so a hidden item gives up its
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

public class JBStatusBarView extends FrameLayout {

	/**
	 * All flags start true and then mirror the last setter argument. They are not synced from the
	 * layout, so before any setter runs they say true whatever the containers show.
	 */
	boolean signalVisible = true;
	boolean batteryVisible = true;
	boolean alarmVisible = true;
	boolean ringerVisible = true;
	boolean wifiVisible = true;

	public JBStatusBarView(Context context) {
		this(context, null);
	}

	public JBStatusBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JBStatusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.jb_status_bar_view, this, true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public final void setSignalVisible(boolean visible) {
		signalVisible = visible;
		if (!visible) {
			findViewById(IdRes.jb_signal_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.jb_signal_container).setVisibility(View.VISIBLE);
		}
	}

	public final void setBatteryVisible(boolean visible) {
		batteryVisible = visible;
		if (!visible) {
			findViewById(IdRes.jb_battery_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.jb_battery_container).setVisibility(View.VISIBLE);
		}
	}

	public final void setAlarmVisible(boolean visible) {
		alarmVisible = visible;
		if (!visible) {
			findViewById(IdRes.jb_alarm_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.jb_alarm_container).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same effect as the other setters, written as one conditional. The layout must contain
	 * jb_wifi_container, or findViewById returns null and this throws.
	 */
	public final void setWifiVisible(boolean visible) {
		wifiVisible = visible;
		findViewById(IdRes.jb_wifi_container).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setRingerVisible(boolean visible) {
		ringerVisible = visible;
		if (!visible) {
			findViewById(IdRes.jb_ringer_container).setVisibility(View.GONE);
		} else {
			findViewById(IdRes.jb_ringer_container).setVisibility(View.VISIBLE);
		}
	}
}
