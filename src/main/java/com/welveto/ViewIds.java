/*
 * Republishes view ids from the generated R class as constants of identical value, so findViewById
 * calls that use them find the same views as calls that use R.id. The first block holds ids of
 * blacklist, clock, next alarm, page indicator, save action and style pager views. The second
 * holds ids of popup content, header, footer, buttons, icons and the tutorial. Renaming or
 * removing an R id breaks the matching line here at build time.
 */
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
    /**
     * Clock and next-alarm views: date, hours, minutes, alarm icon and alarm text.
     */
    public static final int clockDate = R.id.clockDate;
    public static final int clockHours = R.id.clockHours;
    public static final int clockMinutes = R.id.clockMinutes;
    public static final int nextAlarmIcon = R.id.nextAlarmIcon;
    public static final int nextAlarmText = R.id.nextAlarmText;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int saveAction = R.id.saveAction;
    public static final int stylePager = R.id.stylePager;

    public static final int accentBar = R.id.accentBar;
    public static final int actionButton = R.id.actionButton;
    public static final int actionDividerEnd = R.id.actionDividerEnd;
    public static final int actionDividerStart = R.id.actionDividerStart;
    public static final int appIcon = R.id.appIcon;
    public static final int buttonDivider = R.id.buttonDivider;
    public static final int cancelButton = R.id.cancelButton;
    public static final int closeButton = R.id.closeButton;
    public static final int contentScroll = R.id.contentScroll;
    public static final int counter = R.id.counter;
    public static final int footerFrame = R.id.footerFrame;
    public static final int headerCounter = R.id.headerCounter;
    public static final int headerFrame = R.id.headerFrame;
    public static final int headerText = R.id.headerText;
    public static final int headerTime = R.id.headerTime;
    public static final int headerTitle = R.id.headerTitle;
    public static final int iconHeader = R.id.iconHeader;
    public static final int largeIcon = R.id.largeIcon;
    public static final int mainPane = R.id.mainPane;
    public static final int message = R.id.message;
    public static final int pager = R.id.pager;
    public static final int popupFrame = R.id.popupFrame;
    public static final int replyInput = R.id.replyInput;
    public static final int sendButton = R.id.sendButton;
    public static final int smallIcon = R.id.smallIcon;
    public static final int textHeader = R.id.textHeader;
    public static final int title = R.id.title;
    public static final int viewButton = R.id.viewButton;
    /**
     * TutorialPagerAdapter looks up tutorial_page_title and tutorial_page_text inside each
     * inflated page. Every layout that TutorialActivity.getPageLayout returns must therefore
     * contain both ids.
     */
    public static final int tutorial_indicator = R.id.tutorial_indicator;
    public static final int tutorial_layout = R.id.tutorial_layout;
    public static final int tutorial_next_button = R.id.tutorial_next_button;
    public static final int tutorial_page_text = R.id.tutorial_page_text;
    public static final int tutorial_page_title = R.id.tutorial_page_title;
    public static final int tutorial_pager = R.id.tutorial_pager;
    public static final int a = R.id.a;
    public static final int by = R.id.by;
}
