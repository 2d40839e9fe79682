/*
 * Adds nothing to ListSummaryChangeListener; it behaves identically.
 */
package com.welveto.configuration;

/** Shows the newly chosen entry of a lockable list row as its summary. */
class ListValueChangeListener extends ListSummaryChangeListener {
    ListValueChangeListener(AbstractPreferenceActivity activity, String key) {
        super(activity, key);
    }
}
