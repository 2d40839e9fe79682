package com.welveto.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.welveto.util.ResourceLookup;

/**
 * Gives the image of a smiley named in an img tag ("smile", "wink" …): the drawable
 * "emoji_&lt;name&gt;", sized to the view's emoji size.
 */
class EmojiImageGetter implements Html.ImageGetter {
	private final EmojiTextView view;

	EmojiImageGetter( EmojiTextView view ) {
		this.view = view;
	}

	@Override
	public Drawable getDrawable( String source ) {
		Drawable drawable = view.getResources().getDrawable( ResourceLookup.getDrawableId( view.getContext(), "emoji_" + source ) );
		int size = (int) ( view.emojiTextSize * view.getResources().getDisplayMetrics().density );
		drawable.setBounds( 0, 0, size, size );
		return drawable;
	}
}
