/*
 * Outer pager with white edge glow that leaves horizontal drags over an inner BannerViewPager to
 * that banner. Touch handling can be turned off for good with disableTouch.
 */
package com.welveto.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectViewPager;

/**
 * Container for a banner to prevent side-swipe
 */
public class ContainerViewPager extends EdgeEffectViewPager {

    private boolean touchEnabled = true;

    public ContainerViewPager (Context context, AttributeSet attrs) {
        super(context, attrs);
        setEdgeEffectColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected final boolean canScroll (View v, boolean checkV, int dx, int x, int y) {
        // Reporting that a banner child can scroll makes ViewPager pass the drag to the banner
        // instead of paging.
        if (v != this && v instanceof BannerViewPager) {
            return true;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    public final void disableTouch() {
        // No method turns touch back on, so this is one-way for the life of the view.
        touchEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev) {
        // With touch off, events are neither intercepted nor handled.
        return touchEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        return touchEnabled ? super.onTouchEvent(event) : false;
    }

}
