/*
 * Binds StatusBarNotificationListener under Robolectric and follows the whole path. ServiceUtil
 * must report the listener running only between onListenerConnected and onListenerDisconnected. A
 * StatusBarNotification posted from a package monitored for "banner" must become a window banner
 * titled with the notification's content title.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.welveto.util.ServiceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    private Application app;

    @Before public void setUp() {
        app = HubFixture.reset();
    }

    @Test public void theBoundListenerRunsAndFeedsTheHub() {
        assertFalse(ServiceUtil.isNotificationListenerRunning(app));
        StatusBarNotificationListener listener = Robolectric.setupService(StatusBarNotificationListener.class);
        listener.onListenerConnected();
        assertTrue(ServiceUtil.isNotificationListenerRunning(app));

        HubFixture.monitor(app, "com.example.chat", "banner");
        android.app.Notification notification = new android.app.Notification.Builder(app, "chat").setContentTitle("Mia")
                .setContentText("From the listener").setSmallIcon(android.R.drawable.stat_notify_chat).build();
        // The arguments are package and op package, id 1, a null tag, uid 10001, pid 0, the
        // notification, the current user, a null override group key and the post time.
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 1, null, 10001, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));

        assertEquals("Mia", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));
        listener.onListenerDisconnected();
        assertFalse(ServiceUtil.isNotificationListenerRunning(app));
    }
}
