// Stand-in for the vendor face SDK's exception class (vendor face SDK, not available).
package mcv.facepass;

/**
 * Thrown by FacePassHandler and FacePassImage; callers read only the message.
 */
public class FacePassException extends Exception {

    public FacePassException(String message) {
        super(message);
    }
}
