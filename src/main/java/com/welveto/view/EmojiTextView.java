/*
 * TextView that turns space-separated text smileys into inline images. setEmojiText escapes angle
 * brackets and rewrites each smiley code as an HTML img tag naming an emoji. It then renders the
 * result through Html.fromHtml, which asks the view's image getter for each named image.
 */
package com.welveto.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
	/**
	 * Built once per view and reused by every setEmojiText call; it is given this view and
	 * receives the src name of each img tag.
	 */
	private Html.ImageGetter imageGetter = new EmojiImageGetter(this);
	/**
	 * Each constructor sets 20; useSmallEmojiSize lowers it to 15.
	 */
	int emojiTextSize;
	Context context;

	public EmojiTextView( Context context ) {
		super( context );
		this.context = context;
		emojiTextSize = 20;
	}
	
	public EmojiTextView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		this.context = context;
		emojiTextSize = 20;
	}
	
	public EmojiTextView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		this.context = context;
		emojiTextSize = 20;
	}
	
	public final void useSmallEmojiSize()
	{
		// Only stores the size and does not re-render text already set, so it takes effect from
		// the next setEmojiText call.
		emojiTextSize = 15;
	}
	public final void setEmojiText( String text )
	{
		
		
		// Escaping runs first so user text cannot open HTML tags, while the img tags added below
		// stay intact. It also turns <3 into &lt;3, which is why the heart pattern matches the
		// escaped form. A null text throws NullPointerException here.
		text = text.replaceAll("<", "&lt;");
		
		// Each match eats the space before it and only looks at the one after, so in ":) :)" both
		// smileys are replaced.
		text = text.replaceAll("(?:^| ):\\)(?= |$)", " <img src=\"smile\"/>");
		// Each code must stand alone, after the start or a space and before a space or the end, so
		// ":)" inside "O:)" or "x:)" does not match. Every replacement begins with a space, so ":)
		// hi" becomes " <img src="smile"/> hi".
		text = text.replaceAll("(?:^| ):-\\)(?= |$)", " <img src=\"smile\"/>");
		text = text.replaceAll("(?:^| ):D(?= |$)", " <img src=\"smilebig\"/>");
		text = text.replaceAll("(?:^| ):-D(?= |$)", " <img src=\"smilebig\"/>");
		text = text.replaceAll("(?:^| );\\)(?= |$)", " <img src=\"wink\"/>");
		text = text.replaceAll("(?:^| );-\\)(?= |$)", " <img src=\"wink\"/>");
		text = text.replaceAll("(?:^| ):\\((?= |$)", " <img src=\"sad\"/>");
		text = text.replaceAll("(?:^| ):'\\((?= |$)", " <img src=\"weep\"/>");
		text = text.replaceAll("(?:^| ):-\\((?= |$)", " <img src=\"sad\"/>");
		text = text.replaceAll("(?:^| )&lt;3(?= |$)", " <img src=\"love\"/>");
		text = text.replaceAll("(?:^| ):o(?= |$)", " <img src=\"shock\"/>");
		text = text.replaceAll("(?:^| ):O(?= |$)", " <img src=\"shock\"/>");
		text = text.replaceAll("(?:^| ):-O(?= |$)", " <img src=\"shock\"/>");
		text = text.replaceAll("(?:^| ):-o(?= |$)", " <img src=\"shock\"/>");
		text = text.replaceAll("(?:^| ):-\\*(?= |$)", " <img src=\"kiss\"/>");
		text = text.replaceAll("(?:^| ):\\*(?= |$)", " <img src=\"kiss\"/>");
		text = text.replaceAll("(?:^| ):-!(?= |$)", " <img src=\"drool\"/>");
		text = text.replaceAll("(?:^| ):-\\[(?= |$)", " <img src=\"shame\"/>");
		text = text.replaceAll("(?:^| ):\\[(?= |$)", " <img src=\"shame\"/>");
		text = text.replaceAll("(?:^| )O:-\\)(?= |$)", " <img src=\"angel\"/>");
		text = text.replaceAll("(?:^| )O:\\)(?= |$)", " <img src=\"angel\"/>");
		text = text.replaceAll("(?:^| ):\\$(?= |$)", " <img src=\"moneymouth\"/>");
		text = text.replaceAll("(?:^| ):-\\$(?= |$)", " <img src=\"moneymouth\"/>");
		text = text.replaceAll("(?:^| ):-/(?= |$)", " <img src=\"thinking\"/>");
		text = text.replaceAll("(?:^| ):/(?= |$)", " <img src=\"thinking\"/>");
		text = text.replaceAll("(?:^| ):-\\\\(?= |$)", " <img src=\"thinking\"/>");
		text = text.replaceAll("(?:^| ):\\\\(?= |$)", " <img src=\"thinking\"/>");
		text = text.replaceAll("(?:^| )x-\\((?= |$)", " <img src=\"angry\"/>");
		text = text.replaceAll("(?:^| )B-\\)(?= |$)", " <img src=\"sunglasses\"/>");
		text = text.replaceAll("(?:^| ):P(?= |$)", " <img src=\"tongue\"/>");
		text = text.replaceAll("(?:^| ):-P(?= |$)", " <img src=\"tongue\"/>");
		text = text.replaceAll("(?:^| ):\\|(?= |$)", " <img src=\"neutral\"/>");
		text = text.replaceAll("(?:^| ):-\\|(?= |$)", " <img src=\"neutral\"/>");

		setText( Html.fromHtml( text, imageGetter, null ) );
	}
}
