package com.eltevik.spring.utils.blankj;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: a style call applies to the piece appended last.
 */
public final class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mLastStart;

    public SpanUtils append(CharSequence text) {
        mLastStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    /**
     * Colours the piece appended last.
     */
    public SpanUtils setForegroundColor(int color) {
        mBuilder.setSpan(new ForegroundColorSpan(color), mLastStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
