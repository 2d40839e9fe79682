/*
 * Checks that LockscreenBackgroundService turns a screen-off broadcast into a start of
 * LockscreenActivity, and that it starts nothing when the lockscreen preference is off, when the
 * service is destroyed, or while a call is off-hook. Each test starts the service through its
 * static start method, confirms that the intent resolves to this class, and builds the service
 * from that intent. screenOff sends the broadcast, drains the main looper and returns the next
 * started activity, or null if none was started.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welveto.lockscreen.LockscreenActivity;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockscreenBackgroundServiceTest {
    private Application app;
    private ServiceController<LockscreenBackgroundService> service;

    @Before public void startService() {
        app = RuntimeEnvironment.getApplication();
        LockscreenBackgroundService.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        // Resolving through the package manager confirms that the intent matches this service's
        // declaration, not merely that some service was started.
        assertEquals(LockscreenBackgroundService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        // Only create runs, so the screen-off handling checked below must not depend on a start
        // command.
        service = Robolectric.buildService(LockscreenBackgroundService.class, started).create();
    }

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idle delivers the queued broadcast before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test public void screenOffShowsTheLockscreen() {
        assertEquals(LockscreenActivity.class.getName(), screenOff().getComponent().getClassName());
    }

    @Test public void screenOffShowsNothingOnceTheLockscreenIsSwitchedOff() {
        Settings2.getPreferences(app).edit().putBoolean("settings_lockscreen_enable", false).commit();
        assertNull(screenOff());
    }

    @Test public void aStoppedServiceNoLongerShowsTheLockscreen() {
        service.destroy();
        assertNull(screenOff());
    }

    @Test public void screenOffDuringACallLeavesTheCallUncovered() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Off-hook suppresses the lockscreen; going back to idle restores it on the same service
        // instance.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(screenOff());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(LockscreenActivity.class.getName(), screenOff().getComponent().getClassName());
    }
}
