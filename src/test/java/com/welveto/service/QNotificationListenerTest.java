/*
 * Robolectric tests that drive version Q's notification listener end to end, from a posted
 * StatusBarNotification to the notification store, the popup queue, PopupActivity and the
 * lockscreen list. Each test starts from QFixture.reset(), marks apps as monitored with
 * HubFixture.monitor, then posts through QFixture.post so the main looper is idled before the
 * checks. The tests cover a monitored app while unlocked and locked, and removal. They also cover
 * an unmonitored app, the "compact" mode that leaves notifications to the system, and a
 * blacklisted app.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.welveto.model.NotificationItem;
import com.welveto.model.Reminder;
import com.welveto.ui.PopupActivity;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Version Q's listener hands notifications to its store, its popup and its lockscreen list. */
@RunWith(RobolectricTestRunner.class)
public class QNotificationListenerTest {
    private Application app;

    /**
     * A fresh chain per test, so store and lockscreen indexes such as get(0) and get(1) count only
     * this test's posts.
     */
    @Before public void setUp() {
        app = QFixture.reset();
    }

    /**
     * The first post, made while unlocked, goes to all three targets: a popup, the store and the
     * lockscreen list. The second post is made while locked with popups allowed only when
     * unlocked, so it reaches only the lockscreen list.
     */
    @Test public void aMonitoredAppsNotificationReachesThePopupOrTheLockscreenAndLeavesWhenRemoved() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        NotificationListener listener = QFixture.listener();
        StatusBarNotification first = QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Ada", "Hello"));

        assertEquals(PopupActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The scheduler was nulled by reset(), so this is the instance the listener just built,
        // and its queue holds only this test's items.
        PopupQueue queue = AlarmScheduler.getInstance(app).getQueue();
        assertEquals("Hello", ((PopupItem) queue.getItems().get(0)).getReminder().getMessage());
        // The store keys its items by the StatusBarNotification key, which is what lets
        // onNotificationRemoved find the item later.
        assertEquals(first.getKey(), ((NotificationItem) NotificationStore.getAll().get(0)).getId());
        assertEquals(1, LockscreenScheduler.getItems().size());

        // Locked, a popup that shows only when unlocked leaves it to the lockscreen list.
        Settings2.getPreferences(app).edit().putString("notification_popupdisplay", "none").commit();
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 2, "Ada", "Still there?"));
        // Still one item: the locked post added nothing to the popup queue.
        assertEquals(1, queue.getItems().size());
        // Index 1, because the lockscreen list keeps the first notification at index 0.
        assertEquals("Still there?", ((Reminder) LockscreenScheduler.getItems().get(1)).getMessage());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // Removing the first notification leaves only the second in the store, which goes from two
        // entries to one.
        listener.onNotificationRemoved(first);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NotificationStore.getAll().size());
    }

    /**
     * An unmonitored package leaves the store empty. After monitoring is turned on with mode
     * "compact", the notification is stored, yet nothing is queued and no activity starts.
     */
    @Test public void otherAppsAndTheSystemStyleGetNoPopup() {
        NotificationListener listener = QFixture.listener();
        QFixture.post(listener, QFixture.notification(app, "com.example.other", 1, "Bo", "Not watched"));
        assertTrue(NotificationStore.getAll().isEmpty());

        HubFixture.monitor(app, "com.example.chat", "popup");
        Settings2.getPreferences(app).edit().putString(Settings2.MODE_KEY, "compact").commit();
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Cy", "To the system"));
        assertEquals(1, NotificationStore.getAll().size());
        assertTrue(AlarmScheduler.getInstance(app).getQueue().getItems().isEmpty());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /**
     * The blacklist wins over monitoring: the game's post is dropped, while the chat app,
     * monitored the same way, still gets its popup.
     */
    @Test public void aBlacklistedAppShowsNothing() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        HubFixture.monitor(app, "com.example.game", "popup");
        com.welveto.preferences.AppPrefs.setBlacklisted(app, "com.example.game", true);
        NotificationListener listener = QFixture.listener();
        QFixture.post(listener, QFixture.notification(app, "com.example.game", 1, "Max", "Level up"));
        assertTrue(NotificationStore.getAll().isEmpty());
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 2, "Max", "Hi"));
        assertEquals(PopupActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
