/*
 * Uses QFixture instead of HubFixture for reset, the listener and posting, and works against the
 * lockscreen in com.welveto.ui and the BackgroundService in this package. The tests check the
 * service's sensor and telephony registrations across destroy and re-create, what a screen-off
 * broadcast does to a showing lockscreen, to the notification store and to started activities, and
 * how the boot settings reach the package manager. registered scans Robolectric's registered
 * receivers by type, so it finds a receiver only while that receiver is registered.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.dalratix.notificationtoaster.R;
import com.welveto.device.BootReceiver;
import com.welveto.device.ScreenStateReceiver;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.HomeEnablerActivity;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Version Q's background service, its screen-off lockscreen and the boot receiver that starts it. */
@RunWith(RobolectricTestRunner.class)
public class QBackgroundServiceTest {
    private Application app;

    @Before public void setUp() {
        app = QFixture.reset();
    }

    /**
     * Matches any registered receiver that is an instance of type, subclasses included.
     */
    private static boolean registered(Class<?> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.broadcastReceiver)) {
                return true;
            }
        }
        return false;
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void theServiceRegistersItsReceiverAndTheScreenGoingOffShowsTheLockscreen() {
        // The proximity preference and a proximity sensor must both exist before create, because
        // the listener check follows immediately.
        Settings2.getPreferences(app).edit().putBoolean("notification_proximity2", true).commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        assertTrue(shadowSensors.hasListener(BackgroundService.sensorListener));
        // Destroyed, it lets the sensor go; created again, it listens for the calls with the same listener.
        Object calls = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getListener();
        service.destroy();
        assertFalse(shadowSensors.hasListener(BackgroundService.sensorListener));
        // Cleared so that getNextStartedService below returns the intent the re-created service
        // started, not one left from the first create.
        shadowOf(app).clearStartedServices();
        Robolectric.setupService(BackgroundService.class);
        assertSame(calls, shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getListener());

        assertTrue(registered(ScreenStateReceiver.class));
        assertTrue(shadowSensors.hasListener(BackgroundService.sensorListener));
        Intent self = shadowOf(app).getNextStartedService();
        // The service starts itself with an intent that is explicit by package and whose action is
        // built from the package name.
        assertEquals(app.getPackageName() + ".BackgroundService", self.getAction());
        assertEquals(app.getPackageName(), self.getPackage());

        screenOff();
        assertFalse(ScreenStateReceiver.screenOn);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockscreenActivity.class.getName(), shown.getComponent().getClassName());
        // The lockscreen intent must carry FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test public void aShowingLockscreenReturnsToItsMainPageAndTheStoreDropsWhatTheStatusBarLost() {
        NotificationListener listener = QFixture.listener();
        HubFixture.monitor(app, "com.example.chat", "popup");
        // Both posts enter the store, but the listener's shadow reports only the first as active,
        // so after screen-off the store holds one entry.
        StatusBarNotification kept = QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Ada", "Hi"));
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 2, "Bo", "Gone"));
        shadowOf(listener).addActiveNotification(kept);
        Robolectric.setupService(BackgroundService.class);
        LockscreenActivity lockscreen = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        ViewPager pager = (ViewPager) lockscreen.findViewById(R.id.container_pager);
        // The pager is moved off page 1 so that screen-off can be seen returning it there.
        pager.setCurrentItem(2);
        // Clears the starts from activity setup so the check below sees only the start caused by
        // screen-off.
        shadowOf(app).clearNextStartedActivities();

        screenOff();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, NotificationStore.getAll().size());
        assertEquals(LockscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void duringACallTheScreenGoingOffLeavesTheKeyguardToTheSystem() {
        Robolectric.setupService(BackgroundService.class);
        LockscreenActivity lockscreen = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(app).clearNextStartedActivities();

        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());
        // During a call, neither show-when-locked nor dismiss-keyguard may remain on the
        // lockscreen's window.
        assertEquals(0, lockscreen.getWindow().getAttributes().flags
                & (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));
    }

    @Test public void bootStartsTheServiceAndSwitchesTheHomeHelperAsSet() {
        ComponentName home = new ComponentName(app, HomeEnablerActivity.class);
        Settings2.getPreferences(app).edit().putBoolean("homehelper_enable", true).commit();
        // This intent is explicit and has no boot action, yet the service still starts, and
        // homehelper_enable decides whether HomeEnablerActivity is enabled or disabled.
        new BootReceiver().onReceive(app, new Intent(app, BootReceiver.class));
        assertEquals(app.getPackageName() + ".BackgroundService", shadowOf(app).getNextStartedService().getAction());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(home));

        Settings2.getPreferences(app).edit().putBoolean("homehelper_enable", false).commit();
        new BootReceiver().onReceive(app, new Intent(app, BootReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(home));
    }

    @Test public void onQsOwnStartTheListenerHandsPostsToQsPopup() {
        com.welveto.util.ServiceUtil.enabled = false; // a fresh process: the main version's list never ran
        HubFixture.monitor(app, "com.example.chat", "popup");
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The service is built from the intent BootReceiver started, so it runs as it would after
        // a real boot.
        Robolectric.buildService(BackgroundService.class, shadowOf(app).getNextStartedService()).create();
        // With display "popup", the post must start com.welveto.ui.PopupActivity.
        QFixture.post(QFixture.listener(), QFixture.notification(app, "com.example.chat", 1, "Ada", "Hello"));
        assertEquals(com.welveto.ui.PopupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
