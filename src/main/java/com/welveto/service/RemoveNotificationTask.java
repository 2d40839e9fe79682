/*
 * Uses the removed notification's key to remove it from the scheduler's store and from the
 * lockscreen scheduler, on the UI thread.
 */
package com.welveto.service;

import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

/** A notification the status bar no longer holds leaves the store and the lockscreen. */
class RemoveNotificationTask extends AsyncTask<StatusBarNotification, Void, String> {
    private final NotificationListener listener;

    RemoveNotificationTask(NotificationListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(StatusBarNotification... removed) {
        return removed[0].getKey();
    }

    @Override
    protected void onPostExecute(String id) {
        listener.getHelper().getStore().remove(id);
        // Both are matched by the same key that PostNotificationTask gave the reminder as its id.
        listener.getHelper().getLockscreenScheduler().remove(id);
    }
}
