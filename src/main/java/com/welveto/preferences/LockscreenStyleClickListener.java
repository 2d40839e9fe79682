package com.welveto.preferences;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.welveto.utils.AppUtils;
import com.welveto.utils.SummaryUtils;

import java.util.Arrays;

/** A lockscreen style row: lists the styles, stores the one picked and shows its title. */
class LockscreenStyleClickListener implements Preference.OnPreferenceClickListener {
    final LockscreenPreferencesActivity activity;
    private final String key;
    private final int valuesId;
    private final int namesId;
    private final String defaultValue;

    LockscreenStyleClickListener(LockscreenPreferencesActivity activity, String key, int valuesId, int namesId, String defaultValue) {
        this.activity = activity;
        this.key = key;
        this.valuesId = valuesId;
        this.namesId = namesId;
        this.defaultValue = defaultValue;
    }

    public boolean onPreferenceClick(final Preference preference) {
        final String[] values = activity.getResources().getStringArray(valuesId);
        String value = AppUtils.getPrefs(activity).getString(key, defaultValue);
        new AlertDialog.Builder(activity).setTitle(preference.getTitle())
                .setSingleChoiceItems(namesId, Arrays.asList(values).indexOf(value), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppPrefs.putString(activity, key, values[which]);
                        preference.setSummary(SummaryUtils.buildSummary(activity, key, values[which]));
                        dialog.dismiss();
                        onChosen(values[which]);
                    }
                }).show();
        return true;
    }

    /** Called once a style is stored. */
    void onChosen(String value) {
    }
}
