/*
 * A React native module with no methods that holds the SessionManager given when it is built, and
 * gives React its name.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.talsatra.android.service.SessionManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "UriTemplatesModule".
 */
@ReactModule(name = UriTemplatesModule.NAME)
public class UriTemplatesModule extends ReactContextBaseJavaModule {

    public static final String NAME = "UriTemplatesModule";
    /**
     * Assigned once in the constructor, so the module keeps the caller's session rather than
     * building one.
     */
    private final SessionManager session;

    public UriTemplatesModule(ReactApplicationContext reactContext, SessionManager session) {
        super(reactContext);
        this.session = session;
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
