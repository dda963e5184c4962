/*
 * A React native module with no methods; React sees only its name.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "KeyboardModule".
 */
@ReactModule(name = KeyboardModule.NAME)
public class KeyboardModule extends ReactContextBaseJavaModule {

    public static final String NAME = "KeyboardModule";

    public KeyboardModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * React looks the module up by this string, and the annotation uses the same NAME, so one
     * change renames it everywhere.
     */
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
