/*
 * Republishes XML resource ids from the generated R class under names used by other code. Each
 * constant equals the R value it copies.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class XmlIds {
    public static final int about_preferences = R.xml.about_preferences;
    /**
     * The name here differs from its resource: this constant reads R.xml.advanced_preferences_c,
     * not R.xml.advanced_preferences.
     */
    public static final int advanced_preferences = R.xml.advanced_preferences_c;
    public static final int appearancePreferences = R.xml.appearancePreferences;
    public static final int backup_preferences = R.xml.backup_preferences;
    public static final int homeHelperPreferences = R.xml.homeHelperPreferences;
    public static final int lockscreenIconsPreferences = R.xml.lockscreenIconsPreferences;
    public static final int lockscreenPreferences = R.xml.lockscreenPreferences;
    public static final int monitoring_settings = R.xml.monitoring_settings;
    public static final int o = R.xml.o;
}
