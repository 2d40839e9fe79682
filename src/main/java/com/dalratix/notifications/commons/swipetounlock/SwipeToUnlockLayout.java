package com.dalratix.notifications.commons.swipetounlock;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.welveto.view.swipetounlock.MyAbsoluteLayout;
import com.welveto.view.swipetounlock.SwipeController;
import com.welveto.view.swipetounlock.SwipeReleaseListener;
import com.welveto.view.swipetounlock.SwipeThumb;
import com.welveto.view.swipetounlock.TouchEventListener;

/**
 * <p>
 * Hauptklasse die alles auf dem Display beinhaltet.
 * </p>
 * <p>
 * Ereignisse wie Beruehrungen auf dem Display werden an den Controller gegeben
 * und die resultierende Position der Childs auf dem Screen zurueckgeliefert.
 * </p>
 */
public class SwipeToUnlockLayout extends MyAbsoluteLayout implements SwipeReleaseListener, TouchEventListener {

	boolean locked;

	private int screenWidth;

	private int screenHeight;
    SwipeController controller;

	public SwipeToUnlockLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		final WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = m.getDefaultDisplay();
		final Point displaySize = new Point();

		// The screen size is read once, at construction, so a later rotation does not change these
		// fields.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		locked = false;
	}

	/**
	 * Setzt den Controller und meldet dieses Layout bei ihm an.
	 */
	public final void setController(final SwipeController controller) {
		// The controller must be set before any key or touch event arrives, because every dispatch
		// below dereferences it.
		this.controller = controller;
		this.controller.attachLayout(this);
	}

	/**
	 * The controller calls this when the handle is let go, with the swipe's vertical offset. The
	 * view keeps its current width and height, and its left offset becomes 0. object must be a
	 * child View of this layout.
	 */
	@Override
	public final void onSwipeReleased(final int newRight, final SwipeThumb swipeThumb, final Object object) {
		final View child = (View) object;

		final int childWidth = child.getWidth();
		final int childHeight = child.getHeight();

		final LayoutParams lp = new LayoutParams(childWidth, childHeight, swipeThumb.getTop());
		updateViewLayout(child, lp);
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		// When the controller consumes key events, children never receive them.
		return controller.consumesKeyEvents() || super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchUnhandledMove(final View focused, final int direction) {
		return controller.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		return controller.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return controller.onTouchEvent(event);
	}
}
