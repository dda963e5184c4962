/*
 * Turns a form retrieval result into a launch of the activity that renders that kind of form.
 * processFormResult and processStartFormResult switch on FormResult and hand off to the start
 * helpers. Each helper packs its arguments into Intent extras and starts LegacyMobileFormActivity,
 * SailFormActivity, ReactSailActivity or EditPendingFormActivity from the calling activity. The
 * extra key strings are the contract with those activities, so renaming a key here means renaming
 * it where it is read.
 */
package com.talsatra.android.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.talsatra.android.service.FormService
import com.talsatra.android.service.FormService.FormResult
import com.talsatra.android.service.FormService.FormRetrievalResult
import com.talsatra.android.ui.BaseTalsatraActivity
import com.talsatra.android.ui.EditPendingFormActivity
import com.talsatra.android.ui.FormType
import com.talsatra.android.ui.LegacyMobileFormActivity
import com.talsatra.android.ui.ReactSailActivity
import com.talsatra.android.ui.SailFormActivity
import com.talsatra.android.ui.fragments.ReactSailFragment
import timber.log.Timber

// TODO make this stuff work for non-forms. Based on isAction probably like a when, isAction
// TODO combine entryId & actionName into one nameDetail funciton, or something like that.
@Suppress("LongParameterList")
fun processFormResult(
    result: FormService.FormResult?,
    formUrl: Uri,
    entryId: String?,
    isAction: Boolean,
    isChaining: Boolean,
    isPrevious: Boolean,
    useReact: Boolean,
    callingActivity: Activity
) {
    // Passes null for the offline and link details; discoverableSiteUrlStub is named because
    // formType, which has a default, sits between it and the positional arguments.
    processFormResult(
        result, formUrl, entryId, isAction, isChaining, isPrevious, useReact, callingActivity,
        null, null, null, null, discoverableSiteUrlStub = null
    )
}

@Suppress("LongParameterList")
fun processFormResult(
    result: FormService.FormResult?,
    formUrl: Uri,
    entryId: String?,
    isAction: Boolean,
    isChaining: Boolean,
    isPrevious: Boolean,
    useReact: Boolean,
    callingActivity: Activity,
    offlineFormUuid: String?,
    offlineEnabled: Boolean?,
    notifyOfflineIncompatibility: Boolean?,
    shareableLink: String?,
    formType: FormType? = null,
    discoverableSiteUrlStub: String?
) {
    // A null result, or any value without its own branch, only logs a warning and starts nothing.
    when (result) {
        FormResult.LEGACY_TASK -> {
            startLegacyMobileFormActivity(formUrl, isAction, isChaining, isPrevious, useReact, callingActivity, entryId)
        }
        FormResult.DYNAMIC_TASK -> {
            startLegacySailFormActivity(formUrl, isAction, isChaining, isPrevious, callingActivity, entryId)
        }
        // Only this branch passes offlineEnabled, notifyOfflineIncompatibility, shareableLink,
        // formType and discoverableSiteUrlStub on, and it opens the form as a task.
        FormResult.REACT_TASK -> {
            // for handling tasks up front, the title is blank
            startReactFormInternal(
                formUrl, isAction, true, isChaining, isPrevious, callingActivity, entryId, "", offlineFormUuid,
                offlineEnabled, notifyOfflineIncompatibility, shareableLink, formType, discoverableSiteUrlStub
            )
        }
        FormResult.OFFLINE_TASK -> {
            // The entry id doubles as the offline form UUID, so SailFormActivity receives the same
            // value under ENTRY_ID and FORM_UUID.
            startLegacySailFormActivity(formUrl, isAction, isChaining, isPrevious, callingActivity, entryId, offlineFormUuid = entryId)
        }
        else -> Timber.w("Unable to handle form result: %s", result)
    }
}

/**
 * Every branch opens the form as an action and not as a previous task; results ending in _TASK
 * open startFormSubmitUrl with chaining on, while _START_FORM results open startFormGetUrl with
 * chaining off.
 */
