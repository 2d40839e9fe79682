/*
 * Links the arrow image, a SwipeController and the SwipeToUnlockLayout. The controller is built
 * with an UnlockCallback that holds this view and the arrow. The controller and the layout are
 * then given references to each other.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.view.swipetounlock.SwipeController;

/**
 * Slide-to-unlock bar: touching the arrow starts a drag handled by SwipeController inside
 * SwipeToUnlockLayout.
 */
public class IPhoneUnlockView extends LinearLayout {
	SwipeUnlockListener unlockListener;
	private boolean hapticEnabled;

	SwipeController unlockHelper;
	SwipeToUnlockLayout swipeLayout;

	public IPhoneUnlockView(Context context) {
		this(context, null, 0);
	}

	public IPhoneUnlockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IPhoneUnlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.iphone_unlock_view, this, true);

		ImageView arrowImage = (ImageView) findViewById(IdRes.arrow_image);
		unlockHelper = new SwipeController(context, new UnlockCallback(this, context, arrowImage));

		swipeLayout = (SwipeToUnlockLayout) findViewById(IdRes.swipe_layout);
		// Both links are set before the arrow's touch listener is attached, so the controller has
		// its layout before any touch can start a swipe.
		swipeLayout.setHandler(unlockHelper);
		unlockHelper.setLayout(swipeLayout);

		arrowImage.setOnTouchListener(new TouchUnlockListener(this, context));

	}

	// Hands the touched view to the unlock controller to start a swipe
	boolean onArrowTouched(View view) {
		// The touched view is passed as both the first and the last argument, with swipeLayout
		// between them; the result is true whatever startSwipe does.
		unlockHelper.startSwipe(view, swipeLayout, view);
		return true;
	}

	public final void setUnlockListener(SwipeUnlockListener listener) {
		unlockListener = listener;
	}

	public final void setHapticFeedback(boolean enabled) {
		hapticEnabled = enabled;
		if (unlockHelper != null) {
			unlockHelper.setHapticFeedback(enabled);
		}
	}

}
