/*
 * Lockscreen clock that shows the hours and minutes as digit images, along with the date, an
 * optional day name and an optional carrier line. The constructor inflates the layout and decides
 * carrier visibility once. updateTime refreshes the digits and date on each call, and nothing in
 * this class calls it on a schedule.
 */
package com.welveto.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.device.DeviceInfo;
import com.welveto.preferences.AppPrefs;
import com.welveto.utils.DateFormatUtils;
import com.welveto.utils.ResourceUtils;

import java.util.Date;

/**
 * Lockscreen clock view for Galaxy style
 */
public class GalaxyClockView extends LinearLayout {

    private Context context;

    private ImageView hourTensImage;
    private ImageView hourOnesImage;
    private ImageView minuteTensImage;
    private ImageView minuteOnesImage;

    private TextView dateView;
    private TextView dayView;
    private TextView statusText;

    private ImageView statusIcon;

    public GalaxyClockView(Context context) {
        this(context, null);
    }

    public GalaxyClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalaxyClockView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        this.context = context;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.galaxyClockLayout, this, true);

        hourTensImage = (ImageView) findViewById(IdRes.hourTens);
        hourOnesImage = (ImageView) findViewById(IdRes.hourOnes);
        minuteTensImage = (ImageView) findViewById(IdRes.minuteTens);
        minuteOnesImage = (ImageView) findViewById(IdRes.minuteOnes);

        dateView = (TextView) findViewById(IdRes.dateText);
        dayView = (TextView) findViewById(IdRes.dayText);

        statusText = (TextView) findViewById(IdRes.statusTextView);
        statusIcon = (ImageView) findViewById(IdRes.statusIconView);

        // Day text is shown in capitals.
        dayView.setAllCaps(true);

        String carrierName = DeviceInfo.getCarrier(context);
        // Carrier text and its icon are shown together only when the carrier name is non-empty and
        // the carrier preference is on.
        if (!TextUtils.isEmpty(carrierName) && AppPrefs.isShowCarrier(context)) {
            statusText.setVisibility(VISIBLE);
            statusText.setText(carrierName);
            statusIcon.setVisibility(VISIBLE);
        } else {
            statusText.setVisibility(GONE);
            statusIcon.setVisibility(GONE);
        }

    }

    private static int getDigitResource (Context context, char digit) {
        // The digit character is appended to the name, so '7' looks up
        // "lockscreen_clock_galaxy_7".
        return ResourceUtils.getResourceId(context, "lockscreen_clock_galaxy_" + digit);
    }

    public final void updateTime () {
        String timeString = DateFormatUtils.formatTime(context, new Date().getTime());
        // Expects "H:MM" or "HH:MM"; only the first two parts are read, and only the first two
        // characters of the minutes.
        String[] times = timeString.split(":");

        String hoursTxt = times[0];
        String minutesTxt = times[1];

        // For example "9:05" hides the tens image and shows 9, while "12:30" shows both hour
        // digits.
        if (hoursTxt.length() == 1) {
            // Single digit hours, only show one
            hourTensImage.setVisibility(GONE);
            hourOnesImage.setImageResource(getDigitResource(context, hoursTxt.charAt(0)));
        } else {
            // Two-digit hours, show both
            hourTensImage.setVisibility(VISIBLE);
            hourTensImage.setImageResource(getDigitResource(context, hoursTxt.charAt(0)));
            hourOnesImage.setImageResource(getDigitResource(context, hoursTxt.charAt(1)));
        }

        // Minutes always have two digits
        minuteTensImage.setImageResource(getDigitResource(context, minutesTxt.charAt(0)));
        minuteOnesImage.setImageResource(getDigitResource(context, minutesTxt.charAt(1)));

        dateView.setText(DateFormatUtils.getDateString(context));
        // When the day is hidden the day text is not updated and keeps its previous value.
        if (DateFormatUtils.isDayVisible(context)) {
            dayView.setText(DateFormatUtils.getDayString(new Date().getTime()));
        }
    }

}
