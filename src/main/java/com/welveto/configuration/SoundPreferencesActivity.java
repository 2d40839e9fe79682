/*
 * Builds the sound and vibration settings screen. onCreate loads the layout and attaches a
 * disclaimer click listener and a change listener to the notification sound entry. For the
 * ringtone and the vibration pattern, it either disables them when the feature is locked or shows
 * their current value as the summary and attaches a change listener. Last, it binds or removes the
 * haptic toggle depending on the variant.
 */
package com.welveto.configuration;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;

import com.welveto.SettingsUtil;
import com.welveto.StringResources;
import com.welveto.XmlResources;
import com.welveto.util.PreferenceHelper;

public class SoundPreferencesActivity extends AbstractPreferenceActivity 
{
    RingtonePreference ringtone;
    CheckBoxPreference vibrationHaptic;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setTitle(context.getText(StringResources.soundTitle));
        
        addPreferencesFromResource(XmlResources.soundPreferences);

        this.ringtone = (RingtonePreference)findPreference("sound_ringtone");
        this.vibrationHaptic = (CheckBoxPreference)findPreference("vibration_haptic2");
        
        String disclaimerText = getString(StringResources.soundDisclaimer);

        Preference notification = findPreference("sound_notification");

        PreferenceHelper.isFeatureLocked(this);

        notification.setOnPreferenceClickListener(new SoundDisclaimerClickListener(this, this, "sound_disclaimer", disclaimerText));
        notification.setOnPreferenceChangeListener(new SoundNotificationChangeListener(this, this, "sound_notification"));
        
        if (PreferenceHelper.isFeatureLocked(context))
        {
            disablePreference(context, this.ringtone);
        }
        else
        {
            // RingtoneManager returns null when the stored URI cannot be turned into a ringtone,
            // in which case the summary keeps the layout's text.
            Uri existingUri = Uri.parse(SettingsUtil.getRingtoneUri(context));

            Ringtone ring = RingtoneManager.getRingtone(context, existingUri);

            if (ring != null)
            {
                String name = ring.getTitle(context);

                this.ringtone.setSummary(name);
            }

            this.ringtone.setOnPreferenceChangeListener(new SoundRingtoneChangeListener(this));
        }

        bindToggle("vibration_notification", true);

        ListPreference pattern = (ListPreference)findPreference("vibration_pattern");

        if (PreferenceHelper.isFeatureLocked(context))
        {
            disablePreference(context, pattern);
        }
        else
        {
            // The summary is the label of the currently selected entry, not its stored value.
            pattern.setSummary(pattern.getEntry());

            pattern.setOnPreferenceChangeListener(new VibrationPatternChangeListener(this));
        }

        // The themed, accent and banner/alert variants bind the haptic toggle and the lockscreen
        // variant removes it; the remaining variants leave it as the layout defines it.
        if (PreferenceHelper.isThemedVariant(context) || PreferenceHelper.isAccentVariant(context) || PreferenceHelper.isBannerAlertVariant(context))
        {
            bindToggle("vibration_haptic2", true);
        }
        else if (PreferenceHelper.isLockscreenVariant(context))
        {
            getPreferenceScreen().removePreference(this.vibrationHaptic);
        }
    }
}
