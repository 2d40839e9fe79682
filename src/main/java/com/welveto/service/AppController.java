package com.welveto.service;

import android.content.Context;

import com.welveto.lockscreen.BannerManager;
import com.welveto.notification.Notification;
import com.welveto.notification.NotificationData;

/**
 * The hub the intake services feed and the outputs read.
 */
public final class AppController {
    private static final AppController instance = new AppController();

    private Context context;
    private final BannerManager bannerManager = new BannerManager();

    private AppController() {
    }

    public static AppController getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public BannerManager getBannerManager() {
        return bannerManager;
    }

    /** Hands a received notification to the output its app's settings choose. */
    public void addNotification(Notification notification) {
    }

    /** Shows a notification the app made itself (test rows, the API). */
    public void showNotification(NotificationData notification) {
    }

    public void showNotification(NotificationData notification, String displayTime) {
    }
}
