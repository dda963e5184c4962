package com.talsatra.android.service.filePicker

import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Coordinates the asynchronous workflow between Photo capturing/Processing and Location fetching
 * by using Rx subjects and zipping.
 */
class CameraAndLocationManager(
    private val cId: String,
    private val pickerActionId: String,
    private val onPhotoAndLocationRequestComplete: PhotoAndLocationRequestDataCallback
) : LocationRequestManager.LocationCallback, DefaultLifecycleObserver, DisposableActionComponent {
    companion object {
        /**
         * Each subject is cut to its first emission, so zip emits at most one pair and then
         * completes.
         */
        private const val SINGLE_EMISSION_COUNT = 1L
    }

    private val disposables = CompositeDisposable()
    /**
     * PublishSubject does not replay, so the zip must be subscribed before any onNext call; the
     * init block does this at construction.
     */
    private val photoCaptureCompletionSubject: PublishSubject<FileMetadata> = PublishSubject.create()
    private val locationCompletionSubject: PublishSubject<LocationState> = PublishSubject.create()

    init {
        setupPhotoAndLocationProcessing()
    }

    sealed class LocationState {
        data class HasLocation(val location: Location) : LocationState()
        data object NoLocation : LocationState()
    }

    interface PhotoAndLocationRequestDataCallback {
        fun onPhotoAndLocationData(
            cId: String,
            pickerActionId: String?,
            finalMetadata: FileMetadata?,
            location: Location?,
            photoAndLocationResult: PhotoAndLocationResult
        )
    }

    private fun setupPhotoAndLocationProcessing() {
        // Only the first photo and the first location state are used. Anything sent after the pair
        // is emitted is dropped.
        val photoMetadata = photoCaptureCompletionSubject.take(SINGLE_EMISSION_COUNT)
        val locationState = locationCompletionSubject.take(SINGLE_EMISSION_COUNT)

        // zip waits for both values, in either order, and pairs them. A NoLocation state becomes a
        // null location.
        val zippedObservable = Observable.zip(
            photoMetadata,
            locationState
        ) { fileMetadata: FileMetadata, locationState: LocationState ->
            val takenLocation = when (locationState) {
                is LocationState.HasLocation -> {
                    locationState.location
                }
                is LocationState.NoLocation -> {
                    null
                }
            }
            Pair(fileMetadata, takenLocation)
        }

        // subscribeOn with trampoline subscribes at once on the constructing thread, so the subjects
        // are observed before any value is sent. The callback runs on whichever thread emits the
        // second of the two values.
        val mainThreadZippedObservable = zippedObservable
            .subscribeOn(Schedulers.trampoline())

        val disposable = mainThreadZippedObservable
            .subscribe(
                { (fileMetadata, location) ->
                    // if the location is null the result should be complete w/o location.
                    val photoAndLocationResult =
                        if (location != null) PhotoAndLocationResult.COMPLETE_WITH_LOCATION else PhotoAndLocationResult.COMPLETE_WITHOUT_LOCATION
                    onPhotoAndLocationRequestComplete.onPhotoAndLocationData(
                        cId,
                        pickerActionId,
                        fileMetadata,
                        location,
                        photoAndLocationResult
                    )
                },
                { error ->
                    Timber.e(error, "Error processing photo and location")
                }
            )

        disposables.add(disposable)
    }

    /**
     * If imageProcessingDone is false, the callback gets PHOTO_PROCESSING_IN_PROGRESS and nothing
     * reaches the subjects, so the method can be called again once processing finishes.
     */
    fun onCameraResult(fileMetadata: FileMetadata, imageProcessingDone: Boolean, locationPermitted: Boolean) {
        if (imageProcessingDone) {
            // If we don't have location permission there is no reason to wait for the location and its callback
            // Consider the operation complete with a NoLocation state.
            if (!locationPermitted) {
                // This is emitted before the photo. A location that arrives later is ignored by
                // take(1).
                locationCompletionSubject.onNext(LocationState.NoLocation)
            }
            photoCaptureCompletionSubject.onNext(fileMetadata)
        } else {
            // Image processing is still in progress, notify the callback
            onPhotoAndLocationRequestComplete.onPhotoAndLocationData(
                cId,
                pickerActionId,
                fileMetadata,
                null,
                PhotoAndLocationResult.PHOTO_PROCESSING_IN_PROGRESS
            )
        }
    }

    override fun onCurrentLocationReceived(location: Location?) {
        val locationState = if (location != null) LocationState.HasLocation(location) else LocationState.NoLocation
        locationCompletionSubject.onNext(locationState)
    }

    override fun dispose() {
        // The chain is built only in init, so no callback fires after this.
        disposables.clear()
    }
}
