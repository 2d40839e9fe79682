/*
 * Checks the reminder cycle. A monitored package with reminders on and reminder_times set to 2
 * posts one notification, which should schedule an alarm for ReminderReceiver and store the item
 * in ReminderReceiver.reminder. onReceive is then called directly four times. After each call the
 * test checks the static fields remainingCount and skipNext, the scheduled alarms and the queue.
 * Because the receiver's state lives in these static fields, CFixture.reset must clear them before
 * the test.
 */
package com.welveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.service.HubFixture;
import com.welveto.service.QFixture;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

/** The app's reminder shows its notification again the set number of times, then stops. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    @Test public void theReminderRepostsTheSetNumberOfTimesThenCancels() {
        Application app = CFixture.reset();
        ThemeInfo chat = HubFixture.monitor(app, "com.example.chat", "popup");
        chat.setReminder(true);
        Monitor.save(chat, "com.example.chat", Settings2.getPreferences(app));
        // With two repeats, the count reaches zero after the second call and the third call
        // cancels the alarm.
        Settings2.getPreferences(app).edit().putString("reminder_times", "2").commit();
        CFixture.listener().onNotificationPosted(QFixture.notification(app, "com.example.chat", 1, "Ada", "Hi"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The pending alarm's saved intent targets ReminderReceiver, which shows that posting the
        // notification scheduled it.
        assertEquals(ReminderReceiver.class.getName(), Shadows.shadowOf(alarms.peekNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        NotificationItem item = CFixture.item(CFixture.queue(app), 0);
        assertSame(item, ReminderReceiver.reminder);

        Intent alarm = new Intent(app, ReminderReceiver.class);
        // The queue is cleared first, so the next check shows that the receiver puts the stored
        // item back.
        CFixture.queue(app).clear();
        new ReminderReceiver().onReceive(app, alarm);
        assertSame(item, CFixture.item(CFixture.queue(app), 0));
        // The item put back is the same object, and it is now flagged as a reminder.
        assertTrue(item.getNotification().isReminder());
        new ReminderReceiver().onReceive(app, alarm);
        // The count goes from 2 to 1 to 0 over the two calls, yet the alarm stays scheduled until
        // the next call.
        assertEquals(0, ReminderReceiver.remainingCount);
        assertFalse(alarms.getScheduledAlarms().isEmpty());

        // A third call with no repeats left cancels the alarm and sets skipNext.
        new ReminderReceiver().onReceive(app, alarm);
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(ReminderReceiver.skipNext);
        // A call made while skipNext is set only clears the flag, so the queue still holds just
        // the one item.
        new ReminderReceiver().onReceive(app, alarm);
        assertFalse(ReminderReceiver.skipNext);
        assertEquals(1, CFixture.queue(app).getEntries().size());
    }
}
