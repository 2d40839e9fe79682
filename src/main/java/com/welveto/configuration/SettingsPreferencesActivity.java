/*
 * Builds the top-level settings screen. onCreate loads the layout, sets icons on the
 * IconPreference entries, keeps or removes the lockscreen, appearance and sound entries by variant
 * and attaches a click listener to each entry. onCreateOptionsMenu adds a switch tied to the
 * stored settings_lockscreen_enable flag, and onResume retitles the service entry from the current
 * service state.
 */
package com.welveto.configuration;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Switch;

import com.welveto.DrawableResources;
import com.welveto.MenuResources;
import com.welveto.StringResources;
import com.welveto.XmlResources;
import com.welveto.ui.IconPreference;
import com.welveto.util.PreferenceHelper;

public class SettingsPreferencesActivity extends AbstractPreferenceActivity
{
    Preference serviceEnable;
    Preference licenseCheck;
    PreferenceCategory aboutCategory;
    PreferenceCategory serviceCategory;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(getString(StringResources.settingsTitle));

        addPreferencesFromResource(XmlResources.settingsPreferences);

        findPreference("settings");

        IconPreference appearance = (IconPreference) findPreference("settings_appearance");
        // The appearance and lockscreen entries get their icon only in their own variant; in every
        // other variant they are removed from the screen further down.
        if (PreferenceHelper.isAppearanceVariant(context))
        {
            appearance.setIcon(context.getResources().getDrawable(DrawableResources.displayIcon));
        }

        IconPreference lockscreen = (IconPreference) findPreference("settings_lockscreen");
        if (PreferenceHelper.isLockscreenVariant(context))
        {
            lockscreen.setIcon(context.getResources().getDrawable(DrawableResources.displayIcon));
        }

        IconPreference notifications = (IconPreference) findPreference("settings_notifications");
        notifications.setIcon(context.getResources().getDrawable(DrawableResources.notificationsIcon));

        IconPreference sound = (IconPreference) findPreference("settings_sound");
        sound.setIcon(context.getResources().getDrawable(DrawableResources.soundIcon));

        IconPreference advanced = (IconPreference) findPreference("settings_advanced");
        advanced.setIcon(context.getResources().getDrawable(DrawableResources.advancedIcon));

        this.serviceEnable = findPreference("settings_service_enable");
        this.licenseCheck = findPreference("settings_license_check");

        this.aboutCategory = (PreferenceCategory) findPreference("about");
        this.serviceCategory = (PreferenceCategory) findPreference("service");

        // On API 18 and up, the service category's title is replaced with one from the string
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            this.serviceCategory.setTitle(getString(StringResources.serviceCategoryTitle));
        }

        // Only the enabled case is handled here; otherwise the title stays as the layout defines
        // it until onResume sets one of the two titles.
        if (PreferenceHelper.isServiceEnabled(context))
        {
            this.serviceEnable.setEnabled(true);
            this.serviceEnable.setTitle(getString(StringResources.serviceEnabledTitle));
        }

        this.serviceEnable.setOnPreferenceClickListener(new ServiceEnableClickListener(this));

        if (PreferenceHelper.isLockscreenVariant(context))
        {
            lockscreen.setOnPreferenceClickListener(new LockscreenClickListener(this));
        }
        else
        {
            getPreferenceScreen().removePreference(lockscreen);
        }

        // The appearance variant keeps its appearance entry and drops sound; every other variant
        // drops appearance and keeps sound.
        if (PreferenceHelper.isAppearanceVariant(context))
        {
            getPreferenceScreen().removePreference(sound);
            appearance.setOnPreferenceClickListener(new AppearanceClickListener(this));
        }
        else
        {
            getPreferenceScreen().removePreference(appearance);
        }

        notifications.setOnPreferenceClickListener(new NotificationsClickListener(this));
        sound.setOnPreferenceClickListener(new SoundClickListener(this));
        advanced.setOnPreferenceClickListener(new AdvancedClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The switch is added only on API 14 and up and outside the appearance variant. True is
        // returned in every case, so the menu is shown even when nothing was inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            if (!PreferenceHelper.isAppearanceVariant(context))
            {
                MenuInflater inflater = getMenuInflater();

                inflater.inflate(MenuResources.settingsMenu, menu);

                // Assumes that the first item of the inflated menu carries a Switch as its action
                // view.
                Switch actionView = (Switch) menu.getItem(0).getActionView();

                SharedPreferences prefs = PreferenceHelper.getPreferences(context);
                // The flag defaults to true when it was never stored, so the switch starts
                // checked.
                boolean state = prefs.getBoolean("settings_lockscreen_enable", true);
                if (state)
                {
                    actionView.setChecked(true);
                }
                else
                {
                    actionView.setChecked(false);
                }

                actionView.setOnCheckedChangeListener(new LockscreenSwitchListener(this));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home (up) button closes the screen, and the item is still passed to the
            // superclass afterwards.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every return to the screen, so the title follows a service state that changed
        // while the screen was in the background; the entry is enabled in both cases.
        if (PreferenceHelper.isServiceEnabled(context))
        {
            this.serviceEnable.setEnabled(true);
            this.serviceEnable.setTitle(getString(StringResources.serviceEnabledTitle));
        }
        else
        {
            this.serviceEnable.setEnabled(true);
            this.serviceEnable.setTitle(getString(StringResources.serviceDisabledTitle));
        }
    }
}
