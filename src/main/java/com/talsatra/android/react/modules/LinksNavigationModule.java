/*
 * Handles a link tapped in a React form. The link arrives as a serialized string, is checked, and
 * is then built into a typed value on the UI thread with the session's TypeService. That value
 * goes to the current AbstractLinkHandlingActivity together with two offline flags. Bad input and
 * conversion failures show the invalid-link message.
 */
package com.talsatra.android.react.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talsatra.android.Utils;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TypeService;
import com.talsatra.android.ui.AbstractLinkHandlingActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Handles links tapped in React SAIL forms by passing them to the current link handling activity.
 */
@ReactModule(name = LinksNavigationModule.NAME)
public class LinksNavigationModule extends ReactContextBaseJavaModule {

    public static final String NAME = "LinksNavigation";
    /**
     * Source of the TypeService needed to build the link value.
     */
    private SessionManager session;

    @Inject
    public LinksNavigationModule(ReactApplicationContext reactContext, SessionManager sessionManager) {
        super(reactContext);
        this.session = sessionManager;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void onLinkTapped(String cdtString, String offlineFormId, Boolean isPullToRefresh) {
        final Activity currentActivity = getCurrentActivity();
        // Any of these checks failing — blank link, no session, no TypeService, or an activity
        // that cannot handle links — shows the invalid-link message instead.
        if (Utils.isStringBlank(cdtString) || session == null || session.getTypeService() == null ||
                !(currentActivity instanceof AbstractLinkHandlingActivity)) {
            AbstractLinkHandlingActivity.showInvalidLinkMessage(currentActivity);
            return;
        }
        // Read before posting, so the runnable uses the TypeService that was just checked.
        TypeService typeService = session.getTypeService();
        // React bridge methods do not run on the UI thread, and the activity's link handling is
        // posted there.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean isOfflineLink = !Utils.isStringBlank(offlineFormId);
                    // With offlineFormId "f1", a pull-to-refresh value of false makes both flags
                    // true and true makes only the first one true. A blank id makes both false and
                    // never reads isPullToRefresh.
                    final boolean isOfflineDeliveryReadableLink = isOfflineLink && !isPullToRefresh;

                    ((AbstractLinkHandlingActivity) currentActivity)
                            .onLinkTappedFromSAILForm(Utils.createCdt(cdtString, typeService), isOfflineLink,
                                    isOfflineDeliveryReadableLink);
                } catch (RuntimeException e) {
                    // Failures from building or opening the link show the same invalid-link
                    // message as bad input, and the cause is logged.
                    AbstractLinkHandlingActivity.showInvalidLinkMessage(currentActivity);
                    Timber.e(e, "Could not load link");
                }
            }
        });
    }
}
