/*
 * Runs as a sticky started service that keeps the on/off switch in memory and listens for three
 * in-app broadcasts. Two of them flip the switch and the third shows a one-time welcome
 * notification. onCreate publishes the instance in a static field and seeds the switch from
 * "pref_service_enabled", and onDestroy clears the field, so isRunning reads false whenever no
 * instance is alive. The welcome notification is both posted and added to HistoryFragment's stored
 * list.
 */
package com.tallatix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.tallatix.e.HistoryFragment;
import com.tallatix.preference.PreferenceHelper;

/**
 * Runs while the app is in use. It follows the service switch (action_service_enable /
 * action_service_disable) and, once the permissions are granted, shows the welcome notification
 * (action_handle_welcome_notification), which the history keeps.
 */
public class BackgroundService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy; because it is static and package-private, every
     * caller in the process sees the same value.
     */
    static BackgroundService instance;
    /**
     * After onCreate only the broadcasts change this value, and nothing here writes it back to the
     * preference.
     */
    private boolean enabled;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions in the filter are delivered, so no other case can occur.
            if ("action_service_enable".equals(intent.getAction()))
                enabled = true;
            else if ("action_service_disable".equals(intent.getAction()))
                enabled = false;
            else if ("action_handle_welcome_notification".equals(intent.getAction()))
                showWelcomeNotification();
        }
    };

    /** True while the service runs and the switch is on. */
    public static boolean isRunning() {
        return instance != null && instance.enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The default is true, so a fresh install counts as switched on until a disable broadcast
        // arrives.
        enabled = PreferenceHelper.getBoolean(this, "pref_service_enabled", true);
        IntentFilter filter = new IntentFilter("action_service_enable");
        filter.addAction("action_service_disable");
        filter.addAction("action_handle_welcome_notification");
        // From API 33 the export flag can be given; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps away from this receiver.
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and reloads the switch from the preference.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate; without it the receiver would outlive the service.
        unregisterReceiver(receiver);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Once: the first time all permissions are granted. */
    private void showWelcomeNotification() {
        // The flag is set before the notification is posted, so a second welcome broadcast stops
        // here.
        if (PreferenceHelper.getBoolean(this, "flag_welcome_notification_shown"))
            return;
        PreferenceHelper.putBoolean(this, "flag_welcome_notification_shown", true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Posting from API 26 needs a channel; creating a channel that already exists again leaves
        // it as it is.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("t_welcome", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, "t_welcome");
        } else
            builder = new Notification.Builder(this);
        String title = getString(R.string.t_welcome_title);
        String text = getString(R.string.t_welcome_text);
        // The id is fixed at 1, so any later notify with id 1 from this app would replace this
        // notification.
        manager.notify(1, builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(text).build());
        // The same title and text go into the history as one "title: text" entry.
        HistoryFragment.add(this, title, text);
    }
}
