/*
 * Carries one notification's fields from whichever intake built it. Callers chain the setters,
 * which fill the inherited Notification fields, before the notification is queued or shown. Title,
 * text and subtitle never hold null: a null argument becomes an empty string. Every other setter
 * stores its value as given, null included.
 */
package com.welveto.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.dalratix.notifications.commons.sms.SmsMmsMessage;

/**
 * A notification built by the app's intake (SMS, API, test rows, the accessibility and listener
 * services through {@link NotificationFactory}).
 */
public class NotificationData extends Notification {
    private long messageId;
    private SmsMmsMessage message;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        // Null becomes "" so readers of the title, such as toString, always get a non-null value.
        this.title = title != null ? title : "";
    }

    /** The API's name for the text. */
    public void setDescription(String description) {
        // Goes through setText so the API's description gets the same null-to-empty rule as the
        // text.
        setText(description);
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    /** The source's label, shown as the subtitle. */
    public void setSource(String source) {
        // The source label lands in the subtitle field, not a field of its own; null becomes "" as
        // for the title.
        this.subtitle = source != null ? source : "";
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setLaunchPackage(String launchPackage) {
        this.launchPackage = launchPackage;
    }

    public void setLaunchActivity(String launchActivity) {
        this.launchActivity = launchActivity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessage(SmsMmsMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Example: package "missedcalls", title "Phone" and text "Call" give "[missedcalls] Phone:
        // Call".
        return "[" + packageName + "] " + title + ": " + text;
    }
}
