package com.talsatra.android.ui.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talsatra.android.TalsatraConfigurations
import com.talsatra.android.database.CachedResponseTable
import com.talsatra.android.database.OfflineForm
import com.talsatra.android.database.OfflineFormManagerFactory
import com.talsatra.android.model.AndroidProcessDeathException
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.FormService
import com.talsatra.android.service.SailService
import com.talsatra.android.service.SessionManager
import com.talsatra.android.ui.SailContainerData
import com.talsatra.android.utils.SingleLiveEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the SAIL UI that the fragment hands to React Native: the form that the activity fetched and
 * left in the form service, a pending form from the device's store, or a site's data fabric
 * insights page. Loading runs off the main thread; results are posted to LiveData.
 */
class ReactSailFragmentViewModel @Inject constructor(
    private val formService: FormService,
    private val offlineFormManagerFactory: OfflineFormManagerFactory,
    private val sessionManager: SessionManager,
    private val accountsProvider: AccountsProvider,
    private val talsatraConfigurations: TalsatraConfigurations,
    private val sailService: SailService
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val sailContainerDataLiveData = MutableLiveData<SailContainerData?>()
    private val sailContainerDataErrorLiveData = SingleLiveEvent<Throwable>()
    private val fileUploadFailedErrorLiveData = SingleLiveEvent<Boolean>()
    private val discardSuccessLiveData = SingleLiveEvent<Boolean>()
    private var formRecovered = false

    /**
     * A recovered form (restored after the app was stopped with unsaved edits) counts as edited.
     */
    fun initialize(formRecovered: Boolean) {
        this.formRecovered = formRecovered
    }

    fun wasFormRecovered(): Boolean = formRecovered

    /**
     * The UI to render; null when the stored data is of no known kind, so there is nothing to show.
     */
    fun getSailContainerData(): LiveData<SailContainerData?> = sailContainerDataLiveData

    fun getSailContainerDataError(): LiveData<Throwable> = sailContainerDataErrorLiveData

    /**
     * Set when the pending form being opened could not upload its files.
     */
    fun getFileUploadFailedError(): LiveData<Boolean> = fileUploadFailedErrorLiveData

    /**
     * Set when the pending form to open is no longer stored (sent or deleted meanwhile).
     */
    fun getDiscardSuccess(): LiveData<Boolean> = discardSuccessLiveData

    /**
     * Loads the UI of an action, task or pending form. The form the activity fetched is taken from
     * the form service; without it, a pending form is read from the device's store. With neither,
     * the app was stopped and restarted since the form was fetched: that is reported as
     * [AndroidProcessDeathException].
     *
     * @param fileUploadState the upload state to hand on when the stored data carries none
     */
    fun getSailContainerData(
        uri: Uri,
        offlineFormUuid: String?,
        pendingSubmissionState: CachedResponseTable.OfflineFormState?,
        fileUploadState: String?,
        isRetriable: Boolean
    ) {
        Timber.d("Loading SAIL UI for $uri, pending state: $pendingSubmissionState, retriable: $isRetriable")
        disposables.add(
            Single.fromCallable { loadSailContainerData(uri, offlineFormUuid, fileUploadState) }
                .subscribeOn(Schedulers.io())
                .subscribe({ loaded ->
                    if (loaded !== DISCARDED) {
                        sailContainerDataLiveData.postValue(loaded.data)
                    }
                }) { e ->
                    Timber.e(e, "Error loading the SAIL UI")
                    sailContainerDataErrorLiveData.postValue(e)
                }
        )
    }

    fun fetchSiteDataFabricInsightsUi(uri: Uri) {
        disposables.add(
            Single.fromCallable {
                SailContainerData.forSiteDataFabricInsights(uri.toString(), sailService.getUiAsJson(uri), null)
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ data -> sailContainerDataLiveData.postValue(data) }) { e ->
                    Timber.e(e, "Error loading the data fabric insights UI")
                    sailContainerDataErrorLiveData.postValue(e)
                }
        )
    }

    private fun loadSailContainerData(uri: Uri, offlineFormUuid: String?, fileUploadState: String?): Loaded {
        val stored = formService.popStoredFormData(uri)
        if (stored != null) {
            val data = SailContainerData.getSailContainerData(stored, uri, offlineFormUuid) ?: return Loaded(null)
            if (data.fileUploadState == null && fileUploadState != null) {
                return Loaded(
                    SailContainerData(
                        data.uiConfigUrl, data.ui, data.reactType, data.pendingReevaluationRequestList,
                        fileUploadState, data.offlineFormUuid, data.offlineFormNextSaveRequestId
                    )
                )
            }
            return Loaded(data)
        }
        if (offlineFormUuid != null) {
            val offlineForm = offlineFormManagerFactory.get(offlineFormUuid).offlineForm
            if (offlineForm == null) {
                Timber.w("Pending form $offlineFormUuid is no longer stored")
                discardSuccessLiveData.postValue(true)
                return DISCARDED
            }
            if (offlineForm.status == OfflineForm.OfflineFormStatus.FILE_UPLOAD_FAILED) {
                fileUploadFailedErrorLiveData.postValue(true)
            }
            val pendingData = formService.getReactPendingFormData(offlineFormUuid, offlineForm) ?: return Loaded(null)
            return Loaded(SailContainerData.getSailContainerData(pendingData, uri, offlineFormUuid))
        }
        throw AndroidProcessDeathException(
            "ReactSailFragmentViewModel.getSailContainerData",
            sessionManager.isInitialized,
            sessionManager.isSiteInitialized,
            accountsProvider.currentAccount?.serverDisplayHost,
            formRecovered,
            null
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private class Loaded(val data: SailContainerData?)

    private companion object {
        /**
         * The pending form is gone: nothing is rendered, the host is closed through discardSuccess.
         */
        private val DISCARDED = Loaded(null)
    }
}
