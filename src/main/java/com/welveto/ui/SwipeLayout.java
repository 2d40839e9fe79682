package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welveto.view.swipetounlock.MyAbsoluteLayout;

/**
 * Places each child at its own LayoutParams left/top offset inside the padding, so children can
 * overlap instead of stacking.
 */
public class SwipeLayout extends ViewGroup {

	public SwipeLayout(Context context) {
		super(context);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Foreign params fail this check and are converted by generateLayoutParams, which the
		// casts in onLayout and onMeasure rely on.
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		// Only width and height are copied, so x and y start at 0.
		return new LayoutParams(p);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nbOfChildren = getChildCount();

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();

		for (int nbOfChild = 0; nbOfChild < nbOfChildren; nbOfChild++) {

			View child = getChildAt(nbOfChild);
			// GONE children are neither placed nor counted towards the size.
			if (child.getVisibility() != GONE) {

				LayoutParams params = (LayoutParams) child.getLayoutParams();

				// For example, left 30 with padding 8 puts the child's left edge at x 38.
				int childLeft = params.x + paddingLeft;
				int childTop = params.y + paddingTop;

				child.layout(childLeft, childTop, childLeft
						+ child.getMeasuredWidth(), childTop
						+ child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int nbOfChildren = getChildCount();

		// Let each child measure itself to store child width/height
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// Determine how big each child wants to be, and store it relative to
		// the whole view
		int maxMeasuredWidth = 0;
		int maxMeasuredHeight = 0;

		for (int nbOfChild = 0; nbOfChild < nbOfChildren; nbOfChild++) {
			View child = getChildAt(nbOfChild);

			if (child.getVisibility() != GONE) {
				LayoutParams params = (LayoutParams) child.getLayoutParams();

				// The content size is the farthest right and bottom edge of any child. For
				// example, left 30 with a measured width of 100 needs 130 before padding.
				int childRight = params.x + child.getMeasuredWidth();
				int childBottom = params.y + child.getMeasuredHeight();

				maxMeasuredWidth = Math.max(maxMeasuredWidth, childRight);
				maxMeasuredHeight = Math.max(maxMeasuredHeight, childBottom);
			}
		}

		int width = maxMeasuredWidth + getPaddingLeft() + getPaddingRight();
		int height = maxMeasuredHeight + getPaddingTop() + getPaddingBottom();

		width = Math.max(width, getSuggestedMinimumWidth());
		height = Math.max(height, getSuggestedMinimumHeight());

		// resolveSize takes an EXACTLY spec as given and caps the size at an AT_MOST limit.
		int resWidth = resolveSize(width, widthMeasureSpec);
		int resHeight = resolveSize(height, heightMeasureSpec);

		setMeasuredDimension(resWidth, resHeight);

	}

	/**
	 * Width and height plus a pixel offset (x, y) inside SwipeLayout, counted before padding; the
	 * swipe controller moves the thumb by it, as in MyAbsoluteLayout. x and y default to 0.
	 */
	public static class LayoutParams extends MyAbsoluteLayout.LayoutParams {

		/**
		 * The third argument sets y only; x stays 0.
		 */
		public LayoutParams(int width, int height, int top) {
			super(width, height, top);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
