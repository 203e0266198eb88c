// Stand-in for the vendor face SDK's detected face type (vendor face SDK, not available).
package mcv.facepass.types;

import android.graphics.Rect;

/**
 * One face found in a frame: its box in frame pixels, track id and quality values.
 */
public class FacePassFace {

    public Rect rect;
    public float smile;
    public long trackId;
    public FacePassPose pose;
    public float blur;
}
