/*
 * Full-screen picker for the clock style, one page per name in the style-name array, shown in a
 * JazzyViewPager with an underline indicator. The adapter and page-change listener get this
 * activity as a back-reference, and bindClockPreview fills each style's preview with the live
 * time, date and next alarm. The pager opens on the page whose name matches the stored style.
 * Select stores styleNames[selectedStyleIndex] and closes; Up closes without saving.
 */
package com.welveto.preferences;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.ArrayResources;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.MenuResources;
import com.welveto.StringRes;
import com.welveto.utils.ClockUtils;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Locale;

public class LockyClockStyleSelectorActivity extends
		Activity {

	/**
	 * Index into styleNames that the Select menu item saves; it starts at 0 and is not assigned by
	 * this class's own methods.
	 */
	int selectedStyleIndex;
	int styleCount;
	
	private Context context;
	private JazzyViewPager pager;
	private StylePagerAdapter pagerAdapter;
	String[] styleNames;

	// Fills a clock preview layout with the current time, date and next alarm in the given style
	static void bindClockPreview(LockyClockStyleSelectorActivity activity,
			String style, LinearLayout layout) {
		layout.setClickable(false);
		Time time = new Time();
		time.setToNow();
		// "%l" gives a space-padded 12-hour value and "%H" a zero-padded 24-hour value; the spaces
		// are stripped below, so " 9" becomes "9".
		String hourFormat;
		if (!DateFormat.is24HourFormat(activity)) {
			hourFormat = "%l";
		} else {
			hourFormat = "%H";
		}
		// clock2 shows thin hours and minutes, clock3 bold hours and minutes, and any other style
		// bold hours with thin minutes.
		boolean boldMinutes;
		boolean boldHours;
		if (style.equals("clock2")) {
			boldMinutes = false;
			boldHours = false;
		} else if (style.equals("clock3")) {
			boldMinutes = true;
			boldHours = true;
		} else {
			boldMinutes = false;
			boldHours = true;
		}
		((TextView) layout.findViewById(IdRes.clock_hour)).setText(time
				.format(hourFormat).replaceAll(" ", ""));
		((TextView) layout.findViewById(IdRes.clock_minute)).setText(time
				.format(":%M"));
		String date = ClockUtils.getDateText(activity).toUpperCase(
				Locale.getDefault());
		((TextView) layout.findViewById(IdRes.clock_date)).setText(date);
		// Reads the system's formatted next-alarm setting; null or empty hides both the alarm text
		// and its icon.
		String nextAlarm = Settings.System.getString(
				activity.getContentResolver(), "next_alarm_formatted");
		if (nextAlarm != null && !nextAlarm.equals("")) {
			layout.findViewById(IdRes.alarm_text).setVisibility(View.VISIBLE);
			layout.findViewById(IdRes.alarm_icon).setVisibility(View.VISIBLE);
			((TextView) layout.findViewById(IdRes.alarm_text))
					.setText(nextAlarm.toUpperCase(Locale.getDefault()));
		} else {
			layout.findViewById(IdRes.alarm_icon).setVisibility(View.GONE);
			layout.findViewById(IdRes.alarm_text).setVisibility(View.GONE);
		}
		((TextView) layout.findViewById(IdRes.clock_hour))
				.setTextColor(Color.WHITE);
		((TextView) layout.findViewById(IdRes.clock_minute))
				.setTextColor(Color.WHITE);
		((TextView) layout.findViewById(IdRes.clock_date))
				.setTextColor(Color.WHITE);
		layout.findViewById(IdRes.clock_date).setVisibility(View.VISIBLE);

		// The plain hour and minute texts set earlier are replaced here by spanned versions
		// carrying the style's weight and font family.
		String hours = time.format(hourFormat).replaceAll(" ", "");
		SpannableString hoursText = new SpannableString(hours);
		if (boldHours) {
			// Each span covers the whole string with no flags, so the full hour text takes the
			// bold sans-serif look.
			hoursText.setSpan(new StyleSpan(Typeface.BOLD), 0, hours.length(), 0);
			hoursText.setSpan(new TypefaceSpan("sans-serif"), 0,
					hours.length(), 0);
		} else {
			hoursText.setSpan(new StyleSpan(Typeface.NORMAL), 0,
					hours.length(), 0);
			hoursText.setSpan(new TypefaceSpan("sans-serif-thin"), 0,
					hours.length(), 0);
		}
		((TextView) layout.findViewById(IdRes.clock_hour)).setText(hoursText);

		String minutes = time.format(":%M");
		SpannableString minutesText = new SpannableString(minutes);
		if (boldMinutes) {
			minutesText.setSpan(new StyleSpan(Typeface.BOLD), 0,
					minutes.length(), 0);
			minutesText.setSpan(new TypefaceSpan("sans-serif"), 0,
					minutes.length(), 0);
		} else {
			minutesText.setSpan(new StyleSpan(Typeface.NORMAL), 0,
					minutes.length(), 0);
			minutesText.setSpan(new TypefaceSpan("sans-serif-thin"), 0,
					minutes.length(), 0);
		}
		((TextView) layout.findViewById(IdRes.clock_minute))
				.setText(minutesText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Action bar and window backgrounds are styled only on API level 14 and later, before
		// super.onCreate.
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(
					getResources().getDrawable(
							DrawableRes.ab_gradient_appearance));
			getWindow()
					.setBackgroundDrawableResource(
							DrawableRes.ab_gradient_appearance_activity);
		}
		super.onCreate(savedInstanceState);
		this.context = this;
		styleNames = context.getResources().getStringArray(
				ArrayResources.alternate_clock_styles_names);
		styleCount = styleNames.length;
		setContentView(LayoutRes.picture_gallery);
		setTitle(context.getString(StringRes.pref_wallpaper));

		pagerAdapter = new StylePagerAdapter(this);
		pager = (JazzyViewPager) findViewById(IdRes.pager);
		pagerAdapter.setPager(pager);
		pager.setAdapter(pagerAdapter);

		UnderlinePageIndicator titleIndicator = (UnderlinePageIndicator) findViewById(IdRes.indicator);
		pager.setAnimationCacheEnabled(false);
		titleIndicator.setViewPager(pager);
		titleIndicator.setOnPageChangeListener(new StylePageChangeListener(this));

		// Finds the page whose name equals the stored style. With no match the pager opens on page
		// 0, and with duplicates the last match wins.
		int index = 0;
		String style = AppPrefs.getClockStyleName(context);
		int i = 0;
		for (String st : styleNames) {
			if (st.equals(style))
				index = i;
			++i;
		}
		titleIndicator.setCurrentItem(index);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuResources.clockstyle_selector, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == IdRes.select) {
			// Saves the selected style name under the same key the appearance screen uses for its
			// clock-style entry.
			AppPrefs.putString(context, "appearance_clockstyle", styleNames[selectedStyleIndex]);
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

}
