package com.dalratix.notifications.commons.swipetounlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// der besondere dreh: position entspricht nur dem x und y offset (im gegensatz zu RelativeParams)
public class MyAbsoluteLayout extends ViewGroup {

	/**
	 * Simple constructor to use when creating a view from code.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 */
	public MyAbsoluteLayout(final Context context) {
		super(context);
	}

	/**
	 * Constructor that is called when inflating a view from XML. This is called
	 * when a view is being constructed from an XML file, supplying attributes
	 * that were specified in the XML file.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 */
	public MyAbsoluteLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Perform inflation from XML and apply a class-specific base style. This
	 * constructor of View allows subclasses to use their own base style when
	 * they are inflating.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the view.
	 * @param defStyle
	 *            The default style to apply to this view. If 0, no style will
	 *            be applied (beyond what is included in the theme). This may
	 *            either be an attribute resource, whose value will be retrieved
	 *            from the current theme, or an explicit style resource.
	 */
	public MyAbsoluteLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * LayoutParams of any other type are converted through generateLayoutParams before they reach
	 * onLayout and onMeasure. Both of those cast to MyAbsoluteLayout.LayoutParams without
	 * checking.
	 */
	@Override
	protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// A child added without params starts at offset 0,0 and sizes itself to its content.
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
	}

	@Override
	public LayoutParams generateLayoutParams(final AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(final android.view.ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	/**
	 * left and top default to 0 in the context and copy constructors. The three-int constructor sets
	 * top and always resets left to 0.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int left;
		public int top;

		public LayoutParams(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(final ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(final int w, final int h, final int top) {
			super(w, h);
			this.left = 0;
			this.top = top;
		}
	}

	/**
	 * Each visible child is placed at its left/top offset inside the padding, at the size found in
	 * onMeasure. r and b are never consulted, so a child can extend past this layout's bounds.
	 */
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int count = getChildCount();
		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			// GONE children take no space and are not laid out. INVISIBLE children still are.
			if (child.getVisibility() == GONE) {
				continue;
			}

			final LayoutParams lp = (LayoutParams) child.getLayoutParams();

			final int childLeft = paddingLeft + lp.left;
            final int childTop = paddingTop + lp.top;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
		}
	}

    /**
     * The wanted size is the bounding box of the right and bottom edges of the visible children,
     * plus padding. Example: a child at top 0 with height 50 and one at top 40 with height 30 give
     * a content height of 70. With padding 10 at top and bottom, that makes 90.
     */
    @Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int maxWidth = 0;
		int maxHeight = 0;

		final int count = getChildCount();

		// Find out how big everyone wants to be
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			final LayoutParams lp = (LayoutParams) child.getLayoutParams();

			// Children are measured above, before this loop, so the measured sizes read here are
			// current.
			final int childRight = lp.left + child.getMeasuredWidth();
			final int childBottom = lp.top + child.getMeasuredHeight();

			maxWidth = Math.max(maxWidth, childRight);
			maxHeight = Math.max(maxHeight, childBottom);
		}

		// Account for padding too
		maxWidth += getPaddingLeft() + getPaddingRight();
		maxHeight += getPaddingTop() + getPaddingBottom();

		// Check against our minimum height and width
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

		// resolveSize lets an EXACTLY spec replace the computed size and caps it under an AT_MOST
		// spec.
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
	}
}
