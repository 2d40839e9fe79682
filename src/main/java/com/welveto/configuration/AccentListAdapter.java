/*
 * Adds nothing to AccentAdapter; it only binds it to an AccentListPreference.
 */
package com.welveto.configuration;

import com.welveto.preferences.AccentAdapter;

/** The accent list, each entry written in its accent colour (version Q's adapter). */
class AccentListAdapter extends AccentAdapter {
    AccentListAdapter(AccentListPreference preference) {
        super(preference);
    }
}
