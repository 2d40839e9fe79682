/*
 * Robolectric tests of the accessibility service as the entry point for other apps' notifications.
 * Each test resets shared state through HubFixture, builds the service, feeds it a crafted
 * notification event, and checks banner windows, the banner list or posted notifications.
 * HubFixture.monitor registers an app with a style, and the ThemeInfo it returns can be changed
 * and saved back with Monitor.save.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notifierpro.NotifierProAccessibilityService;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityIntakeTest {
    private Application app;
    private NotifierProAccessibilityService service;

    @Before public void setUp() {
        app = HubFixture.reset();
        // setupService creates the service but does not connect it; only the connect test calls
        // onServiceConnected.
        service = Robolectric.setupService(NotifierProAccessibilityService.class);
    }

    @Test public void aMonitoredAppsNotificationIsShownAsABanner() {
        HubFixture.monitor(app, "com.example.chat", "banner");
        service.onAccessibilityEvent(HubFixture.notificationEvent(app, "com.example.chat", "Anna", "Lunch at noon?"));

        assertEquals(1, HubFixture.windowViews(app).size());
        assertEquals("Anna", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));
    }

    @Test public void eventsAreIgnoredUntilMonitoringStarts() {
        // With this static flag false, an event from a monitored app is expected to show no
        // window.
        ServiceUtil.enabled = false;
        HubFixture.monitor(app, "com.example.chat", "banner");
        service.onAccessibilityEvent(HubFixture.notificationEvent(app, "com.example.chat", "Ben", "Not yet"));

        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void appsTurnedOffOrNotMonitoredShowNothing() {
        ThemeInfo off = HubFixture.monitor(app, "com.example.off", "banner");
        // Both a monitored app that is disabled and an app never monitored must show nothing, in
        // the windows or in the banner list.
        off.setEnabled(false);
        Monitor.save(off, "com.example.off", Settings2.getPreferences(app));
        service.onAccessibilityEvent(HubFixture.notificationEvent(app, "com.example.off", "Cleo", "Turned off"));
        service.onAccessibilityEvent(HubFixture.notificationEvent(app, "com.example.unknown", "Dan", "Never picked"));

        assertTrue(HubFixture.windowViews(app).isEmpty());
        assertTrue(com.welveto.lockscreen.BannerManager.getBanners().isEmpty());
    }

    @Test public void connectingPostsTheServiceRunningNotification() {
        service.onServiceConnected();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked, by the title in its extras.
        assertEquals("Notifier Pro is running", Shadows.shadowOf(manager).getAllNotifications().get(0)
                .extras.getString(android.app.Notification.EXTRA_TITLE));
    }
}
