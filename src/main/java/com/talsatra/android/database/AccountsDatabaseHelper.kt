/*
 * Stores accounts and their HTTP cookies in two SQLite tables, and maps rows to and from Account
 * and OkHttp Cookie objects. Public methods go through openDatabase, which opens one writable
 * handle on first use and caches it until closeDatabase drops it. Private overloads take an
 * explicit SQLiteDatabase, so onUpgrade can reuse the handle it is given. Cookie fields pass
 * through getEncryptedString and getDecryptedString, and the constructor's version decides whether
 * they are encrypted. An upgrade that crosses the encryption version rewrites every account's
 * cookies: they are read as plaintext, deleted, then inserted again encrypted. Callers handle
 * transactions with beginTransaction, setTransactionSuccessful and endTransaction.
 */
package com.talsatra.android.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.talsatra.android.Utils
import com.talsatra.android.cryptography.CryptoManager
import com.talsatra.android.model.Account
import com.talsatra.android.model.Branding
import com.talsatra.android.model.HttpAuth
import com.google.common.collect.Lists
import okhttp3.Cookie
import timber.log.Timber
import java.util.UUID

/**
 * The version passed in is both the schema version SQLiteOpenHelper opens with and the switch for
 * cookie encryption. cryptoManager is applied only to cookie fields, never to account columns.
 */
class AccountsDatabaseHelper(context: Context?, databaseName: String?, private val cryptoManager: CryptoManager?, val version: Int) : SQLiteOpenHelper(context, databaseName, null, version), AccountsDatabaseManager {
    /**
     * Cached handle shared by all public methods. It is null until first use and null again after
     * closeDatabase.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Runs when SQLiteOpenHelper creates the database for the first time. ON CONFLICT FAIL makes a
     * second insert with the same identity, server and site name, or with the same account id,
     * cookie name, domain and path, fail, and insertOrThrow turns that into an exception. Cookie
     * name, domain and path are stored after getEncryptedString, so the cookie key compares the
     * stored strings rather than the plaintext.
     */
    override fun onCreate(db: SQLiteDatabase) {
        //Account database, supports multiple accounts from multiple or the same provider
        db.execSQL("CREATE TABLE " + ACCOUNT_TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_ACCOUNT_IDENTITY + " TEXT, "
                + COLUMN_ACCOUNT_AUTH_USERNAME + " TEXT, "
                + COLUMN_ACCOUNT_SERVER + " TEXT,"
                + COLUMN_ACCOUNT_SERVER_DISPLAY + " TEXT, "
                + COLUMN_ACCOUNT_FILTER_HREF + " TEXT, "
                + COLUMN_ACCOUNT_FILTER_REL + " TEXT, "
                + COLUMN_ACCOUNT_ICON_LOCATION + " TEXT, "
                + COLUMN_ACCOUNT_AUTH_HOST + " TEXT,"
                + COLUMN_ACCOUNT_AUTH_PORT + " TEXT,"
                + COLUMN_ACCOUNT_AUTH_REALM + " TEXT,"
                + COLUMN_ACCOUNT_AUTH_SCHEME + " TEXT,"
                + COLUMN_ACCOUNT_SUPPORTS_COOKIES + " TEXT,"
                + COLUMN_ACCOUNT_REMEMBER_ME_ENABLED + " INTEGER,"
                + COLUMN_ACCOUNT_REQUIRES_SERVER_VALIDATION + " INTEGER,"
                + COLUMN_ACCOUNT_TYPE + " INTEGER,"
                + COLUMN_ACCOUNT_UUID + " TEXT,"
                + COLUMN_ACCOUNT_SITE_NAME + " TEXT, "
                + COLUMN_ACCOUNT_OFFLINE_SUPPORTED + " INTEGER,"
                + COLUMN_ACCOUNT_BRANDING + " TEXT, "
                + COLUMN_ACCOUNT_SIGNIN_TOKEN + " TEXT, "
                + "UNIQUE (" + COLUMN_ACCOUNT_IDENTITY
                + ", " + COLUMN_ACCOUNT_SERVER
                + ", " + COLUMN_ACCOUNT_SITE_NAME
                + " ) ON CONFLICT FAIL);")

        //Cookie table for storing cookies for each account
        db.execSQL("CREATE TABLE " + COOKIE_TABLE + " ("
                + COLUMN_COOKIE_ACCOUNT_ID + " INTEGER, "
                + COLUMN_COOKIE_NAME + " TEXT, "
                + COLUMN_COOKIE_VALUE + " TEXT,"
                + COLUMN_COOKIE_DOMAIN + " TEXT, "

                + COLUMN_COOKIE_PATH + " TEXT, "
                + COLUMN_COOKIE_EXPIRES + " TEXT, "
                + COLUMN_COOKIE_SECURE + " TEXT, "
                + "PRIMARY KEY (" + COLUMN_COOKIE_ACCOUNT_ID
                + ", " + COLUMN_COOKIE_NAME
                + ", " + COLUMN_COOKIE_DOMAIN
                + ", " + COLUMN_COOKIE_PATH
                + ") ON CONFLICT FAIL);")
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below the constructor's version, and
     * all migration work is delegated to upgradeData.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        upgradeData(db, oldVersion, newVersion)
    }

