/*
 * Connects React's file-picking requests to a FilePicker and sends the picked files back to
 * JavaScript as device events. pickFiles turns an action string into a FilePicker call, or asks
 * the current activity to open its media picker for the gallery. Before any launch, the pick's
 * metadata is kept in lastUploadMetadata. The activity event listener registered in the
 * constructor takes the result for the file picker request code, hands that metadata back to
 * FilePicker and then clears it. FilePicker answers through onPickerResult, which emits the files
 * under "filepickerlistener".
 */
package com.talsatra.android.react.modules;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;

import com.talsatra.android.R;
import com.talsatra.android.Utils;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.filePicker.DisposableActionRegistry;
import com.talsatra.android.service.filePicker.FileMetadata;
import com.talsatra.android.service.filePicker.FilePicker;
import com.talsatra.android.service.filePicker.FilePickerIntentInitiator;
import com.talsatra.android.service.filePicker.FilePickerListener;
import com.talsatra.android.service.filePicker.LocationRequestManager;
import com.talsatra.android.ui.ApplicationConstants;
import com.talsatra.android.ui.MediaGalleryActivityResultLauncher;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.ReactSitesHomeActivity;
import com.talsatra.android.ui.utils.NoAppFoundDialogBuilderKt;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import timber.log.Timber;

/**
 * Bridges file picking requests from React to the native file picker and reports
 * the picked files back to React.
 */
@ReactModule(name = FilePickerModule.NAME)
@SuppressWarnings("WeakerAccess")
public class FilePickerModule extends ReactContextBaseJavaModule implements FilePickerListener, FilePickerIntentInitiator {
    /**
     * Module name React uses to find this module; the annotation and getName both read it.
     */
    public static final String NAME = "FilePickerModule";

    /**
     * Keys of the payload that onPickerResult emits to JavaScript.
     */
    private static final String CID = "cId";
    private static final String PICKER_ACTION_ID = "pickerActionId";
    /**
     * These action strings are both what getFilePickerOptions offers React and what pickFiles
     * matches, so renaming one changes the contract with JavaScript.
     */
    private static final String TAKE_PHOTO = "take_photo";
    private static final String TAKE_VIDEO = "take_video";
    private static final String DRAW_SIGNATURE = "draw_signature";
    private static final String CHOOSE_FROM_GALLERY = "choose_photo";
    private static final String CHOOSE_OTHER_FILE = "choose_other_file";
    private static final String FILE_PICKER_RESULT = "filepickerlistener";
    private static final String FILES_TO_ADD = "filesToAdd";

    private FileManager fileManager;
    private FilePicker filePicker;
    private LocationRequestManager locationRequestManager;
    /**
     * Metadata of the pick waiting for a result; set just before an activity is launched and
     * cleared once its result is handled, so non-null means a pick is in progress.
     */
    private FilePicker.UploadActivityMetadata lastUploadMetadata;
    private AccountDataDbProvider accountDataDbProvider;
    private AccountsProvider accountsProvider;

