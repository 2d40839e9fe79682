/*
 * Robolectric tests of what the controller does with a built notification. They cover style,
 * status bar mode, sound, vibration, wake lock, reminders, repeats, filter, privacy, sleep hours,
 * lockscreen and screen-on rules, grouping, blacklist and per-app wake. receive builds a
 * Notification from a HubFixture event and passes it to addNotification. Results are read from
 * banner windows, BannerManager's list, the popup queue and Robolectric shadows. setUp resets
 * shared state before every test.
 */
package com.welveto.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.os.Vibrator;

import com.welveto.lockscreen.BannerManager;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.Notification;
import com.welveto.notification.NotificationFactory;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;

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
        // Alert style starts the popup, queues the notification and also records it in the banner
        // list.
        assertEquals(1, AppController.getInstance().getNotificationQueue().getNotifications().size());
        assertEquals(1, BannerManager.getBanners().size());
    }

    @Test public void compactModeUsesTheStatusBar() {
        // Compact mode posts to the status bar instead of opening a window.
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
        // The comma-separated string becomes the long pattern in the same order.
        settings.setVibrationPattern("0,100,50,100");
        settings.setReminder(true);
        Monitor.save(settings, "com.example.chat", Settings2.getPreferences(app));
        Settings2.getPreferences(app).edit().putBoolean("notification_wake", true).commit();
        receive("com.example.chat", "Finn", "Wake up");

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] {0, 100, 50, 100}, Shadows.shadowOf(vibrator).getPattern());
        // With notification_wake on, a wake lock is still held right after the notification. The
        // reminder flag leaves an alarm scheduled.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test public void theSameNotificationFromTheSecondIntakeIsShownOnce() {
        HubFixture.monitor(app, "com.example.chat", "banner");
        receive("com.example.chat", "Gus", "Twice");
        // Hiding the banner clears the windows. The identical second notification then adds no
        // window and no second banner entry.
        AppController.getInstance().getBannerManager().hideBanner(app);
        receive("com.example.chat", "Gus", "Twice");

        assertTrue(HubFixture.windowViews(app).isEmpty());
        assertEquals(1, BannerManager.getBanners().size());
    }

    @Test public void theAppsFilterAndPrivacyApply() {
        ThemeInfo settings = HubFixture.monitor(app, "com.example.chat", "banner");
        // The filter keeps only text that contains urgent. The capitalised Urgent passes, so the
        // match ignores case. hidetext keeps the title and replaces the text with New message.
        settings.setFilter("urgent");
        settings.setPrivacy("hidetext");
        Monitor.save(settings, "com.example.chat", Settings2.getPreferences(app));
        receive("com.example.chat", "Hal", "Lunch?");
        assertTrue(BannerManager.getBanners().isEmpty());

        receive("com.example.chat", "Hal", "Urgent: call me");
        assertEquals("Hal", BannerManager.getBanners().get(0).getNotification().getTitle());
        assertEquals("New message", BannerManager.getBanners().get(0).getNotification().getText());
    }

    /** "H:mm" the given hours from now. */
    private static String hoursFromNow(int hours) {
        // Calendar wraps across midnight: at 00:30, minus one gives 23:30. Minutes are not
        // zero-padded, so 23:05 comes out as 23:5, which is the form the sleep settings receive.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hours);
        return time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE);
    }

    @Test public void sleepHoursShowNothingAlsoInAWindowPastMidnight() {
        HubFixture.monitor(app, "com.example.chat", "banner");
        // From an hour ago to two hours ago: the whole day but one hour, so past midnight at most hours.
        Settings2.getPreferences(app).edit().putBoolean("service_sleep_enable", true)
                .putString("service_sleep_start", hoursFromNow(-1)).putString("service_sleep_end", hoursFromNow(-2)).commit();
        receive("com.example.chat", "Ida", "Asleep");
        assertTrue(BannerManager.getBanners().isEmpty());

        // A start one hour ahead and an end one hour back cover the other 22 hours, so now falls
        // outside the window and the banner shows.
        Settings2.getPreferences(app).edit().putString("service_sleep_start", hoursFromNow(1))
                .putString("service_sleep_end", hoursFromNow(-1)).commit();
        receive("com.example.chat", "Ida", "Awake");
        assertEquals("Ida", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));

        AppController.getInstance().getBannerManager().hideBanner(app);
        // With an unreadable start time, the notification is expected to show, and its text is
        // read from the banner list.
        Settings2.getPreferences(app).edit().putString("service_sleep_start", "ten pm").commit();
        receive("com.example.chat", "Ida", "Unreadable start");
        assertEquals("Unreadable start", BannerManager.getBanners().get(0).getNotification().getText());
    }

    @Test public void onlyTheLockscreenListTakesThemWhileUnlockedOrWhileTheScreenIsOnIfSoSet() {
        HubFixture.monitor(app, "com.example.chat", "banner");
        // In lockscreen-only mode, an unlocked device puts the notification only in the banner
        // list, with no window. Once the keyguard is locked, a window appears.
        Settings2.getPreferences(app).edit().putBoolean("notification_lockscreenonly", true).commit();
        receive("com.example.chat", "Jan", "Unlocked");
        assertTrue(HubFixture.windowViews(app).isEmpty());
        assertEquals(1, BannerManager.getBanners().size());
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        receive("com.example.chat", "Jan", "Locked");
        assertEquals(1, HubFixture.windowViews(app).size());

        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        // Unlocking and hiding the banner reset the state so the screen-on rule is checked alone.
        AppController.getInstance().getBannerManager().hideBanner(app);
        Settings2.getPreferences(app).edit().putBoolean("notification_lockscreenonly", false)
                .putBoolean("notification_bannerswhenscreenon", false).commit();
        receive("com.example.chat", "Jan", "Screen on");
        assertTrue(HubFixture.windowViews(app).isEmpty());
        Shadows.shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        receive("com.example.chat", "Jan", "Screen off");
        assertEquals(1, HubFixture.windowViews(app).size());
    }

    @Test public void aGroupedAppKeepsOnePopupPage() {
        ThemeInfo settings = HubFixture.monitor(app, "com.example.chat", "alert");
        // Grouping keeps the chat app's two notifications on one queue page, which holds the
        // latest text. That page comes after the mail page, so the queue has two pages.
        settings.setGroupNotifications(true);
        Monitor.save(settings, "com.example.chat", Settings2.getPreferences(app));
        HubFixture.monitor(app, "com.example.mail", "alert");
        receive("com.example.mail", "Kim", "Mail");
        receive("com.example.chat", "Kim", "First");
        receive("com.example.chat", "Kim", "Second");

        java.util.List queue = AppController.getInstance().getNotificationQueue().getNotifications();
        assertEquals(2, queue.size());
        assertEquals("Second", ((Notification) queue.get(1)).getText());
    }

    @Test public void aPictureSetAsAnIconObjectReachesTheNotification() {
        android.app.Notification notification = new android.app.Notification.Builder(app, "chat").setContentTitle("Lou")
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
        // What an app built for Android 6+ hands over: the picture only as an Icon.
        notification.largeIcon = null;
        // fromNotification is expected to find the large icon even though the legacy largeIcon
        // field is null.
        assertNotNull(NotificationFactory.fromNotification(app, "com.example.chat", notification, "").getLargeIcon());
    }

    @Test public void aBlacklistedAppShowsNothing() {
        HubFixture.monitor(app, "com.example.chat", "banner");
        HubFixture.monitor(app, "com.example.game", "banner");
        // A blacklisted app shows nothing even though it is monitored, while another monitored app
        // still gets a window.
        com.welveto.preferences.AppPrefs.setBlacklisted(app, "com.example.game", true);
        receive("com.example.game", "Max", "Level up");
        assertTrue(BannerManager.getBanners().isEmpty());
        receive("com.example.chat", "Max", "Hi");
        assertEquals("Max", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));
    }

    /** Whether a new notification of the app took a new wake lock. */
    private boolean wakes(String packageName) {
        // Compares wake lock identity: a different latest lock means this notification took a new
        // one.
        PowerManager.WakeLock before = ShadowPowerManager.getLatestWakeLock();
        // The nanoTime suffix makes every text distinct, so the repeat check never hides one of
        // these notifications.
        receive(packageName, "Ned", "Wake? " + System.nanoTime());
        return ShadowPowerManager.getLatestWakeLock() != before;
    }

    @Test public void eachAppsWakeChoiceElseTheGlobalOneWhichIsOnUntilSet() {
        for (String packageName : new String[] {"com.example.on", "com.example.off", "com.example.default"}) {
            HubFixture.monitor(app, packageName, "banner");
        }
        // Per-app ints: 1 wakes and 0 does not. An app with no key follows the global
        // notification_wake, which wakes while unset.
        Settings2.getPreferences(app).edit().putInt("singleapp_wake_com.example.on", 1)
                .putInt("singleapp_wake_com.example.off", 0).commit();
        assertTrue(wakes("com.example.default"));
        assertFalse(wakes("com.example.off"));

        // Turning the global setting off leaves the per-app 1 in force and stops waking only for
        // the app without a key.
        Settings2.getPreferences(app).edit().putBoolean("notification_wake", false).commit();
        assertTrue(wakes("com.example.on"));
        assertFalse(wakes("com.example.default"));
    }
}
