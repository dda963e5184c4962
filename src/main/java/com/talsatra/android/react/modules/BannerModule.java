/*
 * React calls showBanner with the message text, and the module hands it to the shared toast
 * manager on the main thread.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;

/**
 * Shows the short messages React forms raise as a native toast.
 */
@ReactModule(name = BannerModule.NAME)
public class BannerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "BannerModule";
    private final ToastManager toastManager;

    public BannerModule(ReactApplicationContext reactContext, ToastManager toastManager) {
        super(reactContext);
        this.toastManager = toastManager;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void showBanner(final String message) {
        // React methods arrive off the main thread and Android toasts need it; the application
        // context is passed, so a toast shows even when there is no current activity.
        UiThreadUtil.runOnUiThread(() -> toastManager.showToast(getReactApplicationContext(), message));
    }
}
