/*
 * Base for tables of the account database: subclasses supply the open database and the table name,
 * and deleteAllRows uses both to clear the table in one transaction. Protected helpers read
 * nullable cursor columns, and the file helpers write and read gzip-compressed files through a 64
 * KiB buffer, so a file written by writeBytesToDisk is read back through getFileInputStream.
 */
package com.talsatra.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import timber.log.Timber;

/**
 * Base class for database tables, with helpers for reading cursor columns and writing
 * gzip-compressed cache files.
 */
public abstract class SQLiteTable {

    /**
     * Marks where the folder suffix in the write log starts.
     */
    private static final String PACKAGE = "com.talsatra.usf";
    private static final int BUFFER_64K = 64 * 1024;

    /**
     * @return The open database that this table relates to.
     */
    abstract SQLiteDatabase getDatabase();

    /**
     * @return The table name this class represents.
     */
    abstract String getTableName();

    /**
     * Helper method to clean out all the rows from a table.
     */
    public int deleteAllRows() {
        final SQLiteDatabase db = getDatabase();
        final String tableName = getTableName();

        // Stays 0 when the delete throws, so the log then reports zero rows.
        int rowsDeleted = 0;
        db.beginTransaction();
        try {
            // A null where clause deletes every row and returns their count.
            rowsDeleted = db.delete(tableName, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Caught exception when cleaning the rows from the database");
        } finally {
            db.endTransaction();
        }
        Timber.i("Deleted %s rows from %s", rowsDeleted, tableName);
        return rowsDeleted;
    }

    /**
     * Gets the file input stream, absorbing the checked exception.
     *
     * @param cacheFile The cacheFile to open a stream for
     * @return The cacheFile input stream
     */
    public static InputStream getFileInputStream(File cacheFile) {
        // A missing file fails here with IllegalStateException, before any stream is opened.
        Preconditions.checkState(cacheFile.exists(), "Cache File %s did not exist", cacheFile.getName());
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(cacheFile);
            // The gzip header is read in this constructor, so a file that is not gzip fails here;
            // the file stream is closed and the error rethrown unchecked. The caller must close
            // the returned stream.
            return new GZIPInputStream(fileStream, BUFFER_64K);
        } catch (Exception ex) {
            // Already failing; the original exception is rethrown below.
            Closeables.closeQuietly(fileStream);
            throw new RuntimeException(ex);
        }
    }

    protected void writeStringToDisk(File cacheFile, String body) throws IOException {
        writeBytesToDisk(cacheFile, body.getBytes(Charsets.UTF_8));
    }

    protected void writeBytesToDisk(File cacheFile, byte[] bytes) throws IOException {

        // The return value is ignored; an existing file is truncated by the FileOutputStream
        // anyway.
        cacheFile.createNewFile();
        OutputStream outStream = new FileOutputStream(cacheFile);
        try {
            // Reassigning outStream makes the finally close the gzip stream, which writes the gzip
            // trailer and closes the file. If this constructor throws, the plain file stream is
            // closed instead.
            outStream = new GZIPOutputStream(outStream, BUFFER_64K);

            outStream.write(bytes);

            outStream.flush();
        } finally {
            outStream.close();
        }

        // For "/data/com.talsatra.usf/files/cache/a.gz" the folder is
        // "/data/com.talsatra.usf/files/cache" and the suffix logged is "/files/cache". The size
        // uses integer division, so a 900-byte file logs as 0K.
        String path = cacheFile.getAbsolutePath().substring(0, cacheFile.getAbsolutePath()
                .lastIndexOf(File.separator));
        String suffix = path.substring(path.indexOf(PACKAGE) + PACKAGE.length());
        Timber.i(getTableName() + " " + cacheFile.length()/1024 + "K " + cacheFile.getName() + ". Folder: " + suffix);

    }

    protected String getString(Cursor c, String field) {
        // Unlike the other getters, a missing column throws here instead of yielding index -1.
        return c.getString(c.getColumnIndexOrThrow(field));
    }

    protected boolean getBoolean(Cursor c, String field) {
        int columnIndex = c.getColumnIndex(field);
        // NULL and values of 0 or below read as false; any positive value reads as true.
        return !c.isNull(columnIndex) && c.getLong(columnIndex) > 0;
    }

    protected Long getLong(Cursor c, String field) {
        int columnIndex = c.getColumnIndex(field);
        // NULL comes back as null rather than 0, so callers can tell an unset column from zero.
        if (!c.isNull(columnIndex)) {
            return c.getLong(columnIndex);
        }
        return null;
    }

    protected Integer getInt(Cursor c, String field) {
        int columnIndex = c.getColumnIndex(field);
        if (!c.isNull(columnIndex)) {
            return c.getInt(columnIndex);
        }
        return null;
    }

    protected Timestamp getTimestamp(Cursor c, String field) {
        // The column holds epoch milliseconds, which the Timestamp constructor expects.
        Long value = getLong(c, field);
        if (value != null) {
            return new Timestamp(value);
        }
        return null;
    }
}
