// Stand-in for the vendor face SDK's model type (vendor face SDK, not available).
package mcv.facepass.types;

import android.content.res.AssetManager;

/**
 * A model loaded from the app's assets. The app only creates these and hands them to
 * FacePassConfig and FacePassAuth; the stand-in holds nothing.
 */
public class FacePassModel {

    private FacePassModel() {
    }

    public static FacePassModel initModel(AssetManager assetManager, String path) {
        return new FacePassModel();
    }
}
