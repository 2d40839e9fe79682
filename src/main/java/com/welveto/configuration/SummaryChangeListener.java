/*
 * Adds only a constructor that passes the activity and key to the same-named superclass.
 */
package com.welveto.configuration;

/** Shows the new text of a row as its summary (version Q's listener). */
class SummaryChangeListener extends com.welveto.preferences.SummaryChangeListener {
    SummaryChangeListener(AbstractPreferenceActivity activity, String key) {
        super(activity, key);
    }
}
