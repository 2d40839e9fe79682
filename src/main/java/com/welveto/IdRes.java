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
}
