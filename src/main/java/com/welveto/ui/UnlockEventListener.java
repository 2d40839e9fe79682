/*
 * One-method callback; onUnlock carries no data about the unlock.
 */
package com.welveto.ui;

/**
 * Told when the glow pad unlocks.
 */
interface UnlockEventListener {
	void onUnlock();
}
