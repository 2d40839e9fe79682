/*
 * Inflates ios7_wifi_state_view and hands its wifi_icon image to a WifiStateReceiver. The receiver
 * is registered for ConnectivityManager.CONNECTIVITY_ACTION while the view is attached and
 * unregistered on detach.
 */
package com.welveto.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.wifi.WifiStateReceiver;

public class IOS7WifiStateView extends LinearLayout {
	private Context context;
	/**
	 * Created once in the constructor and reused across attach and detach cycles. This view never
	 * sets the icon itself, so the icon's state comes only from the receiver.
	 */
	private WifiStateReceiver wifiReceiver;

	public IOS7WifiStateView(Context context) {
		this(context, null);
	}

	public IOS7WifiStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public IOS7WifiStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_wifi_state_view, this, true);

		ImageView wifiIcon = (ImageView) findViewById(IdRes.wifi_icon);

		wifiReceiver = new WifiStateReceiver(wifiIcon);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Register and unregister use the same stored Context, which Android requires for a
		// receiver to be removed.
		context.registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregister from BroadcastReceiver
		if (wifiReceiver != null) {
			context.unregisterReceiver(wifiReceiver);
		}
	}

}
