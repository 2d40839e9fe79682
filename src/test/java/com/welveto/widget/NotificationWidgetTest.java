/*
 * Tests the notification widget across its provider, NotificationsWidgetService and
 * WidgetNotificationActivity. setUp posts two notifications from "com.example.chat", and only the
 * first carries a contentIntent. The provider's work is checked through the service: each step
 * queues a service start, and runService takes that intent and runs the service on it before the
 * views are read. Each runService call consumes one queued intent, so calls must stay in step with
 * the provider's starts. The first test walks through creation, a resize, the clear button and a
 * clock tick; the second opens a row.
 */
package com.welveto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.service.HubFixture;
import com.welveto.service.NotificationListener;
import com.welveto.service.NotificationStore;
import com.welveto.service.QFixture;
import com.welveto.utils.DateFormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NotificationWidgetTest {
    private Application app;
    private ShadowApplication shadowApp;

    @Before public void setUp() {
        app = QFixture.reset();
        shadowApp = Shadows.shadowOf(app);
        HubFixture.monitor(app, "com.example.chat", "popup");
        NotificationListener listener = QFixture.listener();
        StatusBarNotification first = QFixture.notification(app, "com.example.chat", 1, "Gus", "First");
        first.getNotification().contentIntent = PendingIntent.getActivity(app, 0, new Intent("com.example.chat.OPEN"), 0);
        QFixture.post(listener, first);
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 2, "Gus", "Second"));
    }

    /** Runs the widget service on the intent the provider last started it with. */
    private Intent runService() {
        // getNextStartedService removes the oldest queued intent, so if a step queued two starts,
        // every later check would read the wrong one.
        Intent intent = shadowApp.getNextStartedService();
        assertEquals(NotificationsWidgetService.class.getName(), intent.getComponent().getClassName());
        // create must come before startCommand; the flags 0 and start id 1 are not otherwise used
        // by the test.
        Robolectric.buildService(NotificationsWidgetService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    @Test public void theWidgetShowsTheClockResizesClearsAllAndTicks() {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the collapsed layout and calls the provider's onUpdate, which
        // queues the first service start taken below.
        int id = widgets.createWidget(NotificationWidgetProvider.class, LayoutRes.notification_widget_collapsed);
        runService();
        assertEquals(DateFormatUtils.formatTime(app, System.currentTimeMillis()),
                ((TextView) widgets.getViewFor(id).findViewById(IdRes.widget_clock)).getText().toString());

        Bundle options = new Bundle();
        // A minimum height of 400 on the home screen (host category 1) is what the test expects to
        // switch the widget to its expanded list.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 400);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 1);
        widgets.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, AppWidgetManager.getInstance(app), id, options);
        // The service must run with IS_EXPANDED set and put widget_list in place of the collapsed
        // view.
        assertTrue(runService().getBooleanExtra("com.welveto.widget.IS_EXPANDED", false));
        assertNotNull(widgets.getViewFor(id).findViewById(IdRes.widget_list));

        // Clicking clear sends the button's pending intent; idling the looper lets its handling
        // empty the store before the check.
        widgets.getViewFor(id).findViewById(IdRes.widget_clear).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotificationStore.getAll().isEmpty());
        // After clearing, the service is started with REFRESH_LIST so the list redraws empty.
        assertTrue(runService().getBooleanExtra("com.welveto.widget.REFRESH_LIST", false));

        // ACTION_TIME_TICK is the system's once-a-minute broadcast; the widget answers it by
        // restarting the service to update the clock.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 tells a missing ACTION extra apart from the expected 0.
        assertEquals(0, runService().getIntExtra("com.welveto.widget.ACTION", -1));
    }

    @Test public void aRowOpensItsNotificationAndLeavesTheStore() {
        // Drops starts queued during setUp, so the next started activity is the one this row
        // sends.
        shadowApp.clearNextStartedActivities();
        WidgetNotificationActivity activity = Robolectric.buildActivity(WidgetNotificationActivity.class,
                new Intent().putExtra(NotificationWidgetProvider.EXTRA_INDEX, 0)).setup().get();

        // Index 0 is "First", the row with the contentIntent; opening it removes it and leaves one
        // row.
        assertEquals("com.example.chat.OPEN", shadowApp.getNextStartedActivity().getAction());
        assertEquals(1, NotificationStore.getAll().size());
        assertTrue(activity.isFinishing());
    }
}
