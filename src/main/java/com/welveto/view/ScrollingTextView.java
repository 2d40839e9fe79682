/*
 * TextView that always reports itself focused and passes only focus gains on to TextView. As a
 * result, behaviour that TextView runs only while focused, such as a marquee, keeps going after
 * focus moves elsewhere.
 */
package com.welveto.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView 
{
	public ScrollingTextView( Context context, AttributeSet attrs ) 
	{
		super( context, attrs );
	}		
	
	public ScrollingTextView( Context context, AttributeSet attrs, int defStyle ) 
	{
		super( context, attrs, defStyle );
	}		
	
	@Override
	public boolean isFocused() 
	{
		return true;
	}

	@Override
	protected void onFocusChanged( boolean focused, int direction,
			Rect previouslyFocusedRect )
	{
		// Focus losses are swallowed here, so TextView never reacts to them.
		if( focused )
		{
			super.onFocusChanged( focused, direction, previouslyFocusedRect );
		}
	}

	@Override
	public void onWindowFocusChanged( boolean focused )
	{
		if( focused )
		{
			super.onWindowFocusChanged( focused );
		}
	}
}
