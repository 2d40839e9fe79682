/*
 * Puts the hub into the state a fresh app finds it in and builds the inputs the service tests feed
 * it. reset reinitialises AppController and then clears the banner window, the static banner list,
 * the notification queue, the reminder statics and the intake flag, all of which would otherwise
 * carry over between tests in the same JVM. monitor saves a per-app ThemeInfo into the
 * preferences, notificationEvent builds an accessibility event that carries a real Notification,
 * and windowViews and bannerTitle read back what reached the shadow window manager.
 */
package com.welveto.service;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.lockscreen.BannerManager;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.reminder.ReminderReceiver;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The hub as a fresh app finds it, and what the tests feed it. */
public final class HubFixture {
    private HubFixture() {
    }

    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        // init runs before the clearing steps, so they act on the manager and queue the controller
        // holds after initialisation.
        AppController.getInstance().init(app);
        // The banner window of an earlier test belongs to that test's window manager.
        ReflectionHelpers.setField(AppController.getInstance().getBannerManager(), "floatingBanner", null);
        BannerManager.getBanners().clear();
        // The queue is emptied and then told its popup closed, so a test starts with nothing
        // queued.
        AppController.getInstance().getNotificationQueue().setNotifications(new ArrayList());
        AppController.getInstance().getNotificationQueue().onPopupClosed();
        // ReminderReceiver keeps its state in statics, which outlive a single test.
        ReminderReceiver.repeatCount = 0;
        ReminderReceiver.reminder = null;
        ReminderReceiver.skipNextReminder = false;
        // Tests that need the intake off set this to false themselves after calling reset.
        ServiceUtil.enabled = true;
        return app;
    }

    /** Monitors the app, its notifications shown as the display says ("banner", "popup"). */
    public static ThemeInfo monitor(Context context, String packageName, String display) {
        // Only enabled and the display mode are set; every other ThemeInfo field keeps its
        // default.
        ThemeInfo settings = new ThemeInfo();
        settings.setEnabled(true);
        settings.setNotificationDisplay(display);
        Monitor.save(settings, packageName, Settings2.getPreferences(context));
        return settings;
    }

    /** The event the system sends an accessibility service when an app posts a notification. */
    public static AccessibilityEvent notificationEvent(Context context, String packageName, String title, String text) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        // The event text joins title and text as "title: text", and the attached Notification
        // carries them separately on channel "chat".
        event.getText().add(title + ": " + text);
        event.setParcelableData(new android.app.Notification.Builder(context, "chat").setContentTitle(title)
                .setContentText(text).setSmallIcon(android.R.drawable.stat_notify_chat).build());
        return event;
    }

    /** The banners shown over other apps. */
    public static List<View> windowViews(Context context) {
        // Lists the views currently added through the window service; a removed banner drops out
        // of the list, which is how tests check that a banner went.
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    public static String bannerTitle(View banner) {
        // Throws if the view has no TextView with banner_view_title: a NullPointerException when
        // the id is missing, a ClassCastException when the view is not a TextView.
        return ((TextView) banner.findViewById(ResourceIds.banner_view_title)).getText().toString();
    }
}
