/*
 * A React native module with no methods that keeps the IntentProvider handed in when it is built,
 * and gives React its name.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.talsatra.android.service.IntentProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "OpenSettingsModule".
 */
@ReactModule(name = OpenSettingsModule.NAME)
public class OpenSettingsModule extends ReactContextBaseJavaModule {

    public static final String NAME = "OpenSettingsModule";
    /**
     * Set once by the constructor and final, so the module keeps the caller's provider for its
     * whole life.
     */
    private final IntentProvider intentProvider;

    public OpenSettingsModule(ReactApplicationContext reactContext, IntentProvider intentProvider) {
        super(reactContext);
        this.intentProvider = intentProvider;
    }

    /**
     * The same NAME feeds this method and the annotation.
     */
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
