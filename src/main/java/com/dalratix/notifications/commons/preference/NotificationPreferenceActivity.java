/*
 * Base class for settings screens: onCreate binds the PreferenceManager to the shared preferences
 * named by the preferences_name string and reads the edition and the pro only summary. Subclasses
 * then call an init method for each row once their rows exist, since every init finds the row with
 * findPreference and does nothing for a missing key. All go through initPreference, which locks
 * pro only rows in the lite edition and reports whether the row stays usable; the disclaimer
 * variant attaches its click listener only to usable rows.
 */
package com.dalratix.notifications.commons.preference;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.dalratix.notifications.commons.PrefKeys;

/**
 * Base of version B's settings screens: rows are stored in the app's preferences
 * (getPreferencesName); in the lite edition a row marked pro only is shown disabled.
 */
public abstract class NotificationPreferenceActivity extends PreferenceActivity {
	/**
	 * The application context, set in onCreate; null before that.
	 */
	protected Context context;
	/** "lite" or "pro". */
	protected String edition;
	/**
	 * Summary text put on a locked row.
	 */
	protected String proOnlySummary;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		edition = getString(PrefKeys.edition);
		proOnlySummary = getString(PrefKeys.pro_only_summary);
		// Must run before rows are added, so they read and write this file rather than the default
		// one; a subclass therefore calls super.onCreate before adding its rows.
		getPreferenceManager().setSharedPreferencesName(getPreferencesName());
	}

	public String getPreferencesName() {
		return getString(PrefKeys.preferences_name);
	}

	/**
	 * Disables a pro only row in the lite edition; true when the row stays usable. A row the screen
	 * removed (the theme list on a tablet) is left alone.
	 */
	private boolean initPreference(String key, boolean proOnly) {
		Preference pref = findPreference(key);
		if (pref == null) {
			return false;
		}
		// Locked only when both hold: pro only and edition "lite". A pro only row in "pro" stays
		// enabled, a row that is not pro only is enabled in either edition, and any edition text
		// other than "lite" counts as unlocked.
		boolean locked = proOnly && edition.equals("lite");
		pref.setEnabled(!locked);
		if (locked) {
			pref.setSummary(proOnlySummary);
		}
		return !locked;
	}

	public void initListPreference(String key, boolean proOnly) {
		// The boolean result is dropped; list and checkbox rows need only the locking.
		initPreference(key, proOnly);
	}

	public void initCheckBoxPreference(String key, boolean proOnly) {
		initPreference(key, proOnly);
	}

	/** The first time the row is clicked, the disclaimer is shown (once, noted under disclaimerKey). */
	public void initCheckBoxWithDisclaimer(final Context context, String key, boolean proOnly,
			final String disclaimer, final String disclaimerKey) {
		// A locked or missing row gets no listener, so it never shows the disclaimer.
		if (initPreference(key, proOnly)) {
			findPreference(key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The same file onCreate bound the rows to, so the shown-once flag sits beside
					// the settings.
					SharedPreferences prefs = getSharedPreferences(getPreferencesName(), MODE_PRIVATE);
					// The flag defaults to false, so the first click shows the dialog and stores
					// true at once; it is written when the dialog appears, not when OK is pressed,
					// and later clicks skip it.
					if (!prefs.getBoolean(disclaimerKey, false)) {
						new AlertDialog.Builder(context).setMessage(disclaimer)
								.setPositiveButton(android.R.string.ok, null).show();
						prefs.edit().putBoolean(disclaimerKey, true).commit();
					}
					// Returning false leaves the click unconsumed, so the framework's further
					// click handling still runs.
					return false;
				}
			});
		}
	}

	/**
	 * A list row: pro only as above, with a disclaimer on click when asked, its chosen entry as
	 * its summary when asked.
	 */
	public void initListWithOptions(Context context, String key, boolean proOnly, boolean withDisclaimer,
			String disclaimer, boolean entryAsSummary) {
		// With a disclaimer the row goes through initCheckBoxWithDisclaimer and entryAsSummary is
		// ignored; the flag key is the row key plus "disclaimer", so key "theme" gives
		// "themedisclaimer". The context argument is not used: this activity is passed.
		if (withDisclaimer) {
			initCheckBoxWithDisclaimer(this, key, proOnly, disclaimer, key + "disclaimer");
		} else if (initPreference(key, proOnly) && entryAsSummary) {
			ListPreference list = (ListPreference) findPreference(key);
			// getEntry is the label of the stored value, or null if no entry matches, so the
			// summary shows the choice only as of this call.
			list.setSummary(list.getEntry());
		}
	}

	/** The contact photo needs the contacts: without access to them it stays unchecked. */
	public boolean shouldUncheckContactPhoto() {
		// True when READ_CONTACTS is not granted to this process or its caller.
		return checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
	}
}
