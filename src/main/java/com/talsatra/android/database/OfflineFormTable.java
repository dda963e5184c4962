/*
 * Keeps offline form records in the "forms" table of an account database. Small metadata lives in
 * columns, while the large JSON bodies live in per-form files: the original body, the updated
 * form, the latest offline reevaluated UI and the latest context. Only those files' names are
 * stored in columns, and getFormFromCursor turns them back into File objects through accountData.
 * It also decrypts the title and submit error when encryption is on for the table. Most methods
 * open and end their own transaction on accountData.database(), log failures through Timber, and
 * return null, false, an empty collection or a sentinel instead of throwing. Writers that touch a
 * file update the row first and write the file only when a row matched.
 */
package com.talsatra.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.talsatra.android.Json;
import com.talsatra.android.Utils;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.model.CachedResponse;
import com.talsatra.android.model.DuplicateRecoverableActionException;
import com.talsatra.android.model.forms.OfflineFormExtraData;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Every row is addressed by its form_uuid string. Writers that touch several columns do so in one
 * update call, and file-backed writers run the row update and the file write inside the same
 * transaction.
 */
public class OfflineFormTable extends SQLiteTable
{
    /**
     * Source of the database handle, the crypto manager, the encryption setting, and the helpers
     * that create and resolve per-form files; nearly every method goes through it.
     */
    private final AccountDataDb accountData;
    private final CryptoManager cryptoManager;
    /**
     * Copied once from accountData, so a later change to that setting is not seen by this
     * instance. It decides whether form_title and submit_error are encrypted on write and
     * decrypted on read.
     */
    private final boolean isEncryptionEnabled;

    /**
     * Both the crypto manager and the encryption flag are taken from accountData here, so
     * accountData must already be able to supply them when the table object is built.
     */
    public OfflineFormTable(AccountDataDb accountData_)
    {
        accountData = accountData_;
        cryptoManager = accountData.getCryptoManager();
        isEncryptionEnabled = accountData.isEncryptionEnabledForFormsTable();
    }

    @Override
    SQLiteDatabase getDatabase()
    {
        // The same handle every query and update below uses, so the base class works on the same
        // database.
        return accountData.database();
    }

    @Override
    String getTableName()
    {
        return "forms";
    }

    /**
     * Looks a form up by form_uuid and builds it with getFormFromCursor, using the table's
     * encryption flag as the decrypt switch. Returns null when no row matches or when anything
     * throws, including a decryption failure, so callers cannot tell "missing" from "unreadable".
     * Only the first matching row is used.
     */
    public OfflineForm getOfflineForm(String formId_)
    {
        SQLiteDatabase db = accountData.database();
        db.beginTransaction();

        OfflineForm form = null;
        Cursor cursor = null;
        try
        {
            cursor = db.query(
                    "forms",
                    AccountDataDb.FormEntity.COLUMNS,
                    "form_uuid=?",
                    new String[] {formId_},
                    null,
                    null,
                    null
            );

            // The count check and moveToFirst both guard the empty case; with no row, form stays
            // null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                form = getFormFromCursor(cursor, isEncryptionEnabled);
            }
            // Reached only when no exception was thrown. On the error path, endTransaction runs
            // without it and the transaction is rolled back, which for this read changes nothing
            // but keeps begin and end paired.
            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting a response from the database");
        }
        finally
        {
            // The cursor is closed before the transaction ends, so the cursor is never left open
            // past its transaction.
            if (cursor != null)
            {
                cursor.close();
            }
            db.endTransaction();
        }

