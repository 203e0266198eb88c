// Stand-in for the UVC library's com.serenegiant.widget.AspectRatioSurfaceView: a plain SurfaceView.
package com.serenegiant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AspectRatioSurfaceView extends SurfaceView {

    public AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plain view: the ratio does not change its size. */
    public void setAspectRatio(int width, int height) {
    }
}
