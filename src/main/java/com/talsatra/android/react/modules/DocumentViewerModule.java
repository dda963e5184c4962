/*
 * Exposes a native module named DocumentViewerModule to React; it declares no React methods.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "DocumentViewerModule".
 */
@ReactModule(name = DocumentViewerModule.NAME)
public class DocumentViewerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "DocumentViewerModule";

    /**
     * Takes no dependency beyond the React context.
     */
    public DocumentViewerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
