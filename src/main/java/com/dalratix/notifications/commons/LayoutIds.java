/*
 * Holds layout resource ids as int constants read from R; NotificationCard inflates
 * notification_card through it. The private constructor means nothing creates an instance.
 */
package com.dalratix.notifications.commons;

/** Version B reads these layout resources under this name; each stands for the resource of the same name. */
public final class LayoutIds {
    public static final int banner_preferences = R.layout.banner_preferences;
    public static final int lockScreen = R.layout.lockScreen;
    public static final int notification_card = R.layout.notification_card;
    public static final int theme_list_item = R.layout.theme_list_item;
    public static final int widgetLayout = R.layout.widgetLayout;

    private LayoutIds() {
    }
}