@Suppress("LongParameterList")
fun processStartFormResult(
    result: FormRetrievalResult,
    startFormGetUrl: Uri?,
    startFormSubmitUrl: Uri?,
    actionName: String?,
    callingActivity: BaseTalsatraActivity,
    useReact: Boolean,
    notifyOfflineIncompatibility: Boolean?,
    shareableLink: String?,
    formType: FormType? = null
) {
    val formResultType = result.formResult
    when (formResultType) {
        // Both legacy mobile branches require their URL to be non-null, and a null URL throws
        // NullPointerException.
        FormResult.LEGACY_TASK -> startLegacyMobileFormActivity(
            startFormSubmitUrl!!, true, true, false, useReact, callingActivity, null, null
        )
        FormResult.DYNAMIC_TASK -> startLegacySailFormActivity(
            startFormSubmitUrl, true, true, false, callingActivity, null, null, null
        )
        // Goes through startReactForm with actionName as the title, so no offline UUID is passed
        // and the result comes back to callingActivity.
        FormResult.REACT_TASK -> startReactForm(
            startFormSubmitUrl, true, false, true, false, callingActivity, actionName, null, shareableLink
        )
        FormResult.LEGACY_START_FORM -> startLegacyMobileFormActivity(
            startFormGetUrl!!, true, false, false, useReact, callingActivity, null, actionName
        )
        // The dynamic and React start form branches are the only ones here that pass
        // result.offlineFormUuid on as FORM_UUID.
        FormResult.DYNAMIC_START_FORM -> {
            startLegacySailFormActivity(
                startFormGetUrl, true, false, false, callingActivity, null, actionName, result.offlineFormUuid
            )
        }
        FormResult.REACT_START_FORM -> {
            startReactFormInternal(
                startFormGetUrl, true, false, false, false, callingActivity, null, actionName, result.offlineFormUuid,
                null, notifyOfflineIncompatibility, shareableLink, formType, null
            )
        }
        // NO_FORM opens no activity and only shows the completion toast; any other result, such as
        // OFFLINE_TASK, falls to the empty branch.
        FormService.FormResult.NO_FORM -> callingActivity.showActionCompletedToast()
        else -> {}
    }
}

/**
 * ENTRY_ID and FORM_NAME are added only when non-null, so the receiver finds them absent rather
 * than null; USE_REACT is passed only by this launcher.
 */
@Suppress("LongParameterList")
fun startLegacyMobileFormActivity(
    formUrl: Uri,
    isAction: Boolean,
    isChaining: Boolean,
    isPreviousTask: Boolean,
    useReact: Boolean,
    callingActivity: Activity,
    entryId: String? = null,
    actionName: String? = null
) {
    val nextIntent = Intent(callingActivity, LegacyMobileFormActivity::class.java)
    entryId?.let {
        nextIntent.putExtra("ENTRY_ID", it)
    }
    actionName?.let {
        nextIntent.putExtra("FORM_NAME", actionName)
    }
    // Assigning flags replaces any earlier ones; since the intent is new, NO_ANIMATION ends up as
    // its only flag.
    if (isPreviousTask) {
        // open the previous task without a transition animation
        nextIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    }
    nextIntent.putExtra("IS_ACTION", isAction)
    nextIntent.putExtra("IS_CHAINING", isChaining)
    nextIntent.putExtra("FORM_URL", formUrl)
    nextIntent.putExtra("USE_REACT", useReact)
    // Every launcher in this file that waits for a result uses request code 77, so the caller
    // handles all of them under one code.
    callingActivity.startActivityForResult(nextIntent, 77)
}

/**
 * Puts the same extras as the legacy mobile launcher, minus USE_REACT, plus FORM_UUID when an
 * offline UUID is given; a null uiUrl is still put under FORM_URL.
 */
@Suppress("LongParameterList")
fun startLegacySailFormActivity(
    uiUrl: Uri?,
    isAction: Boolean,
    isChaining: Boolean,
    isPrevious: Boolean,
    callingActivity: Activity,
    entryId: String? = null,
    actionName: String? = null,
    offlineFormUuid: String? = null
) {
    val nextIntent = Intent(callingActivity, SailFormActivity::class.java)
    entryId?.let {
        nextIntent.putExtra("ENTRY_ID", it)
    }
    actionName?.let {
        nextIntent.putExtra("FORM_NAME", actionName)
    }
    offlineFormUuid?.let {
        nextIntent.putExtra("FORM_UUID", it)
    }
    if (isPrevious) {
        // open the previous task without a transition animation
        nextIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    }
    nextIntent.putExtra("IS_ACTION", isAction)
    nextIntent.putExtra("IS_CHAINING", isChaining)
    nextIntent.putExtra("FORM_URL", uiUrl)
    callingActivity.startActivityForResult(nextIntent, 77)
}

/**
 * The React form's result goes to the activity that started activity, instead of coming back to
 * activity itself.
 */
@Suppress("LongParameterList")
fun startReactFormAndForwardResult(
    uri: Uri?,
    isAction: Boolean,
    isTask: Boolean,
    isChaining: Boolean,
    isPrevious: Boolean,
    activity: Activity,
    title: String? = null,
    entryId: String? = null,
    shareableLink: String?
) {
    startReactFormInternal(
        uri, isAction, isTask, isChaining, isPrevious, activity, entryId, title, null, null, null,
        shareableLink = shareableLink, discoverableSiteUrlStub = null, shouldForwardIntentResult = true
    )
}

/**
 * Waits for the React form's result in activity, with the offline details left null.
 */
@Suppress("LongParameterList")
fun startReactForm(
    uri: Uri?,
    isAction: Boolean,
    isTask: Boolean,
    isChaining: Boolean,
    isPrevious: Boolean,
    activity: Activity,
    title: String? = null,
    entryId: String? = null,
    shareableLink: String?
) {
    startReactFormInternal(
        uri, isAction, isTask, isChaining, isPrevious, activity, entryId, title, null, null, null,
        shareableLink = shareableLink, discoverableSiteUrlStub = null, shouldForwardIntentResult = false
    )
}

