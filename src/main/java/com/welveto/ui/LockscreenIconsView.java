/*
 * Horizontal row of three icons inflated from a layout. Each setter records its flag and, when
 * passed false, hides the matching icon with GONE.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welveto.ViewIds;
import com.welveto.LayoutIds;

public class LockscreenIconsView extends LinearLayout {
	/**
	 * Flags start true and hold the last value passed to each setter.
	 */
	boolean firstIconVisible = true;
	boolean secondIconVisible = true;
	boolean thirdIconVisible = true;

	public LockscreenIconsView(Context context) {
		this(context, null);
	}

	public LockscreenIconsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LockscreenIconsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(LayoutIds.v, this, true);
	}

	public final void setFirstIconVisible(boolean visible) {
		firstIconVisible = visible;
		// Passing true only updates the flag; an icon hidden earlier stays GONE.
		if (!visible)
			this.findViewById(ViewIds.al).setVisibility(View.GONE);
	}

	public final void setSecondIconVisible(boolean visible) {
		secondIconVisible = visible;
		if (!visible)
			this.findViewById(ViewIds.am).setVisibility(GONE);
	}

	public final void setThirdIconVisible(boolean visible) {
		thirdIconVisible = visible;
		if (!visible)
			this.findViewById(ViewIds.an).setVisibility(GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
