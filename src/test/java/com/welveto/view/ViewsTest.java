/*
 * Robolectric tests for two custom views. For EmojiTextView, setEmojiText is expected to turn each
 * smiley that stands alone as a word into an ImageSpan named for it, and to leave one touching
 * other text as plain characters. For CustomScrollView, intercepts builds a scroll view over tall
 * content, feeds it a down and then a move, and returns whether the view claimed the move.
 */
package com.welveto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void emojiTextViewShowsSpacedSmileysAsImages() {
        EmojiTextView view = new EmojiTextView(app);
        view.setEmojiText("hi :) :) there ;-) and :)x");
        Spanned text = (Spanned) view.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // Of the four smileys in the input, ":)x" touches the letter x, so only three become
        // images: the two spaced ":)" and ";-)".
        assertEquals(3, images.length);
        assertEquals("smile", images[1].getSource());
        assertEquals("wink", images[2].getSource());
        // The unconverted ":)x" keeps its raw characters at the end of the text.
        assertTrue(text.toString().endsWith(":)x"));
    }

    @Test public void customScrollViewTakesVerticalDragsAndLeavesSidewaysOnesToItsChildren() {
        assertTrue(intercepts(new CustomScrollView(app, null), 0, 100));
        // A move of 0 sideways and 100 up is taken; 100 sideways and only 30 up is left to the
        // children.
        assertFalse(intercepts(new CustomScrollView(app, null), 100, 30));
    }

    /** A drag of (dx, dy) inside a 100 x 200 scroll view of 1000 px content: whether it is intercepted. */
    public static boolean intercepts(android.widget.ScrollView scrollView, float dx, float dy) {
        View content = new View(scrollView.getContext());
        // 1000 px of content in a 200 px high view leaves 800 px to scroll; a ScrollView that
        // cannot scroll refuses to intercept at all.
        content.setMinimumHeight(1000);
        scrollView.addView(content);
        // Without measure and layout the view has zero size, and the down at (50, 150) would fall
        // outside its child.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 200);
        // The down only starts drag tracking; its result is not used.
        scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 150, 0));
        // The move comes 10 ms later; dx adds to x and dy is taken off y, so (0, 100) moves
        // straight up from y 150 to 50.
        return scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50 + dx, 150 - dy, 0));
    }
}
