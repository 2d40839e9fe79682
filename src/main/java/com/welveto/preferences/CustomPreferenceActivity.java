/*
 * Base class for the settings screens: onCreate stores the application context and shared
 * preferences and turns on the action bar Up button, and the bind helpers attach change listeners
 * to preferences by key. Most helpers consult AppUtils.isPreferenceLocked; when it is true, an
 * entry is disabled with the locked summary unless the caller passes mustCheck true. Subclasses
 * must call super.onCreate before using appContext and inflate their XML before any bind helper,
 * since the helpers call findPreference.
 */
package com.welveto.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.welveto.StringRes;
import com.welveto.utils.AppUtils;
import com.welveto.utils.DateFormatUtils;

public abstract class CustomPreferenceActivity extends PreferenceActivity {

	protected Context appContext;
	protected SharedPreferences sharedPreferences;

	/**
	 * Maps a stored value to its display entry by position. The last match wins, and with no match
	 * the index stays 0: with values ["a","b"] and entries ["A","B"], "b" returns "B" and "x"
	 * returns "A".
	 */
	public static String getEntryForValue(ListPreference listPref, String value) {
		CharSequence[] entries = listPref.getEntries();
		CharSequence[] values = listPref.getEntryValues();
		int index = 0;
		int i = 0;
		for (CharSequence v : values) {
			if (v.toString().equals(value)) {
				index = i;
			}
			i++;
		}
		return entries[index].toString();
	}
	
	public static void disablePreference(Context context, Preference pref) {
		pref.setEnabled(false);
		pref.setSummary(context.getString(StringRes.locked_summary));
	}
	
	public final void bindListPreference(String pref) {
		ListPreference listPref = (ListPreference) findPreference(pref);
		// The result is not used, so this helper binds even when preferences are locked.
		AppUtils.isPreferenceLocked(appContext);
		CharSequence currentEntry = listPref.getEntry();
		listPref.setSummary(currentEntry);
		listPref.setOnPreferenceChangeListener(new ListValueChangeListener(this, pref));
	}
	
	public final void bindSummaryPreference(String pref, String defaultValue) {
		Preference preference = findPreference(pref);
		if (AppUtils.isPreferenceLocked(appContext)) {
			disablePreference(appContext, preference);
		} else {
			// The summary is formatted from defaultValue, not from the currently stored value.
			preference.setSummary(DateFormatUtils.formatSummary(defaultValue));
			preference.setOnPreferenceChangeListener(new SummaryChangeListener(this, pref));
		}
	}
	
	public final void bindBooleanPreference(String pref, boolean mustCheck) {
		Preference checkBoxPref = findPreference(pref);
		// Locked with mustCheck false disables the entry; unlocked, or mustCheck true, attaches
		// the change listener.
		if (AppUtils.isPreferenceLocked(appContext) && !mustCheck) {
			disablePreference(appContext, checkBoxPref);					
		} else {
			checkBoxPref.setOnPreferenceChangeListener(new BooleanChangeListener(this, pref));
		}
	}
	
	public final void bindListPreferenceToggle(String pref, boolean mustCheck) {
		ListPreference listPref = (ListPreference) findPreference(pref);
		if (AppUtils.isPreferenceLocked(appContext) && !mustCheck) {
			disablePreference(appContext, listPref);
		} else {
			// getEntry is null when the stored value matches no entry, which leaves the summary
			// blank.
			CharSequence currentEntry = listPref.getEntry();
			listPref.setSummary(currentEntry);
			listPref.setOnPreferenceChangeListener(new ListToggleChangeListener(this, pref));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getApplicationContext();

		// The Up button is only turned on from API 14.
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		sharedPreferences = AppUtils.getPrefs(appContext);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up closes the screen and returns to the one below it.
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
