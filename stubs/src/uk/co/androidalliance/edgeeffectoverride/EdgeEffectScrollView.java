/*
 * Stand-in for the EdgeEffectOverride library's scroll view, which no registry serves: a ScrollView
 * whose over-scroll glow takes a colour, under the one-letter name its callers use.
 */
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class EdgeEffectScrollView extends ScrollView {
    public EdgeEffectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the glow at both ends. */
    public void a(int color) {
        setEdgeEffectColor(color);
    }
}
