package com.talsatra.android.react.modules;

import android.app.Activity;
import android.location.Location;

import androidx.annotation.NonNull;

import com.talsatra.android.ui.LocationConsumer;
import com.talsatra.android.ui.LocationModule;
import com.talsatra.android.ui.ReactSailActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import kotlin.Unit;

/**
 * Gives React forms the device location from the location module of the form's host.
 */
@ReactModule(name = GeolocationModule.NAME)
public class GeolocationModule extends ReactContextBaseJavaModule {

    public static final String NAME = "GeolocationModule";
    private static final String LOCATION_PERMISSION_CHANGED = "locationPermissionChanged";

    /**
     * Implemented by the hosts of React forms that track the location.
     */
    public interface GeolocationHandler {
        LocationModule getLocationModule();

        void startTrackingLocation();

        void getLocation(LocationConsumer locationConsumer);

        void stopTrackingLocation();
    }

    public GeolocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Calls back with the latitude, longitude and accuracy of the current location; nothing is
     * called back when the host tracks no location.
     */
    @ReactMethod
    public void getCurrentPosition(final Callback callback) {
        final Activity currentActivity = getCurrentActivity();
        if (!(currentActivity instanceof ReactSailActivity)) {
            return;
        }
        final GeolocationHandler handler = ((ReactSailActivity) currentActivity).getGeolocationHandler();
        final LocationModule locationModule = handler != null ? handler.getLocationModule() : null;
        if (locationModule == null) {
            return;
        }
        locationModule.getCurrentLocation((Location location) -> {
            final WritableMap coords = Arguments.createMap();
            coords.putDouble("latitude", location.getLatitude());
            coords.putDouble("longitude", location.getLongitude());
            coords.putDouble("accuracy", location.getAccuracy());
            callback.invoke(coords);
            return Unit.INSTANCE;
        });
    }

    /**
     * Tells React whether the form may now read the location.
     */
    public static void locationPermissionChanged(boolean granted, ReactContext reactContext) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(LOCATION_PERMISSION_CHANGED, granted);
    }
}
