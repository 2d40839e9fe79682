/*
 * Shows the time, a colon-prefixed date, the weekday, an AM/PM marker and an optional owner line
 * with an icon, in a horizontal row inflated from jb_clock_view. Fonts, capitals and owner
 * visibility are set once in the constructor. updateTime refreshes only the four time fields, so
 * the owner line keeps its state from construction. A Timer is created at construction and
 * cancelled on detach.
 */
package com.welveto.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.FontRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.device.DeviceInfo;
import com.welveto.preferences.AppPrefs;
import com.welveto.utils.DateFormatUtils;
import com.welveto.utils.FontUtils;

import java.util.Date;
import java.util.Timer;

public class JBClockView extends LinearLayout {

	private Context context;

	private TextView timeView;
	private TextView dateView;
	private TextView weekdayView;
	private TextView amPmView;
	private TextView ownerView;
	private ImageView iconView;
	private Timer timer;

	public JBClockView(Context context) {
		this(context, null);
	}

	public JBClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JBClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.jb_clock_view, this, true);

		// Three faces are used: jb_time_font for the time, jb_date_font for the date, and
		// info_font shared by the weekday, owner and AM/PM views, all three of which are shown in
		// capitals.
		Typeface timeFont = FontUtils.getTypeface(context, FontRes.jb_time_font);
		Typeface dateFont = FontUtils.getTypeface(context, FontRes.jb_date_font);
		Typeface infoFont = FontUtils.getTypeface(context, FontRes.info_font);

		timeView = (TextView) findViewById(IdRes.time_view);
		dateView = (TextView) findViewById(IdRes.date_view);
		weekdayView = (TextView) findViewById(IdRes.weekday_view);
		ownerView = (TextView) findViewById(IdRes.owner_view);
		iconView = (ImageView) findViewById(IdRes.owner_icon);
		amPmView = (TextView) findViewById(IdRes.am_pm_view);

		timeView.setTypeface(timeFont);
		dateView.setTypeface(dateFont);

		weekdayView.setAllCaps(true);
		weekdayView.setTypeface(infoFont);

		ownerView.setAllCaps(true);
		ownerView.setTypeface(infoFont);

		amPmView.setTypeface(infoFont);
		amPmView.setAllCaps(true);

		String deviceOwner = DeviceInfo.getInfoText(context);
		// The owner text and its icon are shown or hidden together. Both appear only when the info
		// text is non-empty and the preference is on; otherwise both are GONE and the text is not
		// set.
		if (!TextUtils.isEmpty(deviceOwner) && AppPrefs.isInfoTextEnabled(context)) {
			ownerView.setVisibility(View.VISIBLE);
			ownerView.setText(deviceOwner);
			iconView.setVisibility(View.VISIBLE);
		} else {
			ownerView.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
		}

		timeView.setText(DateFormatUtils.formatTime(context, new Date().getTime()));
		// The date view carries a leading colon, so a formatDate result D is shown as ":D".
		// updateTime builds it the same way.
		dateView.setText(":" + DateFormatUtils.formatDate(new Date().getTime()));
		weekdayView.setText(DateFormatUtils.getWeekday(context));

		// When AM/PM is hidden the marker keeps the layout's empty text; updateTime clears it
		// after a switch to 24-hour time.
		if (DateFormatUtils.showsAmPm(context)) {
			amPmView.setText(DateFormatUtils.formatAmPm(new Date().getTime()));
		}

		timer = new Timer("DigitalClock");

	}

	/**
	 * Rebuilds time, date and weekday exactly as the constructor does, each from its own read of
	 * the current time; the owner line and the fonts are left untouched.
	 */
	public final void updateTime() {
		timeView.setText(DateFormatUtils.formatTime(context, new Date().getTime()));
		dateView.setText(":" + DateFormatUtils.formatDate(new Date().getTime()));
		weekdayView.setText(DateFormatUtils.getWeekday(context));
		if (DateFormatUtils.showsAmPm(context)) {
			amPmView.setText(DateFormatUtils.formatAmPm(new Date().getTime()));
		} else {
			amPmView.setText("");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Guarded and nulled so repeated detaches do nothing; cancel stops the timer's thread and
		// discards its scheduled tasks.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}
