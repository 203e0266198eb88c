// Robolectric stand-in for the vendor face SDK's native face group store in facepassandroid (vendor face SDK, not available).
package mcv.facepass.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import mcv.facepass.FacePassGroupManageNative;

/**
 * A face store that has nothing and keeps nothing: no groups, no faces, and every change fails.
 */
@Implements(FacePassGroupManageNative.class)
public class ShadowFacePassGroupManageNative {

    @Implementation
    protected static String[] getLocalGroups(long handle) {
        return new String[0];
    }

    @Implementation
    protected static boolean createLocalGroup(long handle, String groupName) {
        return false;
    }

    @Implementation
    protected static int getLocalGroupFaceNum(long handle, String groupName) {
        return 0;
    }

    @Implementation
    protected static byte[][] getLocalGroupInfo(long handle, String groupName) {
        return new byte[0][];
    }

    @Implementation
    protected static boolean bindGroup(long handle, String groupName, byte[] faceToken) {
        return false;
    }

    @Implementation
    protected static boolean unBindGroup(long handle, String groupName, byte[] faceToken) {
        return false;
    }

    @Implementation
    protected static boolean deleteFace(long handle, byte[] faceToken) {
        return false;
    }

    @Implementation
    protected static boolean clearAllGroupsAndFaces(long handle) {
        return false;
    }
}
