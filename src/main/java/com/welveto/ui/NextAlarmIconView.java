/*
 * Shows a clock icon only when PreferenceHelper returns a next-alarm string, and hides it
 * otherwise. The check runs once, in the constructor.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.ViewIds;
import com.welveto.LayoutIds;
import com.welveto.util.PreferenceHelper;

public class NextAlarmIconView extends LinearLayout {
	public NextAlarmIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(LayoutIds.B, this, true);
		String next_alarm = PreferenceHelper.getNextAlarm(context);
		ImageView clock = (ImageView) this.findViewById(ViewIds.a);
		// Any non-null value, even an empty string, shows the icon; GONE also removes the icon's
		// space from the row.
		if (next_alarm != null) {
			clock.setVisibility(View.VISIBLE);
		} else {
			clock.setVisibility(View.GONE);
		}
	}

	public NextAlarmIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
}
