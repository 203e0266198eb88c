// Stand-in for XUI's XUILinearLayout (library not served): a plain LinearLayout.
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XUILinearLayout extends LinearLayout {

    /**
     * Radius, border and shadow attributes are not applied, unlike XUI's.
     */
    public XUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
