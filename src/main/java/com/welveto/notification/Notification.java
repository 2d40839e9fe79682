package com.welveto.notification;

/**
 * A notification the hub received (skeleton: the notifications issue fills it in).
 */
public class Notification {
    public int getStyle() {
        return 0;
    }
}
