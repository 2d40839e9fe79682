/*
 * Runs off the main thread to turn a StatusBarNotification into a NotificationItem. It separates
 * the reply action from the other actions and picks ActionNotificationItem when any other actions
 * exist. Back on the main thread it hands the item to the listener's store.
 */
package com.welveto;

import android.app.Notification;
import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.welveto.model.ReminderAction;
import com.welveto.notification.NotificationFactory;

import java.util.ArrayList;
import java.util.List;

/** Reads a posted status-bar notification, its reply and its actions, and hands it to the hub. */
class PostNotificationTask extends AsyncTask<StatusBarNotification, Void, NotificationItem> {
    private final NotificationListener listener;

    PostNotificationTask(NotificationListener listener) {
        this.listener = listener;
    }

    @Override
    protected NotificationItem doInBackground(StatusBarNotification... posted) {
        // Only the first argument is read; each task handles one posted notification.
        StatusBarNotification sbn = posted[0];
        com.welveto.notification.Notification notification = NotificationFactory.fromNotification(listener.appContext,
                sbn.getPackageName(), sbn.getNotification(), "");
        Notification.Action reply = null;
        List<ReminderAction> actions = new ArrayList<ReminderAction>();
        if (sbn.getNotification().actions != null) {
            for (Notification.Action action : sbn.getNotification().actions) {
                // The first action with remote inputs becomes the reply. A later action with
                // remote inputs falls to the else branch and is kept as a plain action.
                if (action.getRemoteInputs() != null && reply == null) {
                    reply = action;
                } else {
                    actions.add(new ReminderAction(action.title, action.actionIntent));
                }
            }
        }
        // No non-reply actions gives a plain NotificationItem. Otherwise the actions are copied
        // into an array for ActionNotificationItem.
        if (actions.isEmpty()) {
            // The status-bar key is the id, which is how removal later finds this item.
            // isClearable decides whether it may be dismissed.
            return new NotificationItem(sbn.getKey(), notification, sbn.getPostTime(), sbn.isClearable(), reply);
        }
        return new ActionNotificationItem(sbn.getKey(), notification, sbn.getPostTime(), sbn.isClearable(), reply,
                actions.toArray(new ReminderAction[actions.size()]));
    }

    @Override
    protected void onPostExecute(NotificationItem item) {
        // onPostExecute runs on the main thread, so the store and popup are changed there.
        listener.getStore().add(item);
    }
}
