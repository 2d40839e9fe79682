/*
 * Renders text with emoticons replaced by inline images. The text is escaped for "<", each
 * space-delimited emoticon becomes an img tag naming an image, and Html.fromHtml turns those tags
 * into images through the view's EmojiImageGetter. Every constructor sets up the same getter and a
 * default emoji size of 20.
 */
package com.dalratix.notifications.commons.image;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

	/**
	 * Built with this view in each constructor, and asked by Html.fromHtml for a drawable for each
	 * img src name.
	 */
	private Html.ImageGetter imageGetter;
	Context context;
	/**
	 * setEmojiSize only replaces this value; it does not redraw text that is already set.
	 */
	int emojiSize;
	
	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
		imageGetter = new EmojiImageGetter(this);
		emojiSize = 20;
	}
	
	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageGetter = new EmojiImageGetter(this);
		emojiSize = 20;
	}
	
	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		imageGetter = new EmojiImageGetter(this);
		emojiSize = 20;
	}
	
	public final void setEmojiSize(int size)
	{
		emojiSize = size;
	}
	
	/**
	 * Each pattern matches an emoticon only as a whole token: at the start or after a space, and
	 * followed by a space or the end. The lookahead does not consume the next space, so ":) :)"
	 * converts both tokens. Each replacement begins with a space, so a match at the start gains
	 * one: ":) hi" becomes " <img src="smile"/> hi". The three-argument fromHtml is deprecated on
	 * newer Android releases, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	public final void setEmojiText(String text) {
		// Escapes "<" first, so user text cannot inject HTML before the img tags are added; the
		// heart pattern therefore matches "&lt;3".
		text = text.replaceAll("<", "&lt;").
		replaceAll("(?:^| ):\\)(?= |$)", " <img src=\"smile\"/>").
		replaceAll("(?:^| ):-\\)(?= |$)", " <img src=\"smile\"/>").
		replaceAll("(?:^| ):D(?= |$)", " <img src=\"smilebig\"/>").
		replaceAll("(?:^| ):-D(?= |$)", " <img src=\"smilebig\"/>").
		replaceAll("(?:^| );\\)(?= |$)", " <img src=\"wink\"/>").
		replaceAll("(?:^| );-\\)(?= |$)", " <img src=\"wink\"/>").
		replaceAll("(?:^| ):\\((?= |$)", " <img src=\"sad\"/>").
		replaceAll("(?:^| ):'\\((?= |$)", " <img src=\"weep\"/>").
		replaceAll("(?:^| ):-\\((?= |$)", " <img src=\"sad\"/>").
		replaceAll("(?:^| )&lt;3(?= |$)", " <img src=\"love\"/>").
		replaceAll("(?:^| ):o(?= |$)", " <img src=\"shock\"/>").
		replaceAll("(?:^| ):O(?= |$)", " <img src=\"shock\"/>").
		replaceAll("(?:^| ):-O(?= |$)", " <img src=\"shock\"/>").
		replaceAll("(?:^| ):-o(?= |$)", " <img src=\"shock\"/>").
		replaceAll("(?:^| ):-\\*(?= |$)", " <img src=\"kiss\"/>").
		replaceAll("(?:^| ):\\*(?= |$)", " <img src=\"kiss\"/>").
		replaceAll("(?:^| ):-!(?= |$)", " <img src=\"drool\"/>").
		replaceAll("(?:^| ):-\\[(?= |$)", " <img src=\"shame\"/>").
		replaceAll("(?:^| ):\\[(?= |$)", " <img src=\"shame\"/>").
		replaceAll("(?:^| )O:-\\)(?= |$)", " <img src=\"angel\"/>").
		replaceAll("(?:^| )O:\\)(?= |$)", " <img src=\"angel\"/>").
		replaceAll("(?:^| ):\\$(?= |$)", " <img src=\"moneymouth\"/>"). 
		replaceAll("(?:^| ):-\\$(?= |$)", " <img src=\"moneymouth\"/>").
		replaceAll("(?:^| ):-/(?= |$)", " <img src=\"thinking\"/>").
		replaceAll("(?:^| ):/(?= |$)", " <img src=\"thinking\"/>").
		replaceAll("(?:^| ):-\\\\(?= |$)", " <img src=\"thinking\"/>").
		replaceAll("(?:^| ):\\\\(?= |$)", " <img src=\"thinking\"/>").
		replaceAll("(?:^| )x-\\((?= |$)", " <img src=\"angry\"/>").
		replaceAll("(?:^| )B-\\)(?= |$)", " <img src=\"sunglasses\"/>"). 
		replaceAll("(?:^| ):P(?= |$)", " <img src=\"tongue\"/>").
		replaceAll("(?:^| ):-P(?= |$)", " <img src=\"tongue\"/>").
		replaceAll("(?:^| ):\\|(?= |$)", " <img src=\"neutral\"/>").
		replaceAll("(?:^| ):-\\|(?= |$)", " <img src=\"neutral\"/>");
		
		setText(Html.fromHtml(text, imageGetter, null));
	}
}
