/*
 * Handles Android runtime permission results for a React Native PermissionListener.
 * onRequestPermissionsResult sorts each result into granted, denied with a rationale, or blocked.
 * Only grants reach the listener; the other two show a long Snackbar whose action either asks
 * again or opens the app settings screen. The listener and activity can both be replaced at any
 * time. A success that arrives while the listener is null is dropped, and the Snackbar and the
 * re-request always use whichever activity was set last.
 */
package com.talsatra.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import com.talsatra.android.R;
import com.talsatra.android.model.EmptyPermissionsResultException;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.utils.SnackbarHelperKt;
import com.facebook.react.modules.core.PermissionListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

import timber.log.Timber;

public class ReactPermissionHelper {
    /**
     * Message keys chosen from the first requested permission. onRequestPermissionsResult uses -1
     * for any other permission, which falls to the generic message.
     */
    private static final int CAMERA_PERMISSION = 0;
    private static final int EXTERNAL_STORAGE_PERMISSION = 1;
    private static final int POST_NOTIFICATION = 2;

    private PermissionListener permissionListener;
    private Activity callingActivity;
    private IntentProvider intentProvider;
    private AnalyticsService analyticsService;

    public ReactPermissionHelper(Activity callingActivity, IntentProvider intentProvider, AnalyticsService analyticsService) {
        this.callingActivity = callingActivity;
        this.intentProvider = intentProvider;
        this.analyticsService = analyticsService;
    }

    public void setPermissionListener(PermissionListener listener) {
        permissionListener = listener;
    }

    public void setCallingActivity(Activity callingActivity) {
        this.callingActivity = callingActivity;
    }

    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // Empty arrays are logged and reported, then dropped, so neither the listener nor a
        // Snackbar is triggered.
        if (permissions.length == 0 || grantResults.length == 0) {
            Timber.e("permissions array or grantResults array is empty. permissions=%s, grantResults=%s", Arrays.toString(permissions), Arrays.toString(grantResults));
            analyticsService.logErrorToFirebase(new EmptyPermissionsResultException(requestCode, permissions, grantResults));
            return;
        }
        int result = checkForGrantedAndRationalePermissions(permissions, grantResults);
        // Only permissions[0] picks the message. A request led by any permission not listed below
        // keeps -1 and gets the generic text.
        int permissionType = -1;
        switch (permissions[0]) {
            case Manifest.permission.CAMERA:
                permissionType = CAMERA_PERMISSION;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionType = EXTERNAL_STORAGE_PERMISSION;
                break;
            case Manifest.permission.POST_NOTIFICATIONS:
                permissionType = POST_NOTIFICATION;
                break;
        }
        // The listener is called only in the success case. On denial or block it hears nothing
        // back from this helper.
        switch (result) {
            case 1:  // success
                if (permissionListener != null) {
                    permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                // Request codes 9 and 1 are location permission requests
                if (requestCode == 9 || requestCode == 1) {
                    analyticsService.logInitialLocationPermissionSet(true);
                } else if (requestCode == 10) {
                    Timber.d("Notification permission granted by user.");
                }
                break;
            case 0: // denied
                onPermissionPreviouslyDenied(permissions, requestCode, permissionType);
                if (requestCode == 9 || requestCode == 1) {
                    analyticsService.logInitialLocationPermissionSet(false);
                }
                break;
            case -1: // blocked
                onPermissionRequestBlocked(permissionType);
                break;
        }
    }

    /**
     * @param grantResults result param passed into onRequestPermissionsResult method
     * @param permissions  permissions array in onRequestPermissionsResult method
     * @return 1 if all permissions granted, -1 if the first counted denial shows no rationale, otherwise 0
     */
    private int checkForGrantedAndRationalePermissions(String[] permissions, int[] grantResults) {
        // Throws rather than read past the shorter array. Nothing in onRequestPermissionsResult
        // catches this exception, so it reaches that method's caller.
        if (grantResults.length != permissions.length) {
            throw new IllegalStateException("Both arrays must have the same length");
        }
        // A denial is judged by its own rationale, not by the permissions checked before it.
        for (int i = 0; i < grantResults.length; i++) {
            // A denied fine location permission is not treated as a denial
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Stops at the first counted denial. For example, for [CAMERA,
                // WRITE_EXTERNAL_STORAGE] with [GRANTED, DENIED], the loop stops at index 1 and
                // returns 0 if a rationale should be shown for storage, else -1.
                return ActivityCompat.shouldShowRequestPermissionRationale(callingActivity, permissions[i]) ? 0 : -1;
            }
        }
        // Also reached when ACCESS_FINE_LOCATION is the only denied permission, so that result
        // still goes to the listener as a success.
        return 1; // success
    }

    private void onPermissionRequestBlocked(int permissionType) {
        onPermissionHandlerInternal(permissionType, R.string.menu_settings, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app settings screen, because a blocked permission can no longer be
                // asked for from the app.
                callingActivity.startActivity(intentProvider.createAppSettingsIntent(callingActivity));
            }
        }, true);
    }

    private void onPermissionPreviouslyDenied(String[] permissions, int requestCode, int permissionType) {
        onPermissionHandlerInternal(permissionType, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-requests with the same permissions and request code, so the user's new answer
                // comes back through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(callingActivity, permissions, requestCode);
            }
        }, true);
    }

    /**
     * Both callers pass true for shouldShow, so the Snackbar is always displayed.
     */
    private void onPermissionHandlerInternal(int permissionType, @StringRes int menuText, View.OnClickListener listener, boolean shouldShow) {
        int messageId;
        switch (permissionType) {
            case CAMERA_PERMISSION:
                messageId = R.string.permission_camera_react;
                break;
            case EXTERNAL_STORAGE_PERMISSION:
                messageId = R.string.permission_write_external_react;
                break;
            case POST_NOTIFICATION:
                // Notifications replace whatever action the caller gave with the settings action.
                // A denied notification request is therefore never asked again from here.
                listener = view -> callingActivity.startActivity(intentProvider.createAppSettingsIntent(callingActivity));
                messageId = R.string.permission_notification;
                menuText = R.string.menu_settings;
                break;
            default:
                messageId = R.string.permission_generic;
                break;
        }
        // Anchored to the content view of the current callingActivity, which is why
        // setCallingActivity has to be kept up to date.
        Snackbar snackBar =
                SnackbarHelperKt.createSnackbar(callingActivity.findViewById(android.R.id.content), messageId, Snackbar.LENGTH_LONG /* duration */)
                        .setAction(menuText, listener);
        if (shouldShow) {
            snackBar.show();
        }
    }
}
