// Stand-in for the UVC library's com.herohan.uvcapp.ICameraHelper: plain, no camera (no devices, no callbacks).
package com.herohan.uvcapp;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.Size;

import java.util.Collections;
import java.util.List;

public interface ICameraHelper {

    interface StateCallback {
        void onAttach(UsbDevice device);

        void onDeviceOpen(UsbDevice device, boolean isFirstOpen);

        void onCameraOpen(UsbDevice device);

        void onCameraClose(UsbDevice device);

        void onDeviceClose(UsbDevice device);

        void onDetach(UsbDevice device);

        void onCancel(UsbDevice device);
    }

    /**
     * Drops the callback, unlike the library, which reports device events to it.
     */
    default void setStateCallback(StateCallback callback) {
    }

    /**
     * Always empty here; the library lists attached USB cameras.
     */
    default List<UsbDevice> getDeviceList() {
        return Collections.emptyList();
    }

    default List<Size> getSupportedSizeList() {
        return Collections.emptyList();
    }

    default void selectDevice(UsbDevice device) {
    }

    default void openCamera() {
    }

    default void closeCamera() {
    }

    default void startPreview() {
    }

    default void stopPreview() {
    }

    default Size getPreviewSize() {
        return null;
    }

    default PreviewConfig getPreviewConfig() {
        return null;
    }

    default void setPreviewConfig(PreviewConfig config) {
    }

    default void addSurface(Object surface, boolean isRecordable) {
    }

    default void removeSurface(Object surface) {
    }

    default void setFrameCallback(IFrameCallback callback, int pixelFormat) {
    }

    default void release() {
    }
}
