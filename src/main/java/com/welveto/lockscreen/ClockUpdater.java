/*
 * Splits Settings2's time string at colons to fill the hour and minute views, then sets the date.
 * In the galaxy style, each character that has a digit drawable is overlaid by an image span.
 */
package com.welveto.lockscreen;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.welveto.util.Settings2;

/**
 * Shows the current time and date; the galaxy clock shows its digits as images.
 */
class ClockUpdater implements Runnable {
	private final LockscreenActivity activity;

	ClockUpdater(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String[] time = Settings2.getTime(activity.context).split(":");
		activity.clockHourText.setText(digits(time[0]));
		// The colon is put back before the minutes, so it goes through the same drawable lookup.
		activity.clockMinuteText.setText(digits(":" + time[1]));
		activity.dateText.setText(Settings2.getDate(activity.context));
	}

	private CharSequence digits(String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		if (activity.clockStyle.equals("galaxy")) {
			for (int i = 0; i < text.length(); i++) {
				int resId = LockscreenActivity.getTimeDigitDrawable(activity.context, text.charAt(i));
				// A zero id means no drawable for that character, so it stays as text.
				if (resId != 0) {
					builder.setSpan(new ImageSpan(activity.context, resId), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return builder;
	}
}
