/*
 * Keeps one process-wide instance, created lazily from the application context. It owns the
 * notification store, the popup queue and the lockscreen scheduler, which other code reaches
 * through the getters. schedule is the entry point for new reminders: it may add the reminder to
 * the lockscreen list, then either stops or queues the reminder and brings the popup forward.
 * startReminder fills shared static fields on ReminderReceiver and arms a repeating alarm whose
 * broadcasts go to that receiver.
 */
package com.welveto.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welveto.device.DeviceState;
import com.welveto.model.AppSettings;
import com.welveto.model.Reminder;
import com.welveto.preferences.AppPrefs;
import com.welveto.ui.PopupActivity;
import com.welveto.utils.AppUtils;
import com.welveto.utils.ReminderReceiver;

/**
 * Version Q's hub: it holds the store (what the widget lists), the popup's queue and the
 * lockscreen list, and sends each notification to the outputs Q's settings choose.
 */
public class AlarmScheduler {
    private static AlarmScheduler instance = null;

    private final Context context;
    private final NotificationStore store = new NotificationStore();
    private final PopupQueue queue;
    private final LockscreenScheduler lockscreenScheduler = new LockscreenScheduler();

    private AlarmScheduler(Context context) {
        this.context = context;
        this.queue = new PopupQueue(context);
    }

    public static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds on to the first
            // caller's activity.
            instance = new AlarmScheduler(context.getApplicationContext());
        }
        return instance;
    }

    public NotificationStore getStore() {
        return store;
    }

    public PopupQueue getQueue() {
        return queue;
    }

    public LockscreenScheduler getLockscreenScheduler() {
        return lockscreenScheduler;
    }

    /**
     * Shows a notification: on the lockscreen list while Q's lockscreen is on, and in the popup
     * unless the style leaves notifications to the system, or the device is locked and the popup
     * is to show only when unlocked ("none"). An open popup takes it as a new page and comes to
     * the front.
     */
    public void schedule(Reminder reminder) {
        if (AppUtils.isLockscreenEnabled(context)) {
            lockscreenScheduler.add(reminder);
        }
        // Because && binds tighter than ||, the system banner style alone stops here, while a
        // locked device stops here only when the lockscreen mode is none. The lockscreen list add
        // above has already happened in either case.
        if (AppUtils.isSystemBannerStyle(context) || DeviceState.isLocked(context)
                && AppPrefs.getLockscreenMode(context).equals("none")) {
            return;
        }
        // The app's group setting, loaded for the reminder's package, goes to the queue along with
        // the reminder.
        queue.add(reminder, AppSettings.load(context, reminder.getPackageName()).isGroupNotifications());
        // The indicator is refreshed only when the queue was already open and the popup instance
        // exists and is not finishing; otherwise this step is skipped.
        if (queue.isOpen() && PopupActivity.getInstance() != null && !PopupActivity.getInstance().isFinishing()) {
            PopupActivity.getInstance().updateIndicator();
        }
        queue.open();
        // NEW_TASK is required to start an activity from a non-activity context; REORDER_TO_FRONT
        // brings a popup already in the task forward instead of stacking a second one.
        context.startActivity(new Intent(context, PopupActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /** Shows the notification again the set number of times (reminder_times), every reminder_delay minutes. */
    void startReminder(Reminder reminder) {
        SharedPreferences prefs = AppUtils.getPreferences(context);
        // These are static fields shared with ReminderReceiver, so a second call overwrites the
        // first reminder and restarts its count.
        ReminderReceiver.currentReminder = reminder;
        ReminderReceiver.count = Integer.parseInt(prefs.getString("reminder_times", "3"));
        ReminderReceiver.skipNext = false;
        // Minutes become milliseconds in long arithmetic, so the default 5 gives 5 * 60000 =
        // 300000 ms, and the first alarm fires one delay from now. The PendingIntent is the same
        // each time, so a new repeating alarm replaces any earlier one.
        long delay = Integer.parseInt(prefs.getString("reminder_delay", "5")) * 60000L;
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delay, delay,
                PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class), 0));
    }
}
