/*
 * Stores, reads and deletes reevaluation requests in the "reevaluation_requests" table of the
 * account database, keyed by form uuid and an index that orders the requests within a form. Each
 * public operation opens its own transaction on the account database and turns failures into a log
 * entry plus an empty or partial list, null or false, so callers see no exception except from the
 * precondition checks at the top of some methods. Rows go in through buildContentValues and come
 * out through getFromCursor, and those two methods encrypt and decrypt the save_value column when
 * encryption is enabled. Only ReactReevaluationRequest instances can be inserted or updated.
 */
package com.talsatra.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talsatra.android.Utils;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.dui.ReevaluationRequest;
import com.talsatra.android.react.modules.ReactReevaluationRequest;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import timber.log.Timber;

/**
 * The table that maintains all reevaluation requests. Handled by the AccountDataDb.
 */
public class ReevaluationRequestTable extends SQLiteTable {

    /**
     * Read once in the constructor, so every read and write through this instance uses the same
     * encryption choice for save_value.
     */
    final private boolean isEncryptionEnabled;
    private AccountDataDb accountData;
    private final CryptoManager cryptoManager;

    public ReevaluationRequestTable(AccountDataDb accountData, CryptoManager cryptoManager) {
        this.accountData = accountData;
        // accountData is dereferenced here, so a null account database fails at construction.
        this.isEncryptionEnabled = accountData.isEncryptionEnabledForRequestTable();
        this.cryptoManager = cryptoManager;
    }

    @Override
    SQLiteDatabase getDatabase() {
        return accountData.database();
    }

    @Override
    String getTableName() {
        return "reevaluation_requests";
    }

    /** Gets all {@link ReevaluationRequest}s with {@code formUuid} and index greater than {@code lastEvaluatedRequestIdx}. */
    protected List<ReevaluationRequest> getRequestsForForm(final String formUuid, final long lastEvaluatedRequestIdx) {
        final List<ReevaluationRequest> requests = Lists.newArrayList();
        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            // Bound arguments arrive as text, so the CAST makes the idx comparison numeric: a last
            // index of 9 keeps idx 10, which a text comparison would drop. Passing -1 returns
            // every request of the form. The ascending order is what
            // OfflineFormManager.getNextReevaluationIndex relies on when it takes the last
            // element.
            cursor = db.query(
                    "reevaluation_requests",
                    AccountDataDb.ReevaluationRequestEntity.COLUMNS,
                    "form_uuid=? AND idx > CAST(? AS INTEGER) ",
                    new String[]{formUuid, lastEvaluatedRequestIdx + ""},
                    null,
                    null,
                    "idx ASC");

            if (cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // getFromCursor can throw while decrypting; the catch then logs, and the list
                    // returned holds only the rows read before the failure.
                    requests.add(getFromCursor(cursor, isEncryptionEnabled));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Error while retrieving the ReevaluationRequests for UUID=%s", formUuid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // Runs after the cursor is closed, whether or not the query succeeded.
            db.endTransaction();
        }

        return requests;
    }

    /** Creates a {@link ReevaluationRequest} in the database. */
    public Long createReevaluationRequest(final ReevaluationRequest request) {
        // These checks run before the transaction starts, so a null or non-React request throws to
        // the caller instead of returning null.
        Preconditions.checkNotNull(request, "The request cannot be null.");
        Preconditions.checkArgument(request instanceof ReactReevaluationRequest,
                "Request expected to be of type ReactReevaluationRequest");

        final ReactReevaluationRequest reactRequest = (ReactReevaluationRequest) request;
        long id = -1;
        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try {
            ContentValues values = buildContentValues(reactRequest, isEncryptionEnabled);
            // insertOrThrow raises on a failed insert, so the catch returns null, which
            // OfflineFormManager.createReevaluationRequest stores as the id and reports as false.
            id = db.insertOrThrow("reevaluation_requests", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "An exception occurred when adding a response to the database.");
            // Returning from the catch still runs the finally block, ending the transaction
            // without marking it successful.
            return null;
        } finally {
            db.endTransaction();
        }
        return id;
    }

    /** Updates the {@link ReevaluationRequest} using the ID */
    public boolean updateReevaluationRequest(ReevaluationRequest request) {
        return updateReevaluationRequest(request, isEncryptionEnabled, accountData.database());
    }

