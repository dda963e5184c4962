/*
 * Exposes a native module named AnalyticsModule to React. The analytics service and the offline
 * form manager factory are passed in once at construction and kept for the module's lifetime. It
 * declares no React methods, so JavaScript can find it by name but has nothing to call on it.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.AnalyticsService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "AnalyticsModule".
 */
@ReactModule(name = AnalyticsModule.NAME)
public class AnalyticsModule extends ReactContextBaseJavaModule {

    /**
     * Used both by the ReactModule annotation and by getName, so the two names always agree.
     */
    public static final String NAME = "AnalyticsModule";
    private final AnalyticsService analyticsService;
    private final OfflineFormManagerFactory offlineFormManagerFactory;

    public AnalyticsModule(ReactApplicationContext reactContext, AnalyticsService analyticsService,
            OfflineFormManagerFactory offlineFormManagerFactory) {
        super(reactContext);
        this.analyticsService = analyticsService;
        this.offlineFormManagerFactory = offlineFormManagerFactory;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
