/*
 * Base for the settings screens: onCreate caches the application context and the named private
 * SharedPreferences, and the bind helpers then find each preference by key and either attach a
 * change listener or, when Settings2.isRestricted reports true, disable it with a fixed summary.
 * Subclasses must call super.onCreate before any bind helper, since the helpers read context. The
 * Up button and the settings menu item both close the screen with finish().
 */
package com.welveto.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.welveto.StringIds;
import com.welveto.ResourceIds;
import com.welveto.MenuIds;
import com.welveto.util.PreferenceSummaries;
import com.welveto.util.Settings2;

public abstract class AbstractPreferenceActivity extends PreferenceActivity {
    public Context context;
    protected String prefsName;
    protected SharedPreferences sharedPrefs;

    /**
     * Maps a ListPreference value back to its display entry by scanning entryValues for an equal
     * string. If several values match, the last index wins, and if none match the index stays 0,
     * so the first entry is returned. For example, values {"a","b"} with entries {"One","Two"}
     * give "Two" for "b" but "One" for "z".
     */
    public static String getEntryForValue(ListPreference list, String value)
    {
        //Return the title of the selected item
        CharSequence[] entries = list.getEntries();
        CharSequence[] entryValues = list.getEntryValues();

        int selectedIndex = 0;
        int i = 0;
        for (CharSequence entryValue : entryValues)
        {
            if (entryValue.toString().equals(value)){
                selectedIndex = i;

            }
            i++;
        }
        String selected = entries[selectedIndex].toString();

        return selected;
    }

    /**
     * Shared by every bind helper on the restricted path: the preference is turned off and its
     * summary is replaced by the common disabled text.
     */
    public static void disablePreference(Context context, Preference pref){
        pref.setEnabled(false);
        pref.setSummary(context.getString(StringIds.disabled_summary));
    }


    /**
     * Unlike the other binders this one has no stock flag, so restricted mode always disables it.
     * Otherwise the summary is looked up under entryName, while the listener is keyed by
     * preferenceName.
     */
    public final void bindSummary(String preferenceName, String entryName) {
        Preference pref = findPreference(preferenceName);
        if (Settings2.isRestricted(context)){
            disablePreference(context,pref);
        } else {
            pref.setSummary(PreferenceSummaries.getSummary(context, entryName));
            pref.setOnPreferenceChangeListener(new SummaryChangeListener(this, preferenceName));
        }
    }

    /**
     * A toggle passed stockEnabled true stays usable even in restricted mode; only toggles passed
     * false are disabled there.
     */
    public final void bindToggle(String toggleName, boolean stockEnabled) {
        Preference pref = findPreference(toggleName);
        if (Settings2.isRestricted(context) && !stockEnabled){
            disablePreference(context,pref);
        } else {
            pref.setOnPreferenceChangeListener(new ToggleChangeListener(this, toggleName));
        }
    }

    /**
     * Same restriction rule as bindToggle. The key must name a ListPreference or the cast fails,
     * and the summary starts as the currently selected entry.
     */
    public final void bindListSummary(String toggleName, boolean stockEnabled) {
        ListPreference pref = (ListPreference)findPreference(toggleName);
        if (Settings2.isRestricted(context) && !stockEnabled){
            disablePreference(context,pref);
        } else {
            pref.setSummary(pref.getEntry());
            pref.setOnPreferenceChangeListener(new ListSummaryChangeListener(this, toggleName));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Up arrow is set before super.onCreate, and only where Settings2 reports action bar
        // support, so getActionBar is not used on devices without one.
        if (Settings2.supportsActionBar())
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        prefsName = context.getString(StringIds.preferences_name);
        // The file name comes from a string resource and is opened MODE_PRIVATE, so every subclass
        // reads and writes the same preferences file.
        sharedPrefs = context.getSharedPreferences(context.getString(StringIds.preferences_name), Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuIds.settingmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up button and the settings item both finish the screen, and the item is still passed
        // on to super afterwards.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
        }
        if (item.getItemId() == ResourceIds.action_settings){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
