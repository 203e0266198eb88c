// Stand-in for XUtil's ImageUtils (library not served): bitmap load/scale/rotate/save through blankj's ImageUtils.
package com.xuexiang.xutil.display;

import android.graphics.Bitmap;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The decoded file, or null when it is missing or not an image. */
    public static Bitmap getBitmap(String filePath) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(filePath);
    }

    /** A copy scaled to newWidth x newHeight (null for a null or empty bitmap). */
    public static Bitmap compressByScale(Bitmap src, int newWidth, int newHeight) {
        return com.blankj.utilcode.util.ImageUtils.compressByScale(src, newWidth, newHeight);
    }

    public static Bitmap rotate(Bitmap src, int degrees, float px, float py, boolean recycle) {
        return com.blankj.utilcode.util.ImageUtils.rotate(src, degrees, px, py, recycle);
    }

    /** Writes src to filePath (creating the folders); true when written. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return com.blankj.utilcode.util.ImageUtils.save(src, filePath, format);
    }
}
