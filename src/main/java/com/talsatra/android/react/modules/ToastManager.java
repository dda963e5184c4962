package com.talsatra.android.react.modules;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows one toast at a time: a new message replaces the one still on screen.
 */
@Singleton
public class ToastManager {
    private Toast currentToast;

    @Inject
    public ToastManager() {
    }

    public void showToast(Context context, String message) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        currentToast.show();
    }
}
