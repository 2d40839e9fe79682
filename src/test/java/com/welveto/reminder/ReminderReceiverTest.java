/*
 * Robolectric test of reminders for a queued notification. A monitored app has reminders on, set
 * to two repeats at a delay of one. The shadow alarm manager fires each scheduled alarm by hand.
 * Each fire should start an activity, and after the set count no alarm remains.
 */
package com.welveto.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.NotificationFactory;
import com.welveto.service.AppController;
import com.welveto.service.HubFixture;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    @Test public void aReminderRepeatsTheSetNumberOfTimesThenStops() {
        Application app = HubFixture.reset();
        ThemeInfo settings = HubFixture.monitor(app, "com.example.chat", "popup");
        settings.setReminder(true);
        Monitor.save(settings, "com.example.chat", Settings2.getPreferences(app));
        // Both values are strings. A delay of 1 is expected to become a 60000 ms repeat interval,
        // so the delay is counted in minutes.
        Settings2.getPreferences(app).edit().putString("reminder_times", "2").putString("reminder_delay", "1").commit();
        AppController.getInstance().addNotification(NotificationFactory.fromAccessibilityEvent(app,
                HubFixture.notificationEvent(app, "com.example.chat", "Lea", "Remind me")));

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(60000, alarms.peekNextScheduledAlarm().getIntervalMs());
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        // Clears the activity started by the notification itself so that only starts made by the
        // reminder are counted.
        shadowApp.clearNextStartedActivities();

        // The first two fires each start an activity. The third finds the count used up, so no
        // alarm is left and nothing starts.
        for (int i = 0; i < 2; i++) {
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(shadowApp.getNextStartedActivity());
        }
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(shadowApp.getNextStartedActivity());
        // The reminder count stays at 2, and the notification stays queued after reminding.
        assertEquals(2, AppController.getInstance().getNotificationQueue().getReminderCount());
        assertEquals(1, AppController.getInstance().getNotificationQueue().getNotifications().size());
    }
}
