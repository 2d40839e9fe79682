/*
 * Reminder settings screen. It sets its title, loads the reminder preference layout, and binds
 * list summaries for the "reminder_times" and "reminder_delay" keys, passing false to each.
 */
package com.welveto.preference;

import android.os.Bundle;

import com.welveto.LayoutResources;
import com.welveto.StringIds;

public class ReminderPreferencesActivity extends AbstractPreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(this.context.getText(StringIds.reminderTitle));
        addPreferencesFromResource(LayoutResources.reminderPreferences);

        bindListSummary("reminder_times", false);
        bindListSummary("reminder_delay", false);

    }
}
