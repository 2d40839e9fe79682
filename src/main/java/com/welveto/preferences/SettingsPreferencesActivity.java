/*
 * Top-level settings screen that links to the sub-screens. After the layout loads, it shows or
 * hides the appearance, lockscreen, sound and advanced entries based on the notification style and
 * lockscreen availability, and gives each entry an icon and a click listener. The service entry's
 * title follows ProVersionChecker, set in onCreate and again on every resume. On API 14 and up,
 * for non-minimal styles, an action-bar switch mirrors the stored settings_lockscreen_enable flag.
 */
package com.welveto.preferences;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Switch;

import com.welveto.DrawableRes;
import com.welveto.MenuResources;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.ui.IconPreference;
import com.welveto.utils.AppUtils;
import com.welveto.utils.ProVersionChecker;

public class SettingsPreferencesActivity extends CustomPreferenceActivity {

  private Preference serviceEnablePreference;
  private PreferenceCategory servicePreferenceCategory;

  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (android.os.Build.VERSION.SDK_INT >= 14) {
      getActionBar().setBackgroundDrawable(
          getResources().getDrawable(DrawableRes.action_bar_background));
    }
    setTitle(getString(StringRes.settings));
    addPreferencesFromResource(XmlResources.settings_preferences);
    AppUtils.setupActivity(this, 0);

    serviceEnablePreference = findPreference("settings_service_enable");
    servicePreferenceCategory = (PreferenceCategory) findPreference("service");
    IconPreference appearancePreference = (IconPreference) findPreference("settings_appearance");
    IconPreference lockscreenPreference = (IconPreference) findPreference("settings_lockscreen");
    IconPreference notificationsPreference = (IconPreference) findPreference("settings_notifications");
    IconPreference soundPreference = (IconPreference) findPreference("settings_sound");
    IconPreference advancedPreference = (IconPreference) findPreference("settings_advanced");

    // Minimal style shows appearance in place of sound, and the other styles drop appearance.
    // Sound still gets its icon and listener below after being removed, but that changes nothing
    // on screen.
    if (AppUtils.isMinimalStyle(appContext)) {
      appearancePreference
          .setIcon(appContext.getResources().getDrawable(
              DrawableRes.ic_settings_appearance));
      // Removal from the screen root only works for entries that are its direct children, not
      // children of a category.
      this.getPreferenceScreen().removePreference(soundPreference);
      appearancePreference
          .setOnPreferenceClickListener(new AppearanceClickListener(
              this));
    } else {
      this.getPreferenceScreen().removePreference(appearancePreference);
    }

    // The lockscreen entry reuses the appearance icon.
    if (AppUtils.isLockscreenAvailable(appContext)) {
      lockscreenPreference
          .setIcon(appContext.getResources().getDrawable(
              DrawableRes.ic_settings_appearance));
      lockscreenPreference
          .setOnPreferenceClickListener(new LockscreenClickListener(
              this));
    } else {
      this.getPreferenceScreen().removePreference(lockscreenPreference);
    }

    notificationsPreference
        .setIcon(appContext.getResources().getDrawable(
            DrawableRes.ic_settings_notifications));
    notificationsPreference
        .setOnPreferenceClickListener(new NotificationsClickListener(
            this));

    soundPreference
        .setIcon(appContext.getResources().getDrawable(
            DrawableRes.ic_settings_sound));
    soundPreference
        .setOnPreferenceClickListener(new SoundClickListener(
            this));

    // Advanced is hidden only for the system notification style.
    if (!AppUtils.isSystemNotificationStyle(appContext)) {
      advancedPreference
          .setIcon(appContext.getResources().getDrawable(
              DrawableRes.ic_settings_advanced));
      advancedPreference
          .setOnPreferenceClickListener(new AdvancedClickListener(
              this));
    } else {
      this.getPreferenceScreen().removePreference(advancedPreference);
    }

    // The service category title is replaced only on API 18 and up; older versions keep the title
    // from the layout.
    if (android.os.Build.VERSION.SDK_INT >= 18) {
      servicePreferenceCategory.setTitle(getString(StringRes.service_category_title));
    }

    // onResume always runs after onCreate and sets either title, so this block is repeated there
    // and the title also updates after returning from another screen.
    if (ProVersionChecker.isActive(appContext)) {
      serviceEnablePreference.setEnabled(true);
      serviceEnablePreference.setTitle(getString(StringRes.service_title_active));
    }

    serviceEnablePreference
        .setOnPreferenceClickListener(new ServiceEnableClickListener(
            this));

  }

  /**
   * The menu is inflated only on API 14 and up and for non-minimal styles. Returning true still
   * shows the menu, empty in the other cases.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Display the lockscreen switch in the action bar
    if (android.os.Build.VERSION.SDK_INT >= 14
        && !(AppUtils.isMinimalStyle(appContext))) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(MenuResources.settings_menu, menu);

      // The switch is the action view of the first item in settings_menu. Its starting state
      // follows settings_lockscreen_enable, which counts as true when unset.
      Switch serviceSwitch = (Switch) menu.getItem(0).getActionView();
      if (AppUtils.getPreferences(appContext).getBoolean("settings_lockscreen_enable", true))
        serviceSwitch.setChecked(true);
      else
        serviceSwitch.setChecked(false);

      serviceSwitch
          .setOnCheckedChangeListener(new ServiceSwitchCheckedListener(
              this));
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home button finishes the activity, and the super call still runs for every item, home
    // included.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Both outcomes leave the entry enabled; only the title changes between the active and
    // inactive strings.
    if (ProVersionChecker.isActive(appContext)) {
      serviceEnablePreference.setEnabled(true);
      serviceEnablePreference.setTitle(getString(StringRes.service_title_active));
    } else {
      serviceEnablePreference.setEnabled(true);
      serviceEnablePreference.setTitle(getString(StringRes.service_title_inactive));
    }
  }

}
