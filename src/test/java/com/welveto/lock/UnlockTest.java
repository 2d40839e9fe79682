/*
 * Checks that the Unlock activity finishes after its background unlock task. It must also hold a
 * wake lock until the ClearAllReceiver alarm it schedules is delivered.
 */
package com.welveto.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void unlockKeepsTheScreenOnUntilTheScheduledClearAll() throws Exception {
        Unlock unlock = Robolectric.buildActivity(Unlock.class).setup().get();
        // Blocking on the task's future waits for its background work; idling the looper then runs
        // what that work posted back to the main thread.
        unlock.unlockTask.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(unlock.isFinishing());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent clear = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ClearAllReceiver.class.getName(), clear.getComponent().getClassName());

        // The saved intent is broadcast by hand in place of the alarm firing, and the receiver
        // must release the same wake lock that was held.
        app.sendBroadcast(clear);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wakeLock.isHeld());
    }
}
