/*
 * Reminder settings screen: it adds its layout first, so the keys exist, then binds the
 * reminder_times and reminder_delay lists through the base class's list toggle helper with false.
 */
package com.welveto.preferences;

import android.os.Bundle;

import com.welveto.StringRes;
import com.welveto.XmlResources;

public class ReminderPreferencesActivity extends CustomPreferenceActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(appContext.getText(StringRes.reminder_settings));
    addPreferencesFromResource(XmlResources.reminder_preferences);
    bindListPreferenceToggle("reminder_times", false);
    bindListPreferenceToggle("reminder_delay", false);
  }

}
