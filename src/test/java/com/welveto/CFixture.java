/*
 * Returns an Application built on QFixture.reset(), with the queue-manager, popup, listener and
 * reminder statics cleared, and offers shortcuts to start the listener service and read queue
 * items. Call reset() first in each test, before the other helpers, so that no singleton or
 * reminder state from an earlier test is reused.
 */
package com.welveto;

import android.app.Application;

import com.welveto.service.QFixture;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Version C's hub, popup and reminder as a fresh app finds them (on Q's fixture). */
public final class CFixture {
    private CFixture() {
    }

    public static Application reset() {
        Application app = QFixture.reset();
        // Each static instance field is cleared by reflection, because these singletons would
        // otherwise survive from one test to the next in the same runtime.
        ReflectionHelpers.setStaticField(NotificationQueueManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PopupActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationListener.class, "instance", null);
        // Reminder state is kept in plain static fields, which are reset here to no item, zero
        // repeats left and no pending skip.
        ReminderReceiver.reminder = null;
        ReminderReceiver.remainingCount = 0;
        ReminderReceiver.skipNext = false;
        return app;
    }

    public static NotificationListener listener() {
        return Robolectric.setupService(NotificationListener.class);
    }

    public static NotificationQueue queue(Application app) {
        return NotificationQueueManager.getInstance(app).getQueue();
    }

    public static NotificationItem item(NotificationQueue queue, int index) {
        // An entry has to be cast to NotificationEntry before its item can be read. An index
        // beyond the entries fails the lookup.
        return ((NotificationEntry) queue.getEntries().get(index)).getItem();
    }
}
