// Stand-in for the vendor face SDK's add-face result type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * result 0 is success with faceToken set; 1 is no face, 2 is poor quality.
 */
public class FacePassAddFaceResult {

    public int result;
    public byte[] faceToken;
}
