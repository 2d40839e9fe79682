/*
 * Holds string resource ids, not the strings themselves: callers turn them into text with
 * getString, as NotificationPreferenceActivity does for edition, pro_only_summary and
 * preferences_name.
 */
package com.dalratix.notifications.commons;

/** Version B reads these string resources under this name; each stands for the resource of the same name. */
public final class PrefKeys {
    public static final int action_button_intent = R.string.action_button_intent;
    public static final int action_button_text = R.string.action_button_text;
    public static final int banner_settings_title = R.string.banner_settings_title;
    public static final int edition = R.string.edition;
    public static final int is_phone = R.string.is_phone;
    public static final int is_tablet = R.string.is_tablet;
    public static final int lite_mode = R.string.lite_mode;
    public static final int market_themes_url = R.string.market_themes_url;
    public static final int only_when_screen_off_disclaimer = R.string.only_when_screen_off_disclaimer;
    public static final int package_prefix = R.string.package_prefix;
    /**
     * Its text names the shared preferences file that both the settings screens and ServiceLocator
     * open, so changing it makes every stored setting read from a new, empty file.
     */
    public static final int preferences_name = R.string.preferences_name;
    public static final int pro_only_summary = R.string.pro_only_summary;

    private PrefKeys() {
    }
}
