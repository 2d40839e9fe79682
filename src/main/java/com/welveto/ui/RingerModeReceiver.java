/*
 * Ringer broadcast receiver that shows the silent or vibrate image on the icon, or hides the icon
 * in normal mode. The images are fixed at construction, so subclasses supply their own through the
 * second constructor.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.welveto.DrawableRes;

/**
 * Keeps the ringer icon in step with the ringer mode: the silent or vibrate image, hidden in
 * normal mode.
 */
class RingerModeReceiver extends BroadcastReceiver {
	private final ImageView ringerIcon;
	private final int silentImage;
	private final int vibrateImage;

	RingerModeReceiver(RingerModeView view, ImageView ringerIcon) {
		// The default images come from the ic_ringer_ set.
		this(ringerIcon, DrawableRes.ic_ringer_silent, DrawableRes.ic_ringer_vibrate);
	}

	RingerModeReceiver(ImageView ringerIcon, int silentImage, int vibrateImage) {
		this.ringerIcon = ringerIcon;
		this.silentImage = silentImage;
		this.vibrateImage = vibrateImage;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra counts as normal mode and hides the icon. A mode outside the three cases
		// leaves the icon untouched.
		switch (intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL)) {
			case AudioManager.RINGER_MODE_SILENT:
				ringerIcon.setImageResource(silentImage);
				ringerIcon.setVisibility(View.VISIBLE);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				ringerIcon.setImageResource(vibrateImage);
				ringerIcon.setVisibility(View.VISIBLE);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				// GONE also gives up the icon's space in the layout.
				ringerIcon.setVisibility(View.GONE);
				break;
		}
	}
}
