package com.welveto.utils;

import android.content.Context;
import android.text.format.DateFormat;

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
        String[] parts = value.split(":");
        try {
            return parts.length == 2 ? Integer.parseInt(parts[0]) + ":" + String.format("%02d", Integer.parseInt(parts[1])) : value;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** A moment's time as "H:mm" or "h:mm", after the time format setting (else the system's 24-hour setting). */
    public static String formatTime(Context context, long time) {
        String format = AppUtils.getPreferences(context).getString("lockscreen_timeformat",
                DateFormat.is24HourFormat(context) ? "24" : "12");
        return new SimpleDateFormat(format.equals("24") ? "H:mm" : "h:mm").format(new Date(time));
    }
}
