/*
 * Lets the user swipe through the clock styles in a pager, preview each one with the current time,
 * date and next alarm, and save one as the app's clock style. onCreate loads the style keys from a
 * string array and gives the pager a StylePagerAdapter. It binds an UnderlinePageIndicator to the
 * pager, with a StyleSelectionListener on the indicator, and opens on the stored style.
 * setupClockPreview fills one page's layout for a given style key. The save action in
 * onOptionsItemSelected writes clockStyles[selectedIndex] under "appearance_clockstyle" and closes
 * the screen, so selectedIndex must point at the shown page when save is pressed.
 */
package com.welveto.configuration;

import android.annotation.TargetApi;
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
import com.welveto.ArrayIds;
import com.welveto.DrawableIds;
import com.welveto.LayoutIds;
import com.welveto.MenuIds;
import com.welveto.SettingsUtil;
import com.welveto.StringIds;
import com.welveto.ViewIds;
import com.welveto.utils.DateFormatUtils;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Locale;

public class ClockStyleSelectorActivity extends Activity {
    /** The {@link JazzyViewPager} for swiping through the clock styles. */
    private JazzyViewPager mPager;
    /**
     * This activity itself, set in onCreate and used for resources, strings and settings access.
     */
    private Context context;
    private StylePagerAdapter mPagerAdapter;
    /**
     * Style keys from ArrayIds.clockStyles in pager order; a page index is an index into this
     * array.
     */
    String[] clockStyles;
    /**
     * Set to clockStyles.length in onCreate.
     */
    int styleCount;
    /**
     * Index into clockStyles that the save action stores; this file only reads it, so its value
     * comes from outside this class's shown methods or stays 0.
     */
    int selectedIndex;

    /** Fills the given preview layout with the current time, date and next alarm in the given clock style. */
    void setupClockPreview(String clockStyle, LinearLayout layout) {
        layout.setClickable(false);
        Time time = new Time();
        time.setToNow();
        String hourFormat;
        // Time.format uses strftime codes: "%l" is the 12-hour hour padded with a space, "%H" the
        // 24-hour hour with a leading zero; at 9 AM they give " 9" and "09", and the space is
        // stripped below to leave "9".
        if (!DateFormat.is24HourFormat(this)) {
            hourFormat = "%l";
        } else {
            hourFormat = "%H";
        }
        boolean boldMinutes;
        boolean boldHours;
        // Style choice: "clock2" uses thin hours and minutes, "clock3" bold for both, and any
        // other key bold hours with thin minutes.
        if (clockStyle.equals("clock2")) {
            boldMinutes = false;
            boldHours = false;
        } else if (clockStyle.equals("clock3")) {
            boldMinutes = true;
            boldHours = true;
        } else {
            boldMinutes = false;
            boldHours = true;
        }
        ((TextView) layout.findViewById(ViewIds.clockHours)).setText(time.format(hourFormat).replaceAll(" ", ""));
        ((TextView) layout.findViewById(ViewIds.clockMinutes)).setText(time.format(":%M"));
        // The date is upper-cased in the default locale to match the next-alarm text.
        String date = DateFormatUtils.getDateString(this).toUpperCase(Locale.getDefault());
        ((TextView) layout.findViewById(ViewIds.clockDate)).setText(date);
        // Reads the system setting "next_alarm_formatted"; when it is null or empty, both the
        // alarm icon and the alarm text are hidden.
        String nextAlarm = Settings.System.getString(getContentResolver(), "next_alarm_formatted");
        if (nextAlarm != null && !nextAlarm.equals("")) {
            layout.findViewById(ViewIds.nextAlarmText).setVisibility(View.VISIBLE);
            layout.findViewById(ViewIds.nextAlarmIcon).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(ViewIds.nextAlarmText)).setText(nextAlarm.toUpperCase(Locale.getDefault()));
        } else {
            layout.findViewById(ViewIds.nextAlarmIcon).setVisibility(View.GONE);
            layout.findViewById(ViewIds.nextAlarmText).setVisibility(View.GONE);
        }
        ((TextView) layout.findViewById(ViewIds.clockHours)).setTextColor(Color.WHITE);
        ((TextView) layout.findViewById(ViewIds.clockMinutes)).setTextColor(Color.WHITE);
        ((TextView) layout.findViewById(ViewIds.clockDate)).setTextColor(Color.WHITE);
        // The date is forced visible in case the layout hides it by default.
        layout.findViewById(ViewIds.clockDate).setVisibility(View.VISIBLE);