        return form;
    }

    /**
     * Reads just the form_url column for one UUID, without building a whole form or decrypting
     * anything; gives null when no row matches or on error.
     */
    String getOfflineFormUrl(String formUuid_)
    {
        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        String formUrl = null;
        // try-with-resources closes the cursor before the finally block ends the transaction.
        try (Cursor cursor = db.query(
                "forms",
                new String[] {"form_url"},
                "form_uuid=?",
                new String[] {formUuid_},
                null,
                null,
                null
        ))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                formUrl = getString(cursor, "form_url");
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting a response from the database");
        }
        finally
        {
            db.endTransaction();
        }

        return formUrl;
    }

    public OfflineForm createForm(OfflineForm form_)
    {
        // Guava throws NullPointerException here before any file is created or any row inserted.
        Preconditions.checkNotNull(form_.getOriginalFormBody(), "Cannot save a Form with a null body.");

        final String formId = form_.getFormUuid();
        // A fresh file is allocated for the body and attached to the form before getContentValues
        // runs, so the values for the row are built from a form that already has its file set.
        final File originalFormFile = accountData.createNewOfflineFormFile(formId);
        form_.setOriginalFormFile(originalFormFile);

        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try
        {
            final ContentValues contentValues = form_.getContentValues(cryptoManager, isEncryptionEnabled);
            // insertOrThrow raises an exception on failure instead of returning -1, sending
            // control to the catch block, which returns null with the insert rolled back.
            final long id = db.insertOrThrow("forms", null, contentValues);

            if (id > 0L)
            {
                // The body is written while the transaction is still open. If the write throws,
                // setTransactionSuccessful is never reached and the inserted row is rolled back.
                writeStringToDisk(originalFormFile, form_.getOriginalFormBody());
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An exception occurred when adding a response to the database.");
            // A null result tells callers that creation failed; createBackupForm checks for it.
            return null;
        }
        finally
        {
            db.endTransaction();
        }

        return form_;
    }

    /**
     * Copies a backup form's contents onto the existing row whose UUID is recoveredFormUuid. New
     * files are created under that UUID, and each file is written before the single row update at
     * the end. The steps run in no shared transaction, and any exception is logged and swallowed,
     * so a failure part way can leave new files written with the row unchanged.
     */
    public void restoreFromBackup(OfflineForm form_, String recoveredFormUuid)
    {
        try
        {
            final OfflineForm currentForm = getOfflineForm(recoveredFormUuid);
            // The target row must already exist; without it nothing is written at all.
            if (currentForm == null)
            {
                Timber.e("Original form not found when restoring from backup. UUID: %s", recoveredFormUuid);
                return;
            }
            // The base column values come from the backup form, encrypted when the table's
            // encryption is on; the file-name columns below are added on top.
            final ContentValues values = form_.getContentValuesFromBackupForm(cryptoManager, isEncryptionEnabled);

            // Copy the contents of the original uiConfigJson
            final File newOriginalUiConfig = accountData.createNewOfflineFormFile(recoveredFormUuid);
            currentForm.setOriginalFormFile(newOriginalUiConfig);
            // Only the file name goes in the column; getFormFromCursor later resolves it with the
            // form's UUID through accountData.getOfflineFormFile.
            values.put("original_form_path", newOriginalUiConfig.getName());
            writeStringToDisk(newOriginalUiConfig, form_.getOriginalUiConfigJson());

            // Copy the contents of the latestUiConfigJson, if any
            final String latestUiConfigJson = form_.getUpdatedUiConfigJson();
            // A blank updated config sets form_path to null explicitly, so whatever path the
            // recovered row had before is cleared and getFormFromCursor yields no updated file.
            if (Utils.isStringBlank(latestUiConfigJson))
            {
                // latestUiConfigJson is blank, set this column as null.
                values.put("form_path", (String) null);
            }
            else
            {
                // Created under recoveredFormUuid, not under the backup's UUID, so the new file
                // belongs to the row being restored.
                final File newUpdatedUiConfig = accountData.createNewOfflineFormFile(recoveredFormUuid);
                values.put("form_path", newUpdatedUiConfig.getName());
                writeStringToDisk(newUpdatedUiConfig, latestUiConfigJson);
            }

            // Copy the contents of the latestOfflineReevaluatedUiConfigJson, if any
            final String latestOfflineReevaluatedUiConfigJson = form_.getLatestOfflineReevaluatedUiConfigJson();
            // Same rule as form_path: blank clears the column, non-blank gets a new file under the
            // recovered UUID.
            if (Utils.isStringBlank(latestOfflineReevaluatedUiConfigJson))
            {
                values.put("latest_offline_reevaluated_ui", (String) null);
            }
            else
            {
                final File newLatestUiFile = accountData.createNewOfflineFormFile(recoveredFormUuid);
                values.put("latest_offline_reevaluated_ui", newLatestUiFile.getName());
                writeStringToDisk(newLatestUiFile, latestOfflineReevaluatedUiConfigJson);
            }

            // Copy the contents of the latest context, if any
            final String latestContextJson = form_.getLatestContextJson();
            // Same rule again for the latest context column.
            if (Utils.isStringBlank(latestContextJson))
            {
                values.put("latest_context", (String) null);
            }
            else
            {
                final File newLatestContextFile = accountData.createNewOfflineFormFile(recoveredFormUuid);
                values.put("latest_context", newLatestContextFile.getName());
                writeStringToDisk(newLatestContextFile, latestContextJson);
            }

            final OfflineFormExtraData extraData = form_.getExtraData();
            // extra_data is put into values only when the backup carries some, so a null here does
            // not add a null for that column.
            if (extraData != null)
            {
                values.put("extra_data", OfflineFormExtraData.Companion.toJson(extraData));
            }

            // The deleted file ids are read from the backup's own row by its UUID and written as
            // JSON onto the recovered row. If the backup row has none, getDeletedFileIds yields an
            // empty set.
            values.put(
                    "deleted_file_ids",
                    Json.writeAsString(getDeletedFileIds(form_.getFormUuid()))
            );

            // One update applies every collected column; by now all the new files are already on
            // disk, whatever that update returns.
            updateSimpleTableFields(recoveredFormUuid, values);
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Error while restoring from backup form");
        }
    }

    /**
     * Updates the latest form response JSON string on disk, associated to the given formId.
     *
     * @param formId_
     * @param updatedFormContents_ Updated form JSON response
     */
    public boolean updateLatestFormResponse(String formId_, String updatedFormContents_)
    {
        // A null body throws NullPointerException before any lookup.
        Preconditions.checkNotNull(updatedFormContents_, "The updated form contents cannot be null.");

        // Returns false only when the form is missing or the update throws. A true result does not
        // mean a row changed: if the update matches no row, nothing is written and true is still
        // returned.
        final OfflineForm currentForm = getOfflineForm(formId_);
        if (currentForm == null)
        {
            Timber.e("Form not found when updating latest form response, UUID = %s", formId_);
            return false;
        }
        // An existing updated-form file is reused and overwritten in place; only a form without
        // one gets a new file, whose name is then stored in form_path.
        File formFile = currentForm.getUpdatedFormFile();
        if (formFile == null)
        {
            Timber.d("Creating new Form file");
            formFile = accountData.createNewOfflineFormFile(formId_);
        }
        else
        {
            Timber.d("Using existing Form file: %s", formFile);
        }

        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try
        {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("form_path", formFile.getName());
            // Each successful update also stamps the reevaluation time in epoch milliseconds, the
            // same unit the other time columns use.
            contentValues.put("time_reeval", System.currentTimeMillis());
            final int rowsUpdated = db.update("forms", contentValues, "form_uuid=?", new String[] {formId_});

            if (rowsUpdated > 0)
            {
                // The file is written only when the row matched. A write failure skips
                // setTransactionSuccessful, so the column change is rolled back and false is
                // returned.
                writeStringToDisk(formFile, updatedFormContents_);
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An exception occurred when updating the form for UUID=%s", formId_);
            return false;
        }
        finally
        {
            db.endTransaction();
        }

        return true;
    }


    /**
     * Stores a new latest offline reevaluated UI config for a form, reusing its existing file or
     * creating one, by the same update-then-write pattern as updateLatestFormResponse. Unlike that
     * method it does not stamp time_reeval and returns nothing, so failures are only logged.
     */
    public void updateLatestOfflineReevaluatedUiConfig(String formId_, String updatedUiConfigJson_)
    {
        Preconditions.checkNotNull(updatedUiConfigJson_, "The updated form contents cannot be null.");
        final OfflineForm currentForm = getOfflineForm(formId_);
        if (currentForm == null)
        {
            Timber.e("Form not found when updating latest ui config, UUID = %s", formId_);
            return;
        }

        // A null file means the column is empty; only then is a new file created and its name
        // stored.
        File latestUiConfigFile = currentForm.getLatestOfflineReevaluatedUiConfigFile();
        if (latestUiConfigFile == null)
        {
            latestUiConfigFile = accountData.createNewOfflineFormFile(formId_);
            Timber.d("Created new Form file: %s", latestUiConfigFile);
        }
        else
        {
            Timber.d("Using existing Form file: %s", latestUiConfigFile);
        }

        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try
        {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("latest_offline_reevaluated_ui", latestUiConfigFile.getName());
            final int rowsUpdated = db.update("forms", contentValues, "form_uuid=?", new String[] {formId_});

            // As with the form response, the file is written only when the row update matched, and
            // a write failure rolls back the column change.
            if (rowsUpdated > 0)
            {
                writeStringToDisk(latestUiConfigFile, updatedUiConfigJson_);
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An exception occurred when storing latest ui config for form with UUID=%s", formId_);
        }
        finally
        {
            db.endTransaction();
        }
    }


    /**
     * Stores the latest context JSON for a form by the same reuse-or-create, update-then-write
     * pattern; it stamps no time and reports failures only through the log.
     */
    public void updateLatestContext(String formId_, String updatedContext_)
    {
        Preconditions.checkNotNull(updatedContext_, "The updated form contents cannot be null.");
        final OfflineForm currentForm = getOfflineForm(formId_);
        if (currentForm == null)
        {
            Timber.e("Form not found when updating latest context, UUID = %s", formId_);
            return;
        }

        File latestContextFile = currentForm.getLatestContextFile();
        if (latestContextFile == null)
        {
            latestContextFile = accountData.createNewOfflineFormFile(formId_);
            Timber.d("Created new Form file: %s", latestContextFile);
        }
        else
        {
            Timber.d("Using existing Form file: %s", latestContextFile);
        }

        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try
        {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("latest_context", latestContextFile.getName());
            final int rowsUpdated = db.update("forms", contentValues, "form_uuid=?", new String[]{formId_});

            // A form that vanished between the lookup and this update gets no file write.
            if (rowsUpdated > 0)
            {
                writeStringToDisk(latestContextFile, updatedContext_);
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An exception occurred when storing latest ui config for form with UUID=%s", formId_);
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Blank UUIDs throw IllegalArgumentException. The method removes the row only, and returns
     * true even when no row matched; false comes only from an exception during the delete.
     */
    protected boolean deleteForm(String formUuid_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");

        SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try
        {
            db.delete("forms", "form_uuid=?", new String[] {formUuid_});

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An exception occurred when updating the form for UUID=%s", formUuid_);
            return false;
        }
        finally
        {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Records the index of the last request evaluated for a form together with the current time; a
     * blank UUID or null index throws before anything is stored.
     */
    public void updateLastEvaluatedRequest(String formUuid_, Long requestIndex_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");
        Preconditions.checkNotNull(requestIndex_);

        ContentValues cv = new ContentValues();
        cv.put("time_reeval", System.currentTimeMillis());
        cv.put("last_successful_reeval_id", requestIndex_);
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * Rolls a form back to a request index. For example, with index 5 and a config,
     * last_successful_reeval_id becomes 5, form_path is kept, and the updated-form file is
     * overwritten with that config. With a null index or a null config, both columns become null
     * and the updated-form file is deleted.
     */
    protected void revertFormChanges(String formUuid_, Long lastEvaluatedRequestIndex_, String originalUiConfig_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");

        final OfflineForm currentForm = getOfflineForm(formUuid_);

        if (currentForm == null)
        {
            Timber.e("Form not found when reverting form changes. UUID = %s", formUuid_);
            return;
        }

        // Captured before the update, because in the clearing case the row will no longer name
        // this file afterwards.
        File originalValueFile = currentForm.getUpdatedFormFile();

        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try
        {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("last_successful_reeval_id", lastEvaluatedRequestIndex_);
            // With no successful request left, or no original UI config given, the updated form
            // path is cleared and the updated file is deleted below, so the form falls back to its
            // original body.
            if (lastEvaluatedRequestIndex_ == null || originalUiConfig_ == null)
            {
                contentValues.put("form_path", (String) null);
            }
            // A null index is stored as SQL NULL, since ContentValues accepts a null Long.
            final int rowsUpdated = db.update("forms", contentValues, "form_uuid=?", new String[] {formUuid_});

            // With no updated-form file there is nothing on disk to touch, so only the columns
            // change.
            if (rowsUpdated > 0 && originalValueFile != null)
            {
                if (lastEvaluatedRequestIndex_ != null && originalUiConfig_ != null)
                {
                    writeStringToDisk(originalValueFile, originalUiConfig_);
                }
                else
                {
                    // The result of delete is not checked; the row already stops naming this file
                    // inside the same transaction.
                    originalValueFile.delete();
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An exception occurred when reverting the form for UUID=%s", formUuid_);
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Sets a form's submit_status to the status key; a blank UUID or null status throws first.
     */
    public void updateFormStatus(final String formUuid_, final OfflineForm.OfflineFormStatus status_, boolean withSubmitTime_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");
        Preconditions.checkNotNull(status_);

        final ContentValues contentValues = new ContentValues();
        // The submit time is stamped only for SUBMITTED with the flag set. Any other status, or
        // SUBMITTED without the flag, leaves an existing time_submitted untouched.
        if (withSubmitTime_ && status_ == OfflineForm.OfflineFormStatus.SUBMITTED)
        {
            contentValues.put("time_submitted", System.currentTimeMillis());
        }
        contentValues.put("submit_status", status_.key());
        updateSimpleTableFields(formUuid_, contentValues);
        Timber.i("Update form with UUID: " + formUuid_ + "with STATUS: " + status_.name());
    }

    /**
     * Marks a form IRREVOCABLY_FAILED and moves its last successful index back by one. For
     * example, index 3 becomes 2, while index 0 becomes null because there is no earlier request.
     * A missing form, or a null or negative index, leaves the row unchanged.
     */
    protected void markAsIrrevocablyFailed(final String formUuid_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");

        final OfflineForm currentForm = getOfflineForm(formUuid_);

        if (currentForm == null)
        {
            Timber.e("Form not found when marking as irrevocably failed. UUID: %s", formUuid_);
            return;
        }

        final Long lastEvaluatedRequestIndex = currentForm.getLastEvaluatedRequestIndex();
        if (lastEvaluatedRequestIndex == null || lastEvaluatedRequestIndex < 0)
        {
            Timber.e("Could not mark form as Validation Error. The form has not been evaluated yet.");
            return;
        }

        // The boxed comparison with 0L unboxes the value, which is safe here because null was
        // already ruled out above.
        final Long lastSuccessfulRequestId = lastEvaluatedRequestIndex == 0L
                ? null : lastEvaluatedRequestIndex - 1;

        final ContentValues cv = new ContentValues();
        cv.put("last_successful_reeval_id", lastSuccessfulRequestId);
        cv.put("submit_status", OfflineForm.OfflineFormStatus.IRREVOCABLY_FAILED.key());
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * A null extra-data object skips the write, so this method can never clear extra_data.
     */
    protected void updateExtraData(String uuid_, OfflineFormExtraData offlineFormExtraData_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(uuid_), "Form UUID cannot be blank.");

        if (offlineFormExtraData_ == null)
        {
            Timber.d("OfflineFormExtraData is null, skipping writing to database");
            return;
        }

        ContentValues contentValues = new ContentValues();
        // The companion serializer turns the object into the JSON stored in the column;
        // getFormFromCursor reads it back with toOfflineFormExtraData.
        contentValues.put("extra_data", OfflineFormExtraData.Companion.toJson(offlineFormExtraData_));
        updateSimpleTableFields(uuid_, contentValues);
    }


    /**
     * Stores a form title, encrypted when the table's encryption is on.
     */
    public void updateFormName(final String formUuid_, final String formName_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");
        final ContentValues cv = new ContentValues();
        if (isEncryptionEnabled)
        {
            // If encryption throws, no title is put into the values, so the stored title stays as
            // it was.
            try
            {
                cv.put("form_title", cryptoManager.encrypt(formName_));
            }
            catch (Exception e_)
            {
                Timber.e(e_, "Exception when encrypting and persisting formTitle");
            }
        }
        else
        {
            cv.put("form_title", formName_);
        }

        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * The state string is stored exactly as given; a null value sets the column to SQL NULL.
     */
    public void persistFileUploadState(final String formUuid_, final String fileUploadState_)
    {
        final ContentValues cv = new ContentValues();
        cv.put("file_upload_state", fileUploadState_);
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * Read-modify-write done in separate transactions: the current id set is loaded, the id is
     * added, and the whole set is written back as JSON. Because it is a set, adding an existing id
     * changes nothing. For example, {3, 7} plus 7 stays {3, 7}, while plus 9 becomes {3, 7, 9}.
     * Serialization errors propagate to the caller through the declared exception.
     */
    public void addDeletedFileIdToForm(final String formUuid_, final int newDeletedFileId_) throws Exception
    {
        final Set<Integer> deletedFileIds = getDeletedFileIds(formUuid_);
        deletedFileIds.add(newDeletedFileId_);

        final ContentValues cv = new ContentValues();
        cv.put("deleted_file_ids", Json.writeAsString(deletedFileIds));
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * Loads the whole form to read its count, then writes count plus one, for example 2 becomes 3.
     * The read and the write are separate transactions, and a missing form is logged and skipped.
     */
    public void incrementReevaluationCount(final String formUuid_)
    {
        final ContentValues cv = new ContentValues();

        OfflineForm offlineForm = getOfflineForm(formUuid_);
        if (offlineForm == null)
        {
            Timber.e("Form not found when incrementing reevaluation count. UUID: %s", formUuid_);
            return;
        }
        int newReevaluationCount = offlineForm.getReevaluationCount() + 1;

        cv.put("reevaluation_count", newReevaluationCount);
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * Only time_reeval changes, in epoch milliseconds.
     */
    public void updateLastReevaluationTime(final String formUuid_)
    {
        final ContentValues cv = new ContentValues();
        cv.put("time_reeval", System.currentTimeMillis());
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * ContentValues stores true as 1. This method only ever sets the flag, and nothing here clears
     * it.
     */
    public void markFormAsEdited(final String formUuid_)
    {
        final ContentValues cv = new ContentValues();
        cv.put("is_edited", true);
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * Same one-way setter as markFormAsEdited, for is_user_edited, which getFormIsUserEdited reads
     * back.
     */
    public void markFormAsUserEdited(final String formUuid_)
    {
        final ContentValues cv = new ContentValues();
        cv.put("is_user_edited", true);
        updateSimpleTableFields(formUuid_, cv);
    }

    protected void updateFormSubmitPending(final String formUuid_, boolean pending_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");
        final ContentValues cv = new ContentValues();
        // Stored as 1 or 0, the integer form getBoolean reads back when forms are loaded.
        cv.put("submit_pending", pending_ ? 1 : 0);
        updateSimpleTableFields(formUuid_, cv);
    }

    /**
     * Brings a form in line with the server's cached copy of it. It reads the cached response for
     * the form's get URL and takes the form hash from that response's header. Inside one
     * transaction it then marks the form SUBMITTED, clears the pending flag, stamps the submit
     * time, stores the hash, and overwrites the form's original file with the cached file.
     */
    protected void resolveFormConflicts(String formUuid_, CacheController cacheController_)
    {
        Preconditions.checkArgument(!Utils.isStringBlank(formUuid_), "Form UUID cannot be blank.");
        final OfflineForm checkedForm = getOfflineForm(formUuid_);
        if (checkedForm == null)
        {
            Timber.w("Could not resolve form conflicts, form not found: %s", formUuid_);
            return;
        }

        CachedResponse cachedFormResponse = cacheController_.getCachedResponse(checkedForm.getFormGetUrl());
        String cachedFormHash = cachedFormResponse.getHttpHeaders().getFirst("X-Talsatra-Offline-Cached-Form-Hash");
        // This check runs outside the try, so a blank hash throws IllegalArgumentException to the
        // caller before any row is touched.
        Preconditions.checkArgument(!Utils.isStringBlank(cachedFormHash), "Form hash cannot be blank.");

        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        try
        {
            final ContentValues contentValuesFormStatus = new ContentValues();
            contentValuesFormStatus.put("submit_pending", 0);
            contentValuesFormStatus.put("submit_status", OfflineForm.OfflineFormStatus.SUBMITTED.key());
            contentValuesFormStatus.put("time_submitted", System.currentTimeMillis());
            contentValuesFormStatus.put("form_hash", cachedFormHash);
            // The row is updated before the copy, in the same transaction. If opening or copying
            // the files throws, setTransactionSuccessful is skipped and these column changes are
            // rolled back.
            db.update("forms", contentValuesFormStatus, "form_uuid=?", new String[] {formUuid_});

            final File newFormCacheFile = cachedFormResponse.getFileInDisk();
            final File originalCacheFile = checkedForm.getOriginalFormFile();
            try (FileInputStream in = new FileInputStream(newFormCacheFile);
                 FileOutputStream out = new FileOutputStream(originalCacheFile))
            {
                // Guava copies the whole cached file byte for byte onto the original body file,
                // replacing what the form was created with.
                ByteStreams.copy(in, out);
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An exception occurred when updating the form for UUID=%s", formUuid_);
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Builds one form from the cursor's current row without moving the cursor; callers position it
     * first. The original file is always resolved, while the updated, reevaluated-UI and context
     * files are resolved only when their column is non-null. When decrypt_ is set, the title and
     * submit error are decrypted, and a decryption error propagates to the caller's catch block.
     */
    private OfflineForm getFormFromCursor(final Cursor cursor_, final boolean decrypt_) throws Exception
    {
        if (cursor_ == null)
        {
            return null;
        }
        final Long _id = getLong(cursor_, "_id");
        final String formUuid = getString(cursor_, "form_uuid");
        final String formUrl = getString(cursor_, "form_url");
        final String formHash = getString(cursor_, "form_hash");
        final String originalFormPath = getString(cursor_, "original_form_path");
        // The original file is resolved with the form UUID plus the stored name; the other file
        // columns follow the same pairing through their own accountData helpers.
        File originalFormFile = accountData.getOfflineFormFile(formUuid, originalFormPath);
        final String formPath = getString(cursor_, "form_path");
        final Long lastSuccessfulReevalId = getLong(cursor_, "last_successful_reeval_id");
        final boolean submitPending = getBoolean(cursor_, "submit_pending");
        final String latestOfflineReevaluatedUi = getString(cursor_, "latest_offline_reevaluated_ui");
        final String latestContext = getString(cursor_, "latest_context");
        final String extraDataJson = getString(cursor_, "extra_data");
        final OfflineFormExtraData extraData = OfflineFormExtraData.Companion.toOfflineFormExtraData(extraDataJson);
        // Status and UI type are stored as integer keys and converted back here, while the form
        // type is stored as a string, matching updateOfflineFormType, which writes the enum name.
        final OfflineForm.OfflineFormStatus submitStatus = OfflineForm.OfflineFormStatus.fromKey(getInt(cursor_, "submit_status"));
        final OfflineForm.UiType uiType = OfflineForm.UiType.fromKey(getInt(cursor_, "ui_type"));
        final OfflineForm.PersistedOfflineFormType persistentType = OfflineForm.PersistedOfflineFormType.fromKey(getString(cursor_, "form_type"));
        final String fileUploadState = getString(cursor_, "file_upload_state");
        final Integer reevaluationCount = getInt(cursor_, "reevaluation_count");

        File updatedFormFile = null;
        if (formPath != null)
        {
            updatedFormFile = accountData.getOfflineFormFile(formUuid, formPath);
        }
        File latestOfflineReevaluatedUiFile = null;
        if (latestOfflineReevaluatedUi != null)
        {
            latestOfflineReevaluatedUiFile = accountData.getLatestOfflineReevaluatedUiConfigFile(formUuid, latestOfflineReevaluatedUi);
        }
        File latestContextFile = null;
        if (latestContext != null)
        {
            latestContextFile = accountData.getLatestContextFile(formUuid, latestContext);
        }

        final Timestamp timeRetrieved = getTimestamp(cursor_, "time_retrieved");
        final Timestamp timeSubmitted = getTimestamp(cursor_, "time_submitted");
        final Timestamp timeReevaluated = getTimestamp(cursor_, "time_reeval");
        final String offlineBundleVersion = getString(cursor_, "offline_bundle_version");
        final String systemCalendarHash = getString(cursor_, "system_calendar_hash");
        final boolean isEdited = getBoolean(cursor_, "is_edited");
        final boolean isUserEdited = getBoolean(cursor_, "is_user_edited");

        String formTitle = getString(cursor_, "form_title");
        String submitError = getString(cursor_, "submit_error");

        // Only these two columns are encrypted. When decrypt_ is false they are returned exactly
        // as stored, which lets callers of the two-argument getAllOfflineForms read the raw
        // values.
        if (decrypt_)
        {
            formTitle = cryptoManager.decrypt(formTitle);
            submitError = cryptoManager.decrypt(submitError);
        }

        return new OfflineForm(_id, formUuid, formUrl, formHash, formTitle, originalFormFile, updatedFormFile, latestOfflineReevaluatedUiFile, latestContextFile,
                lastSuccessfulReevalId, submitStatus, timeRetrieved, timeSubmitted, submitPending, submitError, uiType, persistentType, fileUploadState, timeReevaluated,
                reevaluationCount, offlineBundleVersion, isEdited, systemCalendarHash, extraData, isUserEdited);
    }

    public List<OfflineForm> getAllOfflineForms()
    {
        // Uses the account database and decrypts according to the table's own setting.
        return getAllOfflineForms(accountData.database(), isEncryptionEnabled);
    }

    /**
     * Reads every row in no stated order from the given database, decrypting only when asked. If a
     * row throws, for example on decryption, the loop stops and the forms read before it are still
     * returned, so the list can be partial.
     */
    public List<OfflineForm> getAllOfflineForms(SQLiteDatabase database_, boolean isDecrypted_)
    {
        database_.beginTransaction();
        Cursor cursor = null;
        final List<OfflineForm> accounts = Lists.newArrayList();
        try
        {
            cursor = database_.query(
                    "forms",
                    AccountDataDb.FormEntity.COLUMNS,
                    null, // WHERE Clause
                    null,
                    null,
                    null,
                    null
            );
            // Walks the rows with moveToFirst and isAfterLast; an empty table returns an empty
            // list.
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    final OfflineForm offlineForm = getFormFromCursor(cursor, isDecrypted_);
                    accounts.add(offlineForm);
                    cursor.moveToNext();
                }
            }
            database_.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the Accounts.");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            database_.endTransaction();
        }

        return accounts;
    }

    /**
     * The first argument true makes this a DISTINCT query, so each version value comes back once;
     * the set would also remove any repeats.
     */
    public Set<String> getAllUsedOfflineBundleVersions()
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        final Set<String> offlineBundleVersions = new HashSet<>();
        String[] columns = new String[] {"offline_bundle_version"};

        try (Cursor cursor = db.query(true, "forms", columns, null, null, null, null, null, null))
        {
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    offlineBundleVersions.add(getString(cursor, "offline_bundle_version"));
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the system rule hashes");
        }
        finally
        {
            db.endTransaction();
        }

        return offlineBundleVersions;
    }

    /**
     * Same DISTINCT scan as for bundle versions, over system_calendar_hash.
     */
    public Set<String> getAllUsedSystemCalendarHashes()
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        final Set<String> calendarHashes = new HashSet<>();
        String[] columns = new String[] {"system_calendar_hash"};

        try (Cursor cursor = db.query(true, "forms", columns, null, null, null, null, null, null))
        {
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    calendarHashes.add(getString(cursor, "system_calendar_hash"));
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the system calendar hashes");
        }
        finally
        {
            db.endTransaction();
        }

        return calendarHashes;
    }

    /**
     * Single-column lookup; null when the form is missing or the read fails.
     */
    public String getSystemCalendarHashForForm(String formUuid_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        String systemCalendarHash = null;
        String[] columns = new String[] {"system_calendar_hash"};
        String[] selectionArgs = new String[] {formUuid_};

        try (Cursor cursor = db.query("forms", columns, "form_uuid=?", selectionArgs, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                systemCalendarHash = getString(cursor, "system_calendar_hash");
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting the system calendar hash for this form");
        }
        finally
        {
            db.endTransaction();
        }
        return systemCalendarHash;
    }

    /**
     * Lists forms that have a submit time and whose status is none of NOT_SUBMITTED, REJECTED or
     * UNACCEPTED, newest submission first. A row still without time_submitted is never listed,
     * whatever its status.
     */
    public List<OfflineForm> getPendingFormsByTime()
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        List<OfflineForm> forms = Lists.newArrayList();
        Cursor cursor = null;
        try
        {
            cursor = db.query(
                    "forms",
                    AccountDataDb.FormEntity.COLUMNS,
                    "submit_status !=? AND " +
                            "submit_status !=? AND " +
                            "submit_status !=? AND " +
                            "time_submitted IS NOT NULL",
                    new String[] {
                            String.valueOf(OfflineForm.OfflineFormStatus.NOT_SUBMITTED.key()),
                            String.valueOf(OfflineForm.OfflineFormStatus.REJECTED.key()),
                            String.valueOf(OfflineForm.OfflineFormStatus.UNACCEPTED.key())
                    },
                    null,
                    null,
                    "time_submitted DESC",
                    null
            );
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    final OfflineForm offlineForm = getFormFromCursor(cursor, isEncryptionEnabled);
                    forms.add(offlineForm);
                    cursor.moveToNext();
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the Pending Actions.");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.endTransaction();
        }

        return forms;
    }

    /**
     * Lists forms whose UUID does not end with the backup suffix and whose status is one of
     * SUBMITTED, REQUEST_FAILED, IRREVOCABLY_FAILED, REJECTED or UNACCEPTED, oldest submission
     * first.
     */
    public List<OfflineForm> getSubmittablePendingForms()
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        List<OfflineForm> forms = Lists.newArrayList();
        Cursor cursor = null;

        try
        {
            cursor = db.query(
                    "forms",
                    AccountDataDb.FormEntity.COLUMNS,
                    "form_uuid NOT LIKE ? AND (" +
                            "submit_status=? OR " +
                            "submit_status=? OR " +
                            "submit_status=? OR " +
                            "submit_status=? OR " +
                            "submit_status=?) ",
                    new String[] {
                            "%" + OfflineForm.BACKUP,
                            OfflineForm.OfflineFormStatus.SUBMITTED.key() + "",
                            OfflineForm.OfflineFormStatus.REQUEST_FAILED.key() + "",
                            OfflineForm.OfflineFormStatus.IRREVOCABLY_FAILED.key() + "",
                            OfflineForm.OfflineFormStatus.REJECTED.key() + "",
                            OfflineForm.OfflineFormStatus.UNACCEPTED.key() + ""
                    },
                    null,
                    null,
                    "time_submitted ASC"
            );

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    final OfflineForm offlineForm = getFormFromCursor(cursor, isEncryptionEnabled);
                    forms.add(offlineForm);
                    cursor.moveToNext();
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the Pending Forms.");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.endTransaction();
        }

        return forms;
    }

    /**
     * Returns the UUIDs of backup copies, those ending with the backup suffix, whose status is
     * anything but SAVED.
     */
    public Set<String> getBackupFormsPendingSubmission()
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        Set<String> formUuids = Sets.newHashSet();
        String[] columns = new String[] {"form_uuid"};
        String[] selectionArgs = {
                "%" + OfflineForm.BACKUP,
                OfflineForm.OfflineFormStatus.SAVED.key() + ""
        };

        try (Cursor cursor = db.query("forms", columns, "form_uuid LIKE ? AND submit_status"
                + "!=?", selectionArgs, null, null, null))
        {
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    formUuids.add(getString(cursor, "form_uuid"));
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the backup forms");
        }
        finally
        {
            db.endTransaction();
        }

        return formUuids;
    }

    /**
     * Lists forms in NOT_SUBMITTED or EDITING_SAVED_FORM status, in no stated order.
     */
    public List<OfflineForm> getRecoverableForms()
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        List<OfflineForm> forms = Lists.newArrayList();
        Cursor cursor = null;

        try
        {
            cursor = db.query(
                    "forms",
                    AccountDataDb.FormEntity.COLUMNS,
                    "submit_status=? OR " +
                            "submit_status=? ",
                    new String[] {
                            OfflineForm.OfflineFormStatus.NOT_SUBMITTED.key() + "",
                            OfflineForm.OfflineFormStatus.EDITING_SAVED_FORM.key() + "",
                    },
                    null,
                    null,
                    null
            );

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    final OfflineForm offlineForm = getFormFromCursor(cursor, isEncryptionEnabled);
                    forms.add(offlineForm);
                    cursor.moveToNext();
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the recoverable forms.");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.endTransaction();
        }

        return forms;
    }

    /**
     * Finds the single NOT_SUBMITTED form for a URL. It returns null when there is none and that
     * form when there is one; two or more matches throw DuplicateRecoverableActionException
     * carrying the URL, the count and every matching UUID, for example count 2 with both UUIDs.
     */
    public OfflineForm getRecoverableAction(String formUrl_) throws DuplicateRecoverableActionException
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        Cursor cursor = null;
        OfflineForm selectedForm = null;
        try
        {
            cursor = db.query(
                    "forms",
                    AccountDataDb.FormEntity.COLUMNS,
                    "submit_status=? AND form_url=?",
                    new String[] {
                            OfflineForm.OfflineFormStatus.NOT_SUBMITTED.key() + "",
                            formUrl_
                    },
                    null,
                    null,
                    null
            );

            final int count = cursor.getCount();
            if (count > 0)
            {
                if (count > 1)
                {
                    final List<String> uuidList = new ArrayList<>();
                    // A fresh cursor sits before the first row, so moveToNext visits every match.
                    while (cursor.moveToNext())
                    {
                        uuidList.add(getString(cursor, "form_uuid"));
                    }

                    throw new DuplicateRecoverableActionException(formUrl_, count, uuidList);
                }

                cursor.moveToFirst();
                selectedForm = getFormFromCursor(cursor, isEncryptionEnabled);
            }
            db.setTransactionSuccessful();
        }
        catch (DuplicateRecoverableActionException e_)
        {
            // Rethrown explicitly so the generic catch below does not swallow it. The finally
            // block still closes the cursor and ends the transaction, which was never marked
            // successful.
            throw e_;
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving recoverable actions for the URL: %s", formUrl_);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.endTransaction();
        }

        return selectedForm;
    }

    public int deleteFormsWithUrl(final String formUrl_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        // Stays 0 when the delete throws, so callers see zero deletions on failure.
        int deletedCount = 0;
        try
        {
            // only forms in NOT_SUBMITTED status are deleted
            deletedCount = db.delete("forms", "form_url=? AND submit_status=?",
                    new String[] {
                            formUrl_,
                            OfflineForm.OfflineFormStatus.NOT_SUBMITTED.key() + ""
                    }
            );
            db.setTransactionSuccessful();
            Timber.i("Deleted %d forms with URL: %s in NOT_SUBMITTED status.", deletedCount, formUrl_);
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while deleting forms with URL: %s", formUrl_);
        }
        finally
        {
            db.endTransaction();
        }
        return deletedCount;
    }

    /**
     * Returns the UUIDs of every form in the given status; a null status throws
     * NullPointerException before the query, since its key is read first.
     */
    public Set<String> getFormsWithStatus(OfflineForm.OfflineFormStatus offlineFormStatus)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        Set<String> forms = Sets.newHashSet();
        String[] columns = new String[] {"form_uuid"};
        String[] selectionArgs = {offlineFormStatus.key() + ""};

        try (Cursor cursor = db.query("forms", columns, "submit_status=? ", selectionArgs, null, null, null))
        {
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    forms.add(getString(cursor, "form_uuid"));
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while retrieving the Forms with status: %s", offlineFormStatus.name());
        }
        finally
        {
            db.endTransaction();
        }

        return forms;
    }

    /**
     * Null when the form is missing, on error, or when the column itself holds nothing.
     */
    public String getFileUploadState(String formUuid_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        String fileUploadState = null;
        String[] columns = new String[] {"file_upload_state"};
        String[] selectionArgs = new String[] {formUuid_};

        try (Cursor cursor = db.query("forms", columns, "form_uuid=?", selectionArgs, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                fileUploadState = getString(cursor, "file_upload_state");
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting the fileUploadState from the database");
        }
        finally
        {
            db.endTransaction();
        }
        return fileUploadState;
    }

    /**
     * Parses the stored JSON array of ids, for example "[4,11]" gives {4, 11}. The result is an
     * empty set when no row matches, when the column is blank, or when parsing fails.
     * addDeletedFileIdToForm adds to the returned set directly.
     */
    public Set<Integer> getDeletedFileIds(String formUuid_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        Set<Integer> deletedFileIds = Sets.newHashSet();
        String[] columns = new String[] {"deleted_file_ids"};
        String[] selectionArgs = new String[] {formUuid_};

        try (Cursor cursor = db.query("forms", columns, "form_uuid=?", selectionArgs, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                final String writtenDeletedFileIds = getString(cursor, "deleted_file_ids");
                if (!Utils.isStringBlank(writtenDeletedFileIds))
                {
                    deletedFileIds = Json.m().readValue(
                            writtenDeletedFileIds, new TypeReference<Set<Integer>>()
                            {
                            }
                    );
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting the deletedFileIds from the database");
        }
        finally
        {
            db.endTransaction();
        }
        return deletedFileIds;
    }

    public Integer getReevaluationCount(String formUuid_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        // -1 is the result when no row matches or the read fails, so it can be told apart from a
        // real count of 0.
        Integer reevaluationCount = -1;
        String[] columns = new String[] {"reevaluation_count"};
        String[] selectionArgs = new String[] {formUuid_};

        try (Cursor cursor = db.query("forms", columns, "form_uuid=?", selectionArgs, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                reevaluationCount = getInt(cursor, "reevaluation_count");
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting the reevaluation count from the database");
        }
        finally
        {
            db.endTransaction();
        }
        return reevaluationCount;
    }

    /**
     * Single-column lookup of the bundle version for one form; null when the form is missing or on
     * error.
     */
    public String getOfflineBundleVersionForForm(String formUuid_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        String offlineBundleVersion = null;
        String[] columns = new String[] {"offline_bundle_version"};
        String[] selectionArgs = new String[] {formUuid_};

        try (Cursor cursor = db.query("forms", columns, "form_uuid=?", selectionArgs, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                offlineBundleVersion = getString(cursor, "offline_bundle_version");
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting the offlineBundleVersion from the database");
        }
        finally
        {
            db.endTransaction();
        }
        return offlineBundleVersion;
    }

    /**
     * False both for a form that was never marked edited and for a missing form or failed read.
     */
    public boolean getFormIsEdited(String formUuid_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        boolean isEdited = false;
        String[] columns = new String[] {"is_edited"};
        String[] selectionArgs = new String[] {formUuid_};
        try (Cursor cursor = db.query("forms", columns, "form_uuid=?", selectionArgs, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                isEdited = getBoolean(cursor, "is_edited");
            }
            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting the isEdited status from the database");
        }
        finally
        {
            db.endTransaction();
        }
        return isEdited;
    }

    /**
     * Same defaults as getFormIsEdited: false when missing, unset or on error.
     */
    public boolean getFormIsUserEdited(String formUuid_)
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        boolean isUserEdited = false;
        String[] columns = new String[] {"is_user_edited"};
        String[] selectionArgs = new String[] {formUuid_};

        try (Cursor cursor = db.query("forms", columns, "form_uuid=?", selectionArgs, null, null, null))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                isUserEdited = getBoolean(cursor, "is_user_edited");
            }
            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "Exception when getting the isUserEdited status from the database");
        }
        finally
        {
            db.endTransaction();
        }
        return isUserEdited;
    }

    /**
     * Returns the UUIDs of every form whose status is not NOT_SUBMITTED, SAVED or
     * EDITING_SAVED_FORM. Unlike getPendingFormsByTime it does not require a submit time, and it
     * logs the whole set before returning.
     */
    public Set<String> getAllPendingServerSubmissionFormIds()
    {
        final SQLiteDatabase db = accountData.database();
        db.beginTransaction();
        final Set<String> uuids = Sets.newHashSet();
        Cursor cursor = null;
        try
        {
            cursor = db.query(
                    "forms",
                    new String[] {"form_uuid"},
                    "submit_status !=? AND " +
                            "submit_status !=? AND " +
                            "submit_status !=? ",
                    new String[] {
                            String.valueOf(OfflineForm.OfflineFormStatus.NOT_SUBMITTED.key()),
                            String.valueOf(OfflineForm.OfflineFormStatus.SAVED.key()),
                            String.valueOf(OfflineForm.OfflineFormStatus.EDITING_SAVED_FORM.key())
                    },
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    uuids.add(getString(cursor, "form_uuid"));
                }
            }

            db.setTransactionSuccessful();
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while all Pending Forms.");
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.endTransaction();
        }

        Timber.i("Offline forms UUID's with pending server submission: %s", uuids);
        return uuids;
    }

    /**
     * Counted with DatabaseUtils.queryNumEntries outside any explicit transaction, and exceptions
     * reach the caller. Only NOT_SUBMITTED is excluded, so REJECTED and UNACCEPTED rows with a
     * submit time are counted here but not listed by getPendingFormsByTime.
     */
    public long getPendingFormCount()
    {
        return DatabaseUtils.queryNumEntries(
                accountData.database(),
                "forms",
                "submit_status !=? AND time_submitted IS NOT NULL",
                new String[] {
                        String.valueOf(OfflineForm.OfflineFormStatus.NOT_SUBMITTED.key())
                }
        );
    }

    /**
     * Counts forms in IRREVOCABLY_FAILED, FILE_UPLOAD_FAILED, FORM_CHANGED or
     * EDITING_SUBMITTED_FORM status; query errors are not caught here.
     */
    public long getFailedSubmissionsCount()
    {
        return DatabaseUtils.queryNumEntries(
                accountData.database(),
                "forms",
                "submit_status=? OR " +
                        "submit_status=?" +
                        "OR " + "submit_status=?" +
                        "OR " + "submit_status=?",
                new String[] {
                        OfflineForm.OfflineFormStatus.IRREVOCABLY_FAILED.key() + "",
                        OfflineForm.OfflineFormStatus.FILE_UPLOAD_FAILED.key() + "",
                        OfflineForm.OfflineFormStatus.FORM_CHANGED.key() + "",
                        OfflineForm.OfflineFormStatus.EDITING_SUBMITTED_FORM.key() + ""
                }
        );
    }

    /**
     * Counts SUBMITTED, REQUEST_FAILED, UNACCEPTED and REJECTED forms. Unlike
     * getSubmittablePendingForms it does not exclude backup UUIDs and does not include
     * IRREVOCABLY_FAILED, so the count and that list's size can differ.
     */
    public long getSubmittablePendingFormCount()
    {
        return DatabaseUtils.queryNumEntries(
                accountData.database(),
                "forms",
                "submit_status=? OR " +
                        "submit_status=?" +
                        "OR " + "submit_status=?" +
                        "OR " + "submit_status=?",
                new String[] {
                        OfflineForm.OfflineFormStatus.SUBMITTED.key() + "",
                        OfflineForm.OfflineFormStatus.REQUEST_FAILED.key() + "",
                        OfflineForm.OfflineFormStatus.UNACCEPTED.key() + "",
                        OfflineForm.OfflineFormStatus.REJECTED.key() + ""
                }
        );
    }

    /**
     * Stores a status and an error message together; a null status throws NullPointerException
     * when its key is read.
     */
    public void updateFormServerError(final String formUuid_, OfflineForm.OfflineFormStatus status_, String errorMessage_)
    {
        final ContentValues cv = new ContentValues();

        cv.put("submit_status", status_.key());
        // If encrypting the message throws, only the status goes into the update and the previous
        // submit_error stays.
        if (isEncryptionEnabled)
        {
            try
            {
                cv.put("submit_error", cryptoManager.encrypt(errorMessage_));
            }
            catch (Exception e_)
            {
                Timber.e(e_, "Exception when encrypting and persisting submit error");
            }
        }
        else
        {
            cv.put("submit_error", errorMessage_);
        }
        updateSimpleTableFields(formUuid_, cv);
    }

    public void updateOfflineFormType(String formId_, OfflineForm.PersistedOfflineFormType newType_)
    {
        final ContentValues cv = new ContentValues();
        // Stored as the enum name, the same string form getFormFromCursor converts back with
        // fromKey.
        cv.put("form_type", newType_.name());
        updateSimpleTableFields(formId_, cv);
    }

    /**
     * Writes the title and error exactly as given, with no encryption step, to the supplied
     * database rather than the account one. It pairs with the two-argument getAllOfflineForms,
     * which can read these columns undecrypted.
     */
    public void updateFormTitleAndSubmitError(SQLiteDatabase writeableDb_, String formUuid_, String title_, String submitError_)
    {
        final ContentValues cv = new ContentValues();
        cv.put("form_title", title_);
        cv.put("submit_error", submitError_);
        updateSimpleTableFields(writeableDb_, formUuid_, cv);
    }

    /**
     * The funnel for every single-row column update above that targets the account database.
     */
    private int updateSimpleTableFields(String formId_, ContentValues cv_)
    {
        return updateSimpleTableFields(accountData.database(), formId_, cv_);
    }

    /**
     * Updates the row with this UUID in its own transaction and returns the number of rows
     * changed. It gives 0 both when nothing matched, which is logged at debug level, and when the
     * update threw, which is logged as an error, so callers cannot tell the two apart by the
     * result.
     */
    private int updateSimpleTableFields(SQLiteDatabase db, String formId_, ContentValues cv_)
    {
        int ret = 0;
        db.beginTransaction();
        try
        {
            ret = db.update("forms", cv_, "form_uuid=?", new String[] {formId_});
            // Marked successful before the zero-row log, so a no-match update still ends the
            // transaction normally.
            db.setTransactionSuccessful();
            if (ret == 0)
            {
                Timber.d("No rows updated when trying to update form with ID=%s", formId_);
            }
        }
        catch (Exception exc_)
        {
            Timber.e(exc_, "An error occurred while updating form with ID=%s", formId_);
            // Resets the count so a failure never reports rows as updated.
            ret = 0;
        }
        finally
        {
            db.endTransaction();
        }

        return ret;
    }

    /**
     * Makes a backup copy of a form and returns the copy's UUID. The clone is inserted through
     * createForm. It then gets the given request index, which also stamps time_reeval, plus the
     * source form's latest reevaluated UI and context when those are non-null.
     */
    public String createBackupForm(OfflineForm selectedForm_, long requestIndex_) throws IOException
    {
        final OfflineForm cloned = cloneForm(selectedForm_);
        final String backupUuid = cloned.getFormUuid();
        // An IOException is thrown only when the insert failed and no row exists under the backup
        // UUID either. If the insert failed but a row with that UUID already exists, that row is
        // reused and the metadata below is applied to it.
        if (createForm(cloned) == null && getOfflineForm(backupUuid) == null)
        {
            throw new IOException("Could not create backup form with UUID: " + backupUuid);
        }

        // apply metadata
        updateLastEvaluatedRequest(cloned.getFormUuid(), requestIndex_);
        // A null check, not a blank check: an empty string is still copied, and
        // updateLatestOfflineReevaluatedUiConfig creates a file for it.
        final String latestOfflineReevaluatedUi = selectedForm_.getLatestOfflineReevaluatedUiConfigJson();
        if (latestOfflineReevaluatedUi != null)
        {
            updateLatestOfflineReevaluatedUiConfig(backupUuid, latestOfflineReevaluatedUi);
        }
        final String latestContext = selectedForm_.getLatestContextJson();
        if (latestContext != null)
        {
            updateLatestContext(backupUuid, latestContext);
        }

        return backupUuid;
    }

    public OfflineForm cloneForm(OfflineForm form_) throws IOException
    {
        // The clone keeps the source form's current status.
        return OfflineForm.cloneForEdit(form_, form_.getStatus());
    }

    public void updateSubmitTimestampForTesting(String formUuid_, Timestamp timestamp_)
    {
        final ContentValues contentValues = new ContentValues();
        // Stored in epoch milliseconds, the same unit System.currentTimeMillis gives the other
        // writers of this column.
        contentValues.put("time_submitted", timestamp_.getTime());
        updateSimpleTableFields(formUuid_, contentValues);
        Timber.i("Update form submission timestamp for test " + formUuid_ + "to " + timestamp_.getTime());
    }
}
