// Stand-in for XUtil's SpanUtils (library not served): a builder handing on to blankj's SpanUtils.
package com.xuexiang.xutil.common;

import android.text.SpannableStringBuilder;

import androidx.annotation.ColorInt;

/** Each setter styles the text of the last append. */
public final class SpanUtils {

    private final com.blankj.utilcode.util.SpanUtils mSpan = new com.blankj.utilcode.util.SpanUtils();

    public SpanUtils append(CharSequence text) {
        mSpan.append(text);
        return this;
    }

    public SpanUtils setFlag(int flag) {
        mSpan.setFlag(flag);
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        mSpan.setForegroundColor(color);
        return this;
    }

    public SpanUtils setBold() {
        mSpan.setBold();
        return this;
    }

    public SpannableStringBuilder create() {
        return mSpan.create();
    }
}
