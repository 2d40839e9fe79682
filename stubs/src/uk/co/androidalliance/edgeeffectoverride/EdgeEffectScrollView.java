/*
 * Stand-in for the EdgeEffectOverride library's scroll view, which no registry serves: a ScrollView
 * whose over-scroll glow takes a colour through the framework's setEdgeEffectColor.
 */
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class EdgeEffectScrollView extends ScrollView {
    public EdgeEffectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
