/*
 * Collects view ids as int constants read from R, for layout code to pass to findViewById, as
 * NotificationCard does with banner_text and banner_subtext. Each constant holds the generated id
 * itself, so a lookup through this class finds the same view as one through R.
 */
package com.dalratix.notifications.commons;

/** Version B reads these id resources under this name; each stands for the resource of the same name. */
public final class IdRes {
    public static final int action_button = R.id.action_button;
    public static final int banner_back = R.id.banner_back;
    public static final int banner_reply = R.id.banner_reply;
    public static final int banner_reply_disabled = R.id.banner_reply_disabled;
    public static final int banner_separator = R.id.banner_separator;
    public static final int banner_subtext = R.id.banner_subtext;
    public static final int banner_text = R.id.banner_text;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int dateText = R.id.dateText;
    public static final int dismissButton = R.id.dismissButton;
    public static final int notificationContainer = R.id.notificationContainer;
    public static final int notificationScroll = R.id.notificationScroll;
    public static final int rootLayout = R.id.rootLayout;
    public static final int swipeHandle = R.id.swipeHandle;
    public static final int swipeLayout = R.id.swipeLayout;
    public static final int timeText = R.id.timeText;
    public static final int topLayout = R.id.topLayout;
    public static final int wallpaperImage = R.id.wallpaperImage;
    public static final int widgetButton = R.id.widgetButton;

    /**
     * No instances: the class exists only for its constants.
     */
    private IdRes() {
    }
}
