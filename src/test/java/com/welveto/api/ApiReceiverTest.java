/*
 * Tests the broadcast API by sending intents through the application and idling the main looper so
 * the registered receiver runs. A notification broadcast with a title and subtitle should add a
 * banner window, one without a subtitle adds none, and the disable and enable broadcasts switch
 * the lockscreen setting off and on.
 */
package com.welveto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welveto.service.HubFixture;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApiReceiverTest {
    private Application app;

    @Before public void setUp() {
        app = HubFixture.reset();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues the delivery, so idling is needed to run the receiver before
        // the asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void anotherAppsNotificationIsShownAsABanner() {
        send(new Intent("com.welveto.NOTIFICATION").putExtra("title", "Backup").putExtra("subtitle", "Finished")
                .putExtra("package", "com.example.backup"));

        assertEquals("Backup", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));
    }

    @Test public void aNotificationWithoutTextIsRefused() {
        // A broadcast with a title but no subtitle is refused, so no window is added.
        send(new Intent("com.welveto.NOTIFICATION").putExtra("title", "Backup"));

        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void theServiceIsSwitchedOffAndOn() {
        // Disable followed by enable turns Settings2.isLockscreenEnabled off and then on again.
        send(new Intent("com.welveto.DISABLE_SERVICE"));
        assertFalse(Settings2.isLockscreenEnabled(app));
        send(new Intent("com.welveto.ENABLE_SERVICE"));
        assertTrue(Settings2.isLockscreenEnabled(app));
    }
}
