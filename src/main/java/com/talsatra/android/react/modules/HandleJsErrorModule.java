package com.talsatra.android.react.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import timber.log.Timber;

/**
 * Passes JavaScript errors reported by React to the activity hosting the form.
 */
@ReactModule(name = HandleJsErrorModule.NAME)
public class HandleJsErrorModule extends ReactContextBaseJavaModule {

    public static final String NAME = "HandleJsErrorModule";

    /**
     * Implemented by activities that show an error in place of a form whose JavaScript failed.
     */
    public interface JsErrorHandler {
        void displayJsError();
    }

    public HandleJsErrorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void handleJsError(String message) {
        Timber.e("JavaScript error: %s", message);
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof JsErrorHandler) {
            ((JsErrorHandler) currentActivity).displayJsError();
        }
    }
}