/**
 * ENTRY_ID, FORM_UUID and SHAREABLE_LINK are skipped when null, while the Boolean, FormType and
 * site stub extras are put even when null, so those keys are always present.
 */
@Suppress("LongParameterList")
fun startReactFormInternal(
    uri: Uri?,
    isAction: Boolean,
    isTask: Boolean,
    isChaining: Boolean,
    isPrevious: Boolean,
    activity: Activity,
    entryId: String? = null,
    title: String? = null,
    offlineFormUuid: String? = null,
    offlineEnabled: Boolean?,
    notifyOfflineIncompatibility: Boolean?,
    shareableLink: String?,
    formType: FormType? = null,
    discoverableSiteUrlStub: String?,
    shouldForwardIntentResult: Boolean = false
) {
    val nextIntent = Intent(activity, ReactSailActivity::class.java)
    if (entryId != null) {
        nextIntent.putExtra("ENTRY_ID", entryId)
    }
    // A null or blank title, for example "  ", becomes an empty string, so READONLY_NAME is never
    // null.
    nextIntent.putExtra("READONLY_NAME", if (title.isNullOrBlank()) "" else title)
    offlineFormUuid?.let {
        nextIntent.putExtra("FORM_UUID", it)
    }
    shareableLink?.let {
        nextIntent.putExtra("SHAREABLE_LINK", shareableLink)
    }
    nextIntent.putExtra("READONLY_DETAIL_URL", uri)
    nextIntent.putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.ACTION_OR_TASK)
    nextIntent.putExtra("IS_ACTION", isAction)
    nextIntent.putExtra("IS_TASK", isTask)
    nextIntent.putExtra("IS_CHAINING", isChaining)
    nextIntent.putExtra("FORM_OFFLINE_ENABLED", offlineEnabled)
    nextIntent.putExtra("NOTIFY_OFFLINE_INCOMPATIBILITY", notifyOfflineIncompatibility)
    nextIntent.putExtra("FORM_TYPE", formType)
    nextIntent.putExtra("CURRENT_DISCOVERABLE_SITE_URL_STUB", discoverableSiteUrlStub)
    if (isPrevious) {
        // open the previous task without a transition animation
        nextIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    }
    // With FORWARD_RESULT the new activity's result goes to whoever started this activity; Android
    // rejects that flag together with a result request, so plain startActivity is used.
    if (shouldForwardIntentResult) {
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(nextIntent)
    } else {
        activity.startActivityForResult(nextIntent, 77)
    }
}

/**
 * Opens a saved offline form, identified by its UUID, for editing in the legacy screen; a null or
 * blank name is sent as an empty string.
 */
fun startLegacyEditPendingFormActivity(
    formName: String?,
    offlineFormUuid: String,
    callingActivity: Activity,
    wasSavedTask: Boolean
) {
    val editPendingFormIntent = Intent(callingActivity, EditPendingFormActivity::class.java)
    editPendingFormIntent.putExtra("FORM_NAME", if (formName.isNullOrBlank()) "" else formName)
    editPendingFormIntent.putExtra("FORM_UUID", offlineFormUuid)
    editPendingFormIntent.putExtra("WAS_SAVED_TASK", wasSavedTask)
    callingActivity.startActivityForResult(editPendingFormIntent, 77)
}

@Suppress("LongParameterList")
fun startReactEditPendingFormActivity(
    uiGetUri: Uri,
    uiTitle: String?,
    offlineUiUuid: String,
    callingActivity: Activity,
    wasSavedTask: Boolean,
    isFormPendingSubmission: Boolean,
    isFormRecovered: Boolean,
    discoverableSiteUrlStub: String?,
    formType: FormType?
) {
    // Opens the same React screen in EDIT_PENDING_FORM mode, with chaining always off and the
    // pending and recovered states passed as their own extras.
    val editPendingFormIntent = Intent(callingActivity, ReactSailActivity::class.java).apply {
        putExtra("READONLY_DETAIL_URL", uiGetUri)
        putExtra("READONLY_NAME", if (uiTitle.isNullOrBlank()) "" else uiTitle)
        putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.EDIT_PENDING_FORM)
        putExtra("FORM_UUID", offlineUiUuid)
        putExtra("IS_CHAINING", false)
        // saved tasks are opened as tasks, everything else as actions
        putExtra("IS_ACTION", !wasSavedTask)
        putExtra("IS_TASK", wasSavedTask)
        putExtra("PENDING_SUBMISSION", isFormPendingSubmission)
        putExtra("RECOVERED", isFormRecovered)
        putExtra("CURRENT_DISCOVERABLE_SITE_URL_STUB", discoverableSiteUrlStub)
        putExtra("FORM_TYPE", formType)
    }
    callingActivity.startActivityForResult(editPendingFormIntent, 77)
}
