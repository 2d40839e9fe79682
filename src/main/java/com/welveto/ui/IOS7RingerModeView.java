/*
 * Shows a ringer icon only when the phone is silent or on vibrate, and only if the ringer icon
 * preference is on and AppUtils.shouldHideRingerIcon returns false. The first state comes from
 * AudioManager at construction. Later updates come through an IOS7RingerModeReceiver that holds
 * this view and the icon, and it is registered only while the view is attached.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.preferences.AppPrefs;
import com.welveto.utils.AppUtils;

public class IOS7RingerModeView extends LinearLayout {

	private BroadcastReceiver ringerReceiver;
	/**
	 * Held so that attach and detach register and unregister on the same Context.
	 */
	private Context context;

	public IOS7RingerModeView(Context context) {
		this(context, null);
	}

	public IOS7RingerModeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7RingerModeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_ringer_mode_view, this, true);

		ImageView ringerIcon = (ImageView) findViewById(IdRes.ringer_icon);
		// With the icon disabled or to be hidden, no receiver is made, and ringerReceiver stays
		// null so attach and detach skip registering and unregistering.
		if (!AppPrefs.isRingerIconEnabled(context) || AppUtils.shouldHideRingerIcon(context)) {
			// DO NOTHING
		} else {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			// Example: in vibrate mode the icon is set to ringer_vibrate and made visible; in
			// normal mode it is set GONE so it takes no space. A mode outside these three cases
			// leaves the icon as the layout defines it.
			switch (audioManager.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT: {
					ringerIcon.setImageResource(DrawableRes.ringer_silent);
					ringerIcon.setVisibility(View.VISIBLE);
				}
					break;
				case AudioManager.RINGER_MODE_VIBRATE: {
					ringerIcon.setImageResource(DrawableRes.ringer_vibrate);
					ringerIcon.setVisibility(View.VISIBLE);
				}
					break;
				case AudioManager.RINGER_MODE_NORMAL: {
					ringerIcon.setVisibility(View.GONE);
				}
					break;
			}

			// The receiver is registered (on attach) only after the first icon state is set, so
			// later changes come from RINGER_MODE_CHANGED_ACTION.
			ringerReceiver = new IOS7RingerModeReceiver(this, ringerIcon);

		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (ringerReceiver != null) {
			// The filter matches only RINGER_MODE_CHANGED_ACTION, so the receiver is handed no
			// other broadcast.
			context.registerReceiver(ringerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregister from BroadcastReceiver
		if (ringerReceiver != null) {
			context.unregisterReceiver(ringerReceiver);
		}
	}
}
