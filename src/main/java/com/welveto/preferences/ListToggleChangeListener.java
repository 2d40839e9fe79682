/*
 * List summary listener for lockable rows; it behaves the same as ListValueChangeListener.
 */
package com.welveto.preferences;

/** Shows the newly chosen entry of a lockable list row as its summary. */
class ListToggleChangeListener extends ListValueChangeListener {
    ListToggleChangeListener(CustomPreferenceActivity activity, String key) {
        super(activity, key);
    }
}
