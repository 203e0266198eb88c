/*
 * Lays out its children in a square whose side is the width the parent offers, so the height
 * constraint is ignored.
 */
package com.bravalio.consume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MySquareFrameLayout extends FrameLayout {

    public MySquareFrameLayout(Context context) {
        super(context);
    }

    public MySquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MySquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //编写重写方法使其继承父控件 宽度等于高度

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED, so an
        // unbounded width gives a 0 by 0 square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // Example: width EXACTLY 300 and height AT_MOST 500 both become EXACTLY 300, so
        // FrameLayout measures the children and itself as 300 by 300.
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
