/*
 * Tests the drawer's service switch. Without lockscreen security each flip writes
 * pref_service_enabled, broadcasts the matching enable or disable action, and updates ServiceState
 * and the drawer profile. With a pattern or PIN set, a flip opens that set screen in confirm mode,
 * and only an OK result with confirmed set disables the service.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heinrichreimersoftware.material_drawer.DrawerView;
import com.tallatix.preference.PreferenceHelper;
import com.tallatix.service.ServiceState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ServiceSwitchTest {
    private Application app;

    @Before public void setUp() {
        app = TFixture.reset();
    }

    /**
     * Idles after the click so broadcasts and drawer updates posted by it are done before the
     * checks.
     */
    private static void flip(MainActivity main) {
        ((DrawerView) main.findViewById(R.id.drawer)).getSwitchView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void switchWithoutSecurityStopsAndStartsTheService() {
        Robolectric.setupService(BackgroundService.class);
        MainActivity main = TFixture.startMain();
        DrawerView drawer = (DrawerView) main.findViewById(R.id.drawer);
        assertTrue(ServiceState.isRunning(app));

        flip(main);
        // Each read passes the opposite of the expected value as default, so a missing key cannot
        // pass the check.
        assertFalse(PreferenceHelper.getBoolean(app, "pref_service_enabled", true));
        assertEquals("action_service_disable", TFixture.lastBroadcast(app));
        assertFalse(ServiceState.isRunning(app));
        assertEquals("Service disabled", drawer.getProfile().getName());
        assertFalse(drawer.getSwitchView().isChecked());

        flip(main);
        assertTrue(PreferenceHelper.getBoolean(app, "pref_service_enabled", false));
        assertEquals("action_service_enable", TFixture.lastBroadcast(app));
        assertTrue(ServiceState.isRunning(app));
    }

    @Test public void withPatternOrPinTheSwitchAsksForItAndOnlyAConfirmedResultDisables() {
        MainActivity main = TFixture.startMain();
        String[][] kinds = {{"pattern", "com.tallatix.lockscreen.PatternSetActivity"}, {"pin", "com.tallatix.lockscreen.PINSetActivity"}};
        for (String[] kind : kinds) {
            // Set back to enabled each round, because the previous round ended disabled.
            PreferenceHelper.putBoolean(app, "pref_service_enabled", true);
            PreferenceHelper.putString(app, "pref_lockscreen_security", kind[0]);
            flip(main);
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(kind[1], asked.intent.getComponent().getClassName());
            assertTrue(asked.intent.getBooleanExtra("confirm", false));
            // A cancelled result leaves the service enabled.
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            assertTrue(PreferenceHelper.getBoolean(app, "pref_service_enabled", false));
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("confirmed", true));
            assertFalse(PreferenceHelper.getBoolean(app, "pref_service_enabled", true));
            assertEquals("action_service_disable", TFixture.lastBroadcast(app));
        }
    }
}
