/*
 * Loads a native library when the class is first used, then exposes its entry points as static
 * natives. Any failure while loading is caught, so the class still initializes but its natives
 * cannot link.
 */
package hw.watchdog;

import android.os.SystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WatchDogNative {
	
	// Copies the ABI-specific native library out of the jar into a temp file and loads it
	static {
		try {
            // Read through a hidden Android API; a missing property gives an empty ABI, so the
            // resource path finds nothing.
            String mABI = SystemProperties.get("ro.product.cpu.abi");
            // The resource path depends on the device's primary ABI property, so each ABI needs
            // its own copy under /hyzn/<abi>/.
            InputStream stream = WatchDogNative.class.getResourceAsStream("/hyzn/" + mABI + "/libhyzn-jni.jet");
    		// Each class load writes a fresh temp copy.
    		File temp = File.createTempFile("libhyzn-jni", ".so");
    		FileOutputStream out = new FileOutputStream(temp);
    		byte[] buffer = new byte[1024];
    		int readBytes = -1;
    		// Copies the stream in 1 KB chunks until read returns -1 at end of stream.
    		while ((readBytes = stream.read(buffer)) != -1) {
    			out.write(buffer, 0, readBytes);
    		}
    		stream.close();
    		out.close();
    		// The library is loaded from the temp copy because System.load needs an absolute file
    		// path.
    		System.load(temp.getAbsolutePath());
        } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
            // A host without the resource or library (no ABI property, other CPU) only logs.
            e.printStackTrace();
        }
	}
	
	/**
	 * These natives link only if the static load above succeeded.
	 */
	public static native int WatchDogEnable(int timeout, int mode);

	/**
	 * Like every native below, this needs the static load to have succeeded, or the call throws
	 * UnsatisfiedLinkError.
	 */
	public static native int FeedWatchDog();
	public static native int setPowerOnTime(long time, int state);

	public static native int writeDataToMmcBoot(byte[] data, int pos, int size);
	public static native int readDataFromMmcBoot(byte[] dst, int pos, int size);
}
