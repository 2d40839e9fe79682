/*
 * Builds the global notification settings screen, loading the banner-alert layout when that mode
 * is active and the standard layout otherwise. onCreate then runs one branch for the first mode
 * that matches among compact, banner-alert, launch-action, overlay and accent. Each branch binds
 * summaries and toggles through the inherited bindToggle and bindListSummary helpers, removes the
 * preferences that mode does not use and attaches mode-specific click listeners that receive this
 * activity. If no mode matches, the preferences are only looked up. onResume rebuilds the theme
 * summary from the stored "notification_theme" key so a theme picked elsewhere shows on return.
 */
package com.welveto.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.LayoutResources;
import com.welveto.StringIds;
import com.welveto.util.Settings2;
import com.welveto.util.ThemeUtils;

public class NotificationPreferencesActivity extends AbstractPreferenceActivity
{
    /**
     * Handles to inflated preferences, filled in onCreate; any key missing from the loaded layout
     * leaves its field null.
     */
    Preference marketThemes;
    Preference testNotification;
    Preference bannersWhenScreenOn;
    Preference swipeToLaunch;
    Preference position;
    Preference timeout;
    Preference lockscreenTimeFormat;
    Preference notificationTheme;
    Preference wake;
    Preference contactPicture;
    Preference contactPicturePopup;
    ListPreference size;
    ListPreference popupDisplay;
    ListPreference accent;
    ListPreference privacy;
    ListPreference positionChoice;
    CheckBoxPreference customColor;
    Preference customColorCode;
    Preference textColor;
    ListPreference popupBackground;
    Preference reminders;
    PreferenceCategory appearanceCategory;
    PreferenceCategory behaviorCategory;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(context.getText(StringIds.resStrNotificationSettings));

        // The layout must be chosen before the lookups below, since they resolve keys against
        // whichever XML was inflated.
        if (Settings2.isBannerAlertMode(context)) {
            addPreferencesFromResource(LayoutResources.resXmlPreferencesNotificationsLollipop);
        } else {
            addPreferencesFromResource(LayoutResources.resXmlPreferencesNotifications);
        }

        marketThemes = findPreference("notification_marketthemes");
        testNotification = findPreference("notification_test");
        bannersWhenScreenOn = findPreference("notification_bannerswhenscreenon");
        swipeToLaunch = findPreference("notification_swipetolaunch");
        position = findPreference("notification_position");
        lockscreenTimeFormat = findPreference("lockscreen_timeformat");
        timeout = findPreference("notification_timeout");
        notificationTheme = findPreference("notification_theme");
        size = (ListPreference)findPreference("notification_size");
        popupDisplay = (ListPreference)findPreference("notification_popupdisplay");
        accent = (ListPreference)findPreference("notification_accent");
        customColor = (CheckBoxPreference)findPreference("notification_customcolor");
        customColorCode = findPreference("notification_customcolorcode");
        textColor = findPreference("notification_textcolor");
        wake = findPreference("notification_wake");
        contactPicture = findPreference("notification_contactpicture");
        contactPicturePopup = findPreference("notification_contactpicturepopup");
        privacy = (ListPreference)findPreference("notification_privacy");
        positionChoice = (ListPreference)findPreference("notification_position");
        popupBackground = (ListPreference)findPreference("notification_popupbackground");
        reminders = findPreference("notification_reminders");
        appearanceCategory = (PreferenceCategory)findPreference("appearance");
        behaviorCategory = (PreferenceCategory)findPreference("behavior");

