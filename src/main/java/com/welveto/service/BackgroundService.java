/*
 * Long-running service that registers a screen on, off and user-present receiver, and when enabled
 * a proximity sensor listener, on the application context. When the lockscreen is enabled it also
 * sets the screen-off thread and starts the call listener. start() launches it by action inside
 * the app's own package, and onStartCommand returns START_STICKY so the system recreates it after
 * it is killed. sensorManager and sensorListener are public static fields shared across service
 * instances; onDestroy unregisters the receiver and the listener.
 */
package com.welveto.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.welveto.device.ScreenStateReceiver;
import com.welveto.phone.PhoneUtil;
import com.welveto.preferences.AppPrefs;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppUtils;
import com.welveto.utils.BackupUtils;
import com.welveto.utils.NotificationUtils;

/**
 * Background service that watches the screen state and the proximity sensor.
 */
public class BackgroundService extends Service{

    Context context;
    private ScreenStateReceiver screenReceiver;

    /**
     * Fetched once and kept across service restarts.
     */
    public static SensorManager sensorManager;
    public static SensorEventListener sensorListener;

    /**
     * Starts the background service.
     * @param context Context to start the service with
     */
    public static void start (Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".BackgroundService");
        // Setting the package makes the intent explicit, which newer Android versions require for
        // startService.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    // Shows the lockscreen, refreshing it first if it is already running
    static void showLockscreen (BackgroundService service) {
        Intent intent = new Intent(service.context, LockscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no running lockscreen, NEW_TASK plus CLEAR_TASK starts it in a fresh task;
        // otherwise the existing one is moved to its widget page and its store is refreshed before
        // being brought forward.
        if (LockscreenActivity.getInstance() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            LockscreenActivity.getInstance().scrollToWidgetPage();
            AlarmScheduler.getInstance(service.context).getStore().refresh();
        }
        service.context.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registrations use the application context, and onDestroy unregisters on the same
        // context.
        context = getApplicationContext();

        BackupUtils.initialize(context);

        // Polling starts only when the notification listener is off and the device is not
        // supported.
        if (!NotificationUtils.isListenerEnabled(context)) {
            // Polling for notifications
            if (!AppUtils.isDeviceSupported(context)) {
                NotificationUtils.startPolling(this);
            }
        }

        IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        screenFilter.addAction("android.intent.action.USER_PRESENT");
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
        }
        context.registerReceiver(screenReceiver, screenFilter);

        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        // A new listener replaces the static one on each create.
        sensorListener = new SensorChangeListener(this);
        if (AppPrefs.isProximityEnabled(context)) {
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (AppUtils.isLockscreenEnabled(context)) {
            // Screen-off thread and call listener are set up only when the lockscreen is enabled.
            ScreenStateReceiver.setScreenOffThread(new Thread(new ScreenOnTask(this)));
            PhoneUtil.startCallListener(context);
        }

        // Sends a start request to itself, so it also runs as a started service and START_STICKY
        // applies.
        start(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the application context
        context.unregisterReceiver(screenReceiver);
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

}
