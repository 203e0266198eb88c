// Stand-in for the vendor face SDK's handle init result type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * ret 0 means nativeHandle is a live engine handle.
 */
public class FacePassInitHandlerResult {

    public int ret;
    public long nativeHandle;
}
