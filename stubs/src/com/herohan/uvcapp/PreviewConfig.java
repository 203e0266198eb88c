// Stand-in for the UVC library's preview configuration (rotation, mirror); plain, no camera.
package com.herohan.uvcapp;

public class PreviewConfig {

    /**
     * The value is dropped here, while the library's PreviewConfig keeps it for the preview.
     */
    public PreviewConfig setRotation(int rotation) {
        return this;
    }

    public PreviewConfig setMirror(int mirror) {
        return this;
    }
}
