package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class StringRes {
    public static final int DEFAULT = R.string.DEFAULT;
    public static final int FILTER_HINT = R.string.FILTER_HINT;
    public static final int GROUP_NOTIFICATIONS_TITLE = R.string.GROUP_NOTIFICATIONS_TITLE;
    public static final int MISSED_CALLS_TITLE = R.string.MISSED_CALLS_TITLE;
    public static final int SMS_TITLE = R.string.SMS_TITLE;
    public static final int about_title = R.string.about_title;
    public static final int accessibilityDescription = R.string.accessibilityDescription;
    public static final int accessibilityDescriptionApi18 = R.string.accessibilityDescriptionApi18;
    public static final int accessibilityTitle = R.string.accessibilityTitle;
    public static final int accessibilityTitleApi18 = R.string.accessibilityTitleApi18;
    public static final int accessibility_dialog_message = R.string.accessibility_dialog_message;
    public static final int accessibility_dialog_message_jb_mr2 = R.string.accessibility_dialog_message_jb_mr2;
    public static final int accessibility_dialog_negative = R.string.accessibility_dialog_negative;
    public static final int accessibility_dialog_positive = R.string.accessibility_dialog_positive;
    public static final int accessibility_dialog_title = R.string.accessibility_dialog_title;
    public static final int accessibility_dialog_title_jb_mr2 = R.string.accessibility_dialog_title_jb_mr2;
    public static final int action_dismiss = R.string.action_dismiss;
    public static final int action_reply = R.string.action_reply;
    public static final int advanced_title = R.string.advanced_title;
    public static final int appKey = R.string.appKey;
    public static final int appName = R.string.appName;
    public static final int app_name = R.string.app_name;
    public static final int app_variant = R.string.app_variant;
    public static final int backup_title = R.string.backup_title;
    public static final int blacklist_title = R.string.blacklist_title;
    public static final int custom_blockclick_title = R.string.custom_blockclick_title;
    public static final int custom_leftswipe_title = R.string.custom_leftswipe_title;
    public static final int custom_rightswipe_title = R.string.custom_rightswipe_title;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int homehelper_defaulthome_title = R.string.homehelper_defaulthome_title;
    public static final int homehelper_title = R.string.homehelper_title;
    public static final int last_backup = R.string.last_backup;
    public static final int legacy_package_name = R.string.legacy_package_name;
    public static final int locked_summary = R.string.locked_summary;
    public static final int lockscreen_icons_title = R.string.lockscreen_icons_title;
    public static final int menu_app_details = R.string.menu_app_details;
    public static final int menu_toggle_monitoring = R.string.menu_toggle_monitoring;
    public static final int monitoring_state_changed = R.string.monitoring_state_changed;
    public static final int multiple_accessibility_dialog_message = R.string.multiple_accessibility_dialog_message;
    public static final int multiple_accessibility_dialog_title = R.string.multiple_accessibility_dialog_title;
    public static final int no_backup = R.string.no_backup;
    public static final int notification_settings = R.string.notification_settings;
    public static final int pick_image_title = R.string.pick_image_title;
    public static final int pref_general_appearance = R.string.pref_general_appearance;
    public static final int pref_general_lockscreen = R.string.pref_general_lockscreen;
    public static final int pref_wallpaper = R.string.pref_wallpaper;
    public static final int reminder_settings = R.string.reminder_settings;
    public static final int restore_from = R.string.restore_from;
    public static final int service_category_title = R.string.service_category_title;
    public static final int service_title_active = R.string.service_title_active;
    public static final int service_title_inactive = R.string.service_title_inactive;
    public static final int settings = R.string.settings;
    public static final int sleep_settings = R.string.sleep_settings;
    public static final int sound_disclaimer_text = R.string.sound_disclaimer_text;
    public static final int sound_settings = R.string.sound_settings;
    public static final int stock_notifications_title = R.string.stock_notifications_title;
    public static final int talkback_dialog_message = R.string.talkback_dialog_message;
    public static final int talkback_dialog_title = R.string.talkback_dialog_title;
    public static final int talkback_fix = R.string.talkback_fix;
    public static final int talkback_fix_disclaimer = R.string.talkback_fix_disclaimer;
    public static final int test_banner_notification = R.string.test_banner_notification;
    public static final int test_popup_notification = R.string.test_popup_notification;
    public static final int tutorialTitle = R.string.tutorialTitle;
    public static final int uninstall_dialog_message = R.string.uninstall_dialog_message;
    public static final int uninstall_dialog_title = R.string.uninstall_dialog_title;

    // --- version Q: lockscreen screen, background service, boot and home helper (q-r) ---
    public static final int home_launcher_not_set = R.string.home_launcher_not_set;
    public static final int widget_panel_dialog_message = R.string.widget_panel_dialog_message;
    public static final int widget_panel_dialog_title = R.string.widget_panel_dialog_title;
}
