package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ResourceIds {
    public static final int action_settings = R.id.action_settings;
    public static final int banner_view_icon = R.id.banner_view_icon;
    public static final int banner_view_text = R.id.banner_view_text;
    public static final int banner_view_time = R.id.banner_view_time;
    public static final int banner_view_title = R.id.banner_view_title;
    public static final int circleIndicator = R.id.circleIndicator;
    public static final int icon = R.id.icon;
    public static final int menuDone = R.id.menuDone;
    public static final int namebar = R.id.namebar;
    public static final int pager = R.id.pager;
    public static final int passwordInput = R.id.passwordInput;
    public static final int passwordPrompt = R.id.passwordPrompt;
    public static final int passwordSaveButton = R.id.passwordSaveButton;
    public static final int showPasswordButton = R.id.showPasswordButton;
    public static final int themeIndicator = R.id.themeIndicator;
    public static final int themePager = R.id.themePager;
}
