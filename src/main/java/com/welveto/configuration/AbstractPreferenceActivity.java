/*
 * Base for the settings screens. onCreate sets an application context and the shared preferences.
 * The bind helpers attach summaries and change listeners to preferences by key, or in the lite
 * version grey them out with a pro-only summary. Subclasses must call super.onCreate and load
 * their preference resource before using any bind helper, because the helpers use context and
 * findPreference.
 */
package com.welveto.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.welveto.StringIds;
import com.welveto.util.PreferenceHelper;
import com.welveto.utils.DateFormatUtils;

public abstract class AbstractPreferenceActivity extends PreferenceActivity
{
	protected Context			context;
	protected SharedPreferences	prefs;
	
	public static void disablePreference(Context context, Preference pref)
	{
		pref.setEnabled(false);

		pref.setSummary(context.getString(StringIds.pro_only_summary));
	}
	
	/**
	 * Returns the entry whose value equals value. With no match it falls back to index 0, and with
	 * duplicate values the last match wins; for values a and b, the value c returns the first
	 * entry.
	 */
	public static String getEntryForValue(ListPreference listPref, String value)
	{
        // Initialize variables
        CharSequence[] entries = listPref.getEntries();
        CharSequence[] entryValues = listPref.getEntryValues();

        int i=0, selectedIndex=0;
        for(CharSequence val : entryValues)
        {        	
        	if (val.toString().equals(value))
        		selectedIndex = i;
        	i++;
        }        

        return entries[selectedIndex].toString();        
	}
	
	public final void bindListSummary(String key)
	{
		ListPreference listPreference = (ListPreference) findPreference(key);

		PreferenceHelper.isLiteVersion(context);

		listPreference.setSummary(listPreference.getEntry());
		
		listPreference.setOnPreferenceChangeListener(new ListSummaryChangeListener(this, key));
	}
	
	public final void bindSummary(String key, String summary)
	{
		Preference pref = findPreference(key);

		// In the lite version the preference is disabled and gets no listener; otherwise the
		// summary is formatted before the listener is attached.
		if (PreferenceHelper.isLiteVersion(context))
		{
			disablePreference(context, pref);
		} else {
			pref.setSummary(DateFormatUtils.formatSummary(summary));
	
			pref.setOnPreferenceChangeListener(new SummaryChangeListener(this, key));
		}
	}
		
	public final void bindToggle(String key, boolean availableInLite)
	{
		Preference pref = findPreference(key);

		// availableInLite keeps a preference usable in the lite version: lite with true binds the
		// listener, and lite with false disables the preference.
		if (PreferenceHelper.isLiteVersion(context) && !availableInLite)
		{
			disablePreference(context, pref);
		} else {
			pref.setOnPreferenceChangeListener(new ToggleChangeListener(this, key));
		}
	}

	public final void bindListPreference(String key, boolean availableInLite)
	{
		ListPreference listPref = (ListPreference) findPreference(key);

		if (PreferenceHelper.isLiteVersion(context) && !availableInLite)
		{
			disablePreference(context, listPref);
		} else {
			// The summary starts as the entry for the stored value.
			listPref.setSummary(listPref.getEntry());

			listPref.setOnPreferenceChangeListener(new ListValueChangeListener(this, key));
		}
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		context = this.getApplicationContext();
		
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        // Show the Up button in the action bar.
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	    }
	    
	    prefs = PreferenceHelper.getPreferences(context);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        break;
	    default:
	        break;
	    }

	    return super.onOptionsItemSelected(item);
	}   
}
