/*
 * Refreshes the clock app row's summary on the appearance screen whenever the selector reports a
 * newly picked app.
 */
package com.welveto.preferences;

/** Shows the newly picked clock app's label. */
class ClockAppSelectionListener implements AppSelectorPreference.SelectionListener {
    private final LockyAppearancePreferencesActivity activity;

    ClockAppSelectionListener(LockyAppearancePreferencesActivity activity) {
        this.activity = activity;
    }

    public void onAppSelected() {
        activity.updateClockAppSummary();
    }
}
