// Stand-in for XUI's RoundButton (library not served): a plain AppCompatButton.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {

    /**
     * Corners are not rounded here, as XUI's RoundButton does.
     */
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
