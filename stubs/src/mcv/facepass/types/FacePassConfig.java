// Stand-in for the vendor face SDK's engine configuration type (vendor face SDK, not available).
package mcv.facepass.types;

/**
 * Engine models, thresholds and switches, set field by field by BaseApp and SettingFaceAct.
 */
public class FacePassConfig {

    public FacePassModel poseBlurModel;
    public FacePassModel rcAttributeModel;
    public FacePassModel occlusionFilterModel;
    public FacePassModel detectModel;
    public FacePassModel detectRectModel;
    public FacePassModel searchModel;
    public FacePassModel livenessModel;
    public FacePassModel rgbIrLivenessModel;
    public FacePassModel rgbIrGaLivenessModel;
    public FacePassModel landmarkModel;

    public int rcAttributeAndOcclusionMode;
    public int faceMinThreshold;
    public int retryCount;

    public float searchThreshold;
    public float livenessThreshold;
    public float blurThreshold;
    public float lowBrightnessThreshold;
    public float highBrightnessThreshold;
    public float brightnessSTDThreshold;
    public float brightnessSTDThresholdLow;
    public float edgefacecompThreshold;

    public boolean livenessEnabled;
    public boolean rgbIrLivenessEnabled;
    public boolean rgbIrLivenessGpuEnabled;
    public boolean rgbIrGaLivenessEnabled;
    public boolean rgbIrGaLivenessGpuEnabled;
    public boolean smileEnabled;
    public boolean maxFaceEnabled;

    public String fileRootPath;
    public FacePassPose poseThreshold;

    public FacePassConfig() {
    }

    /**
     * True when a required model is missing or a threshold is out of range.
     */
    public boolean isInvalidParams() {
        return detectModel == null || searchModel == null || isInvalidThresholdParams();
    }

    /**
     * Scores are 0..100, blur 0..1, brightness 0..255 and the minimum face size not negative.
     */
    public boolean isInvalidThresholdParams() {
        return searchThreshold < 0 || searchThreshold > 100
                || livenessThreshold < 0 || livenessThreshold > 100
                || blurThreshold < 0 || blurThreshold > 1
                || lowBrightnessThreshold < 0 || highBrightnessThreshold > 255
                || lowBrightnessThreshold > highBrightnessThreshold
                || faceMinThreshold < 0;
    }
}
