/*
 * Lock screen clear button made of an icon inside a swipe layout. The constructor links a
 * SwipeController and the SwipeToUnlockLayout in both directions and sends touches on the icon to
 * a touch listener, which can call beginSwipe to start a drag.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.view.swipetounlock.SwipeController;

/**
 * Handles swipe events for the lock screen clear button.
 */
public class ClearButtonView extends LinearLayout{

    ClearHandler handler;
    SwipeController gestureHandler;
    SwipeToUnlockLayout swipeLayout;

    public ClearButtonView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearButtonView (Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.clearButtonLayout, this, true);

        ImageView clearIcon = (ImageView) findViewById(IdRes.clearIcon);
        clearIcon.setImageResource(DrawableRes.clearDrawable);

        // The callback receives this view and the icon so it can react to the swipe.
        gestureHandler = new SwipeController(context, new SwipeCallback(this, context, clearIcon));

        swipeLayout = (SwipeToUnlockLayout) findViewById(IdRes.swipeContainer);
        // Both links are needed: the layout forwards events to the controller, and the controller
        // drives the layout.
        swipeLayout.setHandler(gestureHandler);
        gestureHandler.setLayout(swipeLayout);

        clearIcon.setOnTouchListener(new ClearTouchListener(this, context));

    }

    // Starts a swipe from the touched view
    static boolean beginSwipe (ClearButtonView view, View touched) {
        // Always returns true, so the touch that started the swipe counts as consumed.
        view.gestureHandler.startSwipe(touched, view.swipeLayout, touched);
        return true;
    }

}