    public FilePickerModule(ReactApplicationContext reactContext, IntentProvider intentProvider,
            final FileManager fileManager, final AccountDataDbProvider accountDataDbProvider,
            final AccountsProvider accountsProvider) {
        super(reactContext);
        this.fileManager = fileManager;
        this.accountsProvider = accountsProvider;
        this.accountDataDbProvider = accountDataDbProvider;
        // Field initializers run before this constructor body, so eventListener is already built
        // when it is registered here.
        reactContext.addActivityEventListener(eventListener);
        this.locationRequestManager = new LocationRequestManager();
        // The module is passed twice: once as the listener that receives picked files and once as
        // the initiator that launches picker intents.
        filePicker = new FilePicker(reactContext, this, this, intentProvider, fileManager, true);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void pickFiles(String cId, String action, int maxFileCount, String saveDirectory,
            String pickerActionId, Double maxUploadSizeBytes, String chosenWorkflowId) {
        // Without a cId, pickerActionId or save directory, the user sees a toast and no picker is
        // launched.
        if (Utils.isStringBlank(cId) || Utils.isStringBlank(pickerActionId) || Utils.isStringBlank(saveDirectory)) {
            Toast.makeText(getReactApplicationContext(), R.string.pick_files_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // React numbers arrive as Double; null becomes -1, and for example 5242880.0 becomes
        // 5242880L.
        final long maxUploadSizeBytesVal = maxUploadSizeBytes == null ? -1 : maxUploadSizeBytes.longValue();
        if (Utils.isStringBlank(saveDirectory)) {
            saveDirectory = fileManager.getTempFolderPath();
        }
        // Read once, so the gallery check and the no-app dialog use the same activity instance.
        final Activity currentActivity = getCurrentActivity();
        try {
            if (TAKE_PHOTO.equals(action)) {
                // Only the photo path gets a disposable registry, and it is null when the current
                // activity is not a DisposableActionRegistry.
                filePicker.takePhoto(cId, pickerActionId, saveDirectory, false, getDisposableRegistry());
            } else if (TAKE_VIDEO.equals(action)) {
                filePicker.takeVideo(cId, pickerActionId, saveDirectory);
            } else if (DRAW_SIGNATURE.equals(action)) {
                filePicker.drawNote(cId, pickerActionId, saveDirectory);
            } else if (CHOOSE_FROM_GALLERY.equals(action)) {
                // The gallery is opened by the activity itself rather than through
                // startActivityWithResult, so the metadata is stored here directly.
                if (currentActivity instanceof MediaGalleryActivityResultLauncher) {
                    ((MediaGalleryActivityResultLauncher) currentActivity).startVisualMediaPicker();
                    lastUploadMetadata = FilePicker.UploadActivityMetadata.forPhotoOrVideoGallery(cId, pickerActionId,
                            saveDirectory, maxUploadSizeBytesVal, maxFileCount);
                } else {
                    // From any other activity the request is only logged and React receives no
                    // event.
                    Timber.e("Unable to pick visual media from image gallery from unsupported activity.");
                }
            } else if (CHOOSE_OTHER_FILE.equals(action)) {
                // An action that matches none of the branches does nothing.
                filePicker.chooseOtherFile(cId, pickerActionId, saveDirectory, maxUploadSizeBytesVal, maxFileCount);
            }
        } catch (final ActivityNotFoundException exception) {
            Timber.d(exception, "No app found on device for option: %s", action);
            boolean isFromForm = currentActivity instanceof ReactSailActivity;
            if (isFromForm || currentActivity instanceof ReactSitesHomeActivity) {
                // Selects the gallery wording of the no-app dialog.
                final boolean showsGalleryContent = CHOOSE_FROM_GALLERY.equals(action);
                DialogFragment dialog = NoAppFoundDialogBuilderKt.getDialog(showsGalleryContent, currentActivity.getResources());
                if (isFromForm) {
                    dialog.show(((ReactSailActivity) currentActivity).getSupportFragmentManager(), "genericDialogFragmentTag");
                } else {
                    dialog.show(((ReactSitesHomeActivity) currentActivity).getSupportFragmentManager(), "genericDialogFragmentTag");
                }
            }
        }
    }

    @Nullable
    private DisposableActionRegistry getDisposableRegistry() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        return activity instanceof DisposableActionRegistry ? (DisposableActionRegistry) activity : null;
    }

    @ReactMethod
    public void getFilePickerOptions(final Callback callback) {
        if (callback == null) {
            Timber.d("Call back required when getting list of upload options");
            return;
        }
        final PackageManager manager = getReactApplicationContext().getPackageManager();
        final boolean deviceHasCamera = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        WritableArray arrayResult = new WritableNativeArray();
        if (deviceHasCamera) {
            arrayResult.pushString(TAKE_PHOTO);
            arrayResult.pushString(TAKE_VIDEO);
        }
        arrayResult.pushString(CHOOSE_FROM_GALLERY);
        arrayResult.pushString(DRAW_SIGNATURE);
        arrayResult.pushString(CHOOSE_OTHER_FILE);
        callback.invoke(arrayResult);
    }

    @ReactMethod
    public void getSaveDirectoryForForm(String offlineWorkflowHandle, final Callback callback) {
        if (callback == null) {
            Timber.d("Call back required when getting the save location");
            return;
        }
        if (Utils.isStringBlank(offlineWorkflowHandle)) {
            if (!fileManager.canDownloadAndView()) {
                Timber.d("No save directory has been found");
                return;
            } else {
                callback.invoke(fileManager.getTempFolderPath());
                return;
            }
        }
        String offlineFilePickerCacheDir = accountDataDbProvider.get(accountsProvider.getCurrentAccount())
                .getOfflineFileUploadsFolder(offlineWorkflowHandle);
        callback.invoke(offlineFilePickerCacheDir);
    }

    @ReactMethod
    public void cancelCopyProcess(final String uuid) {
        if (Utils.isStringBlank(uuid)) {
            Timber.d("Uuid cannot be empty for cancelling a copy process");
            return;
        }
        filePicker.cancelCopyProcess(uuid);
    }

    @ReactMethod
    public void onFormClose() {
        filePicker.cancelAllCopyProcesses();
    }

    @Override
    public void onPickerResult(String cId, String pickerActionId, FileMetadata... fileMetadatas) {
        WritableArray filesToAdd = new WritableNativeArray();
        for (FileMetadata fileMetadata : fileMetadatas) {
            if (fileMetadata.getStatus() != "FILE_DOES_NOT_EXIST") {
                filesToAdd.pushMap(fileMetadata.asWritableMap());
            }
        }

        final WritableMap params = Arguments.createMap();
        params.putArray(FILES_TO_ADD, filesToAdd);
        params.putString(CID, cId);
        params.putString(PICKER_ACTION_ID, pickerActionId);
        propagateToReact(params);
    }

    /**
     * Sends the payload through React's device event emitter under the "filepickerlistener" event
     * name.
     */
    public void propagateToReact(WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(FILE_PICKER_RESULT, params);
    }


    @Override
    public boolean isDuplicateAttachment(String name) {
        // Duplicate attachments are not detected for files picked through React
        return false;
    }

    @Override
    public void startActivityWithResult(Intent intent, FilePicker.UploadActivityMetadata uploadActivityMetadata) {
        this.lastUploadMetadata = uploadActivityMetadata;
        getReactApplicationContext().startActivityForResult(intent, ApplicationConstants.ReactNative.FILE_PICKER_REQUEST_CODE, null);
    }

    /**
     * Replaces the picker used by every bridge method and by the result listener.
     */
    public void setFilePicker(FilePicker filePicker) {
        this.filePicker = filePicker;
    }

    /**
     * Handles only results for the file picker request code. It hands success to
     * onFilePickerResult and any other result code to onPickerCancelled.
     */
    private final ActivityEventListener eventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Only handle results of the request started in startActivityWithResult
            if (ApplicationConstants.ReactNative.FILE_PICKER_REQUEST_CODE != requestCode) {
                return;
            }
            // RESULT_OK passes the returned intent on to FilePicker; a cancel or any other code
            // reports a cancelled pick with the same metadata.
            if (Activity.RESULT_OK == resultCode) {
                filePicker.onFilePickerResult(data, lastUploadMetadata, false);
            } else {
                filePicker.onPickerCancelled(lastUploadMetadata);
            }
            // Cleared only after FilePicker has received the metadata, so isFilePickingInProgress
            // turns false after either outcome.
            setLastUploadMetadata(null);
        }
    };

    @VisibleForTesting
    public ActivityEventListener getEventListenerForTesting() {
        return eventListener;
    }

    @VisibleForTesting
    public void setLastUploadMetadata(FilePicker.UploadActivityMetadata lastUploadMetadata) {
        this.lastUploadMetadata = lastUploadMetadata;
    }

    /**
     * True from a launch until its result arrives, including a gallery pick started in pickFiles.
     */
    public boolean isFilePickingInProgress() {
        return lastUploadMetadata != null;
    }
}
