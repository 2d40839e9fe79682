package com.welveto.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.welveto.lockscreen.BannerManager;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.NotificationFactory;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    private Application app;

    @Before public void setUp() {
        app = HubFixture.reset();
    }

    private void receive(String packageName, String title, String text) {
        AppController.getInstance().addNotification(NotificationFactory.fromAccessibilityEvent(app,
                HubFixture.notificationEvent(app, packageName, title, text)));
    }

    @Test public void anAppSetToAlertOpensThePopupWithItsNotificationQueued() {
        HubFixture.monitor(app, "com.example.mail", "alert");
        receive("com.example.mail", "Boss", "Report due");

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.welveto.popup.PopupActivity", started.getComponent().getClassName());
        assertEquals(1, AppController.getInstance().getNotificationQueue().getNotifications().size());
        assertEquals(1, BannerManager.getBanners().size());
    }

    @Test public void compactModeUsesTheStatusBar() {
        Settings2.getPreferences(app).edit().putString(Settings2.MODE_KEY, "compact").commit();
        HubFixture.monitor(app, "com.example.chat", "banner");
        receive("com.example.chat", "Eve", "Status bar please");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Eve", Shadows.shadowOf(manager).getAllNotifications().get(0)
                .extras.getString(android.app.Notification.EXTRA_TITLE));
        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void theAppsSoundVibrationWakeAndReminderAreApplied() {
        ThemeInfo settings = HubFixture.monitor(app, "com.example.chat", "banner");
        settings.setSoundNotification(1);
        settings.setVibrationNotification(1);
        settings.setVibrationPattern("0,100,50,100");
        settings.setReminder(true);
        Monitor.save(settings, "com.example.chat", Settings2.getPreferences(app));
        Settings2.getPreferences(app).edit().putBoolean("notification_wake", true).commit();
        receive("com.example.chat", "Finn", "Wake up");

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] {0, 100, 50, 100}, Shadows.shadowOf(vibrator).getPattern());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test public void theSameNotificationFromTheSecondIntakeIsShownOnce() {
        HubFixture.monitor(app, "com.example.chat", "banner");
        receive("com.example.chat", "Gus", "Twice");
        AppController.getInstance().getBannerManager().hideBanner(app);
        receive("com.example.chat", "Gus", "Twice");

        assertTrue(HubFixture.windowViews(app).isEmpty());
        assertEquals(1, BannerManager.getBanners().size());
    }

    @Test public void theAppsFilterAndPrivacyApply() {
        ThemeInfo settings = HubFixture.monitor(app, "com.example.chat", "banner");
        settings.setFilter("urgent");
        settings.setPrivacy("hidetext");
        Monitor.save(settings, "com.example.chat", Settings2.getPreferences(app));
        receive("com.example.chat", "Hal", "Lunch?");
        assertTrue(BannerManager.getBanners().isEmpty());

        receive("com.example.chat", "Hal", "Urgent: call me");
        assertEquals("Hal", BannerManager.getBanners().get(0).getNotification().getTitle());
        assertEquals("New message", BannerManager.getBanners().get(0).getNotification().getText());
    }
}
