// Stand-in for the vendor face SDK's image type (vendor face SDK, not available).
package mcv.facepass.types;

import mcv.facepass.FacePassException;

/**
 * One camera frame for the engine. The native wrappers read the fields directly.
 */
public class FacePassImage {

    public byte[] image;
    public int width;
    public int height;
    public int facePassImageRotation;
    public int facePassImageType;

    /**
     * Throws when there is no data or the rotation is not 0, 90, 180 or 270.
     */
    public FacePassImage(byte[] image, int width, int height, int rotation, int imageType) throws FacePassException {
        if (image == null) {
            throw new FacePassException("input image is null!");
        }
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            throw new FacePassException("unsupported rotation!");
        }
        this.image = image;
        this.width = width;
        this.height = height;
        this.facePassImageRotation = rotation;
        this.facePassImageType = imageType;
    }
}
