// Stand-in for AutoSize's AutoSize (library not served): hooks activity creation to call the adapt listener, without changing density.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AutoSize {

    private AutoSize() {
    }

    /** Once per application: records it and, for each created activity, calls the adapt listener around a no-op adaptation. */
    public static synchronized void checkAndInit(Application application) {
        if (AutoSizeConfig.getInstance().getApplication() == application) {
            return;
        }
        AutoSizeConfig.getInstance().init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
                if (listener != null) {
                    // Nothing happens between these two calls, so onAdaptAfter sees unchanged
                    // display metrics, unlike AutoSize, which sets the adapted density between
                    // them.
                    listener.onAdaptBefore(activity, activity);
                    listener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
