/*
 * BooleanChangeListener does all the storing; this subclass only ties it to this screen and the
 * proximity key.
 */
package com.welveto.preferences;

/** Lets the proximity row store its new state ("notification_proximity2"). */
class ProximityChangeListener extends BooleanChangeListener {

    ProximityChangeListener(AdvancedPreferencesActivity activity) {
        super(activity, "notification_proximity2");
    }
}
