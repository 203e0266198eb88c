// Stand-in for the vendor face SDK's dynamic group insert data type (vendor face SDK, not available).
package mcv.facepass.types;

import android.graphics.Bitmap;

/**
 * Input to FacePassHandler.insertDynamicLocalGroup: a face image or a feature for one token.
 */
public class FacePassInsertDynamicGroupData {

    public String groupName;
    public String token;
    public Bitmap faceImage;
    public byte[] featureData;
    public double featureUpdateScore;
    public boolean forceFlag;
    public Landmark landmark;

    /**
     * Landmark tags and points forwarded with an image. The tree never names this type.
     */
    public static class Landmark {
        public int[] tags;
        public FacePassPoint2f[] points;
    }
}