    /**
     * Only a step that crosses version 21 does any work. For example, 20 to 21 or 19 to 22
     * encrypts the cookies, while 21 to 22 or 18 to 20 leaves the data unchanged.
     */
    private fun upgradeData(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion < DATABASE_VERSION_ENCRYPTION_AES_CBC && newVersion >= DATABASE_VERSION_ENCRYPTION_AES_CBC) {
            encryptAccountData(db)
        }
    }

    /**
     * Uses the db handed to onUpgrade instead of openDatabase, and reads cookies with decryption
     * off because they are still plaintext at this point. The read must come before
     * deleteAccountCookies, since the deleted rows are the only copy. Each cookie is then inserted
     * again with encryption forced on, whatever isEncryptionEnabled says. An exception thrown here
     * propagates out of onUpgrade.
     */
    private fun encryptAccountData(db: SQLiteDatabase?) {
        // onUpgrade declares a non-null db, so this check only narrows the nullable parameter.
        db ?: throw IllegalStateException("Not able to perform upgrades, db is null")

        val accounts = getAllAccounts(db)
        for (account in accounts) {
            val cookies = getCookiesForAccount(db, account.id, false)
            deleteAccountCookies(db, account.id)
            for (cookie in cookies) {
                addCookie(db, cookie, account.id, true)
            }
        }
    }

    /**
     * Depends only on the constructor's version, not on the version stored on disk. For example,
     * version 21 gives true and version 20 gives false.
     */
    private val isEncryptionEnabled: Boolean
        get() = this.version >= DATABASE_VERSION_ENCRYPTION_AES_CBC

    override fun open() {
        openDatabase()
    }

    /**
     * Fetches writableDatabase when nothing is cached or when the cached handle has been closed
     * elsewhere. Callers therefore get an open handle or whatever exception SQLiteOpenHelper
     * throws.
     */
    private fun openDatabase(): SQLiteDatabase {
        if (database != null) {
            if (!database!!.isOpen) {
                database = this.writableDatabase
            }
        } else {
            database = this.writableDatabase
        }
        return database!!
    }

    override fun closeDatabase() {
        database?.close()
        // Clearing the field makes the next openDatabase call fetch a fresh handle instead of
        // relying on the isOpen check.
        database = null
    }

    /**
     * Each transaction call resolves the handle through openDatabase. Begin,
     * setTransactionSuccessful and end act on the same handle only if closeDatabase is not called
     * between them.
     */
    override fun beginTransaction() {
        openDatabase().beginTransaction()
    }

    override fun endTransaction() {
        openDatabase().endTransaction()
    }

    override fun setTransactionSuccessful() {
        openDatabase().setTransactionSuccessful()
    }

    /**
     * Returns the new row id. insertOrThrow throws SQLException when the identity, server and site
     * name already exist together in another row.
     */
    override fun addAccount(account: Account): Long {
        val database = openDatabase()
        return database.insertOrThrow(ACCOUNT_TABLE, null, createAccountContentValues(account))
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has that id. Every column in the
     * map is rewritten, so an Account with a null uuid gets a new random uuid stored here.
     */
    override fun updateAccount(accountId: Long, account: Account): Int {
        val database = openDatabase()
        return database.update(ACCOUNT_TABLE, createAccountContentValues(account), COLUMN_ID + "=?", arrayOf(accountId.toString()))
    }

    /**
     * Removes only the account row. Its cookies stay in the cookie table until
     * deleteAccountCookies is called with the same id.
     */
    override fun deleteAccount(accountId: Long): Int {
        val database = this.openDatabase()
        return database.delete(ACCOUNT_TABLE, COLUMN_ID + "=?", arrayOf(accountId.toString()))
    }

    override fun deleteAccountTable() {
        val database = openDatabase()
        database.delete(ACCOUNT_TABLE, null, null)
    }

    /**
     * Encrypts according to the constructor version, whereas the upgrade path forces encryption
     * on.
     */
    override fun addCookie(cookie: Cookie, accountId: Long): Long {
        val database = openDatabase()
        return addCookie(database, cookie, accountId, isEncryptionEnabled)
    }

    /**
     * Stores every cookie field as text: expiresAt as its Long in decimal, and secure as "true" or
     * "false". Each field passes through getEncryptedString. The account id is never encrypted, so
     * queries by account id still match.
     */
    private fun addCookie(database: SQLiteDatabase, cookie: Cookie, accountId: Long, isEncryptionEnabled: Boolean): Long {
        val cookieValues = ContentValues()
        cookieValues.put(COLUMN_COOKIE_ACCOUNT_ID, accountId)
        cookieValues.put(COLUMN_COOKIE_NAME, getEncryptedString(cookie.name, isEncryptionEnabled))
        cookieValues.put(COLUMN_COOKIE_VALUE, getEncryptedString(cookie.value, isEncryptionEnabled))
        cookieValues.put(COLUMN_COOKIE_DOMAIN, getEncryptedString(cookie.domain, isEncryptionEnabled))
        cookieValues.put(COLUMN_COOKIE_PATH, getEncryptedString(cookie.path, isEncryptionEnabled))
        cookieValues.put(COLUMN_COOKIE_EXPIRES, getEncryptedString(cookie.expiresAt.toString(), isEncryptionEnabled))
        cookieValues.put(COLUMN_COOKIE_SECURE, getEncryptedString(cookie.secure.toString(), isEncryptionEnabled))

        // Throws when a row with the same account id and stored name, domain and path already
        // exists.
        return database.insertOrThrow(COOKIE_TABLE, null, cookieValues)
    }

    override fun deleteAccountCookies(accountId: Long): Int {
        val database = openDatabase()
        return deleteAccountCookies(database, accountId)
    }

    /**
     * Returns how many cookie rows were removed, which is 0 for an account with none.
     */
    private fun deleteAccountCookies(database: SQLiteDatabase, accountId: Long): Int {
        return database.delete(COOKIE_TABLE, COLUMN_COOKIE_ACCOUNT_ID + "=?", arrayOf(accountId.toString()))
    }

    override fun deleteCookieTable() {
        val database = openDatabase()
        database.delete(COOKIE_TABLE, null, null)
    }

    override fun getCookiesForAccount(accountId: Long): List<Cookie> {
        val database = openDatabase()
        return getCookiesForAccount(database, accountId, isEncryptionEnabled)
    }

    /**
     * The cursor is closed in finally even if decrypting or building a cookie throws.
     */
    private fun getCookiesForAccount(database: SQLiteDatabase, accountId: Long, isEncryptionEnabled: Boolean): List<Cookie> {
        var cursor: Cursor? = null
        try {
            cursor = database.query(COOKIE_TABLE,
                    COOKIE_COLUMNS,
                    "$COLUMN_COOKIE_ACCOUNT_ID=?",
                    arrayOf(accountId.toString()),
                    null,
                    null,
                    null)
            return getCookiesFromCursor(cursor, isEncryptionEnabled)
        } finally {
            cursor?.close()
        }
    }

    @Throws(Exception::class)
    override fun getAccount(accountId: Long): Account? {
        val database = openDatabase()
        var cursor: Cursor? = null
        try {
            cursor = database.query(ACCOUNT_TABLE,
                    ACCOUNT_COLUMNS,
                    "$COLUMN_ID=?",
                    arrayOf(accountId.toString()),
                    null,
                    null,
                    null)
            // Returns null when no row has the id. The count check short-circuits before
            // moveToFirst is called on an empty result.
            if (cursor.count > 0 && cursor.moveToFirst()) {
                return createAccountFromCursor(cursor)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    @Throws(Exception::class)
    override fun getAllAccounts(): List<Account>  {
        val database = openDatabase()
        return getAllAccounts(database)
    }

    @Throws(Exception::class)
    private fun getAllAccounts(database: SQLiteDatabase): List<Account> {
        val accounts: MutableList<Account> = ArrayList()
        var cursor: Cursor? = null
        try {
            // Rows come back in ascending _id order. With no rows the loop is skipped and an empty
            // list is returned.
            cursor = database.query(ACCOUNT_TABLE, ACCOUNT_COLUMNS, null, null, null, null, "$COLUMN_ID ASC")
            if (cursor.count > 0) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    accounts.add(createAccountFromCursor(cursor))
                    cursor.moveToNext()
                }
            }
        } finally {
            cursor?.close()
        }

        return accounts
    }

    /**
     * Decrypts each of the six text columns using the flag the caller passes in, which must match
     * how the rows were written. A null or empty column becomes an empty string before
     * Cookie.Builder sees it.
     */
    private fun getCookiesFromCursor(cursor: Cursor, isEncryptionEnabled: Boolean): List<Cookie> {
        return if (cursor.count < 1) {
            Lists.newArrayList()
        } else {
            val cookies: MutableList<Cookie> = ArrayList()
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val value = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COOKIE_VALUE))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COOKIE_NAME))
                val domain = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COOKIE_DOMAIN))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COOKIE_PATH))
                val expiresAt = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COOKIE_EXPIRES))
                val secure = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COOKIE_SECURE))

                val decryptedValue = getDecryptedString(value, isEncryptionEnabled)
                val decryptedName = getDecryptedString(name, isEncryptionEnabled)
                val decryptedDomain = getDecryptedString(domain, isEncryptionEnabled)
                val decryptedPath = getDecryptedString(path, isEncryptionEnabled)
                val decryptedExpiresAt = getDecryptedString(expiresAt, isEncryptionEnabled)
                val decryptedSecure = getDecryptedString(secure, isEncryptionEnabled)

                val cookieBuilder = Cookie.Builder()
                        .name(decryptedName)
                        .value(decryptedValue.trim())
                        .domain(decryptedDomain)
                        .path(decryptedPath)

                // Expiry is set only when Utils.convertTimestampToLong returns a number; otherwise
                // the builder keeps its default expiry.
                val expiresTimestamp = Utils.convertTimestampToLong(decryptedExpiresAt)
                if (expiresTimestamp != null) {
                    cookieBuilder.expiresAt(expiresTimestamp)
                }
                // Only the text "true", ignoring case, marks the cookie secure. "false", an empty
                // string or any other text leaves it non-secure.
                if (decryptedSecure.toBoolean()) {
                    cookieBuilder.secure()
                }

                cookies.add(cookieBuilder.build())
                cursor.moveToNext()
            }
            cookies
        }
    }

    /**
     * Each column is looked up by name, so the order of ACCOUNT_COLUMNS does not matter here. The
     * port, realm and scheme columns are not read back.
     */
    private fun createAccountFromCursor(cursor: Cursor): Account {
        // HttpAuth is rebuilt from the host and username columns only, with null as its third
        // argument.
        val httpAuth = HttpAuth(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_AUTH_HOST)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_AUTH_USERNAME)),
                null
        )

        // httpAuth is kept only when Utils.isStringBlank returns false for the username.
        val filledAuth = if (Utils.isStringBlank(httpAuth.username)) {
            null
        } else {
            httpAuth
        }

        val newAccount = Account.AccountBuilder()
                .id(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)))
                .server(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_SERVER)))
                .identity(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_IDENTITY)))
                .serverDisplay(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_SERVER_DISPLAY)))
                .httpAuth(filledAuth)
                .siteName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_SITE_NAME)))
                .build()

        newAccount.iconLocation = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_ICON_LOCATION))
        newAccount.lastFilterRel = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_FILTER_REL))
        newAccount.setLastFilterHref(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_FILTER_HREF)))
        // supports_cookies is stored as the text "true" or "false", while the other flags are
        // stored as integers.
        newAccount.isSupportsCookies = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_SUPPORTS_COOKIES)).toBoolean()
        newAccount.isRememberMeEnabled = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_REMEMBER_ME_ENABLED)) != 0 // Convert int to boolean
        // ContentValues.put with a Boolean stores 1 or 0, so any non-zero value reads back as
        // true.
        newAccount.isRequiresServerValidation = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_REQUIRES_SERVER_VALIDATION)) != 0
        newAccount.setAccountType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_TYPE)))
        newAccount.uuid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_UUID))
        newAccount.isOfflineSupported = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_OFFLINE_SUPPORTED)) != 0 // Convert int to boolean

        var brandingJson: String? = null
        // A null branding column sets branding to null. JSON that Branding.fromJson rejects is
        // logged, and the assignment is skipped.
        try {
            brandingJson = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_BRANDING))
            newAccount.branding = if (brandingJson != null) Branding.fromJson(brandingJson) else null
        } catch (e: Exception) {
            Timber.e(e, "Unable to create Branding from JSON")
        }

        newAccount.signInToken = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACCOUNT_SIGNIN_TOKEN))

        return newAccount
    }

    /**
     * The same map feeds both insert and update. Columns left out of it are null on insert and
     * unchanged on update.
     */
    private fun createAccountContentValues(account: Account): ContentValues {
        val accountValues = ContentValues()
        accountValues.put(COLUMN_ACCOUNT_SERVER, account.server.toString())
        accountValues.put(COLUMN_ACCOUNT_IDENTITY, account.identity)
        accountValues.put(COLUMN_ACCOUNT_ICON_LOCATION, account.iconLocation)
        accountValues.put(COLUMN_ACCOUNT_SERVER_DISPLAY, account.serverDisplay)
        accountValues.put(COLUMN_ACCOUNT_FILTER_REL, account.lastFilterRel)
        accountValues.put(COLUMN_ACCOUNT_FILTER_HREF, account.lastFilterHref?.toString())
        accountValues.put(COLUMN_ACCOUNT_SUPPORTS_COOKIES, account.isSupportsCookies.toString())
        accountValues.put(COLUMN_ACCOUNT_REMEMBER_ME_ENABLED, account.isRememberMeEnabled)
        accountValues.put(COLUMN_ACCOUNT_REQUIRES_SERVER_VALIDATION, account.isRequiresServerValidation)
        accountValues.put(COLUMN_ACCOUNT_TYPE, account.accountType.value)
        // Keeps an existing uuid. Otherwise a fresh random one is generated on every call,
        // including every update.
        accountValues.put(COLUMN_ACCOUNT_UUID, if (account.uuid != null) account.uuid else UUID.randomUUID().toString())

        // Without httpAuth, all five auth columns are set to null explicitly, so an update clears
        // earlier credentials. With httpAuth, only host and username are written, which leaves
        // port, realm and scheme as they were on update.
        if (account.httpAuth == null) {
            accountValues.put(COLUMN_ACCOUNT_AUTH_HOST, null as String?)
            accountValues.put(COLUMN_ACCOUNT_AUTH_PORT, null as String?)
            accountValues.put(COLUMN_ACCOUNT_AUTH_REALM, null as String?)
            accountValues.put(COLUMN_ACCOUNT_AUTH_SCHEME, null as String?)
            accountValues.put(COLUMN_ACCOUNT_AUTH_USERNAME, null as String?)
        } else {
            accountValues.put(COLUMN_ACCOUNT_AUTH_HOST, account.httpAuth.host)
            accountValues.put(COLUMN_ACCOUNT_AUTH_USERNAME, account.httpAuth.username)
        }

        // Written from siteUrlStub and read back into siteName by createAccountFromCursor. It is
        // also part of the account UNIQUE key.
        accountValues.put(COLUMN_ACCOUNT_SITE_NAME, account.siteUrlStub)
        accountValues.put(COLUMN_ACCOUNT_OFFLINE_SUPPORTED, account.isOfflineSupported)
        // If Branding.toJson throws, the branding column is left out of the map. An insert then
        // stores null and an update keeps the old JSON.
        try {
            accountValues.put(COLUMN_ACCOUNT_BRANDING, account.branding?.let { Branding.toJson(it) })
        } catch (e: Exception) {
            Timber.e(e, "Unable to create JSON from Branding")
        }
        accountValues.put(COLUMN_ACCOUNT_SIGNIN_TOKEN, account.signInToken)
        return accountValues
    }

    /**
     * With encryption off, the value is stored as it is. With it on, the stored value is
     * cryptoManager.encrypt's result, or null when cryptoManager is null.
     */
    private fun getEncryptedString(value: String, isEncryptionEnabled: Boolean) : String? {
        return if (isEncryptionEnabled) cryptoManager?.encrypt(value) else value
    }

    /**
     * Null or empty input returns an empty string without calling cryptoManager, so a null domain
     * column yields "". Otherwise the value is decrypted only when the flag is on.
     */
    private fun getDecryptedString(value: String?, isEncryptionEnabled: Boolean) : String {
        val isEmpty = value.isNullOrEmpty()
        return if (isEmpty) "" else if (isEncryptionEnabled) cryptoManager?.decrypt(value!!) as String else value!!
    }

    companion object {
        const val DATABASE_VERSION_REMOVE_JSESSIONID = 20
        /**
         * Schema version from which cookie columns are stored encrypted. It is compared against
         * the constructor version and against onUpgrade's old and new versions.
         */
        const val DATABASE_VERSION_ENCRYPTION_AES_CBC = 21

        const val ACCOUNT_TABLE = "account"
        const val COOKIE_TABLE = "cookie"

        const val COLUMN_ID = "_id"

        const val COLUMN_ACCOUNT_IDENTITY = "identity"
        const val COLUMN_ACCOUNT_AUTH_HOST = "auth_host"
        const val COLUMN_ACCOUNT_AUTH_PORT = "auth_port"
        const val COLUMN_ACCOUNT_AUTH_REALM = "auth_realm"
        const val COLUMN_ACCOUNT_AUTH_SCHEME = "auth_scheme"
        const val COLUMN_ACCOUNT_AUTH_USERNAME = "username"
        const val COLUMN_ACCOUNT_SERVER = "server_address"
        const val COLUMN_ACCOUNT_ICON_LOCATION = "icon_location"
        const val COLUMN_ACCOUNT_SERVER_DISPLAY = "server_address_display"
        const val COLUMN_ACCOUNT_FILTER_REL = "filter_rel"
        const val COLUMN_ACCOUNT_FILTER_HREF = "filter_href"
        const val COLUMN_ACCOUNT_SUPPORTS_COOKIES = "supports_cookies"
        const val COLUMN_ACCOUNT_REMEMBER_ME_ENABLED = "remember_me_enabled"
        const val COLUMN_ACCOUNT_REQUIRES_SERVER_VALIDATION = "requires_server_validation"
        const val COLUMN_ACCOUNT_TYPE = "web_auth_account"
        const val COLUMN_ACCOUNT_UUID = "uuid"
        const val COLUMN_ACCOUNT_SITE_NAME = "site_name"
        const val COLUMN_ACCOUNT_OFFLINE_SUPPORTED = "offline_supported"
        const val COLUMN_ACCOUNT_BRANDING = "branding"
        const val COLUMN_ACCOUNT_SIGNIN_TOKEN = "signin_token"

        /**
         * Projection for both account queries. It must include every column
         * createAccountFromCursor reads, because getColumnIndexOrThrow throws when a column is
         * missing.
         */
        @JvmField
        val ACCOUNT_COLUMNS = arrayOf(
                COLUMN_ID,
                COLUMN_ACCOUNT_IDENTITY,
                COLUMN_ACCOUNT_SERVER,
                COLUMN_ACCOUNT_ICON_LOCATION,
                COLUMN_ACCOUNT_SERVER_DISPLAY,
                COLUMN_ACCOUNT_FILTER_REL,
                COLUMN_ACCOUNT_FILTER_HREF,
                COLUMN_ACCOUNT_AUTH_HOST,
                COLUMN_ACCOUNT_AUTH_PORT,
                COLUMN_ACCOUNT_AUTH_REALM,
                COLUMN_ACCOUNT_AUTH_SCHEME,
                COLUMN_ACCOUNT_AUTH_USERNAME,
                COLUMN_ACCOUNT_SUPPORTS_COOKIES,
                COLUMN_ACCOUNT_REMEMBER_ME_ENABLED,
                COLUMN_ACCOUNT_REQUIRES_SERVER_VALIDATION,
                COLUMN_ACCOUNT_UUID,
                COLUMN_ACCOUNT_TYPE,
                COLUMN_ACCOUNT_SITE_NAME,
                COLUMN_ACCOUNT_OFFLINE_SUPPORTED,
                COLUMN_ACCOUNT_BRANDING,
                COLUMN_ACCOUNT_SIGNIN_TOKEN
        )

        const val COLUMN_COOKIE_ACCOUNT_ID = "account_id"
        const val COLUMN_COOKIE_NAME = "name"
        const val COLUMN_COOKIE_VALUE = "value"
        const val COLUMN_COOKIE_DOMAIN = "domain"
        const val COLUMN_COOKIE_PATH = "path"
        const val COLUMN_COOKIE_EXPIRES = "expires"
        const val COLUMN_COOKIE_SECURE = "secure"

        /**
         * Projection for cookie queries, covering every column getCookiesFromCursor reads.
         */
        @JvmField
        val COOKIE_COLUMNS = arrayOf(
                COLUMN_COOKIE_ACCOUNT_ID,
                COLUMN_COOKIE_NAME,
                COLUMN_COOKIE_VALUE,
                COLUMN_COOKIE_DOMAIN,
                COLUMN_COOKIE_PATH,
                COLUMN_COOKIE_EXPIRES,
                COLUMN_COOKIE_SECURE
        )

        /**
         * The six cookie columns that addCookie passes through getEncryptedString; the account id
         * column is not among them.
         */
        @JvmField
        val ENCRYPTED_COLUMNS = setOf(
                COLUMN_COOKIE_NAME,
                COLUMN_COOKIE_VALUE,
                COLUMN_COOKIE_DOMAIN,
                COLUMN_COOKIE_PATH,
                COLUMN_COOKIE_EXPIRES,
                COLUMN_COOKIE_SECURE
        )
    }
}
