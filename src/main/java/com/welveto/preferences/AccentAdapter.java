/*
 * Wraps a ListPreference's entries in single-choice rows and colours each row's text from a colour
 * resource named "accent_" plus the entry value at the same position, found by name at runtime.
 */
package com.welveto.preferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The accent list, each entry written in its accent colour ("accent_" + value). */
public class AccentAdapter extends ArrayAdapter<CharSequence> {
    private final android.preference.ListPreference preference;

    protected AccentAdapter(android.preference.ListPreference preference) {
        super(preference.getContext(), android.R.layout.select_dialog_singlechoice, preference.getEntries());
        this.preference = preference;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // For the value "blue" this looks up the colour resource accent_blue; every entry value
        // needs such a resource, because getIdentifier returns 0 otherwise and getColor then
        // throws Resources.NotFoundException.
        view.setTextColor(getContext().getResources().getColor(getContext().getResources().getIdentifier(
                "accent_" + preference.getEntryValues()[position], "color", getContext().getPackageName())));
        return view;
    }
}
