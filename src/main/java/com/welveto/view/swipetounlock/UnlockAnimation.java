/*
 * The constructor reapplies the given layout params to the thumb through the layout's
 * updateViewLayout, which places the thumb wherever those params say.
 */
package com.welveto.view.swipetounlock;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a released thumb back at its start, where its slide-back animation ends.
 */
public final class UnlockAnimation {

	public UnlockAnimation( ViewGroup layout, View thumb, MyAbsoluteLayout.LayoutParams layoutParams ) {
		layout.updateViewLayout( thumb, layoutParams );
	}
}
