package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ViewIds {
    public static final int al = R.id.al;
    public static final int am = R.id.am;
    public static final int an = R.id.an;
    public static final int aA = R.id.aA;
    public static final int aS = R.id.aS;
    public static final int aT = R.id.aT;
    public static final int blacklist_layout = R.id.blacklist_layout;
    public static final int blacklist_progress = R.id.blacklist_progress;
    public static final int blacklist_search = R.id.blacklist_search;
    public static final int clockDate = R.id.clockDate;
    public static final int clockHours = R.id.clockHours;
    public static final int clockMinutes = R.id.clockMinutes;
    public static final int nextAlarmIcon = R.id.nextAlarmIcon;
    public static final int nextAlarmText = R.id.nextAlarmText;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int saveAction = R.id.saveAction;
    public static final int stylePager = R.id.stylePager;
}
