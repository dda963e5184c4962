package com.talsatra.android.ui

import com.talsatra.android.service.FormService.FormRetrievalResult

/**
 * Object used in transferring the result of a retrieved form from the link execution to consumers
 */
sealed class LinkExecutionCompletionResult {
    /**
     * Indicates that a failure has occurred.
     */
    data object Failure : LinkExecutionCompletionResult()

    /**
     * Indicates that the form was successfully retrieved from the server.
     *
     * @param formRetrievalResult Object containing the retrieved form
     */
    data class Success(val formRetrievalResult: FormRetrievalResult) : LinkExecutionCompletionResult()

    /**
     * Indicates that the result was successfully retrieved from the server but may contain no form.
     *
     * @param formRetrievalResult Object containing the retrieved form
     */
    data class SuccessWithNoForm(val formRetrievalResult: FormRetrievalResult) : LinkExecutionCompletionResult()

    /**
     * Whether the form was successfully completed.
     */
    val isSuccess: Boolean
        get() = this is Success && formRetrievalResult.isSubmissionComplete ||
            this is SuccessWithNoForm && !formRetrievalResult.formResult.hasForm()
}
