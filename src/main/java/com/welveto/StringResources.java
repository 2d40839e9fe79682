/*
 * String resource ids kept as static int constants. Each copies the R.string id of the same name
 * when the class is initialised. The class has no methods or other state.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class StringResources {
    public static final int notificationsTitle = R.string.notificationsTitle;
    public static final int remindersTitle = R.string.remindersTitle;
    public static final int serviceCategoryTitle = R.string.serviceCategoryTitle;
    public static final int serviceDisabledTitle = R.string.serviceDisabledTitle;
    public static final int serviceEnabledTitle = R.string.serviceEnabledTitle;
    public static final int settingsTitle = R.string.settingsTitle;
    public static final int sleepTitle = R.string.sleepTitle;
    /**
     * Only ids are kept; callers fetch the text through Resources or Context.getString, so it
     * follows the device's locale.
     */
    public static final int soundDisclaimer = R.string.soundDisclaimer;
    public static final int soundTitle = R.string.soundTitle;
    public static final int talkbackFixDisclaimer = R.string.talkbackFixDisclaimer;
    public static final int talkbackFixTitle = R.string.talkbackFixTitle;
    public static final int testNotificationTitle = R.string.testNotificationTitle;
    public static final int testPopupTitle = R.string.testPopupTitle;
}
