// Stand-in for the UVC library's com.serenegiant.usb.Size (a preview size).
package com.serenegiant.usb;

public class Size {
    /**
     * Only width and height here, while the library's Size also carries format and frame rate
     * fields.
     */
    public int width;
    public int height;
}
