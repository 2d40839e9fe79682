/*
 * Test helpers that return version Q's notification chain to a fresh-app state and feed
 * notifications to its listener. reset() starts from HubFixture.reset(), clears every static
 * singleton, list and flag the chain keeps between tests, makes background tasks run inline and
 * grants the listener notification access. Tests then create a listener with listener(), build
 * notifications with notification() and hand them over with post(), which also drains the main
 * looper so results are visible before any assertion. reset() must run before each test, because
 * the cleared statics would otherwise carry state from one test into the next.
 */
package com.welveto.service;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.welveto.utils.ReminderReceiver;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Version Q's chain as a fresh app finds it, and the notifications its listener is given. */
public final class QFixture {
    private QFixture() {
    }

    /**
     * Must run before listener() or post(): the listener, popup, alarm scheduler and lockscreen
     * all read statics that keep their values across tests in the same process.
     */
    public static Application reset() {
        Application app = HubFixture.reset();
        // Nulling these singletons forces the next getInstance-style call to build a fresh object,
        // so a queue or wake lock from an earlier test can't leak into this one.
        ReflectionHelpers.setStaticField(AlarmScheduler.class, "instance", null);
        ReflectionHelpers.setStaticField(com.welveto.device.ScreenController.class, "wakeLock", null);
        ReflectionHelpers.setStaticField(com.welveto.ui.PopupActivity.class, "instance", null);
        NotificationStore.getAll().clear();
        LockscreenScheduler.getItems().clear();
        // The receiver's current reminder, count and skip flag are static, so without this a later
        // test would start mid-sequence.
        ReminderReceiver.currentReminder = null;
        ReminderReceiver.count = 0;
        ReminderReceiver.skipNext = false;
        // The listener's tasks run at once; their results reach the main thread when it idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resetLockscreen();
        // The user gave Q's listener notification access.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new android.content.ComponentName(app, NotificationListener.class).flattenToString());
        return app;
    }

    /** No Q lockscreen shows, the screen is on, no call goes on and no screen-off task is set. */
    static void resetLockscreen() {
        // ReflectionHelpers sets these fields by name, so renaming one of them breaks this only at
        // run time, not at compile time.
        ReflectionHelpers.setStaticField(com.welveto.ui.LockscreenActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(com.welveto.device.ScreenStateReceiver.class, "screenOffThread", null);
        com.welveto.device.ScreenStateReceiver.screenOn = true;
        // A call state of 0 means no call is in progress in this test setup.
        ReflectionHelpers.setStaticField(com.welveto.phone.PhoneUtil.class, "callState", 0);
        BackgroundService.sensorManager = null;
    }

    /**
     * Robolectric.setupService creates the service and runs onCreate, so the listener is ready to
     * receive callbacks.
     */
    public static NotificationListener listener() {
        return Robolectric.setupService(NotificationListener.class);
    }

    public static StatusBarNotification notification(Context context, String packageName, int id, String title,
            String text, Notification.Action... actions) {
        // Every test notification uses the channel "chat" and a stock small icon; the actions
        // array can be empty.
        Notification notification = new Notification.Builder(context, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setActions(actions).build();
        // The key StatusBarNotification derives comes from user, package, id, tag and uid, so ids
        // 1 and 2 from the same package give two distinct keys, while posting the same id again
        // reuses the key.
        return new StatusBarNotification(packageName, packageName, id, null, 10001, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    public static StatusBarNotification post(NotificationListener listener, StatusBarNotification sbn) {
        // The callback is called directly, not through the system; idling the main looper then
        // runs the task results and handler posts it queued, so the store, queue and started
        // activities are updated before the caller asserts.
        listener.onNotificationPosted(sbn);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The notification is returned so a test can later pass the same object to
        // onNotificationRemoved.
        return sbn;
    }

    /** Installs a popup theme app ("…notificationtoaster.theme.midnight", "Neon") and names it the app's alert theme. */
    public static void useThemeApp(Context context, String packageName) {
        android.content.pm.PackageInfo theme = new android.content.pm.PackageInfo();
        theme.packageName = "com.example.notificationtoaster.theme.midnight";
        theme.applicationInfo = new android.content.pm.ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        theme.applicationInfo.nonLocalizedLabel = "Neon";
        Shadows.shadowOf(context.getPackageManager()).installPackage(theme);
        // The theme preference is stored per monitored package; commit() writes it synchronously,
        // so the next post already sees it.
        com.welveto.util.Settings2.getPreferences(context).edit()
                .putString("singleapp_notification_theme_alert_" + packageName, theme.packageName).commit();
    }
}
