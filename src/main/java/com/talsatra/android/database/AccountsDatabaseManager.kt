/*
 * Declares the storage contract for accounts and their cookies that AccountsDatabaseHelper
 * implements. Inserts return row ids and updates or deletes return affected-row counts. The
 * getters may throw, and open, closeDatabase and the transaction calls manage the shared handle
 * underneath.
 */
package com.talsatra.android.database

import com.talsatra.android.model.Account
import okhttp3.Cookie

interface AccountsDatabaseManager {
    fun addAccount(account: Account): Long
    fun updateAccount(accountId: Long, account: Account): Int
    fun deleteAccount(accountId: Long): Int
    fun deleteAccountTable()
    fun addCookie(cookie: Cookie, accountId: Long): Long
    fun deleteAccountCookies(accountId: Long): Int
    fun deleteCookieTable()
    @Throws(Exception::class)
    fun getCookiesForAccount(accountId: Long): List<Cookie>
    @Throws(Exception::class)
    fun getAccount(accountId: Long): Account?
    @Throws(Exception::class)
    fun getAllAccounts() : List<Account>
    fun open()
    fun closeDatabase()
    fun beginTransaction()
    fun endTransaction()
    fun setTransactionSuccessful()
}
