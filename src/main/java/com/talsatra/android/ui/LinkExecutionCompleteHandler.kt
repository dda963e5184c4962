package com.talsatra.android.ui

/**
 * Defines a callback indicating that the link execution has completed the retrieval of the resultant form.
 */
interface LinkExecutionCompleteHandler {
    /**
     * Receives Failure, Success or SuccessWithNoForm from the link execution.
     */
    fun onLinkExecutionCompleted(retrievalResult: LinkExecutionCompletionResult)
}
