// Stand-in for the UVC library's com.herohan.uvcapp.CameraHelper: plain, no camera (ICameraHelper's no-op members).
package com.herohan.uvcapp;

public class CameraHelper implements ICameraHelper {
}
