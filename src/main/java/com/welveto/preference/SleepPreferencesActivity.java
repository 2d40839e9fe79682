/*
 * Sleep settings screen. It binds a toggle for the sleep switch and shows the stored start and end
 * times as summaries, using "2:0" and "5:0" when nothing has been stored yet.
 */
package com.welveto.preference;

import android.os.Bundle;

import com.welveto.LayoutResources;
import com.welveto.StringIds;
import com.welveto.util.Settings2;

public class SleepPreferencesActivity extends AbstractPreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(this.context.getText(StringIds.sleepTitle));
        addPreferencesFromResource(LayoutResources.sleepPreferences);

        bindToggle("service_sleep_enable", false);
        bindSummary("service_sleep_start", Settings2.getPreferences(context).getString("service_sleep_start", "2:0"));
        bindSummary("service_sleep_end", Settings2.getPreferences(context).getString("service_sleep_end", "5:0"));
    }
}
