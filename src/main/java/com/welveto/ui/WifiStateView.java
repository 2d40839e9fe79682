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

/**
 * Horizontal row inflated from the wifiStateView layout. It receives connectivity broadcasts while
 * it is attached.
 */
public class WifiStateView extends LinearLayout {

	// connectivity receiver
	private WifiStateReceiver receiver;

	// context to unhook broadcast receivers
	private Context context;

	public WifiStateView(Context context) {
		this(context, null);
	}

	public WifiStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WifiStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Kept so the receiver is unregistered on the same context it was registered with.
		this.context = context;

		// initialize view
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.wifiStateView, this, true);

		// create broadcast receivers
		ImageView wifiIconView = (ImageView) findViewById(IdRes.wifiIcon);

		// broadcast listener for receiving connectivity changes
		receiver = new WifiStateReceiver(wifiIconView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// register it on each attach, as each detach unregisters it
		context.registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// unhook listeners
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

}
