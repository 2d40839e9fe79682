/*
 * Robolectric test of the test rows in the settings, each of which sends one NotificationData
 * through AppController.showNotification. With no display value the hub adds one window view as a
 * banner, and with "popup" it starts the popup activity. Once the mode preference is "compact",
 * the same null-display data becomes a single system notification. The cases run in order on one
 * app after HubFixture.reset(), so each check counts only what that call added.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.welveto.notification.NotificationData;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The settings' test rows raise their banner, alert or notification through the hub. */
@RunWith(RobolectricTestRunner.class)
public class TestNotificationTest {
    private Application app;

    @Before public void setUp() {
        app = HubFixture.reset();
    }

    /**
     * Builds data like a test row's: a fixed title and description, the time from Settings2 and
     * the display value given, then shows it right away.
     */
    private NotificationData test(String display) {
        NotificationData data = new NotificationData();
        data.setTitle("Test");
        data.setDescription("This is how it looks");
        data.setTime(Settings2.getTime(app));
        data.setDisplay(display);
        AppController.getInstance().showNotification(data);
        return data;
    }

    @Test public void theTestRowsShowABannerAnAlertOrANotification() {
        test(null);
        assertEquals(1, HubFixture.windowViews(app).size());

        test("popup");
        assertEquals("com.welveto.popup.PopupActivity",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Switching to "compact" only changes the mode; the later null-display call then ends up
        // in the NotificationManager rather than in a window.
        Settings2.getPreferences(app).edit().putString(Settings2.MODE_KEY, "compact").commit();
        test(null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
    }
}
