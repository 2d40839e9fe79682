/*
 * Re-exports drawable ids from the app's R class: action-bar gradients and backgrounds, accent
 * styling, ringer and settings icons, a logo, the popup window background and a clear drawable.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DrawableRes {
    public static final int ab_gradient_appearance = R.drawable.ab_gradient_appearance;
    public static final int ab_gradient_appearance_activity = R.drawable.ab_gradient_appearance_activity;
    public static final int ab_gradient_lockscreen = R.drawable.ab_gradient_lockscreen;
    public static final int accent_button = R.drawable.accent_button;
    public static final int accent_divider = R.drawable.accent_divider;
    public static final int accent_reply_background = R.drawable.accent_reply_background;
    /**
     * ACTION_BAR_BACKGROUND, action_bar_background, actionbar_background and actionBarBackground
     * are four separate ids, because R names are case- and underscore-sensitive. Choose one by its
     * exact resource name.
     */
    public static final int ACTION_BAR_BACKGROUND = R.drawable.ACTION_BAR_BACKGROUND;
    public static final int action_bar_background = R.drawable.action_bar_background;
    public static final int action_bar_logo = R.drawable.action_bar_logo;
    public static final int actionbar_background = R.drawable.actionbar_background;
    public static final int actionBarBackground = R.drawable.actionBarBackground;
    /**
     * Same id as DrawableIds.glowpad_handle, just as actionBarBackground above matches
     * DrawableIds.actionBarBackground.
     */
    public static final int glowpad_handle = R.drawable.glowpad_handle;
    /**
     * The ic_ringer_ pair and the ringer_ pair below are different resources despite their similar
     * names.
     */
    public static final int ic_ringer_silent = R.drawable.ic_ringer_silent;
    public static final int ic_ringer_vibrate = R.drawable.ic_ringer_vibrate;
    public static final int ic_settings_advanced = R.drawable.ic_settings_advanced;
    public static final int ic_settings_appearance = R.drawable.ic_settings_appearance;
    public static final int ic_settings_notifications = R.drawable.ic_settings_notifications;
    public static final int ic_settings_sound = R.drawable.ic_settings_sound;
    public static final int icon_background = R.drawable.icon_background;
    public static final int popup_window_background = R.drawable.popup_window_background;
    public static final int ringer_silent = R.drawable.ringer_silent;
    public static final int ringer_vibrate = R.drawable.ringer_vibrate;

    /**
     * A camel-case resource of its own, set apart from the snake-case group.
     */
    public static final int clearDrawable = R.drawable.clearDrawable;
}