        // The hour string is rebuilt the same way as above so the spans cover exactly the
        // displayed text, from index 0 to its length.
        String hours = time.format(hourFormat).replaceAll(" ", "");
        SpannableString hoursText = new SpannableString(hours);
        // Bold pairs a BOLD StyleSpan with the "sans-serif" family; otherwise a NORMAL StyleSpan
        // with "sans-serif-thin" gives the light look.
        if (boldHours) {
            hoursText.setSpan(new StyleSpan(Typeface.BOLD), 0, hours.length(), 0);
            hoursText.setSpan(new TypefaceSpan("sans-serif"), 0, hours.length(), 0);
        } else {
            hoursText.setSpan(new StyleSpan(Typeface.NORMAL), 0, hours.length(), 0);
            hoursText.setSpan(new TypefaceSpan("sans-serif-thin"), 0, hours.length(), 0);
        }
        ((TextView) layout.findViewById(ViewIds.clockHours)).setText(hoursText);

        // The minutes keep their leading colon, e.g. ":05", so the colon takes the same weight as
        // the minutes.
        String minutes = time.format(":%M");
        SpannableString minutesText = new SpannableString(minutes);
        if (boldMinutes) {
            minutesText.setSpan(new StyleSpan(Typeface.BOLD), 0, minutes.length(), 0);
            minutesText.setSpan(new TypefaceSpan("sans-serif"), 0, minutes.length(), 0);
        } else {
            minutesText.setSpan(new StyleSpan(Typeface.NORMAL), 0, minutes.length(), 0);
            minutesText.setSpan(new TypefaceSpan("sans-serif-thin"), 0, minutes.length(), 0);
        }
        ((TextView) layout.findViewById(ViewIds.clockMinutes)).setText(minutesText);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        // Action bar and window backgrounds are only set on API 14 and later, matching the
        // @TargetApi annotation on this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            /* Set action bar and window backgrounds */
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
            this.getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableIds.actionBarBackground));
            this.getWindow().setBackgroundDrawableResource(DrawableIds.windowBackground);
        }
        super.onCreate(savedInstanceState);

        context = this;

        // The number and order of pages follow this resource array.
        clockStyles = context.getResources().getStringArray(ArrayIds.clockStyles);
        styleCount = clockStyles.length;

        setContentView(LayoutIds.clockStyleSelector);
        setTitle(context.getString(StringIds.clockStyleTitle));

        mPagerAdapter = new StylePagerAdapter(this);

        mPager = (JazzyViewPager) findViewById(ViewIds.stylePager);
        // The adapter is given the pager before the pager is given the adapter.
        mPagerAdapter.setPager( mPager);
        mPager.setAdapter( mPagerAdapter);

        /* Use page indicator from viewpagerindicator library */
        UnderlinePageIndicator indicator = (UnderlinePageIndicator)findViewById(ViewIds.pageIndicator);
        mPager.setAnimationCacheEnabled(false);
        indicator.setViewPager( mPager);
        // The listener goes on the indicator rather than the pager because the indicator is bound
        // to the pager on the line above.
        indicator.setOnPageChangeListener(new StyleSelectionListener(this));
        
        /* Start on the currently selected clock style. */
        
        String selectedClockStyle = SettingsUtil.getAppearanceClockStyle(context);
        
    	// Linear search without a break: if a key appears twice, the last match wins; if the
    	// stored style is not in the array, the first page (index 0) is used. With keys
    	// {"a","clock2","clock3"} and stored "clock2", itemToSelect becomes 1.
    	int count = 0;
        int itemToSelect = 0;
    	for (String style: clockStyles){
        	if (style.equals(selectedClockStyle)){
        		itemToSelect = count;
        	}
        	count++;
        }
        
        // Moving the indicator also moves the bound pager to that page.
        indicator.setCurrentItem(itemToSelect);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Up navigation closes the screen without saving.
    	if (item.getItemId() == android.R.id.home){
    		finish();
    	} else if (item.getItemId() == ViewIds.saveAction){
    		// Saves under the same key that the appearance preference screen uses for this
    		// setting, then closes; both branches still fall through to super.
    		SettingsUtil.putString(context, "appearance_clockstyle", clockStyles[selectedIndex]);
    	
    		finish();
    	}
        return super.onOptionsItemSelected(item);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
    	getMenuInflater().inflate(MenuIds.clockStyleSelector, menu);
    	// Supplies the action bar items whose ids onOptionsItemSelected checks.
    	return super.onCreateOptionsMenu(menu);
	}

    
    
}
