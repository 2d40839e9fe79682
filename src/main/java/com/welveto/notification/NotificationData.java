package com.welveto.notification;

/**
 * A notification built by the app's intake (skeleton: the notifications issue fills it in).
 */
public class NotificationData extends Notification {
    private String title;
    private String description;
    private String time;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
