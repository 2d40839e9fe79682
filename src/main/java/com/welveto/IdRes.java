package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class IdRes {
    public static final int ios7_alarm_container = R.id.ios7_alarm_container;
    public static final int ios7_battery_container = R.id.ios7_battery_container;
    public static final int ios7_ringer_container = R.id.ios7_ringer_container;
    public static final int ios7_signal_container = R.id.ios7_signal_container;
    public static final int jb_alarm_container = R.id.jb_alarm_container;
    public static final int jb_battery_container = R.id.jb_battery_container;
    public static final int jb_ringer_container = R.id.jb_ringer_container;
    public static final int jb_signal_container = R.id.jb_signal_container;
    public static final int preference_icon = R.id.preference_icon;
    public static final int alarm_icon = R.id.alarm_icon;
    public static final int alarm_text = R.id.alarm_text;
    public static final int app_grid = R.id.app_grid;
    public static final int blacklist_grid = R.id.blacklist_grid;
    public static final int blacklist_progress = R.id.blacklist_progress;
    public static final int blacklist_root = R.id.blacklist_root;
    public static final int clock_date = R.id.clock_date;
    public static final int clock_hour = R.id.clock_hour;
    public static final int clock_minute = R.id.clock_minute;
    public static final int closeButton = R.id.closeButton;
    public static final int indicator = R.id.indicator;
    public static final int mainContainer = R.id.mainContainer;
    public static final int menu_about = R.id.menu_about;
    public static final int menu_info = R.id.menu_info;
    public static final int menu_rate = R.id.menu_rate;
    public static final int menu_search = R.id.menu_search;
    public static final int menu_settings = R.id.menu_settings;
    public static final int menu_tutorial = R.id.menu_tutorial;
    public static final int monitoring_root = R.id.monitoring_root;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int pager = R.id.pager;
    public static final int progress_bar = R.id.progress_bar;
    public static final int select = R.id.select;
    public static final int storeMenuItem = R.id.storeMenuItem;
    public static final int viewPager = R.id.viewPager;
}
