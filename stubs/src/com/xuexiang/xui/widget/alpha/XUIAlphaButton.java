// Stand-in for XUI's XUIAlphaButton (library not served): a plain AppCompatButton.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class XUIAlphaButton extends AppCompatButton {

    /**
     * No alpha change on press or disable, unlike XUI's button.
     */
    public XUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
