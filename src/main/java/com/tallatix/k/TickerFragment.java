/*
 * Adds one switch, "pref_ticker_show_content", on by default; onChanged is empty, so flipping it
 * triggers nothing at once.
 */
package com.tallatix.k;

import com.tallatix.R;
import com.tallatix.view.SettingsPageFragment;

public class TickerFragment extends SettingsPageFragment {

    @Override
    protected void addSettings() {
        addSwitch("pref_ticker_show_content", R.string.t_pref_ticker_show_content, true);
    }

    @Override
    protected void onChanged(String key) {
    }
}
