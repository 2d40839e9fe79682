/*
 * Sound and vibration settings screen. After the layout loads, the sound notification entry gets a
 * disclaimer click listener and a change listener. The ringtone and vibration pattern entries show
 * their current values as summaries and get change listeners, or are disabled when restricted. The
 * haptic option is bound for the themed banner, colored banner and banner-and-alert styles,
 * removed for the system banner style, and left as loaded for the rest.
 */
package com.welveto.preferences;

import android.annotation.SuppressLint;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;

import com.welveto.DrawableRes;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.AppUtils;

public class SoundPreferencesActivity extends CustomPreferenceActivity {

  RingtonePreference ringtonePreference;
  private CheckBoxPreference hapticPreference;

  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(appContext.getText(StringRes.sound_settings));
    if (android.os.Build.VERSION.SDK_INT >= 14) {
      getActionBar().setBackgroundDrawable(
          getResources().getDrawable(DrawableRes.action_bar_background));
    }
    addPreferencesFromResource(XmlResources.sound_preferences);
    AppUtils.setupActivity(this, 0);
    ringtonePreference = (RingtonePreference) findPreference("sound_ringtone");
    hapticPreference = (CheckBoxPreference) findPreference("vibration_haptic2");
    String disclaimerText = getString(StringRes.sound_disclaimer_text);
    Preference soundNotificationPreference = findPreference("sound_notification");
    AppUtils.isRestricted(this);

    soundNotificationPreference
        .setOnPreferenceClickListener(new SoundDisclaimerClickListener(
            this, this, "sound_disclaimer", disclaimerText));
    soundNotificationPreference
        .setOnPreferenceChangeListener(new GlobalSoundNotificationChangeListener(
            this, this, "sound_notification"));

    if (AppUtils.isRestricted(appContext)) {
      disablePreference(appContext, ringtonePreference);
    } else {
      // AlphaSettings supplies the stored ringtone URI string. RingtoneManager returns null when
      // it cannot resolve the URI, and in that case the summary keeps the layout's text.
      Uri uri = Uri.parse(AlphaSettings.getRingtoneUri(appContext));
      Ringtone ringtone = RingtoneManager.getRingtone(appContext, uri);
      if (ringtone != null) {
        String title = ringtone.getTitle(appContext);
        ringtonePreference.setSummary(title);
      }
      ringtonePreference
          .setOnPreferenceChangeListener(new SoundRingtoneChangeListener(
              this));
    }

    bindBooleanPreference("vibration_notification", true);
    ListPreference vibrationPatternPreference = (ListPreference) findPreference("vibration_pattern");
    if (AppUtils.isRestricted(appContext)) {
      disablePreference(appContext, vibrationPatternPreference);
    } else {
      // getEntry gives the display label of the stored value, or null when the stored value
      // matches no entry.
      vibrationPatternPreference.setSummary(vibrationPatternPreference
          .getEntry());
      vibrationPatternPreference
          .setOnPreferenceChangeListener(new SoundVibrationPatternChangeListener(
              this));
    }

    // Popup, minimal and system notification styles reach neither branch. The removal targets the
    // screen root, so the haptic entry must be a direct child of it.
    if (AppUtils.isThemedBannerStyle(appContext) || AppUtils.isColoredBannerStyle(appContext)
        || AppUtils.isBannerAndAlertStyle(appContext)) {
      bindBooleanPreference("vibration_haptic2", true);
    } else if (AppUtils.isSystemBannerStyle(appContext)) {
      this.getPreferenceScreen().removePreference(hapticPreference);
    }
  }

}
