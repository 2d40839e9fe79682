/*
 * Tests NotificationActivity, which the widget starts with EXTRA_INDEX naming a row. Two
 * notifications from "com.example.chat" are posted through the listener, and only the second
 * carries a contentIntent. Opening index 1 should send that intent, drop that row from
 * NotificationStore and finish, leaving only "First". A second launch with index 5, beyond the one
 * remaining row, should just finish and leave the store alone.
 */
package com.welveto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.welveto.model.NotificationItem;
import com.welveto.service.HubFixture;
import com.welveto.service.NotificationListener;
import com.welveto.service.NotificationStore;
import com.welveto.service.QFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Version C's widget activity opens the widget's row of that index and finishes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @Test public void theRowOfTheIndexIsOpenedAndLeavesTheList() {
        Application app = QFixture.reset();
        HubFixture.monitor(app, "com.example.chat", "popup");
        NotificationListener listener = QFixture.listener();
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Gus", "First"));
        StatusBarNotification second = QFixture.notification(app, "com.example.chat", 2, "Gus", "Second");
        // The intent's action is a marker: finding it on the next started activity proves the
        // row's own contentIntent was sent.
        second.getNotification().contentIntent = PendingIntent.getActivity(app, 0, new Intent("com.example.chat.OPEN"), 0);
        QFixture.post(listener, second);

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra(NotificationWidgetProvider.EXTRA_INDEX, 1)).setup().get();
        // Work the activity posts to the main thread runs only once the looper is idled, so this
        // must precede the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.chat.OPEN", Shadows.shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(1, NotificationStore.getAll().size());
        assertEquals("First", ((NotificationItem) NotificationStore.getAll().get(0)).getNotification().getText());
        assertTrue(activity.isFinishing());

        // With one row left, index 5 is out of range; the activity must still finish and remove
        // nothing.
        assertTrue(Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra(NotificationWidgetProvider.EXTRA_INDEX, 5)).setup().get().isFinishing());
        assertEquals(1, NotificationStore.getAll().size());
    }
}
