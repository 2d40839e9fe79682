/*
 * Returns a stored text unchanged for a settings summary. A null or empty text gives the localized
 * "not set" string, while a text of only spaces is kept as is.
 */
package com.welveto.util;

import android.content.Context;

import com.welveto.StringIds;

/**
 * Summaries of the settings rows that show a stored text.
 */
public final class PreferenceSummaries {
    private PreferenceSummaries() {
    }

    /** The stored text as it is; an empty one reads "Not set". */
    public static String getSummary(Context context, String value) {
        if (value == null || value.equals("")) {
            return context.getString(StringIds.not_set_summary);
        }
        return value;
    }
}
