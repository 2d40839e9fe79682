/*
 * Stand-in for the EdgeEffectOverride library's pager, which no registry serves: a ViewPager whose
 * over-scroll glow takes a colour.
 */
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

import java.lang.reflect.Field;

public class EdgeEffectViewPager extends ViewPager {
    public EdgeEffectViewPager(Context context) {
        super(context);
    }

    public EdgeEffectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the glow at both ends. */
    public void setEdgeEffectColor(int color) {
        for (String name : new String[] {"mLeftEdge", "mRightEdge"}) {
            try {
                Field edge = ViewPager.class.getDeclaredField(name);
                edge.setAccessible(true);
                ((EdgeEffect) edge.get(this)).setColor(color);
            } catch (ReflectiveOperationException e) {
                return;
            }
        }
    }
}
