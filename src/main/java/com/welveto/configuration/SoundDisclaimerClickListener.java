/*
 * Reorders the arguments for DisclaimerClickListener, which takes the flag key first, then the
 * activity, then the text.
 */
package com.welveto.configuration;

import android.app.Activity;
import android.content.Context;

import com.welveto.preference.DisclaimerClickListener;

/** Shows the sound disclaimer the first time the row is tapped (the main version's listener). */
class SoundDisclaimerClickListener extends DisclaimerClickListener {
    SoundDisclaimerClickListener(Context context, Activity activity, String flagKey, String text) {
        super(flagKey, activity, text);
    }
}
