// Stand-in for the vendor face SDK's feature append info type (vendor face SDK, not available).
package mcv.facepass.types;

import android.graphics.Bitmap;

/**
 * Token and optional face image stored with an inserted feature.
 */
public class FacePassFeatureAppendInfo {

    public String faceToken;
    public Bitmap faceImage;
}
