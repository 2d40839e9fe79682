/*
 * Adds nothing to ColorPickerOnClickListener: the colour is stored under whatever key the row it
 * is attached to has.
 */
package com.dalratix.notifications.commons.preference;

import android.content.Context;

/**
 * Picks the banner's custom text colour ("textcolor"), as the background colour is picked.
 */
class TextColorPickerOnClickListener extends ColorPickerOnClickListener {
	TextColorPickerOnClickListener(Context context, NotificationPreferenceActivity screen) {
		super(context, screen);
	}
}
