/*
 * Builds the per-app notification settings screen for the package named in the launching intent,
 * handling the names "sms" and "missedcalls" as special cases rather than installed packages.
 * onCreate inflates the preference XML and reads that package's stored ThemeInfo once. Then,
 * section by section, it removes each preference the current display mode does not use, disables
 * it when Settings2.isRestricted is true, or seeds its value and summary and attaches a change or
 * click listener that receives this activity. updateDependentPreferences then enables or greys out
 * controls from the master switch and the sound and vibration modes, and the action-bar switch and
 * onResume read the stored settings again.
 */
package com.welveto.preference;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.RingtonePreference;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;

import com.welveto.LayoutResources;
import com.welveto.MenuIds;
import com.welveto.StringIds;
import com.welveto.util.Settings2;
import com.welveto.util.ThemeUtils;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class MonitoringSettingsActivity extends AbstractPreferenceActivity {

    /**
     * Package whose settings are shown, taken from the intent's "packageName" extra in onCreate;
     * every later read of ThemeInfo goes through it.
     */
    String packageName;
    private PackageManager packageManager;
    ListPreference timeout;

    ListPreference smsLaunchAction;
    ListPreference missedCallsLaunchAction;

    ListPreference soundNotification;
    RingtonePreference soundRingtone;
    Preference soundRingtoneReset;

    ListPreference vibrationNotification;
    ListPreference vibrationPattern;

    Preference vibrationSettings;

    Preference notificationTheme;
    ListPreference notificationDisplay;
    PreferenceCategory appearanceCategory;
    PreferenceCategory behaviorCategory;

    ListPreference notificationAccent;
    CheckBoxPreference notificationCustomColor;
    Preference notificationCustomColorCode;
    Preference notificationTextColor;
    CheckBoxPreference reminder;
    CheckBoxPreference groupNotifications;
    EditTextPreference filter;
    ListPreference privacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Settings2.hasActionBar()) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Cached only when unset; the app-info lookup below calls getPackageManager() directly
        // instead of using this field.
        if( packageManager == null )
            packageManager = getPackageManager();

        // Preferences must be inflated before any findPreference call below, or every lookup would
        // return null.
        addPreferencesFromResource(LayoutResources.resXmlPreferencesMonitoring);

        soundNotification = (ListPreference) findPreference("singleapp_sound_notification");
        soundRingtone = (RingtonePreference) findPreference("singleapp_sound_ringtone");
        soundRingtoneReset = findPreference("singleapp_sound_ringtonereset");
        vibrationNotification = (ListPreference) findPreference("singleapp_vibration_notification");
        vibrationPattern = (ListPreference) findPreference("singleapp_vibration_pattern");
        groupNotifications = (CheckBoxPreference) findPreference("singleapp_group_notifications");
        notificationTheme = findPreference("singleapp_notification_theme");
        notificationAccent = (ListPreference) findPreference("singleapp_notification_accent");
        notificationCustomColor = (CheckBoxPreference) findPreference("singleapp_notification_customcolor");
        notificationCustomColorCode = findPreference("singleapp_notification_customcolorcode");
        notificationTextColor = findPreference("singleapp_notification_textcolor");
        filter = (EditTextPreference) findPreference("singleapp_filter");
        privacy = (ListPreference) findPreference("singleapp_privacy");

        vibrationSettings = findPreference("singleapp_vibration_pattern");

        missedCallsLaunchAction = (ListPreference) findPreference("singleapp_missedcalls_launchaction");
        timeout = (ListPreference) findPreference("singleapp_timeout");
        smsLaunchAction = (ListPreference) findPreference("singleapp_sms_launchaction");

        reminder = (CheckBoxPreference) findPreference("singleapp_reminder");
        notificationDisplay = (ListPreference) findPreference("singleapp_notification_display");

        // The categories are kept so that mode checks can remove single children from them rather
        // than from the root screen.
        appearanceCategory = (PreferenceCategory) findPreference("appearance");
        behaviorCategory = (PreferenceCategory) findPreference("behavior");

        // Requires the launching intent to carry extras with a "packageName" string; the equals
        // calls below assume it is non-null.
        packageName = getIntent().getExtras().getString("packageName");

        Log.d("Welveto", "Displaying settings for : " + packageName);

        // The two special names get fixed titles; any other name is resolved as an installed
        // package to build the title.
        if( packageName.equals("sms") )
            setTitle(context.getString(StringIds.resStrSmsNotificationSettings));
        else if( packageName.equals("missedcalls") )
            setTitle(context.getString(StringIds.resStrMissedCallsNotificationSettings));
        else {

            // If the package is not installed, the exception is only logged, applicationInfo stays
            // null and the title is left unchanged.
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (applicationInfo != null) {

                String appName = applicationInfo.loadLabel(getPackageManager()).toString();

                setTitle(Settings2.getAppTitle(context, packageName, appName));
            }
        }


        // The icon goes on the action bar only when there is one; a null icon leaves the existing
        // icon.
        Drawable icon = Settings2.getAppIcon(context, packageName);
        if( icon != null )
        {
            if (Settings2.hasActionBar()){
                getActionBar().setIcon(icon);
            }

        }

        // One snapshot of this package's settings, read from the inherited sharedPrefs, feeds
        // every section below; changes made later are not reflected in s.
        ThemeInfo s = Monitor.getSettings(packageName, sharedPrefs);



        // ---------------------------------------- Notification sound
        if (Settings2.isRestricted(context))
            disablePreference(context,soundNotification);
        else {
            // The stored mode is an int, so it is turned into a string to match the list's entry
            // values; the summary then shows the label of the matching entry.
            soundNotification.setValue(String.valueOf(s.getSoundNotification()));
            soundNotification.setSummary(soundNotification.getEntry());
            soundNotification
                    .setOnPreferenceChangeListener(new SoundNotificationChangeListener(this));
        }


        // ---------------------------------------- Ringtone
        if (Settings2.isRestricted(context))
            disablePreference(context,soundRingtone);
        else {
            String title;

            // An empty string means no custom ringtone was chosen, so the summary shows the
            // default label without calling RingtoneManager.
            if (!s.getRingtone().equals("")) {
                Uri ringtoneUri = Uri.parse(s.getRingtone());
                Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
                // A ringtone removed from the phone no longer resolves: show the default label.
                title = ringtone != null ? ringtone.getTitle(context) : context.getString(StringIds.resStrDefault);
            } else {
                title = context.getString(StringIds.resStrDefault);
            }

            soundRingtone.setSummary(title);

            soundRingtone.setOnPreferenceChangeListener(new RingtoneChangeListener(this));
        }

        // ---------------------------------------- Ringtone reset
        if (Settings2.isRestricted(context))
            disablePreference(context,soundRingtoneReset);
        else {
            soundRingtoneReset.setOnPreferenceClickListener(new RingtoneResetClickListener(this));
        }

        // ---------------------------------------- Vibration
        if (Settings2.isRestricted(context))
            disablePreference(context,vibrationNotification);
        else {
            vibrationNotification.setValue(String.valueOf(s.getVibrationNotification()));
            vibrationNotification.setSummary(vibrationNotification.getEntry());
            vibrationNotification
                    .setOnPreferenceChangeListener(new VibrationNotificationChangeListener(this));
        }

        // ---------------------------------------- Vibration pattern
        if (Settings2.isRestricted(context))
            disablePreference(context,vibrationPattern);
        else {
            // Prepends a "Default" label with the value "default" to both arrays, as
            // addDefaultEntry does. For entries [A, B] with values [x, y], the list becomes
            // [Default, A, B] and [default, x, y], so a stored pattern of "default" selects the
            // first row.
            CharSequence[] raw = vibrationPattern.getEntries();
            CharSequence[] prepend = { context.getString(StringIds.resStrDefault) };
            CharSequence[] temp = new CharSequence[prepend.length + raw.length];

            System.arraycopy(prepend, 0, temp, 0, prepend.length);
            System.arraycopy(raw, 0, temp, prepend.length, raw.length);

            vibrationPattern.setEntries(temp);

            raw = vibrationPattern.getEntryValues();
            prepend = new CharSequence[] { "default" };
            temp = new CharSequence[prepend.length + raw.length];

            System.arraycopy(prepend, 0, temp, 0, prepend.length);
            System.arraycopy(raw, 0, temp, prepend.length, raw.length);

            vibrationPattern.setEntryValues(temp);

            vibrationPattern.setValue(String.valueOf(s.getVibrationPattern()));
            vibrationPattern.setSummary(vibrationPattern.getEntry());
            vibrationPattern.setOnPreferenceChangeListener(new VibrationPatternChangeListener(this));
        }

        // ---------------------------------------- Group notifications
        if (Settings2.isOverlayMode(context) || Settings2.isAccentMode(context))
            getPreferenceScreen().removePreference(groupNotifications);
        else {
            // Grouping is removed in overlay and accent modes and disabled only when compact mode
            // and restriction hold together; in banner-alert mode the same checkbox is retitled as
            // a dismiss-all option.
            if (Settings2.isCompactMode(context) && Settings2.isRestricted(context))
                disablePreference(context, groupNotifications);
            else {
                if (Settings2.isBannerAlertMode(context)) groupNotifications.setTitle(context.getString(StringIds.resStrDismissAll));
                groupNotifications.setChecked(s.isGroupNotifications());
                groupNotifications
                        .setOnPreferenceChangeListener(new GroupNotificationsChangeListener(this));
            }
        }

        // ---------------------------------------- Theme
        final String themeName = s.getTheme();
        // Compact mode drops the whole appearance category, theme included. Accent mode keeps the
        // category but drops the theme picker, whose place is taken by the accent controls further
        // down.
        if (Settings2.isCompactMode(context)) {
            getPreferenceScreen().removePreference(appearanceCategory);
        } else {
            if (Settings2.isAccentMode(context)) {
                appearanceCategory.removePreference(notificationTheme);
            } else {
                if (Settings2.isRestricted(context)) {
                    disablePreference(context,notificationTheme);
                } else {
                    notificationTheme.setSummary(ThemeUtils.getThemeSummary(context, themeName));
                    notificationTheme.setOnPreferenceClickListener(new ThemeClickListener(this));
                }
            }
        }

        // ---------------------------------------- Filter
        if (Settings2.isRestricted(context))
            disablePreference(context,filter);
        else {
            filter.setDialogMessage(context.getString(StringIds.resStrFilterHelp));
            filter.setText(s.getFilter());
            // A null or empty filter shows the "not applied" text instead of an empty summary.
            if( s.getFilter() != null && !s.getFilter().equals("") )
                filter.setSummary(filter.getText());
            else
                filter.setSummary(context.getString(StringIds.resStrFilterNotApplied));
            filter.setOnPreferenceChangeListener(new FilterChangeListener(this));
        }

        // ---------------------------------------- Privacy
        if (Settings2.isRestricted(context))
            disablePreference(context,privacy);
        else {
            // Gives privacy a leading "default" choice before the stored value is applied, so a
            // stored "default" can match an entry.
            addDefaultEntry(privacy);
            privacy.setValue(String.valueOf(s.getPrivacy()));
            privacy.setSummary(privacy.getEntry());
            privacy
                    .setOnPreferenceChangeListener(new PrivacyChangeListener(this));

        }

        // ---------------------------------------- Reminders
        if (Settings2.isCompactMode(context))
            behaviorCategory.removePreference(reminder);
        else {
            // Reminders are removed only in compact mode; outside it, restriction disables the
            // checkbox instead of binding its state.
            if (Settings2.isRestricted(context))
                disablePreference(context,reminder);
            else {
                reminder.setChecked(s.isReminder());
                reminder
                        .setOnPreferenceChangeListener(new ReminderChangeListener(this));
            }
        }

        // ---------------------------------------- Dismissal timeout

        if (!Settings2.isOverlayMode(context) && !Settings2.isAccentMode(context) && !Settings2.isBannerAlertMode(context))
            behaviorCategory.removePreference(timeout);
        else {
            // Timeout stays only in overlay, accent and banner-alert modes, and banner-alert mode
            // retitles it for the dismiss-all timeout.
            if (Settings2.isBannerAlertMode(context)) timeout.setTitle(context.getString(StringIds.resStrDismissAllTimeoutTitle));
            if (Settings2.isRestricted(context))
                disablePreference(context,timeout);
            else {
                // Prepends a Default row whose value is "-1", so a stored timeout of -1 shows as
                // Default rather than matching no entry.
                addDisabledEntry(timeout);
                timeout.setValue(String.valueOf(s.getTimeout()));
                timeout.setSummary(timeout.getEntry());
                timeout.setOnPreferenceChangeListener(new TimeoutChangeListener(this));
            }
        }

        // ---------------------------------------- SMS Reply launch action
        if (packageName.equals("sms") && (Settings2.isCompactMode(context) || Settings2.isLaunchActionMode(context) || Settings2.isBannerAlertMode(context))) {
            // The SMS launch action appears only on the "sms" page in compact, launch-action or
            // banner-alert mode, and it is disabled only when restriction and compact mode hold
            // together.
            if (Settings2.isRestricted(context) && Settings2.isCompactMode(context))
                disablePreference(context,smsLaunchAction);
            else {
                if (Settings2.isBannerAlertMode(context)) smsLaunchAction.setTitle(context.getString(StringIds.resStrLaunchApplicationTitle));
                // Read directly from the global preferences under its own key, not from ThemeInfo,
                // with "quickreply" as the default when the key is absent.
                smsLaunchAction.setValue(Settings2.getPreferences(context).getString("singleapp_sms_launchaction", "quickreply"));
                smsLaunchAction.setSummary(getEntryForValue(smsLaunchAction, smsLaunchAction.getValue()));
                smsLaunchAction.setOnPreferenceChangeListener(new SmsLaunchActionChangeListener(this));
            }
        } else {
            getPreferenceScreen().removePreference(smsLaunchAction);
        }

        // ---------------------------------------- MissedCalls Reply launch action
        if (packageName.equals("missedcalls") && (Settings2.isCompactMode(context) || Settings2.isLaunchActionMode(context) || Settings2.isBannerAlertMode(context))) {
            if (Settings2.isRestricted(context) && Settings2.isCompactMode(context))
                disablePreference(context,missedCallsLaunchAction);
            else {
                if (Settings2.isBannerAlertMode(context)) missedCallsLaunchAction.setTitle(context.getString(StringIds.resStrLaunchApplicationTitle));
                // Same pattern as the SMS action, with "callback" as the default value.
                missedCallsLaunchAction.setValue(Settings2.getPreferences(context).getString("singleapp_missedcalls_launchaction", "callback"));
                missedCallsLaunchAction.setSummary(getEntryForValue(missedCallsLaunchAction, missedCallsLaunchAction.getValue()));
                missedCallsLaunchAction.setOnPreferenceChangeListener(new MissedCallsLaunchActionChangeListener(this));
            }
        } else {
            getPreferenceScreen().removePreference(missedCallsLaunchAction);
        }

        // ---------------------------------------- Notification display
        if (Settings2.isBannerAlertMode(context)) {
            // Unlike the numeric lists, the display value is already a string, and its summary is
            // looked up with getEntryForValue.
            notificationDisplay.setValue(s.getNotificationDisplay());
            notificationDisplay.setSummary(getEntryForValue(notificationDisplay,notificationDisplay.getValue()));
            notificationDisplay.setOnPreferenceChangeListener(new NotificationDisplayChangeListener(this));
        } else
            getPreferenceScreen().removePreference(notificationDisplay);

        // ---------------------------------------- Notification accent
        if (Settings2.isAccentMode(context))
        {
            // The default entry is added before the restricted check, so the list has it whether
            // or not the control ends up disabled.
            addDefaultEntry(notificationAccent);
            if (Settings2.isRestricted(context))
                disablePreference(context,notificationAccent);
            else {
                notificationAccent.setValue(String.valueOf(s.getAccent()));
                notificationAccent.setSummary(notificationAccent.getEntry());
                notificationAccent.setOnPreferenceChangeListener(new AccentChangeListener(this));
            }


            // A custom color state of 1 means checked; any other value leaves the box unchecked.
            if( s.getCustomColorState() == 1 )
                notificationCustomColor.setChecked(true);
            else
                notificationCustomColor.setChecked(false);

            if (Settings2.isRestricted(context))
                disablePreference(context,notificationCustomColor);
            else {
                notificationCustomColor.setOnPreferenceChangeListener(new CustomColorChangeListener(this));
            }

            if( notificationCustomColor.isChecked() && Settings2.isRestricted(context) ) {
                notificationCustomColor.setEnabled(true);
                notificationTextColor.setEnabled(true);
            }

            if (Settings2.isRestricted(context))
                disablePreference(context,notificationCustomColorCode);
            else
            {
                // Both color pickers receive the onCreate snapshot s, not a fresh read of the
                // settings.
                notificationCustomColorCode.setOnPreferenceClickListener(new CustomColorCodeClickListener(this, s));

            }

            if (Settings2.isRestricted(context))
                disablePreference(context,notificationTextColor);
            else
            {
                notificationTextColor.setOnPreferenceClickListener(new TextColorClickListener(this, s));

            }
        } else {
            // Outside accent mode, all four accent controls leave the appearance category;
            // getVisiblePreferences also lists them only in accent mode.
            appearanceCategory.removePreference(notificationAccent);
            appearanceCategory.removePreference(notificationCustomColor);
            appearanceCategory.removePreference(notificationCustomColorCode);
            appearanceCategory.removePreference(notificationTextColor);
        }

        // Runs last, after every listener is attached and unused preferences are removed, so the
        // enabled states it sets are not overwritten by the sections above.
        updateDependentPreferences();

    }

    // Enables or disables the preferences according to the app's master switch
    // and its sound and vibration settings
    final void updateDependentPreferences() {
        boolean sound = false;
        boolean vibration = false;

        // Settings are read again here rather than reusing onCreate's snapshot, so a call made
        // after a change sees the stored state.
        ThemeInfo s = Monitor.getSettings(packageName, sharedPrefs);

        // With the app enabled, listed preferences are re-enabled only when not restricted, and
        // restricted ones keep whatever enabled state they had. With the app disabled, every
        // listed preference is greyed out.
        if (s.isEnabled()) {
            for (Preference pop : getVisiblePreferences()) {
                if( !Settings2.isRestricted(context) )
                    pop.setEnabled(true);
            }
        } else {
            for (Preference pop : getVisiblePreferences()) {
                pop.setEnabled(false);
            }
        }

        // Sound mode has three states: 1 enables the ringtone controls, and -1 defers to the
        // global "sound_notification" flag (default false), and then only when not restricted. Any
        // other value disables them. Example: mode -1, global flag true, not restricted gives an
        // enabled ringtone and reset. This runs after the loop, so it decides these two controls.
        sound = Settings2.getPreferences(context).getBoolean("sound_notification", false);
        int sound_notification = s.getSoundNotification();
        if( sound_notification == 1 ) {
            soundRingtone.setEnabled(true);
            soundRingtoneReset.setEnabled(true);
        } else if( sound_notification == -1 ) {
            if( sound && !Settings2.isRestricted(context) )
            {
                soundRingtone.setEnabled(true);
                soundRingtoneReset.setEnabled(true);
            } else {
                soundRingtone.setEnabled(false);
                soundRingtoneReset.setEnabled(false);
            }

        } else {
            soundRingtone.setEnabled(false);
            soundRingtoneReset.setEnabled(false);
        }

        // Vibration follows the same three-state rule against the global "vibration_notification"
        // flag.
        vibration = Settings2.getPreferences(context).getBoolean("vibration_notification", false);
        int vibration_notification = s.getVibrationNotification();
        if( vibration_notification == 1 ) {
            vibrationSettings.setEnabled(true);
        } else if( vibration_notification == -1 ) {
            if( vibration && !Settings2.isRestricted(context) )
                vibrationSettings.setEnabled(true);
            else
                vibrationSettings.setEnabled(false);
        } else {
            vibrationSettings.setEnabled(false);
        }
    }

    // Prepends a "default" entry to the list
    private void addDefaultEntry(ListPreference listPreference) {
        // Entries and values are rebuilt as new arrays one element longer, label first and value
        // first, so both stay aligned by index; the list must already have entries and values from
        // XML.
        CharSequence[] raw = listPreference.getEntries();
        CharSequence[] prepend = { context.getString(StringIds.resStrDefault) };
        CharSequence[] temp = new CharSequence[prepend.length + raw.length];

        System.arraycopy(prepend, 0, temp, 0, prepend.length);
        System.arraycopy(raw, 0, temp, prepend.length, raw.length);

        listPreference.setEntries(temp);

        raw = listPreference.getEntryValues();
        prepend = new CharSequence[] { "default" };
        temp = new CharSequence[prepend.length + raw.length];

        System.arraycopy(prepend, 0, temp, 0, prepend.length);
        System.arraycopy(raw, 0, temp, prepend.length, raw.length);

        listPreference.setEntryValues(temp);
    }

    // Prepends a default entry with the value -1 to the list
    private void addDisabledEntry(ListPreference listPreference) {
        CharSequence[] raw = listPreference.getEntries();
        CharSequence[] prepend = { context.getString(StringIds.resStrDefault) };
        CharSequence[] temp = new CharSequence[prepend.length + raw.length];

        System.arraycopy(prepend, 0, temp, 0, prepend.length);
        System.arraycopy(raw, 0, temp, prepend.length, raw.length);

        listPreference.setEntries(temp);

        raw = listPreference.getEntryValues();
        // The value here is "-1" rather than "default", for lists whose stored value is an int,
        // where -1 selects the Default row.
        prepend = new CharSequence[] { String.valueOf(-1) };
        temp = new CharSequence[prepend.length + raw.length];

        System.arraycopy(prepend, 0, temp, 0, prepend.length);
        System.arraycopy(raw, 0, temp, prepend.length, raw.length);

        listPreference.setEntryValues(temp);
    }

    /**
     * Builds the list fresh on each call from the current mode checks. It uses the same conditions
     * onCreate uses for reminders, notification display, grouping and timeout, so the enable loop
     * touches those only in the modes where they remain.
     */
    private List<Preference> getVisiblePreferences() {
        List<Preference> values = new ArrayList<Preference>();
        values.add(vibrationNotification);
        values.add(vibrationPattern);
        values.add(soundNotification);
        values.add(soundRingtone);
        values.add(soundRingtoneReset);
        values.add(privacy);
        if( !Settings2.isCompactMode(context) )
            values.add(reminder);
        if( Settings2.isBannerAlertMode(context))
            values.add(notificationDisplay);
        values.add(filter);
        if( !Settings2.isAccentMode(context) )
        {
            values.add(notificationTheme);
        } else {
            values.add(notificationAccent);
            values.add(notificationCustomColor);
            values.add(notificationCustomColorCode);
            values.add(notificationTextColor);
        }
        if( !Settings2.isOverlayMode(context) && !Settings2.isAccentMode(context) )
            values.add(groupNotifications);
        if( Settings2.isOverlayMode(context) || Settings2.isAccentMode(context) || Settings2.isBannerAlertMode(context) )
            values.add(timeout);
        return values;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (Settings2.hasActionBar()){
            getMenuInflater().inflate(MenuIds.resMenuMasterSwitch, menu);

            // Assumes the inflated menu's first item has a Switch as its action view; its checked
            // state mirrors the package's enabled flag.
            Switch masterSwitch = (Switch) menu.getItem(0).getActionView();

            ThemeInfo s = Monitor.getSettings(packageName, sharedPrefs);

            if (s.isEnabled())
                masterSwitch.setChecked(true);
            else
                masterSwitch.setChecked(false);

            // The listener is attached after setChecked, so seeding the state does not fire it.
            masterSwitch.setOnCheckedChangeListener(new MasterSwitchChangeListener(this, s));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

        // The home button closes this screen; the call still falls through to the superclass
        // afterwards.
        case android.R.id.home:
            finish();
            break;

        default:
            break;
    }
    return super.onOptionsItemSelected(item);
}

    @Override
    protected void onResume()
    {
        super.onResume();

        // Theme and filter summaries are rebuilt from freshly read settings each time the screen
        // returns, since they may have changed while it was paused. This is skipped in compact
        // mode, where the theme sits in the removed appearance category, and when restricted.
        if (!Settings2.isCompactMode(context) && !Settings2.isRestricted(context)) {

            ThemeInfo s = Monitor.getSettings(packageName, Settings2.getPreferences(context));
            String themeName = s.getTheme();
            notificationTheme.setSummary(ThemeUtils.getThemeSummary(context, themeName));

            String filterString = s.getFilter();
            if (filterString != null && !filterString.equals(""))
                filter.setSummary(filterString);
            else
                filter.setSummary(context.getString(StringIds.resStrFilterNotApplied));
        }

    }

}
