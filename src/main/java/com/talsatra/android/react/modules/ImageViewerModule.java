/*
 * A React native module with no methods; all it gives React is its name.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "ImageViewerModule".
 */
@ReactModule(name = ImageViewerModule.NAME)
public class ImageViewerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "ImageViewerModule";

    public ImageViewerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * React knows the module by this string, and the annotation reads the same NAME, so one change
     * renames the module for both.
     */
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
