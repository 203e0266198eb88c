// Stand-in for XUI's XSeekBar (library not served): an AppCompatSeekBar reporting every value change.
package com.xuexiang.xui.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class XSeekBar extends AppCompatSeekBar {

    /** Called with the new value whenever the progress changes, by the user or by code. */
    public interface OnSeekBarListener {
        void onValueChanged(XSeekBar seekBar, int newValue);
    }

    private OnSeekBarListener mListener;
    private int mReported;

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setMax also refreshes an unchanged progress: that is no value change
                if (mListener != null && progress != mReported) {
                    mListener.onValueChanged(XSeekBar.this, progress);
                }
                mReported = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Moves the thumb to value (clamped to 0..max). */
    public void setDefaultValue(int value) {
        setProgress(value);
    }

    public void setOnSeekBarListener(OnSeekBarListener listener) {
        mListener = listener;
    }
}
