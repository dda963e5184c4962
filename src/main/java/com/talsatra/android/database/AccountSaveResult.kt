package com.talsatra.android.database

/**
 * The id of a saved account, and whether it replaced an account stored before.
 */
data class AccountSaveResult(val accountId: Long, val isUpdate: Boolean)
