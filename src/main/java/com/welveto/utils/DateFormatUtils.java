/*
 * Formats times and dates for settings rows and the lockscreen. The 12- or 24-hour choice comes
 * from the lockscreen_timeformat preference and falls back to the system setting; formatTime
 * applies it. The other formatters use fixed patterns in the default locale.
 */
package com.welveto.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.welveto.util.Settings2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times as the settings rows show them.
 */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** A stored "hour:minute" ("2:0") as "2:00"; any other text as it is. */
    public static String formatSummary(String value) {
        // Example: "02:5" splits into "02" and "5" and returns "2:05". "1:2:3" has three parts and
        // is returned unchanged, and "a:b" throws while parsing and is also returned unchanged.
        String[] parts = value.split(":");
        try {
            return parts.length == 2 ? Integer.parseInt(parts[0]) + ":" + String.format("%02d", Integer.parseInt(parts[1])) : value;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** The time format setting (lockscreen_timeformat) is 12 hours, else the system's is. */
    public static boolean showsAmPm(Context context) {
        // A stored value wins. With none stored, a 24-hour system yields the default "24" and so
        // false. Any stored value other than "24" counts as 12 hours.
        return !AppUtils.getPreferences(context).getString("lockscreen_timeformat",
                DateFormat.is24HourFormat(context) ? "24" : "12").equals("24");
    }

    /** "9:05" (12 hours) or "21:05". */
    public static String formatTime(Context context, long time) {
        // At 21:05 this gives "9:05" when AM/PM is shown and "21:05" otherwise; formatAmPm
        // supplies the marker separately.
        return new SimpleDateFormat(showsAmPm(context) ? "h:mm" : "H:mm").format(new Date(time));
    }

    public static String formatAmPm(long time) {
        return new SimpleDateFormat("a").format(new Date(time));
    }

    /** "June 10". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("MMMM d").format(new Date(time));
    }

    /** Today's weekday, "Monday". */
    public static String getWeekday(Context context) {
        return new SimpleDateFormat("EEEE").format(new Date());
    }

    /** "Mon". */
    public static String getDayString(long time) {
        return new SimpleDateFormat("EEE").format(new Date(time));
    }

    /** Today's date in the date format setting (lockscreen_dateformat). */
    public static String getDateString(Context context) {
        return Settings2.getDate(context);
    }

    /** The day is shown beside the date when the date format leaves the weekday out. */
    public static boolean isDayVisible(Context context) {
        // Looks for the letter E, the weekday field of the pattern. The default pattern contains
        // it, so the day stays hidden unless a stored format drops it.
        return !AppUtils.getPreferences(context).getString("lockscreen_dateformat", "EEEE, MMMM d").contains("E");
    }
}
