/*
 * RelativeLayout that never takes a touch sequence away from its children, even during a drag. The
 * three constructors only forward to RelativeLayout, so it can be built in code or inflated from
 * XML.
 */
package com.welveto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

	public CustomRelativeLayout( Context context ) {
		super( context );
	}

	public CustomRelativeLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public CustomRelativeLayout( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}
	
	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev ) 
	{
		/* Never intercept, so touch events always reach the child clickables.
		 */
		return false;
	}
}
