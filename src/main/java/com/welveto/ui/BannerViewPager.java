package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

/**
 * JazzyViewPager with no added behaviour; ContainerViewPager detects it by type to let banner
 * swipes scroll.
 */
public class BannerViewPager extends JazzyViewPager {

    public BannerViewPager (Context context) {
        this(context, null);
    }

    public BannerViewPager (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
