/*
 * Builds the selector dialog's single-choice rows from the apps. As a side effect it sets the
 * preference's entries to the apps' labels and its entry values to their package names.
 */
package com.welveto.preferences;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welveto.model.AppInfo;

import java.util.List;

/** The apps' labels in the selector's list; they and the package names become the preference's entries. */
class AppListAdapter extends ArrayAdapter<CharSequence> {
    AppListAdapter(AppSelectorPreference preference, Context context, List<AppInfo> apps) {
        super(context, android.R.layout.select_dialog_singlechoice);
        // Both arrays are filled in the list's order, so adapter row i, entry i and package i
        // always describe the same app. An empty list gives empty entries.
        CharSequence[] labels = new CharSequence[apps.size()];
        CharSequence[] packageNames = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            labels[i] = apps.get(i).getLabel();
            packageNames[i] = apps.get(i).getPackageName();
        }
        // The rows are added in the same order as the entries, so a click at position i maps to
        // packageNames[i].
        addAll(labels);
        preference.setEntries(labels);
        preference.setEntryValues(packageNames);
    }
}
