/*
 * Builds the lockscreen settings page from titles, buttons and switches on the page that
 * SettingsPageFragment provides. The "none" button writes the security type directly, while the
 * pattern and PIN buttons open their set screens, which store the type themselves. The shortcut
 * button opens an AppListView in a dialog and stores the chosen package. refresh runs after
 * changes made on this page so that the labels show the current values.
 */
package com.tallatix.lockscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.tallatix.R;
import com.tallatix.preference.PreferenceHelper;
import com.tallatix.view.SettingsPageFragment;

/**
 * The lockscreen's settings: its security (a pattern or PIN is set on its own screen, which
 * stores the type), the wallpaper section, swipe to open, and the shortcut app (AppListView).
 */
public class LockscreenFragment extends SettingsPageFragment {

    @Override
    protected void addSettings() {
        // Appends the stored type, such as "pin", to the title.
        addTitle(R.string.t_pref_lockscreen_security).append(": " + PreferenceHelper.getString(getActivity(), "pref_lockscreen_security"));
        addButton("none", R.string.t_security_none);
        addButton("pattern", R.string.t_security_pattern);
        addButton("pin", R.string.t_security_pin);
        addSwitch("pref_lockscreen_wallpaper_disable", R.string.t_pref_lockscreen_wallpaper_disable, false);
        addSwitch("pref_lockscreen_swiperighttoopen", R.string.t_pref_lockscreen_swiperighttoopen, false);
        // addButton returns the Button, so the stored shortcut package can be appended to its
        // label.
        addButton("shortcut", R.string.t_pref_lockscreen_shortcut).append(": " + PreferenceHelper.getString(getActivity(), "pref_lockscreen_shortcut"));
    }

    /**
     * The action string decides what a click does and is also set as the view's tag.
     */
    private Button addButton(final String action, int title) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setTag(action);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any action other than none, pattern or pin opens the shortcut picker, so
                // "shortcut" lands in the final else.
                if (action.equals("none")) {
                    PreferenceHelper.putString(getActivity(), "pref_lockscreen_security", "none");
                    // Only this branch refreshes the page; the pattern and PIN choices are made on
                    // separate screens.
                    refresh();
                } else if (action.equals("pattern"))
                    startActivity(new Intent(getActivity(), PatternSetActivity.class));
                else if (action.equals("pin"))
                    startActivity(new Intent(getActivity(), PINSetActivity.class));
                else
                    pickShortcut();
            }
        });
        // Buttons appear on the page in the order in which they are added.
        page.addView(button);
        return button;
    }

    private void pickShortcut() {
        AppListView apps = new AppListView(getActivity(), 0);
        // show returns the dialog, which the listener below needs in order to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.t_pref_lockscreen_shortcut).setView(apps).show();
        apps.setOnAppSelectedListener(new AppListView.AppSelectedListener() {
            @Override
            public void onAppSelected(String packageName) {
                // The package is stored before refresh, so the new value appears on the shortcut
                // button.
                PreferenceHelper.putString(getActivity(), "pref_lockscreen_shortcut", packageName);
                dialog.dismiss();
                refresh();
            }
        });
    }
}
