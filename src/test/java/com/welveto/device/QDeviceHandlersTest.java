/*
 * Exercises the unlock activity, the clear-all receiver and the phone-state receiver, starting
 * each test from QFixture.reset and reading alarms through the shadow AlarmManager. Unlocking must
 * dismiss the keyguard, finish, and schedule a ClearAllReceiver alarm the configured number of
 * seconds ahead. That receiver empties both NotificationStore and the LockscreenScheduler list,
 * which are read through static methods. The phone test checks that repeated broadcasts keep one
 * telephony listener and that PhoneUtil.isInCall follows the shadow's call state.
 */
package com.welveto.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.welveto.phone.PhoneStateBroadcastReceiver;
import com.welveto.phone.PhoneUtil;
import com.welveto.service.HubFixture;
import com.welveto.service.LockscreenScheduler;
import com.welveto.service.NotificationListener;
import com.welveto.service.NotificationStore;
import com.welveto.service.QFixture;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The handlers of version Q's device and phone packages that no version claimed. */
@RunWith(RobolectricTestRunner.class)
public class QDeviceHandlersTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before public void setUp() {
        app = QFixture.reset();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static String target(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The alarm's PendingIntent is unwrapped to the intent it was saved with, and that
        // intent's component class names the receiver.
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    @Test public void unlockingDismissesTheKeyguardAndClearsThePendingListsAfterTheTimeout() {
        // The timeout is stored as a string of seconds; 30 must give a trigger at least 30000 ms
        // after the time read just below.
        Settings2.getPreferences(app).edit().putString("lockscreen_timeout2", "30").commit();
        long before = System.currentTimeMillis();
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        // Idling the main looper runs the work the activity posted; only after that are the alarm
        // and the finishing state checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(ClearAllReceiver.class.getName(), target(alarm));
        // Only a lower bound is checked because the trigger is computed from the clock at
        // scheduling time, after before was read.
        assertTrue(alarm.getTriggerAtMs() >= before + 30000);
        assertTrue(activity.isFinishing());
    }

    @Test public void aNewClearReplacesThePendingOneAndItsAlarmEmptiesTheStoreAndTheLockscreenList() {
        ClearAllReceiver.scheduleClear(app, 60);
        // Scheduling again replaces the pending alarm instead of adding a second one, so two calls
        // leave a single alarm.
        ClearAllReceiver.scheduleClear(app, 5);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // The package is monitored in popup mode, so the posted notification reaches both the
        // store and the lockscreen list.
        HubFixture.monitor(app, "com.example.chat", "popup");
        NotificationListener listener = QFixture.listener();
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Ada", "Hello"));
        assertFalse(NotificationStore.getAll().isEmpty());
        assertFalse(LockscreenScheduler.getItems().isEmpty());
        // The receiver is called directly with an explicit intent, so the alarm never has to fire.
        new ClearAllReceiver().onReceive(app, new Intent(app, ClearAllReceiver.class));
        assertTrue(NotificationStore.getAll().isEmpty());
        assertTrue(LockscreenScheduler.getItems().isEmpty());
    }

    @Test public void thePhoneStateReceiverListensForTheCallState() {
        new PhoneStateBroadcastReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The next broadcast listens with the same listener, so it is registered once.
        Object first = shadowOf(telephony).getListener();
        new PhoneStateBroadcastReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertSame(first, shadowOf(telephony).getListener());
        // isInCall is true while the phone is ringing, not only during a call, and false again
        // once the state returns to idle.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(PhoneUtil.isInCall(app));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PhoneUtil.isInCall(app));
    }
}
