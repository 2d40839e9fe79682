/*
 * Builds the notification settings screen, picking one of two XML layouts by whether the
 * banner-and-alert style is active. Each preference is then looked up by key into a field. A chain
 * of style checks binds summaries and listeners to the entries that style uses and detaches the
 * rest from their categories: banner-and-alert, popup, themed banner, colored banner and minimal,
 * with the system banner and system notification styles sharing the final branch. Lookups must
 * follow the layout load, because findPreference searches only the current screen. onResume
 * re-reads the stored theme keys so their summaries stay current.
 */
package com.welveto.preferences;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.DrawableRes;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.AppUtils;
import com.welveto.utils.SummaryUtils;

public class NotificationPreferencesActivity extends CustomPreferenceActivity {

  /**
   * findPreference fills each field in onCreate and returns null when the loaded layout has no
   * entry with that key. Any call a style branch makes on such a field would then throw, so a
   * branch must only touch keys that its chosen layout defines.
   */
  private Preference testNotificationPreference;
  private Preference bannersWhenScreenOnPreference;
  private Preference positionPreference;
  private Preference timeoutPreference;
  private Preference timeFormatPreference;
  private Preference themePreference;
  private Preference contactPicturePopupPreference;
  private Preference actionsPreference;
  private ListPreference sizePreference;
  private ListPreference popupDisplayPreference;
  private ListPreference accentPreference;
  private ListPreference widthPreference;
  private ListPreference lockscreenTimeoutPreference;
  private CheckBoxPreference customColorPreference;
  private CheckBoxPreference dismissStatusBarPreference;
  private Preference customColorCodePreference;
  private Preference disableDuringCallsPreference;
  private Preference textColorPreference;
  private ListPreference popupBackgroundPreference;
  private Preference remindersPreference;
  /**
   * The categories are kept so entries can be detached from the group that holds them.
   * removePreference on a category only looks at that category's own children, so removing through
   * the wrong category leaves the entry on screen.
   */
  private PreferenceCategory appearanceCategory;
  private PreferenceCategory behaviorCategory;
  private PreferenceCategory generalCategory;

  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(appContext.getText(StringRes.notification_settings));
    // The action bar background is only set on API 14 and up. The @SuppressLint on onCreate quiets
    // the lint warning for these newer calls.
    if (android.os.Build.VERSION.SDK_INT >= 14) {
      getActionBar().setBackgroundDrawable(
          getResources().getDrawable(DrawableRes.action_bar_background));
    }

    // Load the settings from an XML resource

    if (AppUtils.isBannerAndAlertStyle(appContext)) {
      // Banner-and-alert uses a separate layout from every other style. That is why the
      // dismiss-status-bar entry is removed from general for this style and from behavior for the
      // rest.
      addPreferencesFromResource(XmlResources.notification_preferences_banner_alert);
    } else {
      addPreferencesFromResource(XmlResources.notification_preferences);
    }

    AppUtils.setupActivity(this, 0);

    // Lookups run only after a layout has been added. Before that the preference screen is empty
    // and every field would be null.
    testNotificationPreference = findPreference("notification_test");
    bannersWhenScreenOnPreference = findPreference("notification_bannerswhenscreenon");
    positionPreference = findPreference("notification_position");
    timeFormatPreference = findPreference("lockscreen_timeformat");
    timeoutPreference = findPreference("notification_timeout");
    themePreference = findPreference("notification_theme");
    sizePreference = (ListPreference) findPreference("notification_size");
    popupDisplayPreference = (ListPreference) findPreference("notification_popupdisplay");
    accentPreference = (ListPreference) findPreference("notification_accent");
    customColorPreference = (CheckBoxPreference) findPreference("notification_customcolor");
    customColorCodePreference = findPreference("notification_customcolorcode");
    textColorPreference = findPreference("notification_textcolor");
    dismissStatusBarPreference = (CheckBoxPreference) findPreference("notification_dismissstatusbar");
    contactPicturePopupPreference = findPreference("notification_contactpicturepopup");
    widthPreference = (ListPreference) findPreference("notification_width");
    actionsPreference = findPreference("notification_actions");
    popupBackgroundPreference = (ListPreference) findPreference("notification_popupbackground");
    disableDuringCallsPreference = findPreference("notification_disableduringcalls");
    lockscreenTimeoutPreference = (ListPreference) findPreference("lockscreen_timeout2");
    remindersPreference = findPreference("notification_reminders");

    appearanceCategory = (PreferenceCategory) findPreference("appearance");
    behaviorCategory = (PreferenceCategory) findPreference("behavior");
    generalCategory = (PreferenceCategory) findPreference("general");

