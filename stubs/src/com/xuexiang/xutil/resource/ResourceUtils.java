// Stand-in for XUtil's ResourceUtils (library not served): reads an asset as text through blankj's ResourceUtils.
package com.xuexiang.xutil.resource;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The text of the asset fileName. */
    public static String readStringFromAssert(String fileName) {
        return com.blankj.utilcode.util.ResourceUtils.readAssets2String(fileName);
    }
}
