package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.talsatra.android.service.IntentProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "BarcodeModule".
 */
@ReactModule(name = BarcodeModule.NAME)
public class BarcodeModule extends ReactContextBaseJavaModule {

    public static final String NAME = "BarcodeModule";
    private final IntentProvider intentProvider;

    public BarcodeModule(ReactApplicationContext reactContext, IntentProvider intentProvider) {
        super(reactContext);
        this.intentProvider = intentProvider;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
