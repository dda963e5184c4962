/*
 * Wraps the visual media picker contract. registerForActivityResult returns a launcher whose
 * result, a picked URI or null on cancel, is wrapped in an Intent. That Intent goes to the given
 * callback and, when present, to the React instance handler with the file picker request code. The
 * start methods launch the same launcher restricted to images, videos, or both. As the Activity
 * Result API requires, registration must happen before the activity reaches STARTED.
 */
package com.talsatra.android.service

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.talsatra.android.ui.ApplicationConstants
import com.talsatra.android.utils.ReactInstanceHandler

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class MediaPickerService @Inject constructor() {
    /**
     * Registers a callback for handling results from native media pickers
     */
    open fun registerForActivityResult(
        activity: ComponentActivity,
        reactInstanceHandler: ReactInstanceHandler?,
        mediaPickerServiceCallback: MediaPickerServiceCallback
    ): ActivityResultLauncher<PickVisualMediaRequest> {
        return activity.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            val intent = uri?.let {
                // The Intent only carries the URI as its data; a cancelled pick yields a null
                // intent instead.
                Intent().apply {
                    data = uri
                }
            }
            // Invoked on both success and cancel, always with the file picker request code.
            mediaPickerServiceCallback.onMediaPickerResult(ApplicationConstants.ReactNative.FILE_PICKER_REQUEST_CODE, intent)

            // Calls the callback for result for any active react instance
            reactInstanceHandler?.onActivityResult(
                activity,
                ApplicationConstants.ReactNative.FILE_PICKER_REQUEST_CODE,
                if (intent != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                intent
            )
        }
    }

    /**
     * Image-only picker.
     */
    fun startImagePicker(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        launcher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    /**
     * Video-only picker.
     */
    fun startVideoPicker(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        launcher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly)
                .build()
        )
    }

    /**
     * Images and videos together.
     */
    fun startVisualMediaPicker(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        launcher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                .build()
        )
    }
}
