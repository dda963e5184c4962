package com.talsatra.android.ui.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.talsatra.android.ClientFeatures
import com.talsatra.android.TalsatraApplication
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.Utils
import com.talsatra.android.database.CacheControllerProvider
import com.talsatra.android.database.CachedResponseTable
import com.talsatra.android.database.OfflineForm
import com.talsatra.android.database.OfflineFormManagerFactory
import com.talsatra.android.model.Account
import com.talsatra.android.model.AndroidProcessDeathException
import com.talsatra.android.react.TalsatraReactPackage
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.ActiveOfflineFormsTracker
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.AppStateRestorationLogger
import com.talsatra.android.service.FileManager
import com.talsatra.android.service.FormService
import com.talsatra.android.service.LoadSiteService
import com.talsatra.android.service.SessionManager
import com.talsatra.android.service.SitesService
import com.talsatra.android.service.TaskManager
import com.talsatra.android.service.offline.OfflineEvaluatorController
import com.talsatra.android.service.offline.ReevaluationResult
import com.talsatra.android.ui.FormType
import com.talsatra.android.ui.LinkExecutionCompletionResult
import com.talsatra.android.ui.fragments.ReactSailFragment
import com.talsatra.android.utils.SingleLiveEvent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Drives the SAIL form screen: gets the session, site and offline form ready before the form is
 * shown, and carries out what the form asks for (submit, save, discard, refresh, chain to the next
 * form). Store and server work runs off the main thread; the screen is told through LiveData.
 */
