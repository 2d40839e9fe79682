/*
 * Inflates ios7_signal_icon_view, passes its signal_icon image to a SignalStrengthListener, and
 * fills carrier_text with the network operator name. The listener is subscribed to signal-strength
 * changes on attach and unsubscribed on detach. The carrier text is read once in the constructor
 * and not refreshed.
 */
package com.welveto.ui;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.phone.SignalStrengthListener;

/**
 * Shows signal strength and the carrier name; the strength follows a PhoneStateListener while the
 * view is attached.
 */
public class IOS7SignalIconView extends LinearLayout {

	/**
	 * Kept from the constructor so that attach and detach call listen on the same manager with the
	 * same listener.
	 */
	private TelephonyManager telephonyManager;
	private SignalStrengthListener signalListener;

	public IOS7SignalIconView(Context context) {
		this(context, null);
	}

	public IOS7SignalIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7SignalIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_signal_icon_view, this, true);

		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		ImageView signalIcon = (ImageView) findViewById(IdRes.signal_icon);

		signalListener = new SignalStrengthListener(signalIcon);

		TextView carrier = (TextView) findViewById(IdRes.carrier_text);
		// getNetworkOperatorName returns an empty string when no operator is known, which leaves
		// the carrier text blank.
		carrier.setText(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getNetworkOperatorName());

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listening on TelephonyManager starts on attach; detach stops it with LISTEN_NONE.
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Passing LISTEN_NONE with the same listener object removes every subscription that
		// listener has on this manager.
		if (telephonyManager != null && signalListener != null) {
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		}
	}

}
