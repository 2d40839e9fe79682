/*
 * Builds a NotificationData from two string resources, the current time from Settings2 and the
 * display mode, then hands it to the AppController singleton to show. It is static only, because
 * the private constructor prevents instances.
 */
package com.welveto.preference;

import android.content.Context;

import com.welveto.notification.NotificationData;
import com.welveto.service.AppController;
import com.welveto.util.Settings2;

/** Raises a test notification through the hub, shown as the display says (null: as the current settings say). */
public final class TestNotification {
    private TestNotification() {
    }

    public static void show(Context context, int titleId, int textId, String display) {
        NotificationData data = new NotificationData();
        data.setTitle(context.getString(titleId));
        data.setDescription(context.getString(textId));
        data.setTime(Settings2.getTime(context));
        data.setDisplay(display);
        AppController.getInstance().showNotification(data);
    }
}