class ReactSailViewModel @Inject constructor(
    private val offlineFormManagerFactory: OfflineFormManagerFactory,
    private val formService: FormService,
    private val fileManager: FileManager,
    private val session: SessionManager,
    private val offlineEvaluatorController: OfflineEvaluatorController,
    private val cacheControllerProvider: CacheControllerProvider,
    private val accountsProvider: AccountsProvider,
    private val activeOfflineFormsTracker: ActiveOfflineFormsTracker,
    private val preferences: TalsatraPreferences,
    private val talsatraReactPackage: TalsatraReactPackage,
    private val loadSiteService: LoadSiteService,
    private val taskManager: TaskManager,
    private val analyticsService: AnalyticsService,
    private val clientFeatures: ClientFeatures
) : ViewModel() {

    /**
     * The next form of a chain: opened in place of this one, or as the previous one on going back.
     */
    data class ActivityChainData(val uri: Uri, val isPrevious: Boolean, val title: String?)

    /**
     * An offline evaluation error, with the callback that hands the error back to the form.
     */
    class ExpressionErrorInfo(val result: ReevaluationResult, val callback: Callback, val errorMap: ReadableMap)

    /**
     * The form fetched again: its offline form, and the offline state and hash it had before.
     */
    class FormRefreshResult(
        val offlineFormUuid: String?,
        val previousOfflineFormState: CachedResponseTable.OfflineFormState?,
        val previousFormHash: String?
    )

    /**
     * The outcome of [initialize]; failed when it carries an exception.
     */
    class InitializationResult(val exception: Throwable?) {
        val isSuccess: Boolean
            get() = exception == null
    }

    private val disposables = CompositeDisposable()
    private val showActionCompletedToastLiveData = SingleLiveEvent<Void?>()
    private val offlineDismissSuccessLiveData = SingleLiveEvent<OfflineForm.OfflineFormStatus>()
    private val offlineSaveSuccessLiveData = SingleLiveEvent<Boolean>()
    private val goToPreviousPlaceSuccessLiveData = SingleLiveEvent<Boolean>()
    private val expressionErrorSuccessLiveData = SingleLiveEvent<ExpressionErrorInfo>()
    private val discardSuccessLiveData = SingleLiveEvent<Boolean>()
    private val activityChainSuccessLiveData = SingleLiveEvent<Boolean>()
    private val startActivityInChainLiveData = SingleLiveEvent<ActivityChainData>()
    private val updateTitleLiveData = MutableLiveData<String>()
    private val showProgressIndicatorLiveData = MutableLiveData<Boolean>()
    private val forceRefreshSuccessLiveData = SingleLiveEvent<FormRefreshResult?>()
    private val confirmDiscardChangesToRefreshPageLiveData = SingleLiveEvent<Boolean>()
    private val initializationResultLiveData = SingleLiveEvent<InitializationResult>()

    private var offlineFormUuid: String? = null
    private var isAction = false
    private var isFormPendingSubmission = false
    private var uri: Uri? = null
    private var type: ReactSailFragment.ReactType? = null
    private var formType: FormType? = null
    private var appStateRestorationLogger: AppStateRestorationLogger? = null

    val showActionCompletedToast: LiveData<Void?>
        get() = showActionCompletedToastLiveData

    val offlineDismissSuccess: LiveData<OfflineForm.OfflineFormStatus>
        get() = offlineDismissSuccessLiveData

    val offlineSaveSuccess: LiveData<Boolean>
        get() = offlineSaveSuccessLiveData

    val goToPreviousPlaceSuccess: LiveData<Boolean>
        get() = goToPreviousPlaceSuccessLiveData

    val expressionErrorSuccess: LiveData<ExpressionErrorInfo>
        get() = expressionErrorSuccessLiveData

    val discardSuccess: LiveData<Boolean>
        get() = discardSuccessLiveData

    val activityChainSuccess: LiveData<Boolean>
        get() = activityChainSuccessLiveData

    val startActivityInChain: LiveData<ActivityChainData>
        get() = startActivityInChainLiveData

    val updateTitle: LiveData<String>
        get() = updateTitleLiveData

    val showProgressIndicator: LiveData<Boolean>
        get() = showProgressIndicatorLiveData

    /**
     * A null value refetches the screen's UI as it was first loaded (reports and record lists).
     */
    val forceRefreshSuccess: LiveData<FormRefreshResult?>
        get() = forceRefreshSuccessLiveData

    val confirmDiscardChangesToRefreshPage: LiveData<Boolean>
        get() = confirmDiscardChangesToRefreshPageLiveData

    val initializationResult: LiveData<InitializationResult>
        get() = initializationResultLiveData

    /**
     * Gets the form ready to be shown: it needs a signed-in account; a site form loads its site
     * when the app was restarted since; a pending form opened for editing is backed up (so its
     * edits can be discarded) and its offline evaluator is made ready.
     */
    fun initialize(
        offlineFormUuid: String?,
        isAction: Boolean,
        isFormPendingSubmission: Boolean,
        title: String?,
        uri: Uri?,
        type: ReactSailFragment.ReactType?,
        entryId: String?,
        injectedDiscoverableSiteUrlStub: String?,
        currentAccount: Account?,
        isActivityPreviouslyInitialized: Boolean,
        formType: FormType?,
        appStateRestorationLogger: AppStateRestorationLogger?,
        isTopMostSmoothRecoveredActivity: Boolean
    ) {
        this.offlineFormUuid = offlineFormUuid
        this.isAction = isAction
        this.isFormPendingSubmission = isFormPendingSubmission
        this.uri = uri
        this.type = type
        this.formType = formType
        this.appStateRestorationLogger = appStateRestorationLogger
        Timber.d("Initializing form $entryId at $uri, offline form: $offlineFormUuid")
        if (isActivityPreviouslyInitialized && isTopMostSmoothRecoveredActivity && clientFeatures.enableSmoothRecovery()) {
            appStateRestorationLogger?.startSmoothRecoveryMode()
        }
        val shownTitle = if (Utils.isStringBlank(title) && uri != null) formService.getReactUiTitle(uri) else title
        if (!Utils.isStringBlank(shownTitle)) {
            updateTitleLiveData.value = shownTitle
        }
        showProgressIndicatorLiveData.value = true

        disposables.add(
            Completable.fromAction {
                prepareForm(currentAccount, injectedDiscoverableSiteUrlStub, isActivityPreviouslyInitialized)
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    initializationResultLiveData.postValue(InitializationResult(null))
                }) { e ->
                    showProgressIndicatorLiveData.postValue(false)
                    initializationResultLiveData.postValue(InitializationResult(e))
                }
        )
    }

    private fun prepareForm(account: Account?, siteUrlStub: String?, isActivityPreviouslyInitialized: Boolean) {
        if (account == null) {
            // No account is signed in any more: the app was restarted without one
            throw AndroidProcessDeathException(
                "ReactSailViewModel.initialize",
                session.isInitialized,
                session.isSiteInitialized,
                null,
                isActivityPreviouslyInitialized && clientFeatures.enableSmoothRecovery(),
                formType?.name
            )
        }
        val stub = siteUrlStub ?: account.currentSiteUrlStub
        if (account.isSites && stub != null && !session.isSiteInitialized) {
            loadSiteService.initialize(account.getServerRelativeUri(SitesService.SITE_BOOTSTRAP_PATH), stub)
        }
        val uuid = offlineFormUuid ?: return
        val offlineForm = offlineFormManagerFactory.get(uuid).offlineForm ?: return
        activeOfflineFormsTracker.addForm(uuid)
        if (type == ReactSailFragment.ReactType.EDIT_PENDING_FORM &&
            !offlineEvaluatorController.isOfflineEvaluatorAvailableForForm(uuid)
        ) {
            if (isFormPendingSubmission) {
                formService.createReactBackupPendingForm(offlineForm)
            }
            formService.initializeOfflineEvaluatorToOpenForm(uuid, offlineFormManagerFactory.get(uuid).offlineForm)
        }
    }

    fun updateTitle(title: String?) {
        if (!Utils.isStringBlank(title)) {
            updateTitleLiveData.postValue(title)
        }
    }

    /**
     * The form is drawn. A restored screen reports its restore here; offline forms are reported by
     * the activity.
     */
    fun onLoadFinished() {
        showProgressIndicatorLiveData.postValue(false)
        if (offlineFormUuid == null) {
            appStateRestorationLogger?.logAppStateRestoreStatus(
                false,
                (formType ?: FormType.PROCESS_TASK_LINK).name.lowercase(Locale.getDefault()),
                true
            )
        }
    }

    /**
     * A file picked after the app was stopped cannot reach the form any more: that is reported.
     */
    fun onActivityResult(requestCode: Int, application: TalsatraApplication) {
        if (Utils.isFilePickingResultAfterAppTermination(requestCode, application)) {
            val exception = AndroidProcessDeathException(
                "ReactSailViewModel.onActivityResult",
                session.isInitialized,
                session.isSiteInitialized,
                accountsProvider.currentAccount?.serverDisplayHost,
                clientFeatures.enableSmoothRecovery(),
                formType?.name
            )
            appStateRestorationLogger?.logProcessDeathException(exception)
                ?: analyticsService.logErrorToFirebase(exception)
        }
    }

    /**
     * The form was submitted online (or left without links to follow): a pending form that was
     * edited is done with, and the caller's lists must be reloaded.
     */
    fun goToPreviousPlace(submitted: Boolean) {
        val uuid = offlineFormUuid
        disposables.add(
            Completable.fromAction {
                if (submitted && uuid != null && isFormPendingSubmission) {
                    formService.deleteBackupForm(uuid)
                    offlineFormManagerFactory.get(uuid).deleteOfflineForm()
                    talsatraReactPackage.notifyPendingTasksUpdated()
                }
                if (submitted && !isAction) {
                    session.markTasksRefreshNeeded()
                }
                offlineEvaluatorController.discard(uuid)
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (submitted && isAction) {
                        showActionCompletedToastLiveData.postValue(null)
                    }
                    goToPreviousPlaceSuccessLiveData.postValue(submitted)
                }) { e -> Timber.e(e, "Error while leaving the submitted form") }
        )
    }

    /**
     * The offline form was submitted: it is queued for sending, and its backup is no longer needed.
     */
    fun onOfflineFormSubmitted() {
        val uuid = offlineFormUuid ?: return
        disposables.add(
            Single.fromCallable {
                val offlineFormManager = offlineFormManagerFactory.get(uuid)
                offlineFormManager.submitOfflineForm()
                formService.deleteBackupForm(uuid)
                offlineEvaluatorController.discard(uuid)
                talsatraReactPackage.notifyPendingTasksUpdated()
                offlineFormManager.offlineFormStatus
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ status -> offlineDismissSuccessLiveData.postValue(status) }) { e ->
                    Timber.e(e, "Error while submitting the offline form")
                }
        )
    }

    /**
     * Saves the offline form as it stands, to be finished later.
     */
    fun offlineSaveAndFinish() {
        val uuid = offlineFormUuid ?: return
        disposables.add(
            Completable.fromAction {
                offlineFormManagerFactory.get(uuid).saveOfflineForm()
                formService.deleteBackupForm(uuid)
                offlineEvaluatorController.discard(uuid)
                talsatraReactPackage.notifyPendingTasksUpdated()
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ offlineSaveSuccessLiveData.postValue(true) }) { e ->
                    Timber.e(e, "Error while saving the offline form")
                }
        )
    }

    /**
     * Leaves the form without keeping its edits: a pending form goes back to how it was before it
     * was opened, and a new offline action that was never saved is deleted.
     */
    fun discardChanges() {
        val uuid = offlineFormUuid
        disposables.add(
            Completable.fromAction {
                if (uuid != null) {
                    if (isFormPendingSubmission) {
                        formService.restoreFromBackup(uuid)
                    } else if (isAction &&
                        offlineFormManagerFactory.get(uuid).offlineFormStatus == OfflineForm.OfflineFormStatus.NOT_SUBMITTED
                    ) {
                        offlineFormManagerFactory.get(uuid).deleteOfflineForm()
                    }
                    offlineEvaluatorController.discard(uuid)
                }
                fileManager.clearDownloadedFiles()
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ discardSuccessLiveData.postValue(true) }) { e ->
                    Timber.e(e, "Error while discarding the form's changes")
                    discardSuccessLiveData.postValue(true)
                }
        )
    }

    fun onExpressionError(result: ReevaluationResult, callback: Callback, errorMap: ReadableMap) {
        result.e?.let { analyticsService.logErrorToFirebase(it) }
        expressionErrorSuccessLiveData.postValue(ExpressionErrorInfo(result, callback, errorMap))
    }

    /**
     * A link of the form finished its work: the page is fetched again to show the outcome, after
     * the user agrees to lose the changes made since.
     */
    fun onLinkExecutionCompleted(hasChanges: Boolean, completionResult: LinkExecutionCompletionResult) {
        if (!completionResult.isSuccess) {
            return
        }
        showActionCompletedToastLiveData.postValue(null)
        if (hasChanges) {
            confirmDiscardChangesToRefreshPageLiveData.postValue(true)
        } else {
            forceRefresh(null)
        }
    }

    /**
     * Fetches the form again from the server. Reports and record lists are refetched by the screen
     * itself. A failure is handed to the error callback when there is one.
     */
    fun forceRefresh(errorCallback: Callback?) {
        val formUri = uri
        if (formUri == null || (type != ReactSailFragment.ReactType.ACTION_OR_TASK &&
                type != ReactSailFragment.ReactType.EDIT_PENDING_FORM)
        ) {
            forceRefreshSuccessLiveData.postValue(null)
            return
        }
        val previousUuid = offlineFormUuid
        showProgressIndicatorLiveData.postValue(true)
        disposables.add(
            Single.fromCallable {
                val account = accountsProvider.currentAccount
                val cached = account?.let { cacheControllerProvider.get(it).getCachedResponse(formUri.toString()) }
                val result = formService.retrieveAndStoreForm(
                    formUri,
                    isAction,
                    previousUuid != null,
                    if (isAction) null else previousUuid
                )
                if (result.offlineFormUuid != previousUuid) {
                    offlineEvaluatorController.discard(previousUuid)
                }
                FormRefreshResult(
                    result.offlineFormUuid,
                    cached?.offlineFormState,
                    cached?.httpHeaders?.getFirst(FORM_HASH_HEADER)
                )
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ refreshResult ->
                    offlineFormUuid = refreshResult.offlineFormUuid
                    forceRefreshSuccessLiveData.postValue(refreshResult)
                }) { e ->
                    Timber.e(e, "Error while refreshing the form")
                    showProgressIndicatorLiveData.postValue(false)
                    errorCallback?.invoke(e.message)
                }
        )
    }

    /**
     * The form chains to the next form, which the form service already holds under [uri]: it is
     * opened and this form is closed.
     */
    fun onActivityChain(uri: Uri, useBackButton: Boolean, title: String?) {
        offlineEvaluatorController.discard(offlineFormUuid)
        startActivityInChainLiveData.postValue(ActivityChainData(uri, useBackButton, title))
        activityChainSuccessLiveData.postValue(true)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private companion object {
        private const val FORM_HASH_HEADER = "X-Talsatra-Offline-Cached-Form-Hash"
    }
}
