package com.talsatra.android.react.modules;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsatra.android.database.OfflineFormManager;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.offline.ReevaluationResult;
import com.talsatra.android.ui.fragments.CustomInterfaceFragment;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Offline forms for React: reevaluates an offline form on the device as its script asks, and tells
 * React when the pending tasks have changed.
 */
@ReactModule(name = OfflineFormModule.NAME)
public class OfflineFormModule extends ReactContextBaseJavaModule {

    public static final String NAME = "OfflineFormModule";
    private static final String PENDING_TASKS_UPDATED = "pendingTasksUpdated";
    private static final String SUCCESS_RESULT = "SUCCESS";
    private static final String ERROR_RESULT = "ERROR";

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
     * Reevaluates the offline form with the save request (the form's ui config with its updates,
     * as JSON). A successful reevaluation marks the stored form as edited and counts it.
     */
    @ReactMethod
    public void reevaluate(String offlineFormUuid, String saveRequest, ReadableMap errorMap, Callback callback) {
        final ReevaluationResult result = offlineEvaluatorController.reevaluate(offlineFormUuid, saveRequest);
        if (result != null && SUCCESS_RESULT.equals(result.getResultType())) {
            final OfflineFormManager offlineFormManager = offlineFormManagerFactory.get(offlineFormUuid);
            offlineFormManager.markFormAsEdited();
            offlineFormManager.incrementReevaluationCount();
            offlineFormManager.updateLastReevaluationTime();
        }
        handleResult(result, errorMap, callback);
    }

    /**
     * Applies the form's saved changes to its ui config without saving them again.
     */
    @ReactMethod
    public void applyPendingChangesToUi(String offlineFormUuid, String saveRequest, ReadableMap errorMap,
            Callback callback) {
        handleResult(offlineEvaluatorController.applyPendingChangesToUi(offlineFormUuid, saveRequest), errorMap,
                callback);
    }

    /**
     * The callback gets the result's ui and action. An error result goes to the current screen,
     * which hands the error map back through the callback; with no such screen, or no evaluator for
     * the form, the callback gets the error map at once.
     */
    private void handleResult(@Nullable ReevaluationResult result, ReadableMap errorMap, Callback callback) {
        if (result == null) {
            callback.invoke(errorMap);
        } else if (ERROR_RESULT.equals(result.getResultType())) {
            final Activity activity = getCurrentActivity();
            if (activity instanceof CustomInterfaceFragment.OfflineActionListener) {
                ((CustomInterfaceFragment.OfflineActionListener) activity).onExpressionError(result, callback, errorMap);
            } else {
                callback.invoke(errorMap);
            }
        } else {
            callback.invoke(result.getUi(), result.getAction());
        }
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
