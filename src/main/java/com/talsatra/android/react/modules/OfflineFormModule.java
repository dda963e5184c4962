package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Offline form events for React: tells React when the pending tasks have changed.
 */
@ReactModule(name = OfflineFormModule.NAME)
public class OfflineFormModule extends ReactContextBaseJavaModule {

    public static final String NAME = "OfflineFormModule";
    private static final String PENDING_TASKS_UPDATED = "pendingTasksUpdated";

    private final OfflineFormManagerFactory offlineFormManagerFactory;
    private final OfflineEvaluatorController offlineEvaluatorController;

    public OfflineFormModule(ReactApplicationContext reactContext,
            OfflineFormManagerFactory offlineFormManagerFactory,
            OfflineEvaluatorController offlineEvaluatorController) {
        super(reactContext);
        this.offlineFormManagerFactory = offlineFormManagerFactory;
        this.offlineEvaluatorController = offlineEvaluatorController;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Sends "pendingTasksUpdated" to React; nothing is sent while React is not running.
     */
    public void notifyPendingTasksUpdated() {
        final ReactApplicationContext reactContext = getReactApplicationContext();
        if (!reactContext.hasActiveReactInstance()) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(PENDING_TASKS_UPDATED, null);
    }
}
