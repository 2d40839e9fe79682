package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Width and height plus a pixel offset inside SwipeLayout, counted before padding. left and top
 * default to 0.
 */
public class SwipeLayout$LayoutParams extends ViewGroup.LayoutParams {

	public int left = 0;
	public int top = 0;

	/**
	 * The third argument sets top only; left stays 0.
	 */
	public SwipeLayout$LayoutParams(int width, int height, int top) {
		super(width, height);
		this.top = top;
	}

	public SwipeLayout$LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeLayout$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
}
