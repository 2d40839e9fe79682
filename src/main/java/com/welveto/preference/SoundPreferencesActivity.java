/*
 * Sound settings. A click on the notification entry shows a disclaimer, and its value changes go
 * to a listener keyed by the entry's name. The ringtone picker is disabled in the free build. In
 * the paid build, the picker's summary shows the title of the stored "ringtone" URI, and its
 * changes go to a listener that holds this activity.
 */
package com.welveto.preference;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.RingtonePreference;

import com.welveto.LayoutResources;
import com.welveto.StringIds;
import com.welveto.util.Settings2;

public class SoundPreferencesActivity extends AbstractPreferenceActivity {
    RingtonePreference ringtonePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(this.context.getText(StringIds.soundTitle));
        addPreferencesFromResource(LayoutResources.soundPreferences);

        ringtonePref = (RingtonePreference) findPreference("sound_ringtone");

        String sound_disclaimer = getString(StringIds.soundDisclaimer);
        Preference preference_sound_notification = findPreference("sound_notification");
        Settings2.isFreeVersion(this);
        preference_sound_notification
                .setOnPreferenceClickListener(new DisclaimerClickListener(
                        "sound_disclaimer", this, sound_disclaimer));

        preference_sound_notification.setOnPreferenceChangeListener(new PreferenceValueChangeListener("sound_notification"));
        if (Settings2.isFreeVersion(context)) {
            disablePreference(context, ringtonePref);
        } else {
            // The stored value is parsed as a URI for RingtoneManager.
            Uri notificationUri = Uri.parse(Settings2.getPreferences(context).getString("ringtone", ""));

            Ringtone ringtone = RingtoneManager.getRingtone(context, notificationUri);

            // getRingtone can return null when no ringtone resolves; the summary then keeps the
            // text from the layout.
            if (ringtone != null) {
                String title = ringtone.getTitle(context);
                ringtonePref.setSummary(title);
            }

            ringtonePref.setOnPreferenceChangeListener(new RingtoneChangeListener(this));
        }
    }
}
