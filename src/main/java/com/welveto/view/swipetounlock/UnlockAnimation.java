package com.welveto.view.swipetounlock;

import android.view.View;

/**
 * Puts a released thumb back at its start, where its slide-back animation ends.
 */
final class UnlockAnimation {

	UnlockAnimation( SwipeToUnlockLayout layout, View thumb, MyAbsoluteLayout.LayoutParams layoutParams ) {
		layout.updateViewLayout( thumb, layoutParams );
	}
}
