package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class StringIds {
    public static final int licenseDialogText = R.string.licenseDialogText;
    public static final int licenseDialogTitle = R.string.licenseDialogTitle;
    public static final int multipleAccessibilityDialogText = R.string.multipleAccessibilityDialogText;
    public static final int multipleAccessibilityDialogTitle = R.string.multipleAccessibilityDialogTitle;
    public static final int otherAppDialogText = R.string.otherAppDialogText;
    public static final int otherAppDialogTitle = R.string.otherAppDialogTitle;
    public static final int preferences_name = R.string.preferences_name;
    public static final int resStrDefault = R.string.resStrDefault;
    public static final int talkbackDialogText = R.string.talkbackDialogText;
    public static final int talkbackDialogTitle = R.string.talkbackDialogTitle;
}
