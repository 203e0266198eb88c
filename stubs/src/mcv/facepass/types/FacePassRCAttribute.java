// Stand-in for the vendor face SDK's respirator attribute type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * Respirator (face mask) attribute of one tracked face.
 */
public class FacePassRCAttribute {

    public enum FacePassRespiratorType {
        INVALID,
        NO_RESPIRATOR
    }

    public FacePassRespiratorType respiratorType;
}
