// Stand-in for the vendor face SDK's recognition result type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * One match for one track. recognitionState 0 is a match; 2 and 3 are failures.
 */
public class FacePassRecognitionResult {

    public int recognitionState;
    public Detail detail;
    public long trackId;
    public byte[] faceToken;

    /**
     * Score of the match against the threshold used. The tree never names this type.
     */
    public static class Detail {
        public float searchScore;
        public float searchThreshold;
    }
}
