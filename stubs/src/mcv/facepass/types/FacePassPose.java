// Stand-in for the vendor face SDK's head pose type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * Head pose angles in degrees. The constructor order follows the order BaseApp writes the fields.
 */
public class FacePassPose {

    public float pitch;
    public float roll;
    public float yaw;

    public FacePassPose(float pitch, float roll, float yaw) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }
}
