package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ResourceIds {
    public static final int action_settings = R.id.action_settings;
    public static final int alarm_icon = R.id.alarm_icon;
    public static final int app_icon = R.id.app_icon;
    public static final int app_list = R.id.app_list;
    public static final int app_name = R.id.app_name;
    public static final int banner_view_icon = R.id.banner_view_icon;
    public static final int banner_view_text = R.id.banner_view_text;
    public static final int banner_view_time = R.id.banner_view_time;
    public static final int banner_view_title = R.id.banner_view_title;
    public static final int battery_icon = R.id.battery_icon;
    public static final int bottom_panel = R.id.bottom_panel;
    public static final int circleIndicator = R.id.circleIndicator;
    public static final int clock_container = R.id.clock_container;
    public static final int clock_date = R.id.clock_date;
    public static final int clock_hour = R.id.clock_hour;
    public static final int clock_minute = R.id.clock_minute;
    public static final int glow_pad = R.id.glow_pad;
    public static final int icon = R.id.icon;
    public static final int menuDone = R.id.menuDone;
    public static final int namebar = R.id.namebar;
    public static final int notification_badge = R.id.notification_badge;
    public static final int pager = R.id.pager;
    public static final int passwordInput = R.id.passwordInput;
    public static final int passwordPrompt = R.id.passwordPrompt;
    public static final int passwordSaveButton = R.id.passwordSaveButton;
    public static final int phone_icon = R.id.phone_icon;
    public static final int root_layout = R.id.root_layout;
    public static final int scroll_view = R.id.scroll_view;
    public static final int showPasswordButton = R.id.showPasswordButton;
    public static final int swipe_arrows = R.id.swipe_arrows;
    public static final int swipe_layout = R.id.swipe_layout;
    public static final int themeIndicator = R.id.themeIndicator;
    public static final int themePager = R.id.themePager;
    public static final int top_panel = R.id.top_panel;
    public static final int wallpaper = R.id.wallpaper;
    public static final int widget_container = R.id.widget_container;
    public static final int wifi_icon = R.id.wifi_icon;
}
