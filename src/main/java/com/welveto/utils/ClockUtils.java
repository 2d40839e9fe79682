/*
 * Supplies the lockscreen clock's date text, taken entirely from Settings2.getDate, the same
 * source as DateFormatUtils.getDateString.
 */
package com.welveto.utils;

import android.content.Context;

import com.welveto.util.Settings2;

/**
 * The lockscreen clock's texts.
 */
public final class ClockUtils {
    private ClockUtils() {
    }

    /** Today's date in the lockscreen's date format. */
    public static String getDateText(Context context) {
        return Settings2.getDate(context);
    }
}
