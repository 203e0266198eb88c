// Stand-in for the vendor face SDK's detection result type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * Result of feeding one frame. message is handed on to recognize(); images holds one entry per
 * tracked face, in the order the track options must follow.
 */
public class FacePassDetectionResult {

    public byte[] message;
    public FacePassFace[] faceList;
    public Image[] images;

    /**
     * One tracked face image. The tree never names this type, only its fields.
     */
    public static class Image {
        public long trackId;
        public FacePassRCAttribute rcAttr;
    }
}
