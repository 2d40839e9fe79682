package com.welveto.ui;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.phone.SignalStrengthListener;

/**
 * Horizontal row inflated from the signalIconView layout. It listens for signal strength changes
 * while it is attached.
 */
public class SignalIconView extends LinearLayout {

	// telephony
	private SignalStrengthListener signalListener;
	private TelephonyManager telephonyManager;

	public SignalIconView(Context context) {
		this(context, null);
	}

	public SignalIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignalIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// initialize view
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children sit directly under this layout and
		// findViewById below can reach signalIcon.
		inflater.inflate(LayoutRes.signalIconView, this, true);

		// Get the telephony manager
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// listen for signal strength changes
		ImageView signalIconView = (ImageView) findViewById(IdRes.signalIcon);
		signalListener = new SignalStrengthListener(signalIconView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Listening starts on each attach; onDetachedFromWindow stops it.
		telephonyManager.listen(signalListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// unhook listeners
		if (telephonyManager != null && signalListener != null) {
			// LISTEN_NONE stops all callbacks to this listener until the view is attached again.
			telephonyManager.listen(signalListener,
					PhoneStateListener.LISTEN_NONE);
		}
	}

}
