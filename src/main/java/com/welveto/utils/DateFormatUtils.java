package com.welveto.utils;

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
}
