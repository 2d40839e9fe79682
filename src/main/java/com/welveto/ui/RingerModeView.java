/*
 * Shows an icon for the phone's ringer mode: a silent or vibrate image, or nothing in normal mode.
 * The constructor sets the icon from AudioManager once. While the view is attached to a window, a
 * RingerModeReceiver updates it on ringer mode broadcasts. The icon is managed only when the
 * ringer preference is on and the device is not a tablet.
 */
package com.welveto.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.preferences.AppPrefs;
import com.welveto.utils.AppUtils;

public class RingerModeView extends LinearLayout {

	/**
	 * Null when the preference is off or on a tablet; both attach and detach check this.
	 */
	private BroadcastReceiver ringerReceiver;
	private Context context;

	/**
	 * Both shorter constructors pass down to the three-argument one, with null attributes and
	 * style 0.
	 */
	public RingerModeView(Context context) {
		this(context, null);

	}

	public RingerModeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public RingerModeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ringer_mode_view, this, true);
		final ImageView ringerIcon = (ImageView) findViewById(IdRes.ringer_icon);

		boolean showRingerMode = AppPrefs.showRingerMode(this.context);

		// When this is false the icon keeps whatever visibility the inflated layout gives it.
		if (showRingerMode && !AppUtils.isTablet(context)) {
			AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = manager.getRingerMode();
			switch (ringerMode) {
				case AudioManager.RINGER_MODE_NORMAL:
					// Normal mode hides the icon entirely rather than showing a ringer image.
					ringerIcon.setVisibility(ImageView.GONE);

					break;
				case AudioManager.RINGER_MODE_SILENT:
					ringerIcon.setImageResource(DrawableRes.ic_ringer_silent);
					ringerIcon.setVisibility(VISIBLE);
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					ringerIcon.setImageResource(DrawableRes.ic_ringer_vibrate);
					ringerIcon.setVisibility(ImageView.VISIBLE);

					break;
			}

			// The receiver keeps the icon up to date after this first read, while attached.
			ringerReceiver = new RingerModeReceiver(this, ringerIcon);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (ringerReceiver != null) {
			// Registered on attach and unregistered on detach, so updates arrive only while the
			// view is on screen.
			context.registerReceiver(ringerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The receiver exists only if the constructor made one; attach registered it.
		if (ringerReceiver != null) {
			context.unregisterReceiver(ringerReceiver);

		}
	}
}
