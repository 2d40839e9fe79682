/*
 * Tests the reminder that shows a notification's popup again at intervals. setUp marks
 * "com.example.chat" as monitored in "popup" mode with reminders on, then stores the reminder
 * count and delay as strings. Posting a notification through the listener should schedule a
 * repeating alarm. fire sends the next scheduled alarm and drains the main looper, so the
 * receiver's work has run before any assertion. One test counts popups until the alarm is gone;
 * the other dismisses the popup with Back and expects the alarm cancelled.
 */
package com.welveto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.service.HubFixture;
import com.welveto.service.NotificationListener;
import com.welveto.service.QFixture;
import com.welveto.ui.PopupActivity;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    private Application app;
    private NotificationListener listener;
    private ShadowAlarmManager alarms;

    @Before public void setUp() {
        app = QFixture.reset();
        listener = QFixture.listener();
        // ShadowAlarmManager records alarms instead of delivering them, so the tests inspect and
        // fire them by hand.
        alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ThemeInfo settings = HubFixture.monitor(app, "com.example.chat", "popup");
        settings.setReminder(true);
        Monitor.save(settings, "com.example.chat", Settings2.getPreferences(app));
        // As the test below expects, reminder_delay "1" yields a 60000 ms interval and
        // reminder_times "2" yields two repeat showings.
        Settings2.getPreferences(app).edit().putString("reminder_times", "2").putString("reminder_delay", "1").commit();
    }

    private void fire() {
        // fireAlarm only sends the alarm's PendingIntent; idling the main looper runs the receiver
        // and anything it posts before the caller asserts.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void theReminderShowsTheNotificationAgainTheSetNumberOfTimesThenStops() {
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Eve", "Remind me"));
        // 1 (reminder_delay) × 60000 ms per minute gives the 60000 ms repeat interval.
        assertEquals(60000, alarms.peekNextScheduledAlarm().getIntervalMs());
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        // Clears any start caused by the post itself, so each getNextStartedActivity below sees
        // only the popup a firing started.
        shadowApp.clearNextStartedActivities();

        for (int i = 0; i < 2; i++) {
            fire();
            assertEquals(PopupActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        }
        // A third firing, beyond reminder_times, must start no popup and leave no alarm, so the
        // count stops at 2.
        fire();
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test public void dismissingThePopupCancelsTheReminder() {
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Fay", "Remind me"));
        assertNotNull(alarms.peekNextScheduledAlarm());
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();

        // Back on the popup is the dismissal, and it must cancel the pending reminder alarm as
        // well as closing.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
