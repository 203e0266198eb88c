// Stand-in for XUI's ButtonView (library not served): a plain AppCompatTextView.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ButtonView extends AppCompatTextView {

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
