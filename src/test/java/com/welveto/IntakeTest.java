/*
 * Robolectric tests for how notifications enter the queue. The accessibility service and the
 * notification listener each receive an event, which should land in the queue held by
 * NotificationQueueManager and start PopupActivity. setUp clears the singletons through CFixture
 * and marks one package as monitored in popup mode. The tests then vary the ServiceUtil.enabled
 * flag, use unmonitored and blacklisted packages, and remove a notification. The main looper is
 * idled after each listener call, because the queue shows the results only after queued work has
 * run.
 */
package com.welveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.welveto.service.HubFixture;
import com.welveto.service.QFixture;
import com.welveto.util.ServiceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Version C's accessibility service and listener hand notifications to C's hub, which opens C's popup. */
@RunWith(RobolectricTestRunner.class)
public class IntakeTest {
    private Application app;

    @Before public void setUp() {
        app = CFixture.reset();
        // Only this package is monitored, in popup mode, so events from any other package are
        // expected to be dropped.
        HubFixture.monitor(app, "com.example.chat", "popup");
    }

    @Test public void anEventOfAMonitoredAppReachesThePopupWhileMonitoringRuns() {
        NotificationAccessibilityService service = Robolectric.setupService(NotificationAccessibilityService.class);
        // Connecting should post exactly one status notification, which is why get(0) can read it
        // as the only one.
        service.onServiceConnected();
        assertEquals("Service connected", Shadows.shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).extras.getString("android.title"));

        // This event is dropped because its package is not monitored.
        service.onAccessibilityEvent(HubFixture.notificationEvent(app, "com.example.other", "Bo", "Not watched"));
        // With ServiceUtil.enabled off, even an event from a monitored package is ignored, so the
        // queue stays empty and no activity starts.
        ServiceUtil.enabled = false;
        service.onAccessibilityEvent(HubFixture.notificationEvent(app, "com.example.chat", "Ada", "Too early"));
        assertTrue(CFixture.queue(app).getEntries().isEmpty());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        ServiceUtil.enabled = true;
        // Once the flag is on again, the same kind of event fills the first queue item with the
        // event's title and text and launches PopupActivity.
        service.onAccessibilityEvent(HubFixture.notificationEvent(app, "com.example.chat", "Ada", "Hello"));
        assertEquals(PopupActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ada", CFixture.item(CFixture.queue(app), 0).getTitle());
        assertEquals("Hello", CFixture.item(CFixture.queue(app), 0).getText());
    }

    @Test public void thePostedNotificationIsQueuedAndLeavesWhenRemoved() {
        NotificationListener listener = CFixture.listener();
        // Kept in a variable so its key can be compared with the queued item's id, and so the same
        // object can later be passed to onNotificationRemoved.
        StatusBarNotification first = QFixture.notification(app, "com.example.chat", 1, "Ada", "Hi");
        listener.onNotificationPosted(first);
        listener.onNotificationPosted(QFixture.notification(app, "com.example.chat", 2, "Ada", "Lunch?"));
        // Idling runs the work queued by the listener before the queue size is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, CFixture.queue(app).getEntries().size());
        // Items keep their arrival order and use the StatusBarNotification key as their id.
        assertEquals(first.getKey(), CFixture.item(CFixture.queue(app), 0).getId());
        assertEquals(PopupActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Removal matches on that key, which leaves only the second notification in the queue.
        listener.onNotificationRemoved(first);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CFixture.queue(app).getEntries().size());
        assertEquals("Lunch?", CFixture.item(CFixture.queue(app), 0).getText());
    }

    @Test public void aBlacklistedAppShowsNothing() {
        HubFixture.monitor(app, "com.example.game", "popup");
        // The game package is both monitored and blacklisted. The blacklist wins, so nothing is
        // queued for it, while the monitored chat package is still queued afterwards.
        com.welveto.preferences.AppPrefs.setBlacklisted(app, "com.example.game", true);
        NotificationListener listener = CFixture.listener();
        listener.onNotificationPosted(QFixture.notification(app, "com.example.game", 1, "Max", "Level up"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CFixture.queue(app).getEntries().isEmpty());
        listener.onNotificationPosted(QFixture.notification(app, "com.example.chat", 2, "Max", "Hi"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi", CFixture.item(CFixture.queue(app), 0).getText());
    }
}
