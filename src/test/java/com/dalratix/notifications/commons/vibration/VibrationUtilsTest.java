/*
 * Checks how getVibrationPattern turns a comma-separated list of durations into a long array.
 */
package com.dalratix.notifications.commons.vibration;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VibrationUtilsTest {
    @Test public void parsesCommaSeparatedDurations() {
        assertArrayEquals(new long[] {0, 200, 100}, VibrationUtils.getVibrationPattern("0,200,100"));
    }

    @Test(expected = NumberFormatException.class) public void rejectsBlankItem() {
        // An empty item between two commas throws instead of being skipped.
        VibrationUtils.getVibrationPattern("0,,100");
    }
}