    // Below API 18 the dismiss-status-bar entry is removed instead of bound. Its parent category
    // depends on which layout was loaded above.
    if (android.os.Build.VERSION.SDK_INT < 18) {
      if (AppUtils.isBannerAndAlertStyle(appContext)) {
        generalCategory.removePreference(dismissStatusBarPreference);
      } else {
        behaviorCategory.removePreference(dismissStatusBarPreference);
      }
    } else {
      bindBooleanPreference("notification_dismissstatusbar", true);
    }

    // The system banner and system notification styles skip to the final else. The custom styles
    // are tested in a fixed order and the first match wins. If none matches, nothing in this block
    // runs, and the loaded layout is shown with no bindings or removals.
    if (!(AppUtils.isSystemBannerStyle(appContext)) && !(AppUtils.isSystemNotificationStyle(appContext))) {

      if (AppUtils.isBannerAndAlertStyle(appContext)) {

        // Banner-and-alert removes nothing. The layout loaded for it already holds only its own
        // entries, including separate theme and test entries for banners and alerts.
        bindBooleanPreference("notification_wake", true);
        bindBooleanPreference("notification_actions", false);
        bindBooleanPreference("notification_contactpicture", false);

        bindListPreferenceToggle("notification_size", false);
        bindListPreferenceToggle("notification_position", true);
        bindListPreferenceToggle("notification_privacy", false);
        bindListPreferenceToggle("lockscreen_timeformat", true);

        bindListPreferenceToggle("notification_timeout", true);
        bindBooleanPreference("notification_disableduringcalls", true);

        Preference bannerThemePreference = findPreference("notification_banner_theme");
        Preference alertThemePreference = findPreference("notification_alert_theme");
        // Both theme keys fall back to the same default when unset. SummaryUtils turns each stored
        // value into the display name used as the summary.
        String alertTheme = AppUtils.getPreferences(appContext).getString(
            "notification_alert_theme", "nexus");
        String bannerTheme = AppUtils.getPreferences(appContext).getString(
            "notification_banner_theme", "nexus");

        // When restricted, an entry is disabled through disablePreference and gets neither summary
        // nor listener. The same check is repeated for each entry, so each one follows it on its
        // own.
        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, bannerThemePreference);
        } else {
          bannerThemePreference.setSummary(SummaryUtils.getThemeName(
              appContext, bannerTheme));
          bannerThemePreference
              .setOnPreferenceClickListener(new GlobalBannerThemeClickListener(this));
        }

        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, alertThemePreference);
        } else {
          alertThemePreference.setSummary(SummaryUtils.getThemeName(
              appContext, alertTheme));
          alertThemePreference
              .setOnPreferenceClickListener(new GlobalAlertThemeClickListener(this));
        }

        // The two test entries get their listeners without any restriction check.
        Preference testBannerPreference = findPreference("notification_testbanner");
        Preference testAlertPreference = findPreference("notification_testalert");
        testBannerPreference
            .setOnPreferenceClickListener(new TestBannerClickListener(this));
        testAlertPreference
            .setOnPreferenceClickListener(new TestAlertClickListener(this));

        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, remindersPreference);
        } else {
          remindersPreference
              .setOnPreferenceClickListener(new RemindersClickListener(this));
        }

      } else if (AppUtils.isPopupStyle(appContext)) {

        // Popup style keeps the theme picker, popup background, popup display and lockscreen
        // timeout. It drops the color, width, contact-picture-popup, position, size, timeout and
        // banners-when-screen-on entries.
        bindBooleanPreference("notification_wake", true);
        bindBooleanPreference("notification_contactpicture", false);
        bindListPreferenceToggle("notification_privacy", false);
        bindListPreferenceToggle("notification_popupbackground", false);
        bindListPreferenceToggle("notification_popupdisplay", true);
        bindListPreference("lockscreen_timeout2");
        bindBooleanPreference("notification_actions", false);
        bindBooleanPreference("notification_disableduringcalls", false);

        // All custom styles share one test entry. It is retitled here, and its listener is chosen
        // per style; popup style points it at the popup test.
        testNotificationPreference.setTitle(appContext
            .getString(StringRes.test_popup_notification));
        testNotificationPreference
            .setOnPreferenceClickListener(new TestNotificationClickListener(
                this));

        // Each entry is removed through the category that holds it in this layout. Accent, the two
        // color entries, contact picture popup and width sit under appearance.
        appearanceCategory.removePreference(accentPreference);
        appearanceCategory.removePreference(customColorPreference);
        appearanceCategory.removePreference(customColorCodePreference);
        appearanceCategory.removePreference(textColorPreference);
        appearanceCategory.removePreference(contactPicturePopupPreference);
        appearanceCategory.removePreference(widthPreference);
        String theme = (AppUtils.getPreferences(appContext).getString("notification_theme",
            "nexus"));
        themePreference.setSummary(SummaryUtils
            .getThemeName(appContext, theme));
        themePreference
            .setOnPreferenceClickListener(new GlobalNotificationThemeClickListener(
                this));

        bindListPreferenceToggle("lockscreen_timeformat", true);

        appearanceCategory.removePreference(positionPreference);
        behaviorCategory.removePreference(timeoutPreference);
        appearanceCategory.removePreference(sizePreference);
        behaviorCategory.removePreference(bannersWhenScreenOnPreference);

        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, remindersPreference);
        } else {
          remindersPreference
              .setOnPreferenceClickListener(new RemindersClickListener(
                  this));
        }

      } else if (AppUtils.isThemedBannerStyle(appContext)) {

        // Themed banner style keeps the theme picker, like popup does. It drops the popup-only
        // entries (background, display, lockscreen timeout) and keeps width, timeout, position and
        // size.
        bindBooleanPreference("notification_wake", true);
        bindBooleanPreference("notification_contactpicture", false);
        bindListPreferenceToggle("notification_privacy", false);
        bindBooleanPreference("notification_actions", false);
        bindListPreferenceToggle("notification_width", true);

        testNotificationPreference.setTitle(appContext
            .getString(StringRes.test_banner_notification));
        testNotificationPreference
            .setOnPreferenceClickListener(new TestBannerNotificationClickListener(
                this));

        appearanceCategory.removePreference(accentPreference);
        appearanceCategory.removePreference(customColorPreference);
        appearanceCategory.removePreference(customColorCodePreference);
        appearanceCategory.removePreference(textColorPreference);
        behaviorCategory.removePreference(popupBackgroundPreference);
        appearanceCategory.removePreference(contactPicturePopupPreference);
        behaviorCategory.removePreference(lockscreenTimeoutPreference);
        String theme = (AppUtils.getPreferences(appContext).getString("notification_theme",
            "nexus"));
        themePreference.setSummary(SummaryUtils
            .getThemeName(appContext, theme));
        themePreference
            .setOnPreferenceClickListener(new GlobalNotificationThemeClickListener(
                this));

        behaviorCategory.removePreference(bannersWhenScreenOnPreference);
        behaviorCategory.removePreference(popupDisplayPreference);

        bindListPreferenceToggle("lockscreen_timeformat", true);
        bindListPreferenceToggle("notification_timeout", true);
        bindListPreferenceToggle("notification_position", true);
        bindListPreferenceToggle("notification_size", false);

        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, remindersPreference);
        } else {
          remindersPreference
              .setOnPreferenceClickListener(new RemindersClickListener(
                  this));
        }

      } else if (AppUtils.isColoredBannerStyle(appContext)) {

        // Colored banner style drops the theme picker. Accent, custom color, custom color code and
        // text color take its place, and each of the two color pickers is disabled separately when
        // restricted.
        bindBooleanPreference("notification_wake", true);
        bindBooleanPreference("notification_contactpicture", false);
        bindListPreferenceToggle("notification_privacy", false);
        bindBooleanPreference("notification_actions", false);
        bindListPreferenceToggle("notification_width", true);

        testNotificationPreference.setTitle(appContext
            .getString(StringRes.test_banner_notification));
        testNotificationPreference
            .setOnPreferenceClickListener(new TestBannerNotificationClickListener(
                this));

        appearanceCategory.removePreference(themePreference);
        appearanceCategory.removePreference(contactPicturePopupPreference);

        behaviorCategory.removePreference(popupBackgroundPreference);
        behaviorCategory.removePreference(lockscreenTimeoutPreference);
        bindListPreferenceToggle("notification_accent", false);
        bindBooleanPreference("notification_customcolor", false);

        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, customColorCodePreference);
        } else {
          customColorCodePreference
              .setOnPreferenceClickListener(new GlobalCustomColorCodeClickListener(
                  this));
        }

        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, textColorPreference);
        } else {
          textColorPreference
              .setOnPreferenceClickListener(new GlobalTextColorClickListener(
                  this));
        }
        behaviorCategory.removePreference(bannersWhenScreenOnPreference);
        behaviorCategory.removePreference(popupDisplayPreference);

        bindListPreferenceToggle("lockscreen_timeformat", true);
        bindListPreferenceToggle("notification_timeout", true);
        bindListPreferenceToggle("notification_position", true);
        bindListPreferenceToggle("notification_size", false);

        if (AppUtils.isRestricted(appContext)) {
          disablePreference(appContext, remindersPreference);
        } else {
          remindersPreference
              .setOnPreferenceClickListener(new RemindersClickListener(
                  this));
        }

      } else if (AppUtils.isMinimalStyle(appContext)) {

        // Minimal style binds only privacy and wake. It drops the appearance category as a whole
        // and removes the listed behavior entries one by one.
        bindListPreferenceToggle("notification_privacy", false);
        bindBooleanPreference("notification_wake", true);

        // Detaching the whole category takes all its children with it, so no appearance entry
        // needs its own removal here.
        this.getPreferenceScreen().removePreference(appearanceCategory);

        behaviorCategory.removePreference(actionsPreference);
        behaviorCategory.removePreference(disableDuringCallsPreference);
        behaviorCategory.removePreference(bannersWhenScreenOnPreference);
        behaviorCategory.removePreference(lockscreenTimeoutPreference);
        behaviorCategory.removePreference(testNotificationPreference);
        behaviorCategory.removePreference(timeoutPreference);
        behaviorCategory.removePreference(popupBackgroundPreference);
        behaviorCategory.removePreference(remindersPreference);
        behaviorCategory.removePreference(popupDisplayPreference);
      }

    } else {
      // System banner and system notification styles share this setup. Only the system banner
      // style keeps actions, timeout and banners-when-screen-on. Both drop test, reminders, the
      // popup entries and the appearance entries for theme, colors, width, time format, position
      // and size.
      bindBooleanPreference("notification_wake", true);
      bindBooleanPreference("notification_contactpicture", false);
      bindListPreferenceToggle("notification_privacy", false);
      bindBooleanPreference("notification_wake", true);

      if (AppUtils.isSystemBannerStyle(appContext)) {
        bindBooleanPreference("notification_actions", false);
        bindListPreferenceToggle("notification_timeout", false);
      } else {
        // Looked up again by key instead of through the fields. Either way, removal acts on the
        // entry currently attached to the behavior category.
        behaviorCategory.removePreference(findPreference("notification_actions"));
        behaviorCategory.removePreference(findPreference("notification_timeout"));
      }

      bindBooleanPreference("notification_disableduringcalls", false);
      behaviorCategory.removePreference(testNotificationPreference);

      appearanceCategory.removePreference(accentPreference);
      appearanceCategory.removePreference(customColorPreference);
      appearanceCategory.removePreference(customColorCodePreference);
      appearanceCategory.removePreference(widthPreference);
      appearanceCategory.removePreference(textColorPreference);
      appearanceCategory.removePreference(themePreference);
      appearanceCategory.removePreference(timeFormatPreference);
      appearanceCategory.removePreference(positionPreference);
      appearanceCategory.removePreference(sizePreference);

      behaviorCategory.removePreference(popupBackgroundPreference);
      behaviorCategory.removePreference(remindersPreference);
      behaviorCategory.removePreference(popupDisplayPreference);
      behaviorCategory.removePreference(lockscreenTimeoutPreference);
      appearanceCategory.removePreference(contactPicturePopupPreference);

      if (AppUtils.isSystemBannerStyle(appContext)) {
        bindBooleanPreference("notification_bannerswhenscreenon", false);
      } else {
        behaviorCategory.removePreference(findPreference("notification_bannerswhenscreenon"));
      }
    }

  }

  /**
   * Theme summaries are re-read from stored preferences on every resume, so a theme saved while
   * this screen was in the background shows on return. The banner-and-alert check selects which
   * theme keys to read, matching the layout onCreate loaded.
   */
  @Override
  protected void onResume() {
    // Update theme summary if changed
    if (AppUtils.isBannerAndAlertStyle(appContext)) {
      String bannerTheme = (AppUtils.getPreferences(appContext).getString(
          "notification_banner_theme", "nexus"));
      Preference bannerThemePreference = findPreference("notification_banner_theme");
      bannerThemePreference.setSummary(SummaryUtils.getThemeName(
          appContext, bannerTheme));

      String alertTheme = (AppUtils.getPreferences(appContext).getString(
          "notification_alert_theme", "nexus"));
      Preference alertThemePreference = findPreference("notification_alert_theme");
      alertThemePreference.setSummary(SummaryUtils.getThemeName(appContext,
          alertTheme));
    } else {
      // Styles that detached the theme entry in onCreate still hold it in the field. Here its
      // summary is set on an entry that is no longer shown.
      String theme = (AppUtils.getPreferences(appContext).getString("notification_theme",
          "nexus"));
      themePreference.setSummary(SummaryUtils
          .getThemeName(appContext, theme));
    }
    super.onResume();
  }

}
