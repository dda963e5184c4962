package com.talsatra.android.react.modules;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.ui.ApplicationConstants;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * React module registered by the app's React package under the name "BarcodeModule": scans a
 * barcode with the app's scanner and answers React with the code read.
 */
@ReactModule(name = BarcodeModule.NAME)
public class BarcodeModule extends ReactContextBaseJavaModule {

    public static final String NAME = "BarcodeModule";
    private static final String SCAN_CANCELLED = "SCAN_CANCELLED";
    private final IntentProvider intentProvider;
    private Promise scanPromise;

    public BarcodeModule(ReactApplicationContext reactContext, IntentProvider intentProvider) {
        super(reactContext);
        this.intentProvider = intentProvider;
        reactContext.addActivityEventListener(eventListener);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Starts the scanner for the given barcode formats (zxing's names, e.g. "QR_CODE"). The promise
     * is resolved with the code's text ("value") and format ("type"), or rejected when the scan is
     * cancelled.
     */
    @ReactMethod
    public void scan(ReadableArray formats, Promise promise) {
        final List<String> formatNames = new ArrayList<>();
        for (int i = 0; i < formats.size(); i++) {
            formatNames.add(formats.getString(i));
        }
        if (scanPromise != null) {
            scanPromise.reject(SCAN_CANCELLED, "The scan was replaced by a newer scan");
        }
        scanPromise = promise;
        final Intent scanIntent = intentProvider.createBarcodeScanningIntent(getCurrentActivity(), formatNames);
        getReactApplicationContext().startActivityForResult(scanIntent,
                ApplicationConstants.ReactNative.BARCODE_REQUEST_CODE, null);
    }

    /**
     * Handles only the results of the scans started by scan.
     */
    private final ActivityEventListener eventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (ApplicationConstants.ReactNative.BARCODE_REQUEST_CODE != requestCode || scanPromise == null) {
                return;
            }
            final IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            if (result.getContents() == null) {
                scanPromise.reject(SCAN_CANCELLED, "The scan was cancelled");
            } else {
                final WritableMap code = Arguments.createMap();
                code.putString("value", result.getContents());
                code.putString("type", result.getFormatName());
                scanPromise.resolve(code);
            }
            scanPromise = null;
        }
    };
}
