/*
 * Shows the reminder settings screen: after base setup it sets the title, loads the reminder
 * layout and binds the reminder times and delay list entries through the inherited
 * bindListPreference helper.
 */
package com.welveto.configuration;

import android.os.Bundle;

import com.welveto.StringResources;
import com.welveto.XmlResources;

public class ReminderPreferencesActivity extends AbstractPreferenceActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setTitle(context.getText(StringResources.remindersTitle));
		addPreferencesFromResource(XmlResources.reminderPreferences);
		
		bindListPreference("reminder_times", false);
        bindListPreference("reminder_delay", false);
	}
}
