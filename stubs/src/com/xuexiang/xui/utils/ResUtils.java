// Stand-in for XUI's ResUtils (library not served): string resources of the application.
package com.xuexiang.xui.utils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.StringUtils;

public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(@StringRes int resId) {
        return StringUtils.getString(resId);
    }
}
