/*
 * Builds a throwable whose message is the wrapped throwable's message followed by the smooth
 * recovery mode, a null either way printing as null.
 */
package com.talsatra.android.model

open class AndroidProcessDeathWrapperException(throwable: Throwable,
                                               smoothRecoveryMode: Boolean?)
    : Throwable(throwable.message + ", smoothRecoveryMode: " + smoothRecoveryMode)
