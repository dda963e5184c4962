/*
 * Throwable carrying only the given message, exposed as a non-null property.
 */
package com.talsatra.android.model

class FailedToGetSubmittedTaskIdsException(override val message: String) : Throwable(message)
