/*
 * Base class for settings pages. onCreateView builds an empty vertical column inside a scroll
 * view; onResume clears the column and has the subclass's addSettings refill it through the add
 * helpers. Each helper sets its control from the stored value, writes changes back through
 * PreferenceHelper and then calls onChanged, which subclasses may override. refresh relies on
 * page, which the fragment lifecycle creates in onCreateView before onResume runs.
 */
package com.tallatix.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.tallatix.MainActivity;
import com.tallatix.preference.PreferenceHelper;

/**
 * A page of the main screen: a column of settings, each shown from and stored to its preference
 * (tagged with its key). The column is built anew on each resume, so it shows what is stored.
 */
public abstract class SettingsPageFragment extends Fragment {

    /**
     * Null until onCreateView runs; addTitle, addSwitch and addChoice append their views to it.
     */
    protected LinearLayout page;

    protected abstract void addSettings();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not density-independent units.
        page.setPadding(32, 16, 32, 16);
        scroll.addView(page);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    protected void refresh() {
        // Clearing first stops the controls from piling up again on each resume.
        page.removeAllViews();
        addSettings();
    }

    /** Called after a setting was stored; pages whose settings change the drawer reload it. */
    protected void onChanged(String key) {
        // Only a MainActivity host gets its drawer reloaded. Other hosts, and a detached fragment
        // whose activity is null, fail the instanceof test, so nothing happens.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).reloadDrawer();
    }

    protected TextView addTitle(int title) {
        TextView view = new TextView(getActivity());
        view.setText(title);
        view.setPadding(0, 24, 0, 8);
        page.addView(view);
        return view;
    }

    protected Switch addSwitch(final String key, int title, boolean defValue) {
        Switch view = new Switch(getActivity());
        view.setText(title);
        view.setTag(key);
        // The checked state is set before the listener is attached, so restoring it neither writes
        // the value back nor calls onChanged.
        view.setChecked(PreferenceHelper.getBoolean(getActivity(), key, defValue));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Stores on every change of state, whether the user or code toggled the switch.
                PreferenceHelper.putBoolean(getActivity(), key, checked);
                onChanged(key);
            }
        });
        page.addView(view);
        return view;
    }

    /** One radio button per value, tagged key=value. */
    protected RadioGroup addChoice(final String key, int title, String[] values, String[] labels, String defValue) {
        addTitle(title);
        RadioGroup group = new RadioGroup(getActivity());
        // An unset key reads as "" and is replaced by defValue. A stored value that matches none
        // of the values leaves every button unchecked.
        String current = PreferenceHelper.getString(getActivity(), key);
        if (current.isEmpty())
            current = defValue;
        // labels is indexed in step with values, so it needs at least values.length entries or the
        // loop throws.
        for (int i = 0; i < values.length; i++) {
            final String value = values[i];
            RadioButton button = new RadioButton(getActivity());
            button.setText(labels[i]);
            button.setTag(key + "=" + value);
            group.addView(button);
            button.setChecked(value.equals(current));
            // A click listener rather than a check listener, so only taps store a value and
            // restoring the state above writes nothing. Tapping the already checked button stores
            // the same value again and calls onChanged again.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceHelper.putString(getActivity(), key, value);
                    onChanged(key);
                }
            });
        }
        page.addView(group);
        return group;
    }
}
