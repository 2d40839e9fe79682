/*
 * Re-exports layout ids from the app's R class: lockscreen variants, status-bar, clock, unlock,
 * ringer, battery, signal and wifi views, notification-widget parts, popup and tutorial layouts,
 * and selector, list and gallery screens. Most fields share their R name, but a few map to
 * resources with a _q suffix.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class LayoutRes {
    /**
     * This is the plain R.layout.activity_blacklist, unlike the LayoutIds field of the same name,
     * which points to activity_blacklist_c.
     */
    public static final int activity_blacklist = R.layout.activity_blacklist;
    public static final int batteryIconLayout = R.layout.batteryIconLayout;
    public static final int galaxyClockLayout = R.layout.galaxyClockLayout;
    public static final int icon_preference = R.layout.icon_preference;
    public static final int ios7_alarm_view = R.layout.ios7_alarm_view;
    public static final int ios7_battery_icon_view = R.layout.ios7_battery_icon_view;
    public static final int ios7_clock_view = R.layout.ios7_clock_view;
    public static final int ios7_ringer_mode_view = R.layout.ios7_ringer_mode_view;
    public static final int ios7_signal_icon_view = R.layout.ios7_signal_icon_view;
    public static final int ios7_status_bar_view = R.layout.ios7_status_bar_view;
    public static final int ios7_unlock_view = R.layout.ios7_unlock_view;
    public static final int ios7_wifi_state_view = R.layout.ios7_wifi_state_view;
    public static final int iphone_unlock_view = R.layout.iphone_unlock_view;
    public static final int jb_clock_view = R.layout.jb_clock_view;
    public static final int jb_status_bar_view = R.layout.jb_status_bar_view;
    public static final int jb_unlock_view = R.layout.jb_unlock_view;
    public static final int monitoring_list = R.layout.monitoring_list;
    public static final int notification_widget_collapsed = R.layout.notification_widget_collapsed;
    public static final int notification_widget_expanded = R.layout.notification_widget_expanded;
    public static final int notification_widget_item = R.layout.notification_widget_item;
    public static final int picture_gallery = R.layout.picture_gallery;
    /**
     * popup maps to R.layout.popup_q, not to a resource named popup; LayoutIds.popup_c_page is a
     * different layout from popup_q_page.
     */
    public static final int popup = R.layout.popup_q;
    public static final int popup_q_page = R.layout.popup_q_page;
    public static final int ringer_mode_view = R.layout.ringer_mode_view;
    /**
     * signalIconView and wifiStateView are camel-case resources, separate from
     * ios7_signal_icon_view and ios7_wifi_state_view.
     */
    public static final int signalIconView = R.layout.signalIconView;
    public static final int themeSelectorLayout = R.layout.themeSelectorLayout;
    /**
     * tutorial maps to R.layout.tutorial_q, which is a different layout from
     * LayoutIds.activity_tutorial.
     */
    public static final int tutorial = R.layout.tutorial_q;
    public static final int wifiStateView = R.layout.wifiStateView;

    public static final int clearButtonLayout = R.layout.clearButtonLayout;
    /**
     * lockscreen maps to R.layout.lockscreen_q, while the other lockscreen_ fields keep their
     * exact R names.
     */
    public static final int lockscreen = R.layout.lockscreen_q;
    public static final int lockscreen_banners = R.layout.lockscreen_banners;
    public static final int lockscreen_ios7 = R.layout.lockscreen_ios7;
    public static final int lockscreen_ios7_page = R.layout.lockscreen_ios7_page;
    public static final int lockscreen_side_panel = R.layout.lockscreen_side_panel;
}
