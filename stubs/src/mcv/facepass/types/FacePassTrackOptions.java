// Stand-in for the vendor face SDK's per-track recognition options (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * Thresholds for one track passed to recognize(). The app passes -1 for a threshold it does not
 * set, and always -1 for the last two.
 */
public class FacePassTrackOptions {

    public long trackId;
    public float searchThreshold;
    public float livenessThreshold;
    public float threshold3;
    public float threshold4;

    public FacePassTrackOptions(long trackId, float searchThreshold, float livenessThreshold, float threshold3, float threshold4) {
        this.trackId = trackId;
        this.searchThreshold = searchThreshold;
        this.livenessThreshold = livenessThreshold;
        this.threshold3 = threshold3;
        this.threshold4 = threshold4;
    }
}
