/*
 * Checks, under Robolectric, the wake-and-lock path: Lock.reveillerEtDeverouiller must take a wake
 * lock and schedule an alarm aimed at LockReceiver, and the receiver firing must release that wake
 * lock. A second test calls KeyGuard.disableKeyguard twice, once while the keyguard is in
 * restricted input mode and once after it is not. It then checks that Lock.verouiller re-enables
 * the lock object obtained by the first call. Both tests read KeyGuard's static fields through
 * reflection, so they depend on those field names.
 */
package com.dalratix.notifications.commons.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    @Test public void wakingSchedulesTheLockWhichReleasesTheWakeLockWhenItFires() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Lock.reveillerEtDeverouiller(app, false, 30);

        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(LockReceiver.class.getName(),
                Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The argument 30 must put the trigger more than 29000 ms ahead; the one second of slack
        // covers the time spent between the call and this check.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 29000);

        new LockReceiver().onReceive(app, new Intent(app, LockReceiver.class));
        assertFalse(wakeLock.isHeld());
        // Once the receiver has run, a delay of 0 must leave no alarm at all in the shadow's list.
        LockReceiver.scheduleLock(app, 0);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test public void lockingAgainBringsBackTheKeyguardAWakeDisabledAlsoAfterASecondWake() {
        Application app = RuntimeEnvironment.getApplication();
        // KeyGuard caches its manager in a static field that can outlive a test; clearing it makes
        // the next call fetch this test's KeyguardManager and its shadow.
        ReflectionHelpers.setStaticField(KeyGuard.class, "keyguardManager", null);
        ShadowKeyguardManager keyguard = Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
        keyguard.setinRestrictedInputMode(true);
        KeyGuard.disableKeyguard(app);
        KeyguardManager.KeyguardLock lock = ReflectionHelpers.getStaticField(KeyGuard.class, "keyguardLock");
        assertFalse(Shadows.shadowOf(lock).isEnabled());
        // the disabled keyguard no longer shows
        keyguard.setinRestrictedInputMode(false);
        // The second disable must keep the lock taken by the first call, since the final check
        // expects Lock.verouiller to re-enable that same object.
        KeyGuard.disableKeyguard(app);
        Lock.verouiller();
        assertTrue(Shadows.shadowOf(lock).isEnabled());
    }
}
