package com.talsatra.android.ui.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talsatra.android.TalsatraPreferences
import com.talsatra.android.database.AccountDataDbProvider
import com.talsatra.android.database.OfflineForm
import com.talsatra.android.database.OfflineFormManagerFactory
import com.talsatra.android.database.OfflineFormTable
import com.talsatra.android.react.TalsatraReactPackage
import com.talsatra.android.service.AccountsProvider
import com.talsatra.android.service.AnalyticsService
import com.talsatra.android.service.FormService
import com.talsatra.android.service.SessionManager
import com.talsatra.android.utils.SingleLiveEvent
import javax.inject.Inject

/**
 * Holds the current account's pending forms (offline forms not yet sent), newest first, opens the
 * one tapped, and reloads them when a form opened from the list comes back.
 */
class PendingFormsViewModel @Inject constructor(
    private val formService: FormService,
    private val offlineFormManagerFactory: OfflineFormManagerFactory,
    private val sessionManager: SessionManager,
    private val accountsProvider: AccountsProvider,
    private val accountDataProvider: AccountDataDbProvider,
    private val application: Application,
    private val analyticsService: AnalyticsService,
    private val preferences: TalsatraPreferences,
    private val talsatraReactPackage: TalsatraReactPackage
) : ViewModel() {
    private val pendingFormsLiveData = MutableLiveData<List<OfflineForm>>()
    private val openPendingFormLiveData = SingleLiveEvent<OfflineForm>()

    val pendingForms: LiveData<List<OfflineForm>>
        get() = pendingFormsLiveData

    /**
     * The pending form to open for editing, once for each tap.
     */
    val openPendingForm: LiveData<OfflineForm>
        get() = openPendingFormLiveData

    init {
        loadPendingForms()
    }

    /**
     * Reads the pending forms of the current account again; none when no account is signed in.
     */
    fun loadPendingForms() {
        val account = accountsProvider.currentAccount
        pendingFormsLiveData.value = if (account == null) {
            emptyList()
        } else {
            OfflineFormTable(accountDataProvider.get(account)).pendingFormsByTime
        }
    }

    fun deletePendingForm(formUuid: String) {
        offlineFormManagerFactory.get(formUuid).deleteOfflineForm()
        loadPendingForms()
    }

    fun onPendingFormClick(form: OfflineForm) {
        openPendingFormLiveData.value = form
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A form opened from the list may have been sent, saved or deleted
        if (resultCode == Activity.RESULT_OK) {
            loadPendingForms()
        }
    }
}
