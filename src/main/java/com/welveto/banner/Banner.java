/*
 * Pairs a banner's view with the notification it shows, plus a mutable expanded flag. The view and
 * notification are fixed at construction; only the flag changes after that.
 */
package com.welveto.banner;

import android.view.View;

import com.welveto.notification.Notification;

/**
 * One notification shown as a banner view.
 */
public class Banner {
    private final View view;
    private final Notification notification;
    /**
     * Starts false and changes only through setExpanded.
     */
    private boolean expanded;

    public Banner(View view, Notification notification) {
        this.view = view;
        this.notification = notification;
    }

    public View getView() {
        return view;
    }

    public Notification getNotification() {
        return notification;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