        // Because of the else-if chain, modes are checked in this order and only the first true
        // one configures the screen. Compact mode strips almost every appearance and behavior
        // item, keeping contact picture, privacy, wake and the screen-on banner toggle.
        if (Settings2.isCompactMode(context)) {
            bindToggle("notification_contactpicture", false);
            bindListSummary("notification_privacy", false);
            bindToggle("notification_wake", true);
            behaviorCategory.removePreference(testNotification);
            appearanceCategory.removePreference(accent);
            appearanceCategory.removePreference(customColor);
            appearanceCategory.removePreference(customColorCode);
            appearanceCategory.removePreference(textColor);
            appearanceCategory.removePreference(notificationTheme);
            appearanceCategory.removePreference(marketThemes);
            appearanceCategory.removePreference(lockscreenTimeFormat);
            appearanceCategory.removePreference(position);
            behaviorCategory.removePreference(timeout);
            appearanceCategory.removePreference(size);
            behaviorCategory.removePreference(popupBackground);
            behaviorCategory.removePreference(reminders);
            behaviorCategory.removePreference(popupDisplay);
            bindToggle("notification_bannerswhenscreenon", false);

        }

        else if (Settings2.isBannerAlertMode(context)) {
            bindToggle("notification_contactpicture", false);
            bindListSummary("notification_privacy", false);
            bindToggle("notification_wake", true);
            bindListSummary("notification_popupdisplay", true);
            bindListSummary("lockscreen_timeformat", true);
            bindListSummary("notification_timeout", true);
            bindListSummary("notification_position", true);
            bindListSummary("notification_size", false);
            bindListSummary("notification_popupbackground", false);
            bindToggle("notification_contactpicturepopup", false);

            // The theme name falls back to "nexus" when nothing is stored; the same fallback is
            // used in every branch and in onResume.
            final String themeName = Settings2.getPreferences(context).getString("notification_theme", "nexus");

            if (Settings2.isRestricted(context)) {
                disablePreference(context,notificationTheme);
            } else {
                notificationTheme.setSummary(ThemeUtils.getThemeSummary(context, themeName));
                notificationTheme.setOnPreferenceClickListener(new BannerAlertThemeClickListener(this));
            }

            // These two test entries are looked up only in this branch, which is the only one that
            // runs with the banner-alert layout inflated.
            Preference testBannerNotification = findPreference("notification_testbanner");
            Preference testAlertNotification = findPreference("notification_testalert");

            testBannerNotification.setOnPreferenceClickListener(new TestBannerClickListener(this));

            testAlertNotification.setOnPreferenceClickListener(new TestAlertClickListener(this));

            // The reminder settings get a click listener only when not restricted; otherwise the
            // entry is disabled.
            if (Settings2.isRestricted(context)) {
                disablePreference(context,reminders);
            } else {
                reminders.setOnPreferenceClickListener(new BannerAlertRemindersClickListener(this));
            }

        }

        else if (Settings2.isLaunchActionMode(context)) {
            bindToggle("notification_contactpicture", false);
            bindListSummary("notification_privacy", false);
            bindToggle("notification_wake", true);
            bindListSummary("notification_popupbackground", false);
            // Launch-action mode reuses the generic test entry under a test-alert title and drops
            // the accent, position, size, timeout and screen-on banner items.
            testNotification.setTitle(context.getString(StringIds.resStrSendTestAlert));

            testNotification.setOnPreferenceClickListener(new LaunchActionTestClickListener(this));

            appearanceCategory.removePreference(accent);
            appearanceCategory.removePreference(customColor);
            appearanceCategory.removePreference(customColorCode);
            appearanceCategory.removePreference(textColor);
            appearanceCategory.removePreference(contactPicturePopup);

            // Unlike banner-alert mode, this branch gives the theme picker no restricted check, so
            // it is always clickable here.
            marketThemes.setOnPreferenceClickListener(new LaunchActionMarketThemesClickListener(this));

            final String themeName = Settings2.getPreferences(context).getString("notification_theme", "nexus");
            notificationTheme.setSummary(ThemeUtils.getThemeSummary(context, themeName));
            notificationTheme.setOnPreferenceClickListener(new LaunchActionThemeClickListener(this));

            bindListSummary("lockscreen_timeformat", true);
            bindListSummary("notification_popupdisplay", true);
            appearanceCategory.removePreference(position);
            behaviorCategory.removePreference(timeout);
            appearanceCategory.removePreference(size);
            behaviorCategory.removePreference(bannersWhenScreenOn);

            if (Settings2.isRestricted(context)) {
                disablePreference(context,reminders);
            } else {
                reminders.setOnPreferenceClickListener(new LaunchActionRemindersClickListener(this));
            }

        }

