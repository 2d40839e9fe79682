/*
 * Only ties ListValueChangeListener to the vibration pattern key; all behaviour comes from that
 * superclass.
 */
package com.welveto.preferences;

/** Shows the newly chosen vibration pattern as the row's summary. */
class SoundVibrationPatternChangeListener extends ListValueChangeListener {

    SoundVibrationPatternChangeListener(SoundPreferencesActivity activity) {
        super(activity, "vibration_pattern");
    }
}
