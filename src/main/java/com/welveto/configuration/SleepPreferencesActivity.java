/*
 * Shows the sleep settings screen: it binds the sleep enable toggle and shows the stored start and
 * end values as summaries.
 */
package com.welveto.configuration;

import android.os.Bundle;

import com.welveto.StringResources;
import com.welveto.XmlResources;
import com.welveto.util.PreferenceHelper;

public class SleepPreferencesActivity extends AbstractPreferenceActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setTitle(context.getText(StringResources.sleepTitle));
		addPreferencesFromResource(XmlResources.sleepPreferences);
		
		bindToggle("service_sleep_enable", false);
        
		// The summaries show the raw stored strings, defaulting to "2:0" and "5:0" when nothing is
		// stored.
		bindSummary("service_sleep_start", PreferenceHelper.getPreferences(context).getString("service_sleep_start", "2:0"));
		bindSummary("service_sleep_end", PreferenceHelper.getPreferences(context).getString("service_sleep_end", "5:0"));
		
	}
}
