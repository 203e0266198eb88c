// Stand-in for XUtil's KeyboardUtils (library not served): soft-keyboard helpers for an activity, partly through blankj.
package com.xuexiang.xutil.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.BarUtils;

/** Each method acts only when context is an Activity. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput((Activity) context);
        }
    }

    /** Clears the input manager's references to the activity's views. */
    public static void fixSoftInputLeaks(Context context) {
        if (context instanceof Activity) {
            com.blankj.utilcode.util.KeyboardUtils.fixSoftInputLeaks((Activity) context);
        }
    }

    /** Whether the window is covered at the bottom by more than minHeightOfSoftInput px (besides the navigation bar). */
    public static boolean isSoftInputVisible(Context context, int minHeightOfSoftInput) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int covered = decorView.getBottom() - visible.bottom;
        if (BarUtils.isNavBarVisible(activity)) {
            covered -= BarUtils.getNavBarHeight();
        }
        return covered > minHeightOfSoftInput;
    }

    /** On a touch down outside the focused EditText, hides the soft keyboard. */
    public static void onClickBlankArea2HideSoftInput(MotionEvent event, Context context) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || !(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus instanceof EditText) {
            int[] location = new int[2];
            focus.getLocationOnScreen(location);
            Rect bounds = new Rect(location[0], location[1],
                    location[0] + focus.getWidth(), location[1] + focus.getHeight());
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                hideSoftInput(context);
            }
        }
    }
}
