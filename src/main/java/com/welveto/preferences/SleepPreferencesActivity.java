/*
 * Sleep settings screen: after adding its layout, it binds the service_sleep_enable switch. It
 * passes each stored start and end time string to bindSummaryPreference, using 2:0 and 5:0 when
 * nothing is stored.
 */
package com.welveto.preferences;

import android.os.Bundle;

import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.AppUtils;

public class SleepPreferencesActivity extends CustomPreferenceActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(appContext.getText(StringRes.sleep_settings));
    addPreferencesFromResource(XmlResources.sleep_preferences);
    bindBooleanPreference("service_sleep_enable", false);
    bindSummaryPreference("service_sleep_start", AppUtils.getPreferences(
        appContext).getString("service_sleep_start", "2:0"));
    bindSummaryPreference("service_sleep_end", AppUtils.getPreferences(
        appContext).getString("service_sleep_end", "5:0"));
  }

}
