/*
 * A React native module with no methods; React knows it only by its name.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "ReactNetworkMonitoringModule".
 */
@ReactModule(name = ReactNetworkMonitoringModule.NAME)
public class ReactNetworkMonitoringModule extends ReactContextBaseJavaModule {

    public static final String NAME = "ReactNetworkMonitoringModule";

    public ReactNetworkMonitoringModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns NAME, which the annotation also reads, so the two names always agree; the script
     * side must use the same string.
     */
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
