// Stand-in for AutoSize's AutoSizeConfig (library not served): records the settings; applies no density change.
package me.jessyan.autosize;

import android.app.Application;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application mApplication;
    /**
     * These four flags are stored and never read, so they change nothing, unlike AutoSize, where
     * they steer fragment and density adaptation.
     */
    private boolean mCustomFragment;
    private boolean mExcludeFontScale;
    private boolean mUseDeviceSize;
    private boolean mBaseOnWidth = true;
    private onAdaptListener mOnAdaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    void init(Application application) {
        mApplication = application;
    }

    Application getApplication() {
        return mApplication;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        mCustomFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        mExcludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        mUseDeviceSize = useDeviceSize;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        mBaseOnWidth = baseOnWidth;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        mOnAdaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }
}
