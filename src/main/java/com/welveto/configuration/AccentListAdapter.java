package com.welveto.configuration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The accent list, each entry written in its accent colour ("accent_" + value). */
class AccentListAdapter extends ArrayAdapter<CharSequence> {
    private final AccentListPreference preference;

    AccentListAdapter(AccentListPreference preference) {
        super(preference.context, android.R.layout.select_dialog_singlechoice, preference.getEntries());
        this.preference = preference;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(getContext().getResources().getColor(getContext().getResources().getIdentifier(
                "accent_" + preference.getEntryValues()[position], "color", getContext().getPackageName())));
        return view;
    }
}