    /** Updates the {@link ReevaluationRequest} using the ID */
    public boolean updateReevaluationRequest(ReevaluationRequest request, boolean isEncryptionEnabled, SQLiteDatabase db) {
        Preconditions.checkNotNull(request, "The request cannot be null.");
        Preconditions.checkNotNull(request.getId(), "The request to update MUST have an ID.");
        Preconditions.checkArgument(request instanceof ReactReevaluationRequest,
                "Request expected to be of type ReactReevaluationRequest");

        final ReactReevaluationRequest reactRequest = (ReactReevaluationRequest) request;

        db.beginTransaction();
        try {
            ContentValues values = buildContentValues(reactRequest, isEncryptionEnabled);
            // Matches only on _id. The count of updated rows is not checked, so an id with no row
            // still returns true.
            db.update(
                    "reevaluation_requests", values,
                    "_id=?",
                    new String[]{request.getId().toString()}
            );

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "An exception occurred when updating the request for ID=%d", request.getId());
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /** Delete a specific {@link ReevaluationRequest} by its {@code savedRequestIndex}. */
    public void deleteReevaluationRequest(String offlineFormUuid, int savedRequestIndex) {
        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try {
            // Deleting an index that has no row is not an error; the transaction still succeeds.
            db.delete(
                    "reevaluation_requests",
                    "form_uuid=? AND idx=?",
                    new String[]{offlineFormUuid, String.valueOf(savedRequestIndex)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Error occurred while deleting invalid entries from " +
                    "OfflineFormAttachmentsTable.");
        } finally {
            db.endTransaction();
        }
    }

    /** Delete all the {@link ReevaluationRequest}s associated with the {@code formUuid}. */
    public boolean deleteRequestsForForm(String formUuid) {
        // A blank uuid throws here, before any transaction is opened.
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid), "The form UUID cannot be blank.");
        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try {
            db.delete("reevaluation_requests",
                    "form_uuid=?",
                    new String[]{formUuid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "An exception occurred when deleting the requests for ID=%s", formUuid);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Returns rows of every form, ordered by idx alone, so indexes of different forms interleave.
     * A failure part-way returns the rows read so far.
     */
    public List<ReevaluationRequest> getAllSaveRequests(SQLiteDatabase db, boolean isEncryptionEnabled) {
        final List<ReevaluationRequest> requests = Lists.newArrayList();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "reevaluation_requests",
                    AccountDataDb.ReevaluationRequestEntity.COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    "idx ASC");

            if (cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    requests.add(getFromCursor(cursor, isEncryptionEnabled));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Error while retrieving the all ReevaluationRequests");
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            db.endTransaction();
        }

        return requests;
    }

    private ReevaluationRequest getFromCursor(Cursor c, boolean isEncryptionEnabled) throws Exception {
        // A null cursor gives a null request rather than an exception.
        if (c == null) {
            return null;
        }

        Long dbId = getLong(c, "_id");
        String uuid = getString(c, "form_uuid");
        Long idx = getLong(c, "idx");
        String componentKey = getString(c, "component");
        ReevaluationRequest.State state = ReevaluationRequest.State.fromKey(
                getInt(c, "state"));
        String saveValue = getString(c, "save_value");
        // The flag must match the one used when the row was written, or decrypt receives plain
        // text or save_value comes back still encrypted.
        String value = isEncryptionEnabled ? cryptoManager.decrypt(saveValue) : saveValue;
        String error = getString(c, "error");
        return new ReactReevaluationRequest(uuid, idx, componentKey, value,
                state, error, dbId);
    }

    private ContentValues buildContentValues(final ReactReevaluationRequest request,
                                             boolean isEncryptionEnabled) throws Exception {
        // A missing form uuid, index or state throws a NullPointerException inside the callers'
        // try blocks, so it becomes a null id or a false result there.
        Preconditions.checkNotNull(request.getFormUuid());
        Preconditions.checkNotNull(request.getIndex());
        Preconditions.checkNotNull(request.getState());

        ContentValues values = new ContentValues();

        // The id is written too, so an update rewrites the row with its own id.
        values.put("_id", request.getId());
        values.put("component", request.getComponentId());
        values.put("form_uuid", request.getFormUuid());
        values.put("idx", request.getIndex());
        values.put("state", request.getState().key());
        values.put("error", request.getError());

        if (isEncryptionEnabled) {
            values.put("save_value",
                    cryptoManager.encrypt(request.getReactValue()));
        } else {
            values.put("save_value", request.getReactValue());
        }

        return values;
    }
}
