/*
 * Checks AlarmReceiver's repeating reminder across three alarm firings, starting from HubFixture's
 * fresh state. A repeating alarm aimed at AlarmReceiver is scheduled every 60 s. The receiver's
 * static reminder, remainingRepeats and skipNext fields are set directly before the first firing.
 */
package com.dalratix.notifications.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalratix.notifications.commons.model.Reminder;
import com.welveto.service.AppController;
import com.welveto.service.HubFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test public void eachAlarmShowsTheReminderInItsDisplayUntilNoRepeatRemainsThenTheAlarmStops() {
        Application app = HubFixture.reset();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, 60000,
                PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), 0));
        ShadowAlarmManager alarms = Shadows.shadowOf(alarmManager);
        Reminder reminder = new Reminder();
        reminder.setPackageName("com.example.chat");
        reminder.setTitle("Lea");
        reminder.setDisplay("banner");
        AlarmReceiver.reminder = reminder;
        AlarmReceiver.remainingRepeats = 2;
        AlarmReceiver.skipNext = false;

        // First firing, with 2 repeats left: the banner display puts the reminder's title in an
        // over-app window and marks it as a reminder.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lea", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));
        assertTrue(reminder.isReminder());

        // Changing the display between firings shows that the receiver reads it at each alarm. The
        // popup display starts PopupActivity and puts the reminder first in the queue.
        reminder.setDisplay("popup");
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        shadowApp.clearNextStartedActivities();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.welveto.popup.PopupActivity", shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(reminder, AppController.getInstance().getNotificationQueue().getNotifications().get(0));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The third firing leaves no alarm scheduled and sets skipNext.
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(AlarmReceiver.skipNext);
        // A direct delivery after that only consumes skipNext: it resets the flag to false and
        // starts no activity.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(false, AlarmReceiver.skipNext);
        assertNull(shadowApp.getNextStartedActivity());
    }
}
