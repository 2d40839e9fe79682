/*
 * A single shared hub between notification intake and the popup. Items arrive through add, are
 * filtered by per-app settings and the blacklist, and are queued. If the app's setting asks for
 * it, a repeating reminder alarm is armed. Then PopupActivity is started or brought forward.
 * remove takes an item out by id, through the live popup when there is one so its pages stay in
 * step.
 */
package com.welveto;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welveto.notification.NotificationData;
import com.welveto.preferences.AppPrefs;
import com.welveto.util.PreferenceHelper;
import com.welveto.util.SettingsLookup;

/**
 * Version C's hub: the popup's queue. What the intake hands in (monitored apps only) becomes a
 * page and the popup shows it; the app's reminder setting starts the reminder.
 */
public class NotificationQueueManager {
    /**
     * Created lazily on the first getInstance and kept afterwards.
     */
    private static NotificationQueueManager instance = null;

    private final Context context;
    private final NotificationQueue queue;

    private NotificationQueueManager(Context context) {
        this.context = context;
        this.queue = new NotificationQueue(context);
    }

    public static NotificationQueueManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so an activity passed in is not
            // retained.
            instance = new NotificationQueueManager(context.getApplicationContext());
        }
        return instance;
    }

    public NotificationQueue getQueue() {
        return queue;
    }

    /** A notification the accessibility service read (null: the event was none). */
    public void add(NotificationData data) {
        if (data != null) {
            // The id is package plus receive time, e.g. "com.example" received at 1000 gives
            // "com.example:1000". Two notifications from one package in the same millisecond share
            // an id. Such items are never dismissable and have no reply action.
            add(new NotificationItem(data.getPackageName() + ":" + data.getReceived(), data, data.getReceived(), false, null));
        }
    }

    public void add(NotificationItem item) {
        PopupSettings settings = SettingsLookup.getSettings(context, item);
        // Returns before anything is queued when the app is inactive or blacklisted; addTest is
        // the only path that skips this check.
        if (!settings.isActive() || AppPrefs.getBlacklist(context).contains(item.getPackageName())) {
            return;
        }
        queue.add(item, settings.isGroupNotifications());
        // An item whose notification is already a reminder starts no further reminder.
        if (settings.isReminder() && !item.getNotification().isReminder()) {
            startReminder(item);
        }
        showPopup();
    }

    /** The settings' test rows: a page of the app's own, shown whatever is monitored. */
    public void addTest(NotificationItem item) {
        queue.add(item, false);
        showPopup();
    }

    private void showPopup() {
        PopupActivity popup = PopupActivity.getInstance();
        // A popup that is still alive refreshes its indicator at once. The activity is started
        // either way.
        if (popup != null && !popup.isFinishing()) {
            popup.updatePageIndicator();
        }
        // NEW_TASK is needed to start an activity from a non-activity context. REORDER_TO_FRONT
        // brings an existing PopupActivity forward instead of stacking another.
        context.startActivity(new Intent(context, PopupActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /** A notification the status bar no longer holds leaves the popup. */
    void remove(String id) {
        // Iterates over a toArray copy, so removing from the live list inside the loop does not
        // disturb the iteration. Every entry with the matching id is removed, not only the first.
        for (Object queued : queue.getEntries().toArray()) {
            NotificationEntry entry = (NotificationEntry) queued;
            if (entry.getItem().getId().equals(id)) {
                PopupActivity popup = PopupActivity.getInstance();
                if (popup != null && !popup.isFinishing()) {
                    // With a live popup, the popup removes the entry so its pages and indicator
                    // follow. Otherwise the queue is changed directly.
                    popup.dismissNotification(context, entry);
                } else {
                    queue.getEntries().remove(entry);
                }
            }
        }
    }

    /** Shows the notification again the set number of times (reminder_times), every reminder_delay minutes. */
    private void startReminder(NotificationItem item) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // The reminder state lives in static fields of ReminderReceiver, so only one reminder is
        // tracked at a time and a new one replaces the last.
        ReminderReceiver.reminder = item;
        // Both preferences are stored as strings and parsed here. A non-numeric value throws
        // NumberFormatException.
        ReminderReceiver.remainingCount = Integer.parseInt(prefs.getString("reminder_times", "3"));
        ReminderReceiver.skipNext = false;
        // Minutes to milliseconds: the default "5" gives 5 × 60000 = 300000 ms. The first alarm
        // fires one delay from now and then repeats every delay.
        long delay = Integer.parseInt(prefs.getString("reminder_delay", "5")) * 60000L;
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delay, delay,
                PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class), 0));
    }
}
