/*
 * Ringer receiver that reuses the parent's mode handling and only swaps in the ringer_silent and
 * ringer_vibrate images.
 */
package com.welveto.ui;

import android.widget.ImageView;

import com.welveto.DrawableRes;

/**
 * The iOS 7 ringer icon's receiver: the same rule with the iOS 7 images.
 */
class IOS7RingerModeReceiver extends RingerModeReceiver {
	IOS7RingerModeReceiver(IOS7RingerModeView view, ImageView ringerIcon) {
		super(ringerIcon, DrawableRes.ringer_silent, DrawableRes.ringer_vibrate);
	}
}
