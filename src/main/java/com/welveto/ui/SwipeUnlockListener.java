/*
 * One-method callback, implemented by IPhoneUnlockListener, for starting the unlock.
 */
package com.welveto.ui;

/**
 * Told when the slide-to-unlock bar has been swiped to its end.
 */
interface SwipeUnlockListener {
	void onUnlock();
}
