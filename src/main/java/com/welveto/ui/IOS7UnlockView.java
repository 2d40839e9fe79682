/*
 * Inflates the ios7_unlock_view layout into a horizontal, vertically centered row and adds no
 * behavior of its own. All three constructors reach the three-argument one; the shortest passes
 * null attributes and a default style of 0.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welveto.LayoutRes;

public class IOS7UnlockView extends LinearLayout {
	public IOS7UnlockView(Context context) {
		this(context, null, 0);
	}

	public IOS7UnlockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7UnlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_unlock_view, this, true);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
