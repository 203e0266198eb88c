// Stand-in for the UVC library's com.serenegiant.usb.IFrameCallback (frame callback; no camera here, so never called).
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
