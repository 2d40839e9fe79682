/*
 * Supplies drawables for img tags when Html parses emoji text. The tag's source is turned into the
 * drawable name "emoji_" plus source, and the drawable is bounded to a square of the view's emoji
 * size, converted from dp to pixels.
 */
package com.welveto.view;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.welveto.util.ResourceLookup;

/**
 * Gives the image of a smiley named in an img tag ("smile", "wink" …): the drawable
 * "emoji_&lt;name&gt;", sized to the view's emoji size.
 */
public class EmojiImageGetter implements Html.ImageGetter {
	private final TextView view;

	public EmojiImageGetter( TextView view ) {
		this.view = view;
	}

	@Override
	public Drawable getDrawable( String source ) {
		Drawable drawable = view.getResources().getDrawable( ResourceLookup.getDrawableId( view.getContext(), "emoji_" + source ) );
		// Example: an emoji size of 20 dp at density 1.5 gives 30, so the bounds are 0,0,30,30;
		// the int cast drops any fraction.
		int size = (int) ( getEmojiSize() * view.getResources().getDisplayMetrics().density );
		drawable.setBounds( 0, 0, size, size );
		return drawable;
	}

	/** The emoji size in dp, as the view holds it. */
	protected int getEmojiSize() {
		// Works only when the view is an EmojiTextView; any other TextView throws
		// ClassCastException here unless a subclass overrides this method.
		return ( (EmojiTextView) view ).emojiTextSize;
	}
}
