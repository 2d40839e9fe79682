/*
 * Shows the current time, date, weekday and an AM/PM marker in a horizontal row inflated from
 * ios7_clock_view. The constructor fills all four text views once; after that their text changes
 * only when a caller invokes updateTime, which repeats the same formatting. A Timer is created at
 * construction and cancelled on detach.
 */
package com.welveto.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.FontRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.utils.DateFormatUtils;
import com.welveto.utils.FontUtils;

import java.util.Date;
import java.util.Timer;

public class IOS7ClockView extends LinearLayout {

	private Context context;

	private TextView timeView;
	private TextView dateView;
	private TextView weekdayView;
	private TextView amPmView;

	private Timer timer;

	public IOS7ClockView(Context context) {
		this(context, null);
	}

	public IOS7ClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_clock_view, this, true);

		// The time and date share the ios7_clock_font face, while the AM/PM marker uses info_font
		// and is shown in capitals.
		Typeface timeFont = FontUtils.getTypeface(context, FontRes.ios7_clock_font);
		Typeface meridiemFont = FontUtils.getTypeface(context, FontRes.info_font);

		timeView = (TextView) findViewById(IdRes.time_view);
		dateView = (TextView) findViewById(IdRes.date_view);
		weekdayView = (TextView) findViewById(IdRes.weekday_view);
		amPmView = (TextView) findViewById(IdRes.am_pm_view);

		timeView.setTypeface(timeFont);
		dateView.setTypeface(timeFont);

		amPmView.setTypeface(meridiemFont);
		amPmView.setAllCaps(true);

		timeView.setText(DateFormatUtils.formatTime(context, new Date().getTime()));
		dateView.setText(DateFormatUtils.formatDate(new Date().getTime()));
		// The weekday is lowercased with the default locale's rules, unlike JBClockView, which
		// leaves it as returned and shows it in capitals.
		weekdayView.setText(DateFormatUtils.getWeekday(context).toLowerCase());

		// When AM/PM is not shown the marker keeps its layout's empty text; updateTime clears it
		// after a switch to 24-hour time.
		if (DateFormatUtils.showsAmPm(context)) {
			amPmView.setText(DateFormatUtils.formatAmPm(new Date().getTime()));
		}

		timer = new Timer("DigitalClock");

	}

	/**
	 * Rereads the current time for each field and rewrites all four views. The marker gets empty
	 * text whenever AM/PM is not shown, so it never keeps a value from 12-hour mode.
	 */
	public final void updateTime() {
		timeView.setText(DateFormatUtils.formatTime(context, new Date().getTime()));
		dateView.setText(DateFormatUtils.formatDate(new Date().getTime()));
		weekdayView.setText(DateFormatUtils.getWeekday(context).toLowerCase());

		if (DateFormatUtils.showsAmPm(context)) {
			amPmView.setText(DateFormatUtils.formatAmPm(new Date().getTime()));
		} else {
			amPmView.setText("");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The null check and reset make a second detach a no-op; cancel stops the timer and drops
		// any tasks scheduled on it.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
}
