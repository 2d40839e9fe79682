/*
 * Subclasses com.welveto.view.EmojiImageGetter and overrides only getEmojiSize, reading the
 * emojiSize field of the EmojiTextView it was built for, so each view's images follow that view's
 * own size.
 */
package com.dalratix.notifications.commons.image;

/**
 * The main version's emoji images, sized to this view's emoji size.
 */
final class EmojiImageGetter extends com.welveto.view.EmojiImageGetter {
	private final EmojiTextView view;

	EmojiImageGetter(EmojiTextView view) {
		super(view);
		this.view = view;
	}

	@Override
	protected int getEmojiSize() {
		return view.emojiSize;
	}
}
