/*
 * On a background thread, turns a posted status-bar notification into a Reminder, or into an
 * ActionReminder when it carries actions other than the reply. It returns null for apps that are
 * inactive or blacklisted. On the UI thread, the listener's AlarmScheduler then stores and
 * schedules the reminder. It also starts the reminder when the app's setting asks for it.
 */
package com.welveto.service;

import android.app.Notification;
import android.content.Context;
import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.welveto.model.ActionReminder;
import com.welveto.model.AppSettings;
import com.welveto.model.Reminder;
import com.welveto.model.ReminderAction;
import com.welveto.notification.NotificationFactory;
import com.welveto.preferences.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a posted notification of a monitored app (others are left alone) and hands it to the
 * store and to the outputs; the app's reminder setting starts its reminder.
 */
class PostNotificationTask extends AsyncTask<StatusBarNotification, Void, Reminder> {
    private final NotificationListener listener;
    private final Context context;

    PostNotificationTask(NotificationListener listener) {
        this.listener = listener;
        this.context = listener.context;
    }

    @Override
    protected Reminder doInBackground(StatusBarNotification... posted) {
        // Only the first argument is read.
        StatusBarNotification sbn = posted[0];
        com.welveto.notification.Notification notification = NotificationFactory.fromNotification(context,
                sbn.getPackageName(), sbn.getNotification(), "");
        // A null result tells onPostExecute to ignore the notification.
        if (!AppSettings.load(context, notification.getPackageName()).isActive()
                || AppPrefs.getBlacklist(context).contains(notification.getPackageName())) {
            return null;
        }
        Notification.Action reply = null;
        List<ReminderAction> actions = new ArrayList<ReminderAction>();
        if (sbn.getNotification().actions != null) {
            for (Notification.Action action : sbn.getNotification().actions) {
                // Only the first action with remote inputs becomes the reply; later ones join the
                // actions. For example, [Reply, Mark read, Reply2] gives reply = Reply and actions
                // [Mark read, Reply2].
                if (action.getRemoteInputs() != null && reply == null) {
                    reply = action;
                } else {
                    actions.add(new ReminderAction(action.title, action.actionIntent));
                }
            }
        }
        // The key of the status-bar notification becomes the reminder's id, which is what removal
        // later matches.
        if (actions.isEmpty()) {
            return new Reminder(sbn.getKey(), notification, sbn.getPostTime(), sbn.isClearable(), reply);
        }
        return new ActionReminder(sbn.getKey(), notification, sbn.getPostTime(), sbn.isClearable(), reply,
                actions.toArray(new ReminderAction[actions.size()]));
    }

    @Override
    protected void onPostExecute(Reminder reminder) {
        if (reminder == null) {
            return;
        }
        // Runs on the UI thread. The reminder is stored before it is scheduled.
        AlarmScheduler scheduler = listener.getHelper();
        scheduler.getStore().add(reminder);
        scheduler.schedule(reminder);
        if (AppSettings.load(context, reminder.getPackageName()).isReminder()) {
            scheduler.startReminder(reminder);
        }
    }
}