        else if (Settings2.isOverlayMode(context)) {
            bindToggle("notification_contactpicture", false);
            bindListSummary("notification_privacy", false);
            bindToggle("notification_wake", true);
            // Overlay mode also binds an actions toggle that no other branch binds.
            bindToggle("notification_actions", false);

            testNotification.setTitle(context.getString(StringIds.resStrSendTestNotification));
            // Overlay and accent modes share the same test listener class.
            testNotification.setOnPreferenceClickListener(new OverlayTestClickListener(this));

            appearanceCategory.removePreference(accent);
            appearanceCategory.removePreference(customColor);
            appearanceCategory.removePreference(customColorCode);
            appearanceCategory.removePreference(textColor);
            behaviorCategory.removePreference(popupBackground);
            appearanceCategory.removePreference(contactPicturePopup);

            marketThemes.setOnPreferenceClickListener(new OverlayMarketThemesClickListener(this));

            final String themeName = Settings2.getPreferences(context).getString("notification_theme", "nexus");
            notificationTheme.setSummary(ThemeUtils.getThemeSummary(context, themeName));
            notificationTheme.setOnPreferenceClickListener(new OverlayThemeClickListener(this));

            behaviorCategory.removePreference(bannersWhenScreenOn);
            behaviorCategory.removePreference(popupDisplay);
            bindListSummary("lockscreen_timeformat", true);
            bindListSummary("notification_timeout", true);
            bindListSummary("notification_position", true);
            bindListSummary("notification_size", false);

            if (Settings2.isRestricted(context)) {
                disablePreference(context,reminders);
            } else {
                reminders.setOnPreferenceClickListener(new OverlayRemindersClickListener(this));
            }

        }

        else if (Settings2.isAccentMode(context)) {
            bindToggle("notification_contactpicture", false);
            bindListSummary("notification_privacy", false);
            bindToggle("notification_wake", true);
            testNotification.setTitle(context.getString(StringIds.resStrSendTestNotification));
            testNotification.setOnPreferenceClickListener(new OverlayTestClickListener(this));
            // Accent mode replaces theme selection with accent color settings, so the theme and
            // market-theme entries are removed while accent, custom color, color code and text
            // color stay.
            appearanceCategory.removePreference(notificationTheme);
            appearanceCategory.removePreference(marketThemes);
            bindListSummary("notification_accent", false);
            bindToggle("notification_customcolor", false);

            if (Settings2.isRestricted(context)) {
                disablePreference(context,customColorCode);
            } else {
                customColorCode.setOnPreferenceClickListener(new AccentCustomColorClickListener(this));
            }

            if (Settings2.isRestricted(context)) {
                disablePreference(context,textColor);
            } else {
                textColor.setOnPreferenceClickListener(new AccentTextColorClickListener(this));
            }

            behaviorCategory.removePreference(bannersWhenScreenOn);
            behaviorCategory.removePreference(popupDisplay);
            bindListSummary("lockscreen_timeformat", true);
            bindListSummary("notification_timeout", true);
            bindListSummary("notification_position", true);
            bindListSummary("notification_size", false);

            if (Settings2.isRestricted(context)) {
                disablePreference(context,reminders);
            } else {
                reminders.setOnPreferenceClickListener(new AccentRemindersClickListener(this));
            }

        }

    }

    @Override
    protected void onResume() {
        // Recomputes the theme summary before super.onResume runs, reading the stored name with
        // the same "nexus" fallback.
        final String themeName = Settings2.getPreferences(context).getString("notification_theme", "nexus");

        notificationTheme.setSummary(ThemeUtils.getThemeSummary(context, themeName));

        super.onResume();
    }

}
