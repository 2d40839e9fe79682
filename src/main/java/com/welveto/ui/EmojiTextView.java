package com.welveto.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Pattern;

public class EmojiTextView extends TextView {

    /**
     * The image getter resolves each img src name produced below.
     */
    private Html.ImageGetter imageGetter = new EmojiImageGetter(this);
    Context context;
    int textSize;

    public EmojiTextView (Context context) {
        super(context);
        this.context = context;
        // Every constructor sets the same size of 20.
        textSize = 20;
    }

    public EmojiTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textSize = 20;
    }

    public EmojiTextView (Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        this.context = context;
        textSize = 20;
    }

    /**
     * "<" is escaped first, so text cannot open tags in Html.fromHtml. Because of this, the heart
     * code is matched as "&lt;3", not "<3".
     */
    public final void setEmojiText(String text) {
        // Regex to convert some common emoji representations

        String html = text.replaceAll("<", "&lt;");

        // Each code matches only as a whole token: at the start or after a space, and before a
        // space or the end. That is why ":)" never matches inside ":-)" or "O:)", and why the
        // order of these calls does not matter. The space before is consumed and put back, the one
        // after is only looked at (so ":) :)" gives two images), for example "hi :) there" becomes
        // "hi <img src="smile"/> there". Pattern.quote is needed
        // because ")", "(", "*", "$", "|", "[" and "\" are regex metacharacters. The replacement
        // strings contain no "$" or "\", so they are taken literally.
        html = html
                //Smile
                .replaceAll("(?:^| )" + Pattern.quote(":)") + "(?= |$)",
                        " <img src=\"" + "smile" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-)") + "(?= |$)",
                        " <img src=\"" + "smile" + "\"/>")
                //Big Smile
                .replaceAll("(?:^| )" + Pattern.quote(":D") + "(?= |$)",
                        " <img src=\"" + "smilebig" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-D") + "(?= |$)",
                        " <img src=\"" + "smilebig" + "\"/>")
                //Wink
                .replaceAll("(?:^| )" + Pattern.quote(";)") + "(?= |$)",
                        " <img src=\"" + "wink" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(";-)") + "(?= |$)",
                        " <img src=\"" + "wink" + "\"/>")
                //Sad
                .replaceAll("(?:^| )" + Pattern.quote(":(") + "(?= |$)",
                        " <img src=\"" + "sad" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":'(") + "(?= |$)",
                        " <img src=\"" + "weep" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-(") + "(?= |$)",
                        " <img src=\"" + "sad" + "\"/>")
                //Love
                .replaceAll("(?:^| )" + Pattern.quote("&lt;3") + "(?= |$)",
                        " <img src=\"" + "love" + "\"/>")
                //Shock
                .replaceAll("(?:^| )" + Pattern.quote(":o") + "(?= |$)",
                        " <img src=\"" + "shock" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":O") + "(?= |$)",
                        " <img src=\"" + "shock" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-O") + "(?= |$)",
                        " <img src=\"" + "shock" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-o") + "(?= |$)",
                        " <img src=\"" + "shock" + "\"/>")
                //Kiss
                .replaceAll("(?:^| )" + Pattern.quote(":-*") + "(?= |$)",
                        " <img src=\"" + "kiss" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":*") + "(?= |$)",
                        " <img src=\"" + "kiss" + "\"/>")
                //Drool
                .replaceAll("(?:^| )" + Pattern.quote(":-!") + "(?= |$)",
                        " <img src=\"" + "drool" + "\"/>")
                //Shame
                .replaceAll("(?:^| )" + Pattern.quote(":-[") + "(?= |$)",
                        " <img src=\"" + "shame" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":[") + "(?= |$)",
                        " <img src=\"" + "shame" + "\"/>")
                //Angel
                .replaceAll("(?:^| )" + Pattern.quote("O:-)") + "(?= |$)",
                        " <img src=\"" + "angel" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote("O:)") + "(?= |$)",
                        " <img src=\"" + "angel" + "\"/>")
                //Money Mouth
                .replaceAll("(?:^| )" + Pattern.quote(":$") + "(?= |$)",
                        " <img src=\"" + "moneymouth" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-$") + "(?= |$)",
                        " <img src=\"" + "moneymouth" + "\"/>")
                //Thinking
                .replaceAll("(?:^| )" + Pattern.quote(":-/") + "(?= |$)",
                        " <img src=\"" + "thinking" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":/") + "(?= |$)",
                        " <img src=\"" + "thinking" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-\\") + "(?= |$)",
                        " <img src=\"" + "thinking" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":\\") + "(?= |$)",
                        " <img src=\"" + "thinking" + "\"/>")
                //Angry
                .replaceAll("(?:^| )" + Pattern.quote("x-(") + "(?= |$)",
                        " <img src=\"" + "angry" + "\"/>")
                //Sunglasses
                .replaceAll("(?:^| )" + Pattern.quote("B-)") + "(?= |$)",
                        " <img src=\"" + "sunglasses" + "\"/>")
                //Tongue
                .replaceAll("(?:^| )" + Pattern.quote(":P") + "(?= |$)",
                        " <img src=\"" + "tongue" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-P") + "(?= |$)",
                        " <img src=\"" + "tongue" + "\"/>")
                //Neutral
                .replaceAll("(?:^| )" + Pattern.quote(":|") + "(?= |$)",
                        " <img src=\"" + "neutral" + "\"/>")
                .replaceAll("(?:^| )" + Pattern.quote(":-|") + "(?= |$)",
                        " <img src=\"" + "neutral" + "\"/>");

        // Only "<" was escaped, so entities such as "&amp;" in the text are decoded. Newlines are
        // treated as HTML whitespace.
        Spanned span = Html.fromHtml(html, imageGetter, null);

        setText(span);
    }

}
