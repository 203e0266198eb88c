// Stand-in for XUtil's DensityUtils (library not served): dp to px through blankj's SizeUtils.
package com.xuexiang.xutil.display;

import com.blankj.utilcode.util.SizeUtils;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
