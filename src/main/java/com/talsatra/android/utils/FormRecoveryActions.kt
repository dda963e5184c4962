package com.talsatra.android.utils

/**
 * What FormRecoveryHelper does with a form, once it knows whether its recovered changes apply.
 */
interface FormRecoveryActions {
    fun applyRecoveredChangesAndDisplayForm()

    fun performCleanup()

    fun displayFormWithoutRecoveredChanges()
}
