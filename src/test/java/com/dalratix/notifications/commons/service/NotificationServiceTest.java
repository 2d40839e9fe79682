/*
 * Tests reminder repetition in NotificationService with a one-minute delay, a count of two and the
 * vibration pattern '0,400', all stored as strings in setUp. Each step lets a simulated minute
 * pass and checks whether the vibrator shadow recorded a pattern.
 */
package com.dalratix.notifications.commons.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.dalratix.notifications.commons.AFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private Application app;
    private ShadowVibrator vibrator;

    @Before public void setUp() {
        app = AFixture.reset();
        vibrator = Shadows.shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        AFixture.prefs().edit().putString("reminderdelay", "1").putString("remindernumber", "2")
                .putString("remindervibratepattern", "0,400").commit();
    }

    /** Lets a minute pass; true when a reminder vibrated in it. */
    private boolean minutePassesWithAReminder() {
        // The shadow keeps the pattern in a static field, so it is cleared before each minute;
        // otherwise a vibration from an earlier minute would still count.
        ReflectionHelpers.setStaticField(ShadowVibrator.class, "pattern", null);
        AFixture.idle(60000);
        return vibrator.getPattern() != null;
    }

    @Test public void remindersRepeatAfterTheDelayAsOftenAsSetThenStop() {
        NotificationService.getInstance().startReminder();
        assertEquals(true, minutePassesWithAReminder());
        // Element 1 of the parsed '0,400' pattern is the 400.
        assertEquals(400, vibrator.getPattern()[1]);
        // With remindernumber 2, exactly two minutes vibrate and every later minute stays quiet.
        assertEquals(true, minutePassesWithAReminder());
        assertEquals(false, minutePassesWithAReminder());
        assertEquals(false, minutePassesWithAReminder());
    }

    @Test public void aDismissedNotificationStopsItsReminders() {
        NotificationService.getInstance().startReminder();
        NotificationService.getInstance().setDesactiverReminder(true);
        assertEquals(false, minutePassesWithAReminder());
        assertNull(vibrator.getPattern());
    }
}
