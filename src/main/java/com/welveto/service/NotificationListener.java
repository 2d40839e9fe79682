/*
 * System notification listener that keeps a static reference to its live instance and hands each
 * posted or removed notification to a background task. Both callbacks do nothing while
 * NotificationUtils reports the listener disabled, so the enabled state is checked on every event.
 */
package com.welveto.service;

import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.welveto.utils.NotificationUtils;

public class NotificationListener extends NotificationListenerService {

    /**
     * Set in onCreate, cleared in onDestroy. getInstance returns null while the system has no
     * listener created.
     */
    protected static NotificationListener instance = null;
    /**
     * Application context, set in onCreate; it is null until then.
     */
    Context context;

    public static NotificationListener getInstance() {
        return instance;
    }

    /**
     * Looks up the scheduler from the application context on each call.
     */
    protected final AlarmScheduler getHelper() {
        return AlarmScheduler.getInstance(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (NotificationUtils.isListenerEnabled(context)) {
            // A new task is created for each notification.
            new PostNotificationTask(this).execute(sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (NotificationUtils.isListenerEnabled(context)) {
            new RemoveNotificationTask(this).execute(sbn);
        }
    }

}
