package com.dalratix.notifications.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.welveto.view.ScrollGestureListener;

public class CustomScrollView extends ScrollView {

    private GestureDetector gestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);

        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));

        setFadingEdgeLength(0);

    }

    /**
     * This intercepts only when ScrollView itself would and the gesture detector also reports the
     * event as handled. The & does not short-circuit, so the detector sees the whole drag from its
     * start.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) & super.onInterceptTouchEvent(event);
    }

}
