/*
 * Exposes a native module named DataTypesModule to React, holding the session passed in at
 * construction; it declares no React methods.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.talsatra.android.service.SessionManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "DataTypesModule".
 */
@ReactModule(name = DataTypesModule.NAME)
public class DataTypesModule extends ReactContextBaseJavaModule {

    /**
     * Used both by the ReactModule annotation and by getName, so the two names always agree.
     */
    public static final String NAME = "DataTypesModule";
    private final SessionManager session;

    public DataTypesModule(ReactApplicationContext reactContext, SessionManager session) {
        super(reactContext);
        this.session = session;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
