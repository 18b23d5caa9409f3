package com.easefun.polyv.commonui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.sub.gif.GifImageSpan;
import com.easefun.polyv.businesssdk.sub.gif.RelativeImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the live-class SDK's emoji text helper, PolyvTextImageLoader: puts an image span of
 * the given size over each known emoji key ("[...]", see PolyvFaceManager) of a text, keeping the
 * text's other spans.
 */
public class PolyvTextImageLoader {
    private static final Pattern EMOJI_KEY = Pattern.compile("\\[[^\\[\\]]+]");

    public static CharSequence messageToSpan(CharSequence text, int size, boolean useGif, Context context) {
        SpannableStringBuilder spanned = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = EMOJI_KEY.matcher(spanned);
        while (matcher.find()) {
            int res = PolyvFaceManager.getInstance().getFaceId(matcher.group());
            if (res != -1) {
                Drawable drawable = context.getDrawable(res);
                drawable.setBounds(0, 0, size, size);
                spanned.setSpan(useGif ? new GifImageSpan(drawable, 3) : new RelativeImageSpan(drawable, 3),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanned;
    }

    public static void displayTextImage(CharSequence text, TextView textView, boolean useGif) {
        textView.setText(messageToSpan(text, (int) textView.getTextSize(), useGif, textView.getContext()));
    }
}
