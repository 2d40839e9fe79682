/*
 * Places each non-GONE child at a fixed x,y offset from the top-left padding, at the child's own
 * measured size. onMeasure sizes the layout to the bounding box of those offsets plus padding, and
 * onLayout places the children at the same offsets. Both cast every child's params to this class's
 * LayoutParams.
 */
package com.welveto.view.swipetounlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyAbsoluteLayout extends ViewGroup {
	public MyAbsoluteLayout( Context context ) {
		super( context );
	}

	public MyAbsoluteLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public MyAbsoluteLayout( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}

	@Override
	protected boolean checkLayoutParams( ViewGroup.LayoutParams p ) {
		// Params of any other type are rejected here, so addView converts them through
		// generateLayoutParams(p), which keeps width and height and leaves x and y at 0.
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0);
	}

	@Override
	public LayoutParams generateLayoutParams( AttributeSet attrs ) {
		return new LayoutParams( getContext(), attrs );
	}

	@Override
	protected LayoutParams generateLayoutParams( android.view.ViewGroup.LayoutParams p ) {
		return new MyAbsoluteLayout.LayoutParams( p );
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * x is 0 in every constructor, and y is set only by the three-argument one, so children
		 * inflated from XML sit at the padding corner.
		 */
		public int x = 0;
		public int y;
		public LayoutParams( Context c, AttributeSet attrs ) {
			super( c, attrs );
		}

		public LayoutParams(int width, int height, int y ) {
			super( width, height );
			this.y = y;
		}

		public LayoutParams( android.view.ViewGroup.LayoutParams layoutParams ) {
			super( layoutParams );
		}
	}

	protected void onLayout( boolean changed, int l, int t, int r, int b ) {
		int count = getChildCount();
		int parentLeft = getPaddingLeft();
		int parentTop = getPaddingTop();

		for ( int i = 0; i < count; i++ ) {
			View child = getChildAt(i);
			if ( child.getVisibility() != GONE ) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();

				// For paddingLeft 10, paddingTop 5, y 30 and a measured 60x40 child, the child is
				// laid out from 10,35 to 70,75; the l, t, r, b bounds are not used.
				int childLeft = lp.x + parentLeft;
				int childTop = lp.y + parentTop;

				child.layout(childLeft, childTop,
						childLeft + child.getMeasuredWidth(), childTop
								+ child.getMeasuredHeight());
			}
		}
	}
	
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		int maxWidth = 0;
		int maxHeight = 0;
		
		int count = getChildCount();
		
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		
		for ( int i = 0; i < count; i++ ) {
			View child = getChildAt(i);
			if ( child.getVisibility() != GONE ) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();

				int childRight = lp.x + child.getMeasuredWidth();
				int childBottom = lp.y + child.getMeasuredHeight();
				
				maxWidth = Math.max(maxWidth, childRight);
				maxHeight = Math.max(maxHeight, childBottom);
			}
		}
		
		int totalWidth = getPaddingLeft() + getPaddingRight() + maxWidth;
		int totalHeight = getPaddingTop() + getPaddingBottom() + maxHeight;
		
		// Both sides are raised to the suggested minimum before resolveSize, which keeps them
		// within an AT_MOST limit and replaces them with the size of an EXACTLY spec.
		totalHeight = Math.max( totalHeight, getSuggestedMinimumHeight() );
		
		setMeasuredDimension(resolveSize(Math.max(totalWidth,
				getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(totalHeight, heightMeasureSpec));

	}
}
