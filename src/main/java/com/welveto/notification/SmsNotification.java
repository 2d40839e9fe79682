/*
 * Adds a subject line to the notification data, which NotificationFactory fills from a status-bar
 * notification's sub text.
 */
package com.welveto.notification;

import android.text.TextUtils;

/**
 * A notification read off another app's status-bar notification, with the subject line it may
 * carry (a mail's subject, for one).
 */
public class SmsNotification extends NotificationData {
    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public boolean hasSubject() {
        // Null and "" both count as no subject.
        return !TextUtils.isEmpty(subject);
    }
}
