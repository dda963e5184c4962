/*
 * Keeps, for each form identifier, a set of attachment urls in the account's own database.
 * storeAttachments swaps a form's whole list inside one transaction, and getAttachmentUrls reads
 * it back. deleteInvalidEntries drops lists whose identifier matches neither a cached response's
 * request url nor a stored form's uuid.
 */
package com.talsatra.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talsatra.android.database.AccountDataDb.CachedResponseEntity;
import com.talsatra.android.database.AccountDataDb.FormEntity;
import com.talsatra.android.database.AccountDataDb.OfflineFormAttachmentsEntity;
import com.google.common.collect.Sets;

import java.util.Set;

import timber.log.Timber;

/**
 * The attachments (their urls) that each offline form uses, so they are downloaded with it.
 * A form is named by its url (cached forms) or its uuid (stored offline forms).
 */
public class OfflineFormAttachmentsTable extends SQLiteTable {

    private final AccountDataDb accountData;

    public OfflineFormAttachmentsTable(AccountDataDb accountData) {
        this.accountData = accountData;
    }

    @Override
    SQLiteDatabase getDatabase() {
        return accountData.database();
    }

    @Override
    String getTableName() {
        return OfflineFormAttachmentsEntity.TABLE;
    }

    /**
     * Replaces the form's attachment list.
     */
    public void storeAttachments(String formIdentifier, Set<String> attachmentUrls) {
        SQLiteDatabase db = getDatabase();
        // The delete and the inserts share one transaction. If any of them throws, the exception
        // is logged, setTransactionSuccessful is skipped and endTransaction rolls everything back,
        // so the form keeps its previous list rather than a partial one.
        db.beginTransaction();
        try {
            db.delete(OfflineFormAttachmentsEntity.TABLE, OfflineFormAttachmentsEntity.COL_FORM_IDENTIFIER + "=?",
                    new String[] {formIdentifier});
            // An empty set leaves the form with no rows, because the delete above still commits.
            for (String url : attachmentUrls) {
                ContentValues values = new ContentValues();
                values.put(OfflineFormAttachmentsEntity.COL_FORM_IDENTIFIER, formIdentifier);
                values.put(OfflineFormAttachmentsEntity.COL_ATTACHMENT_URL, url);
                db.insertOrThrow(OfflineFormAttachmentsEntity.TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Could not store the attachments of %s", formIdentifier);
        } finally {
            db.endTransaction();
        }
    }

    public Set<String> getAttachmentUrls(String formIdentifier) {
        // A linked set keeps the order in which the query returns rows. A form with no rows gives
        // an empty set, since an empty cursor is after its last row at once.
        Set<String> urls = Sets.newLinkedHashSet();
        try (Cursor cursor = getDatabase().query(OfflineFormAttachmentsEntity.TABLE,
                new String[] {OfflineFormAttachmentsEntity.COL_ATTACHMENT_URL},
                OfflineFormAttachmentsEntity.COL_FORM_IDENTIFIER + "=?", new String[] {formIdentifier},
                null, null, null)) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                urls.add(getString(cursor, OfflineFormAttachmentsEntity.COL_ATTACHMENT_URL));
            }
        }
        return urls;
    }

    /**
     * Removes the lists of forms that are neither cached nor stored any more.
     */
    public int deleteInvalidEntries() {
        // Returns how many rows were deleted. For example, a row whose identifier is still a
        // request url in the cached responses table stays, and so does one matching a stored
        // form's uuid; only rows matching neither are removed.
        return getDatabase().delete(OfflineFormAttachmentsEntity.TABLE,
                OfflineFormAttachmentsEntity.COL_FORM_IDENTIFIER + " NOT IN (SELECT "
                        + CachedResponseEntity.COL_REQUEST_URL + " FROM " + CachedResponseEntity.TABLE + ") AND "
                        + OfflineFormAttachmentsEntity.COL_FORM_IDENTIFIER + " NOT IN (SELECT "
                        + FormEntity.COL_FORM_UUID + " FROM " + FormEntity.TABLE + ")",
                null);
    }
}
