/*
 * Only binds ListValueChangeListener to the key "vibration_pattern" of the sound settings.
 */
package com.welveto.configuration;

/** Shows the newly chosen vibration pattern as the row's summary. */
class VibrationPatternChangeListener extends ListValueChangeListener {
    VibrationPatternChangeListener(SoundPreferencesActivity activity) {
        super(activity, "vibration_pattern");
    }
}
