/*
 * Declares three getters, one per theme kind (notifications, banners and alerts), each returning a
 * String.
 */
package com.welveto.data;

/**
 * The themes an app's notifications are shown in, as the theme selector reads them back.
 */
public interface AppDatabaseHelper {
    String getNotificationTheme();

    String getBannerTheme();

    String getAlertTheme();
}
