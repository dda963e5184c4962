/*
 * React calls onLoadFinished once the form has loaded, and the module passes this on only to a
 * current activity that implements ReactProgressIndicatorListener, on that activity's UI thread.
 * The activity tracker is kept from construction.
 */
package com.talsatra.android.react.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talsatra.android.service.ReactActivityTracker;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

/**
 * Tells the activity hosting a React form when React has finished loading it.
 */
@ReactModule(name = BaseTalsatraModule.NAME)
public class BaseTalsatraModule extends ReactContextBaseJavaModule {

    public static final String NAME = "BaseTalsatraModule";

    /**
     * Implemented by activities that show a progress indicator until React has loaded.
     */
    public interface ReactProgressIndicatorListener {
        void onLoadFinished();
    }

    private final ReactActivityTracker reactActivityTracker;

    public BaseTalsatraModule(ReactApplicationContext reactContext, ReactActivityTracker reactActivityTracker) {
        super(reactContext);
        this.reactActivityTracker = reactActivityTracker;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void onLoadFinished() {
        final Activity currentActivity = getCurrentActivity();
        // instanceof is false for null, so with no current activity, or one without the listener,
        // the call does nothing.
        if (currentActivity instanceof ReactProgressIndicatorListener) {
            // Switching to the UI thread lets the activity change its views safely, since React
            // methods run on a background thread.
            currentActivity.runOnUiThread(((ReactProgressIndicatorListener) currentActivity)::onLoadFinished);
        }
    }
}
