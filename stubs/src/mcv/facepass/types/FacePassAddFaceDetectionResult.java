// Stand-in for the vendor face SDK's FacePassAddFaceDetectionResult type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * The tree uses this type only in signatures and touches none of its members.
 */
public class FacePassAddFaceDetectionResult {
}
