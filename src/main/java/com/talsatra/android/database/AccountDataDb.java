/*
 * Manages one account's on-device storage: a folder tree under the app's files directory and a
 * SQLite database inside it holding cached responses, offline forms, reevaluation requests and
 * form attachments. The constructor first moves any account folder found beside the files
 * directory into it, then creates the subfolders and opens the database through an inner helper.
 * That helper builds all four tables on a new install, or applies every schema step newer than the
 * stored version and then rewrites existing rows to encrypt them. Table objects are built around
 * this instance, while the delete methods remove folders and clear tables, and close releases the
 * connection.
 */
package com.talsatra.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.Files2;
import com.talsatra.android.Utils;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.dui.ReevaluationRequest;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.OfflineFormDataDeletionException;
import com.talsatra.android.service.TypeService;
import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import timber.log.Timber;

/**
 * Each instance keeps one database connection open from construction until close; every table
 * getter returns a new table object bound to this instance rather than a shared one.
 */
public class AccountDataDb {

   /**
    * File name of the SQLite database, created directly inside the account's base folder; the test
    * helper hasDatabase looks for the same name.
    */
   private static final String DATABASE_NAME = "ACCOUNT_DATA";
   private final Account account;
   /**
    * Empty file in the base folder, created on first request by getPlaceholderFileForErrorFile and
    * reused by every later call.
    */
   private final File placeHolderFile;
   private final String baseAccountPath;
   /**
    * Path returned when the offline_data folder was created; it holds files with random UUID names
    * from createNewOfflineFile and is removed, together with the cached responses rows, by
    * deleteCachedData.
    */
   private final String accountFilesPath;
   /**
    * Root of the per-form folders, each named by a form UUID and holding that form's files plus an
    * uploads subfolder.
    */
   private final String offlineFormsPath;
   /**
    * Fonts are stored here under the hash code of their URL; see getFontPath(String).
    */
   private final String fontPath;
   private final String systemTypesPath;
   /**
    * Holds one subfolder per bundle version, which deleteUnusedSystemRuleBundles and
    * deleteFailedSystemRuleBundle remove.
    */
   private final String systemRulesPath;
   /**
    * Holds one JSON file per calendar, named after the calendar hash.
    */
   private final String systemCalendarsPath;
   private final String i18nBundlesPath;

   /**
    * Folder names below the account's base folder; the constructor, recreateFileStructure, the
    * migration and the test helpers all build paths from these, so renaming one leaves data
    * already on a device in a folder that nothing reads any more.
    */
   private static final String OFFLINE_DATA_FOLDER = "offline_data";
   private static final String OFFLINE_FORMS_FOLDER = "forms";
   private static final String OFFLINE_FORM_FILE_UPLOADS_FOLDER = "uploads";
   private static final String FONT_FOLDER = "fonts";
   private static final String SYSTEM_TYPES_FOLDER = "system_types";
   private static final String SYSTEM_RULES_FOLDER = "system_rules";
   private static final String SYSTEM_CALENDARS_FOLDER = "system_calendars";
   private static final String I18N_BUNDLES_FOLDER ="i18n_bundles";
   private static final String SYSTEM_TYPES_FILE_NAME = "system_types.json";
   private static final String I18N_BUNDLES_FILE_NAME ="i18n_bundles.json";
   private static final String PLACEHOLDER_FILE_NAME = "talsatra_placeholder_empty_file";
   /**
    * Top folder shared by all accounts: each account lives at accounts/<uuid> under the files
    * directory, and deleteAllCachedData removes this whole folder.
    */
   private static final String ACCOUNTS_FOLDER = "accounts";
   private final TalsatraPreferences preferences;

   private final CryptoManager cryptoManager;
   /**
    * Not final because close sets it to null, after which database() returns null to any table
    * still holding this instance.
    */
   private SQLiteDatabase db;
   private final AccountDataDbHelper dbHelper;
   /**
    * Seeded from the account at construction and changed later only through
    * setServerSupportsOffline; only this in-memory flag changes, nothing is written to disk.
    */
   private boolean serverSupportsOffline;

   /**
    * Initial version.
    */
   private static final int DATABASE_VERSION_INITIAL_VERSION = 1;

   /**
    * Added the form attachments table.
    */
   private static final int DATABASE_VERSION_ADD_FORM_ATTACHMENTS_TABLE = 2;

   /**
    * Added the offline_form_state column to the cached responses table.  We change the values of all the already
    * cached offline actions and tasks to be ALL_CACHED to keep them functional.
    */
   private static final int DATABASE_VERSION_ADD_OFFLINE_STATE_COLUMN = 3;

   /**
    * Added the mso_supported column to the cached responses table and the ui_type column to the forms table.
    */
   private static final int DATABASE_VERSION_MSO_SUPPORT = 4;

   /**
    * Add the file_upload_state column.
    */
   private static final int DATABASE_VERSION_ADD_FILE_UPLOAD_STATE = 5;

   /**
    * Added the reevaluation_count column for the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_REEVALUATION_COUNT = 6;

   /**
    * Added the offline_bundle_version column for the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_OFFLINE_BUNDLE_VERSION = 7;

   /**
    * Added the is_edited column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_FORM_IS_EDITED = 8;

   /**
    * Added the system_calendar_hash column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_SYSTEM_CALENDAR_HASH = 9;

   /**
    * Added the deleted_file_ids column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_DELETED_FILE_IDS = 10;

   /**
    * Added the latest_offline_reevaluated_ui column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_LATEST_OFFLINE_REEVALUATED_UI_CONFIG = 11;

   /**
    * Added the form_type column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_FORM_TYPE = 12;

   /**
    * Added the latest_context column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_LATEST_CONTEXT = 13;

   /**
    * Added extra_data column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_EXTRA_DATA = 14;

   /**
    * Added encryption of the save request data of every reevaluation request for offline form
    */
   private static final int DATABASE_VERSION_ENCRYPT_REEVALUATION_REQUEST_DATA = 15;

   /**
    * Encrypts what is stored in forms table
    */
   private static final int DATABASE_VERSION_ENCRYPT_FORMS_DATA = 16;

   /**
    * Added the is_user_edited column to the offline forms database
    */
   private static final int DATABASE_VERSION_ADD_IS_USER_EDITED = 17;

   /**
    * @param account       - An Account object being used by the user.
    * @param context       - The Android App Context used to get the File directory.
    * @param preferences   - The app preferences, used to read the account's extra data.
    * @param cryptoManager - An object used for managing cryptography.
    */
   public AccountDataDb(@Nonnull Account account,
                        @Nonnull Context context,
                        @Nonnull final TalsatraPreferences preferences,
                        @Nonnull final CryptoManager cryptoManager) {
      // Fails fast with a NullPointerException when the context has no files directory, since
      // every path below is built from it.
      Preconditions.checkNotNull(context.getFilesDir());
      Preconditions.checkNotNull(account);

      this.preferences = preferences;
      this.account = account;
      // Assigned before the database is opened below, because onUpgrade encrypts existing rows
      // through this manager while the database is opening.
      this.cryptoManager = cryptoManager;

      String accountUuid = account.getUuid();
      // A blank UUID would give no per-account folder, so construction stops with an
      // IllegalArgumentException instead.
      Preconditions.checkArgument(!Utils.isStringBlank(accountUuid), "Can't create AccountDataDb without a UUID.");

      File parentPath = context.getFilesDir();
      String accountPath = ACCOUNTS_FOLDER;
      // Relative path of the form accounts/<uuid>; it is resolved against the files directory and,
      // for the migration, against its parent.
      String basePath = accountPath + File.separator + accountUuid;

      // Moves account data from the parent of the files directory into the files directory
      migrateOfflineData(parentPath, basePath);
      File baseDir = new File(parentPath, basePath);

      // This only logs; the folders themselves are created by the createOrGetFolder calls below,
      // which run whether or not the base folder existed.
      if (!baseDir.exists()) {
         Timber.w( "Creating Account Data File Structure");
      }

      // Only File objects are built here; nothing touches disk until the createOrGetFolder calls.
      final File offlineDataDir = new File(baseDir, OFFLINE_DATA_FOLDER);
      final File offlineFormsDir = new File(baseDir, OFFLINE_FORMS_FOLDER);
      final File fontDir = new File(baseDir, FONT_FOLDER);
      final File systemTypesDir = new File(baseDir, SYSTEM_TYPES_FOLDER);
      final File systemRulesDir = new File(baseDir, SYSTEM_RULES_FOLDER);
      final File systemCalendarsDir = new File(baseDir, SYSTEM_CALENDARS_FOLDER);
      final File i18nBundlesDir = new File(baseDir, I18N_BUNDLES_FOLDER);


      // The base folder is created first so the subfolders have a parent; the returned strings
      // become the stored paths used by every later getter and delete.
      baseAccountPath = Files2.createOrGetFolder(baseDir);
      accountFilesPath = Files2.createOrGetFolder(offlineDataDir);
      offlineFormsPath = Files2.createOrGetFolder(offlineFormsDir);
      fontPath = Files2.createOrGetFolder(fontDir);
      systemTypesPath = Files2.createOrGetFolder(systemTypesDir);
      systemRulesPath = Files2.createOrGetFolder(systemRulesDir);
      systemCalendarsPath = Files2.createOrGetFolder(systemCalendarsDir);
      i18nBundlesPath = Files2.createOrGetFolder(i18nBundlesDir);

      // The database file sits inside the account's base folder, so each account gets its own
      // database; the version passed here decides whether SQLiteOpenHelper runs onCreate or
      // onUpgrade.
      dbHelper = new AccountDataDbHelper(context, baseAccountPath + File.separator + DATABASE_NAME, getCurrentDatabaseVersion());

      // Opening runs onCreate on a new file, or onUpgrade when the stored version is lower, so
      // schema creation, the data migrations and the encryption passes all finish inside this
      // constructor before any table is used.
      db = dbHelper.getWritableDatabase();

      // Read once here; later changes go through setServerSupportsOffline.
      serverSupportsOffline = account.isOfflineSupported();
      // Empty placeholder used when an offline form errors before a successful evaluation
      placeHolderFile = new File(baseDir, PLACEHOLDER_FILE_NAME);
   }

   /**
    * Compares the version the helper was built with, not anything read from disk; the constructor
    * passes getCurrentDatabaseVersion, 17, and 17 >= 15, so this returns true for every instance
    * built here.
    */
   boolean isEncryptionEnabledForRequestTable() {
      return dbHelper.databaseVersion >= DATABASE_VERSION_ENCRYPT_REEVALUATION_REQUEST_DATA;
   }

   /**
    * Same comparison against version 16; with the helper built at 17 it returns true.
    */
   boolean isEncryptionEnabledForFormsTable() {
      return dbHelper.databaseVersion >= DATABASE_VERSION_ENCRYPT_FORMS_DATA;
   }

   @Nonnull
   public CryptoManager getCryptoManager() {
      // The same instance is handed to the reevaluation request table and used by onUpgrade to
      // encrypt form titles and submission errors.
      return cryptoManager;
   }

   /**
    * Moves account data from the parent of the files directory into the files directory and deletes the old folder.
    *
    * @param parentPath  The parent File directory of the Account data.
    * @param accountPath The Account Specific folder structure.
    */
   @Deprecated
   private void migrateOfflineData(File parentPath, String accountPath) {
      // For a files directory D, the old folder is D's parent plus accounts/<uuid> and the new one
      // is D plus accounts/<uuid>.
      File oldAccountFolder = new File(parentPath.getParent(), accountPath);
      // Devices without the old folder have nothing to move, which keeps this a no-op on every
      // later construction.
      if (!oldAccountFolder.exists()) {
         return;
      }

      File newAccountFolder = new File(parentPath, accountPath);
      Files2.createOrGetFolder(newAccountFolder);
      // Moves the files sitting directly in the account folder; the offline_data and forms
      // subfolders are then walked explicitly below.
      Files2.moveFolderFiles(oldAccountFolder, newAccountFolder);

      File oldOfflineDataFolder = new File(oldAccountFolder, OFFLINE_DATA_FOLDER);
      if (oldOfflineDataFolder.exists()) {
         File newOfflineDataFolder = new File(newAccountFolder, OFFLINE_DATA_FOLDER);
         Files2.createOrGetFolder(newOfflineDataFolder);
         Files2.moveFolderFiles(oldOfflineDataFolder, newOfflineDataFolder);
      }

      File oldOfflineFormsFolder = new File(oldAccountFolder, OFFLINE_FORMS_FOLDER);
      if (oldOfflineFormsFolder.exists()) {
         File newOfflineFormsFolder = new File(newAccountFolder, OFFLINE_FORMS_FOLDER);
         Files2.createOrGetFolder(newOfflineFormsFolder);

         // Every entry of the old forms folder is treated as a per-form folder, and its contents
         // go into a same-named folder under the new forms root.
         File[] formsFiles = oldOfflineFormsFolder.listFiles();
         for (int i = 0, filesLength = formsFiles.length; i < filesLength; i++) {
            File formFolder = formsFiles[i];

            File newFormFolder = new File(newOfflineFormsFolder, formFolder.getName());
            Files2.createOrGetFolder(newFormFolder);
            Files2.moveFolderFiles(formFolder, newFormFolder);
         }
      }

      // The old tree is removed last, so an exception from any move above leaves it in place and
      // the next construction finds it and tries again.
      deleteFolderAndSubFolders(oldAccountFolder);
   }

   /**
    * Rebuilds the folder tree from the stored paths without touching the database;
    * recreateAccountData calls it after the deletes have removed these folders.
    */
   void recreateFileStructure() {
      File baseDir = new File(baseAccountPath);
      File offlineDataDir = new File(accountFilesPath);
      File offlineFormsDir = new File(offlineFormsPath);
      File fontDir = new File(fontPath);
      File systemTypesDir = new File(systemTypesPath);
      File systemRulesDir = new File(systemRulesPath);
      File systemCalendarsDir = new File(systemCalendarsPath);
      File i18nBundlesDir = new File(i18nBundlesPath);

      Files2.createOrGetFolder(baseDir);
      Files2.createOrGetFolder(offlineDataDir);
      Files2.createOrGetFolder(offlineFormsDir);
      Files2.createOrGetFolder(fontDir);
      Files2.createOrGetFolder(systemTypesDir);
      Files2.createOrGetFolder(systemRulesDir);
      Files2.createOrGetFolder(systemCalendarsDir);
      Files2.createOrGetFolder(i18nBundlesDir);
   }

   public OfflineFormTable getOfflineFormTable() {
      // Each call builds a fresh table object bound to this instance; nothing is cached, so a
      // caller can ask for one whenever needed.
      return new OfflineFormTable(this);
   }

   /**
    * The table receives this instance and the crypto manager; onUpgrade also obtains one here
    * while the database is still opening.
    */
   public ReevaluationRequestTable getReevaluationRequestTable(@Nullable TypeService typeService) {
      return new ReevaluationRequestTable(this, cryptoManager);
   }

   public CachedResponseTable getCachedResponseTable() {
      return new CachedResponseTable(this);
   }

   public OfflineFormAttachmentsTable getOfflineFormAttachmentsTable() {
      return new OfflineFormAttachmentsTable(this);
   }

   private String getAccountFilesPath() {
      return accountFilesPath;
   }

   private String getOfflineFormsPath() {
      return offlineFormsPath;
   }

   private String getFontPath() {
      return fontPath;
   }

   /**
    * The file name is the Java hashCode of the URL, so the same URL always maps to the same file;
    * a URL whose hashCode is -123 maps to <fontPath>/-123.
    */
   public File getFontPath(String fontURL) {
      return new File(fontPath + "/" + fontURL.hashCode());
   }

   public File getSystemTypesFile() {
      return new File(systemTypesPath, SYSTEM_TYPES_FILE_NAME);
   }

   public File getSystemRulesRootDir() {
      // systemRulesPath is assigned in the constructor, so the null branch is reached only if
      // createOrGetFolder returned null.
      return systemRulesPath != null ? new File(systemRulesPath) : null;
   }

   public File getSystemRulesFolder(String sailBundleVersion) {
      // Each bundle version gets its own subfolder, e.g. version v5 maps to <rules>/v5; the two
      // rule-bundle delete methods remove these folders.
      return systemRulesPath != null ? new File(systemRulesPath + "/" + sailBundleVersion) : null;
   }

   public File getI18nBundlesFile() {
      return new File(i18nBundlesPath, I18N_BUNDLES_FILE_NAME);
   }

   public File getSystemCalendarsFile(String calendarHash) {
      final File calendarsDir = getSystemCalendarsRootDir();
      // The child string starts with a slash, which java.io.File joins under the parent, so hash
      // abc gives <calendars>/abc.json.
      return new File(calendarsDir.getAbsolutePath(), String.format("/%s.json", calendarHash));
   }

   @NonNull
   public String getSystemCalendarsJson(String calendarHash) {
      File calendarsFile = this.getSystemCalendarsFile(calendarHash);
      // Reads the calendar file named by the hash; deleteUnusedSystemCalendars always keeps the
      // file for the account's current hash, so that lookup still finds it after pruning.
      return Files2.readFileContents(calendarsFile);
   }

   public File getSystemCalendarsRootDir() {
      return new File(systemCalendarsPath);
   }

   /***
    *
    * @return an InputStream pointing to the system types file that was downloaded
    * If the system_types.json file does not exist, or an error occurs, it returns null
    */
   @Nullable
   public InputStream getSystemTypes() {
      // Starts as null so that a missing file, or any exception while opening, yields null instead
      // of throwing; closing a returned stream is left to the caller.
      InputStream systemTypesIS = null;
      try {
         File systemTypesFile = getSystemTypesFile();
         if (systemTypesFile.exists()) {
            systemTypesIS = new FileInputStream(systemTypesFile);
         }
      } catch (Exception e) {
         Timber.e(e, "System types file not found.");
      }

      return systemTypesIS;
   }

   File createNewOfflineFile() {
      // A random UUID name keeps each cached file distinct within offline_data; only the path is
      // built, the file is not created.
      return new File(accountFilesPath, UUID.randomUUID().toString());
   }

   private File getFormFolder(String uuid) {
      return new File(offlineFormsPath, uuid);
   }

   public boolean checkFormFolderExists(String formUuid) {
      return getFormFolder(formUuid).exists();
   }

   File createNewOfflineFormFile(String uuid) {
      File specificFormFolder = getFormFolder(uuid);
      // The form folder is created on demand; mkdirs also recreates the forms root if a delete
      // removed it.
      if (!specificFormFolder.exists()) {
         specificFormFolder.mkdirs();
      }

      // Returns a new randomly named path inside the form's folder without creating the file.
      return new File(specificFormFolder, UUID.randomUUID().toString());
   }

   /**
    * The extension is appended verbatim with no dot added, so an extension of .jpg gives a name
    * like <uuid>.jpg inside the form's uploads folder.
    */
   File createNewFileUpload(String uuid, String extension) {
      File fileUploadFolder = new File(getFormFolder(uuid), OFFLINE_FORM_FILE_UPLOADS_FOLDER);
      if (!fileUploadFolder.exists()) {
         fileUploadFolder.mkdirs();
      }

      return new File(fileUploadFolder, UUID.randomUUID().toString() + extension);
   }

   /**
    * Builds the same uploads path as createNewFileUpload without creating the folder, for reading
    * a file saved there earlier.
    */
   File getFileUpload(String uuid, String fileName) {
      File fileUploadFolder = new File(getFormFolder(uuid), OFFLINE_FORM_FILE_UPLOADS_FOLDER);
      return new File(fileUploadFolder, fileName);
   }

   /**
    * Unlike getFileUpload, this creates the uploads folder when missing before returning its
    * absolute path.
    */
   public String getOfflineFileUploadsFolder(String uuid) {
      File fileUploadFolder = new File(getFormFolder(uuid), OFFLINE_FORM_FILE_UPLOADS_FOLDER);
      if (!fileUploadFolder.exists()) {
         fileUploadFolder.mkdirs();
      }

      return fileUploadFolder.getAbsolutePath();
   }

   /**
    * Created on the first request and reused afterwards; an IOException from createNewFile passes
    * on to the caller.
    */
   public File getPlaceholderFileForErrorFile() throws Exception {
      if (placeHolderFile.exists()) {
         return placeHolderFile;
      }

      placeHolderFile.createNewFile();
      return placeHolderFile;
   }

   /**
    * Same location as the form folder joined with fileName; no folder is created.
    */
   File getOfflineFormFile(String uuid, String fileName) {
      File specificFormFolder = new File(offlineFormsPath, uuid);
      return new File(specificFormFolder, fileName);
   }

   /**
    * Same per-form folder layout as getOfflineFormFile, with path taken as a name relative to the
    * form's folder.
    */
   File getLatestOfflineReevaluatedUiConfigFile(String formUuid, String path) {
      File offlineFormFolder = new File(offlineFormsPath, formUuid);
      return new File(offlineFormFolder, path);
   }

   File getLatestContextFile(String formUuid, String path) {
      File offlineFormFolder = new File(offlineFormsPath, formUuid);
      return new File(offlineFormFolder, path);
   }

   /**
    * Resolves the given name inside offline_data, the folder where createNewOfflineFile hands out
    * random names.
    */
   File getOfflineFile(String formUuid) {
      return new File(accountFilesPath, formUuid);
   }

   /**
    * Returns the connection opened in the constructor, or null once close has run.
    */
   protected SQLiteDatabase database() {
      return db;
   }

   boolean isServerSupportsOffline() {
      return serverSupportsOffline;
   }

   void setServerSupportsOffline(final boolean serverSupportsOffline) {
      this.serverSupportsOffline = serverSupportsOffline;
   }

   /**
    * User data goes first, then environment data; neither step recreates folders, so they stay
    * absent until recreateFileStructure runs.
    */
   public void deleteAccountData() {
      deleteUserData();
      deleteSailEnvironmentData();
   }

   /**
    * Empties the cached response and offline form tables along with their folders, and removes the
    * fonts folder.
    */
   public void deleteUserData() {
      deleteCachedData();
      deleteOfflineFormsData();
      deleteFontsData();
   }

   /**
    * Removes the downloaded system types, rule bundles, i18n bundles and calendars; no database
    * table is touched.
    */
   public void deleteSailEnvironmentData() {
      deleteSystemTypes();
      deleteSystemRules();
      deletei18nBundles();
      deleteSystemCalendars();
   }

   /**
    * Leaves an empty folder tree, with the database file kept and its cached response and form
    * tables emptied.
    */
   public void recreateAccountData() {
      deleteAccountData();
      recreateFileStructure();
   }

   public void deleteCachedData() {
      // The folder goes first, then the rows; the delete removes the offline_data folder itself,
      // not only its contents.
      deleteFolderAndSubFolders(new File(getAccountFilesPath()));
      clearCachedResponseTable();
   }

   public void deleteOfflineFormData(String uuid) {
      // Removes one form's folder, uploads included; the form's database row is not touched here.
      deleteFolderAndSubFolders(new File(offlineFormsPath, uuid));
   }

   private void deleteOfflineFormsData() {
      deleteFolderAndSubFolders(new File(getOfflineFormsPath()));
      clearOfflineFormsTable();
   }

   private void deleteFontsData() {
      deleteFolderAndSubFolders(new File(getFontPath()));
   }

   /**
    * Deletes the parent of the types file, which is the whole system_types folder and not only the
    * JSON file.
    */
   private void deleteSystemTypes() {
      File systemTypesFile = getSystemTypesFile();

      if (systemTypesFile != null) {
         deleteFolderAndSubFolders(systemTypesFile.getParentFile());

      }
   }

   /**
    * Deletes the parent of the bundles file, which is the whole i18n_bundles folder.
    */
   private void deletei18nBundles() {
      File systemi18nFile = getI18nBundlesFile();

      if (systemi18nFile != null) {
         deleteFolderAndSubFolders(systemi18nFile.getParentFile());
      }

   }

   private void deleteSystemRules() {
      // Removes the rules root together with every bundle folder under it.
      deleteFolderAndSubFolders(getSystemRulesRootDir());
   }

   private void deleteSystemCalendars() {
      File calendarFileRoot = getSystemCalendarsRootDir();

      if (calendarFileRoot != null) {
         deleteFolderAndSubFolders(calendarFileRoot);
      }
   }

   private void clearCachedResponseTable() {
      // A short-lived table object is enough because the rows live in the database held by this
      // instance.
      CachedResponseTable cachedResponseTable = new CachedResponseTable(this);
      cachedResponseTable.deleteAllRows();
   }

   private void clearOfflineFormsTable() {
      OfflineFormTable offlineFormTable = new OfflineFormTable(this);
      offlineFormTable.deleteAllRows();
   }

   @Deprecated
   static void deleteAllOldCachedData(Context context) {
      File parentPath = context.getFilesDir();
      if (parentPath != null) {
         deleteFolderAndSubFolders(new File(parentPath.getParent(), ACCOUNTS_FOLDER));
      }
   }

   /**
    * Removes every account's folder under the files directory, each account's database file
    * included.
    */
   static void deleteAllCachedData(Context context) {
      File parentPath = context.getFilesDir();
      if (parentPath != null) {
         deleteFolderAndSubFolders(new File(parentPath, ACCOUNTS_FOLDER));
      }
   }

   /**
    * Recursive post-order delete: children go first, then the folder itself, because File.delete
    * fails on a non-empty directory. A missing path returns at once and a failed delete is only
    * logged, so callers get no signal; a null argument throws a NullPointerException from
    * exists().
    */
   public static void deleteFolderAndSubFolders(File baseDir) {
      if (!baseDir.exists()) {
         return;
      }

      if (baseDir.isDirectory()) {
         File[] files = baseDir.listFiles();

         // listFiles() may return null for a directory
         if (files == null) {
            // When a directory cannot be listed its contents stay, so the delete below fails
            // unless the directory is empty; the case is reported, not thrown.
            logDirectoryDeletionErrors(baseDir);
         } else {
            for (File file : files) {
               deleteFolderAndSubFolders(file);
            }
         }
      }

      // Runs for plain files and, after their children, for directories, and logs a warning for
      // any path that could not be removed.
      if (!baseDir.delete()) {
         Timber.w("Could not clean up Offline form folder for %s", baseDir);
      }
   }

   /**
    * Records the failure to Crashlytics as a non-fatal exception carrying the folder and parent
    * names; any exception while reporting is swallowed so the deletion carries on.
    */
   private static void logDirectoryDeletionErrors(File baseDir) {
      try {
         String baseDirName = baseDir.getName();
         String parentDirName = baseDir.getParent();

         Timber.e("Trying to delete sub directories but root dir %s inside %s dir is null.", baseDirName, parentDirName);

         OfflineFormDataDeletionException offlineFormDataDeletionException =
             new OfflineFormDataDeletionException(baseDirName, parentDirName);
         FirebaseCrashlytics.getInstance().recordException(offlineFormDataDeletionException);
      } catch (Exception e) {
         Timber.e("Failed to log deletion errors.");
      }
   }

   public void deleteFailedSystemRuleBundle(String bundleVersion) {
      // Removes one bundle folder by version; getSystemRulesFolder returns null only when the
      // rules path is null.
      deleteFolderAndSubFolders(getSystemRulesFolder(bundleVersion));
   }

   /**
    * Keeps every bundle that a saved offline form still uses plus skipThisBundle: with folders v1,
    * v2 and v3, forms using v1, and skipThisBundle v3, only v2 is deleted.
    */
   public void deleteUnusedSystemRuleBundles(String skipThisBundle) {
      // Get a list of currently downloaded bundles.
      File[] rootChildren = getSystemRulesRootDir().listFiles();
      // An unreadable or empty rules root returns before the database is queried.
      if (rootChildren == null || rootChildren.length == 0) {
         return;
      }

      // Query for the bundle versions of saved forms.
      Set<String> usedBundles = getOfflineFormTable().getAllUsedOfflineBundleVersions();

      // Delete any bundle that is not the skipped one and not used by a saved form.
      for (File child : rootChildren) {
         // The folder name is the bundle version, matching how getSystemRulesFolder builds the
         // path.
         String bundleVersion = child.getName();
         if (!usedBundles.contains(bundleVersion) && !bundleVersion.equals(skipThisBundle)) {
            deleteFolderAndSubFolders(getSystemRulesFolder(bundleVersion));
         }
      }
   }

   /**
    * Calendar files are named <hash>.json, so the account's current hash is turned into that file
    * name before the comparison.
    */
   public void deleteUnusedSystemCalendars() throws IOException {
      File[] rootChildren = getSystemCalendarsRootDir().listFiles();
      if ((rootChildren == null) || (rootChildren.length == 0)) {
         return;
      }

      // The hash comes from the account's extra data, looked up by account id; a hash of abc
      // becomes abc.json, and that file is kept even if no saved form uses it.
      String currentCalendarFileName = (String.format("%s.json", preferences.getAccountsExtraData(account.getId()).getCalendarHash()));

      // Query for the local calendar names of recorded forms.
      Set<String> usedCalendars = getOfflineFormTable().getAllUsedSystemCalendarHashes();

      // Delete any calendar that is not used by a saved form and is not currently in use.
      for (File calendarFile : rootChildren) {
         String calendarFileName = calendarFile.getName();

         // A file survives if its full name is in the set returned by the form table or equals the
         // current calendar's file name; all others are removed.
         if (!usedCalendars.contains(calendarFileName) && !calendarFileName.equals(currentCalendarFileName)) {
            // Each calendar is a single file, so this removes just that file.
            deleteFolderAndSubFolders(calendarFile);
         }
      }
   }

   ////////// For Testing //////////
   private static String getTestBasePath(Context context) {
      // Rebuilds the accounts/<uuid> layout as a string for the test helpers, ending in a
      // separator so that an account id can be appended.
      return context.getFilesDir().getPath() + File.separator + ACCOUNTS_FOLDER + File.separator;
   }

   public static boolean hasCachedResponsesDirectory(String account, Context context) {
      // Only checks that offline_data exists: the constructor creates it and deleteCachedData
      // removes it.
      String cachePath = getTestBasePath(context) + account + File.separator + OFFLINE_DATA_FOLDER;
      return new File(cachePath).exists();
   }

   static boolean hasDatabase(String account, Context context) {
      // Checks for the database file the constructor opens inside the account's base folder.
      String cachePath = getTestBasePath(context) + account + File.separator + DATABASE_NAME;
      return new File(cachePath).exists();
   }

   static boolean hasFormInstancesDirectory(String account, Context context) {
      // Checks for the forms folder that holds the per-form folders.
      String cachePath = getTestBasePath(context) + account + File.separator + OFFLINE_FORMS_FOLDER;
      return new File(cachePath).exists();
   }

   //////////////////////////////
   public void close() {
      // Closes the connection and drops the reference, so later database() calls return null, and
      // then closes the helper; a second call skips the connection step because db is already
      // null.
      if (db != null && db.isOpen()) {
         db.close();
         db = null;
      }
      if (dbHelper != null) {
         dbHelper.close();
      }
   }

   interface ReevaluationRequestEntity {
      String TABLE = "reevaluation_requests";
      // Columns
      String COL_ID = BaseColumns._ID;
      String COL_FORM_UUID = "form_uuid";
      /**
       * Stored as idx; together with form_uuid it is the pair that the forms table's
       * last_successful_reeval_id foreign key points at.
       */
      String COL_INDEX = "idx";
      /**
       * Existing save request data was rewritten through the request table during the upgrade to
       * version 15.
       */
      String COL_SAVE_VALUE = "save_value";
      String COL_RESTORE_VALUE = "restore_value";
      String COL_STATE = "state";
      String COL_COMPONENT_ID = "component";
      String COL_SAVE_INTO = "save_into";
      String COL_UPLOAD_FILE_NAME = "upload_file_name";
      String COL_UPLOAD_ERROR = "error";

      // Helpers
      String[] COLUMNS = {
              COL_ID,
              COL_FORM_UUID,
              COL_INDEX,
              COL_SAVE_VALUE,
              COL_RESTORE_VALUE,
              COL_STATE,
              COL_COMPONENT_ID,
              COL_SAVE_INTO,
              COL_UPLOAD_FILE_NAME,
              COL_UPLOAD_ERROR
      };
   }

   /**
    * Schema constants for cached responses; request_url is the primary key, so there is at most
    * one row per URL, and response_path points to the body rather than holding it.
    */
   public interface CachedResponseEntity {
      /* Table name */
      String TABLE = "cached_responses";

      /* Column names */
      /**
       * The URL that was requested
       */
      String COL_REQUEST_URL = "request_url";
      /**
       * Integer region key; onUpgrade uses the OFFLINE_ACTION and OFFLINE_TASK keys to pick the
       * rows it marks as all cached.
       */
      String COL_CACHE_REGION = "cache_region";
      String COL_BODY_PATH = "response_path";
      String COL_RESPONSE_HEADER = "response_header";
      String COL_TIME_TO_EXPIRE = "time_to_expire";
      String COL_TS_RECEIVED = "time_received";
      String COL_TS_LAST_ACCESSED = "last_accessed";
      /**
       * New rows default to NOT_OFFLINE_FORM; an upgrade from before version 3 sets offline action
       * and task rows to ALL_CACHED.
       */
      String COL_OFFLINE_STATE = "offline_form_state";
      /**
       * Defaults to 0 and is NOT NULL in both the create statement and the upgrade statement.
       */
      String COL_MSO_SUPPORTED = "mso_supported";

      /* List of all columns */
      String[] COLUMNS = {
              COL_REQUEST_URL,
              COL_CACHE_REGION,
              COL_BODY_PATH,
              COL_RESPONSE_HEADER,
              COL_TIME_TO_EXPIRE,
              COL_TS_RECEIVED,
              COL_TS_LAST_ACCESSED,
              COL_OFFLINE_STATE,
              COL_MSO_SUPPORTED
      };
   }

   /**
    * Attachment URLs per form; rows are keyed by an autoincrement id, so one form can have many
    * rows and the schema itself does not reject repeated URLs.
    */
   public interface OfflineFormAttachmentsEntity {
      String TABLE = "offline_form_attachments";

      /**
       * ID
       */
      String COL_ID = "id";

      /**
       * A string containing form identifier
       */
      String COL_FORM_IDENTIFIER = "form_identifier";

      /**
       * A string containing the attachment URL
       */
      String COL_ATTACHMENT_URL = "attachment_url";

      /* List of all columns */
      String[] COLUMNS = {
              COL_ID,
              COL_FORM_IDENTIFIER,
              COL_ATTACHMENT_URL,
      };
   }

   /**
    * One row per offline form. COLUMNS lists all 27 columns of the create statement in a different
    * order, so a new column must go into the create statement, an ALTER step for upgrades and this
    * array.
    */
   interface FormEntity {
      String TABLE = "forms";
      String COL_ID = BaseColumns._ID;
      /**
       * Declared UNIQUE ON CONFLICT FAIL, so inserting a second row with the same form UUID fails
       * that statement.
       */
      String COL_FORM_UUID = "form_uuid";
      String COL_FORM_URL = "form_url";
      String COL_FORM_HASH = "form_hash";
      /**
       * Stored encrypted since the version 16 upgrade, which rewrote existing titles through the
       * crypto manager.
       */
      String COL_FORM_TITLE = "form_title";
      String COL_ORIGINAL_FORM_PATH = "original_form_path";
      String COL_UPDATED_FORM_PATH = "form_path";
      String COL_UPDATED_FORM_UUID = "updated_form_uuid";
      String COL_TS_RETRIEVED = "time_retrieved";
      String COL_TS_LAST_REEVAL = "time_reeval";
      String COL_TS_SUBMITTED = "time_submitted";
      String COL_SUBMIT_STATUS = "submit_status";
      String COL_SUBMIT_PENDING = "submit_pending";
      /**
       * Holds the idx of a reevaluation request; with form_uuid it forms the composite foreign key
       * into reevaluation_requests.
       */
      String COL_LAST_REEVAL_REQUEST_IDX = "last_successful_reeval_id";
      /**
       * Rewritten in encrypted form alongside the title during the version 16 upgrade.
       */
      String COL_SUBMIT_ERROR = "submit_error";
      String COL_FILE_UPLOAD_STATE = "file_upload_state";
      /**
       * During the version 17 upgrade this count seeds is_user_edited: a count of 1 or more gives
       * 1.
       */
      String COL_REEVALUATION_COUNT = "reevaluation_count";
      String COL_OFFLINE_BUNDLE_VERSION = "offline_bundle_version";
      String COL_IS_EDITED = "is_edited";
      String COL_IS_USER_EDITED = "is_user_edited";
      String COL_SYSTEM_CALENDAR_HASH = "system_calendar_hash";
      String COL_DELETED_FILE_IDS = "deleted_file_ids";
      String COL_LATEST_OFFLINE_REEVALUATED_UI = "latest_offline_reevaluated_ui";
      String COL_LATEST_CONTEXT = "latest_context";
      /**
       * New and upgraded rows default to the key of OfflineForm.UiType.LEGACY_SAIL_FORM.
       */
      String COL_UI_TYPE = "ui_type";
      String COL_FORM_TYPE = "form_type";
      String COL_EXTRA_DATA = "extra_data";
      String[] COLUMNS = {
              COL_ID,
              COL_FORM_UUID,
              COL_FORM_URL,
              COL_FORM_HASH,
              COL_FORM_TITLE,
              COL_ORIGINAL_FORM_PATH,
              COL_UPDATED_FORM_PATH,
              COL_UPDATED_FORM_UUID,
              COL_TS_RETRIEVED,
              COL_TS_LAST_REEVAL,
              COL_TS_SUBMITTED,
              COL_SUBMIT_STATUS,
              COL_SUBMIT_PENDING,
              COL_LAST_REEVAL_REQUEST_IDX,
              COL_SUBMIT_ERROR,
              COL_UI_TYPE,
              COL_FILE_UPLOAD_STATE,
              COL_REEVALUATION_COUNT,
              COL_OFFLINE_BUNDLE_VERSION,
              COL_IS_EDITED,
              COL_SYSTEM_CALENDAR_HASH,
              COL_DELETED_FILE_IDS,
              COL_LATEST_OFFLINE_REEVALUATED_UI,
              COL_FORM_TYPE,
              COL_LATEST_CONTEXT,
              COL_EXTRA_DATA,
              COL_IS_USER_EDITED
      };
   }

   /**
    * The single source of the schema version passed to the helper; adding a migration means a new
    * constant, a step in upgradeSchema or onUpgrade, and returning the new constant here.
    */
   private int getCurrentDatabaseVersion() {
      return DATABASE_VERSION_ADD_IS_USER_EDITED;
   }

   /**
    * A non-static inner class, so onUpgrade can reach the outer instance's table getters and
    * crypto manager while the database opens. The SQL strings are instance fields initialised when
    * the helper is built, and onCreate runs only from getWritableDatabase afterwards, so their
    * declaration order does not matter.
    */
   private class AccountDataDbHelper extends SQLiteOpenHelper {
      /**
       * Used by onCreate on a new install and by the version 2 step in upgradeSchema.
       */
      final String CREATE_FORM_ATTACHMENTS_TABLE = "" +
              "CREATE TABLE " + OfflineFormAttachmentsEntity.TABLE + "(" +
              OfflineFormAttachmentsEntity.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
              OfflineFormAttachmentsEntity.COL_FORM_IDENTIFIER + " TEXT, " +
              OfflineFormAttachmentsEntity.COL_ATTACHMENT_URL + " TEXT " +
              ");";

      final String CREATE_FORMS = "CREATE TABLE " + FormEntity.TABLE +
              "(" +
              FormEntity.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
              FormEntity.COL_FORM_UUID + " TEXT NOT NULL UNIQUE ON CONFLICT FAIL, " +
              FormEntity.COL_FORM_URL + " TEXT NOT NULL, " +
              FormEntity.COL_FORM_HASH + " TEXT NOT NULL, " +
              FormEntity.COL_FORM_TITLE + " TEXT, " +
              FormEntity.COL_ORIGINAL_FORM_PATH + " TEXT NOT NULL, " +
              FormEntity.COL_UPDATED_FORM_PATH + " TEXT, " +
              FormEntity.COL_UPDATED_FORM_UUID + " TEXT, " +
              FormEntity.COL_LAST_REEVAL_REQUEST_IDX + " INTEGER, " +
              FormEntity.COL_TS_RETRIEVED + " INTEGER NOT NULL, " +
              FormEntity.COL_TS_LAST_REEVAL + " INTEGER, " +
              FormEntity.COL_TS_SUBMITTED + " INTEGER, " +
              FormEntity.COL_SUBMIT_STATUS + " INTEGER NOT NULL, " +
              FormEntity.COL_SUBMIT_PENDING + " INTEGER, " +
              FormEntity.COL_SUBMIT_ERROR + " TEXT, " +
              FormEntity.COL_UI_TYPE + " INTEGER DEFAULT " + OfflineForm.UiType.LEGACY_SAIL_FORM.key()
              + " NOT NULL, " +
              FormEntity.COL_FILE_UPLOAD_STATE + " TEXT, " +
              FormEntity.COL_REEVALUATION_COUNT + " INTEGER, " +
              FormEntity.COL_OFFLINE_BUNDLE_VERSION + " TEXT, " +
              FormEntity.COL_IS_EDITED + " BOOL, " +
              FormEntity.COL_IS_USER_EDITED + " BOOL, " +
              FormEntity.COL_SYSTEM_CALENDAR_HASH + " TEXT, " +
              FormEntity.COL_DELETED_FILE_IDS + " TEXT, " +
              FormEntity.COL_LATEST_OFFLINE_REEVALUATED_UI + " TEXT, " +
              FormEntity.COL_FORM_TYPE + " TEXT, " +
              FormEntity.COL_LATEST_CONTEXT + " TEXT, " +
              FormEntity.COL_EXTRA_DATA + " TEXT, " +
              "FOREIGN KEY(" + FormEntity.COL_FORM_UUID + ", " +
              FormEntity.COL_LAST_REEVAL_REQUEST_IDX + ") REFERENCES " +
              ReevaluationRequestEntity.TABLE + "(" + ReevaluationRequestEntity.COL_FORM_UUID + ", " +
              ReevaluationRequestEntity.COL_INDEX + ")" +
              ");";

      /**
       * Each request points back to its form through form_uuid; the schema does not make the
       * (form_uuid, idx) pair unique.
       */
      final String CREATE_REEVALUATION_REQUESTS = "CREATE TABLE " + ReevaluationRequestEntity.TABLE +
              "(" +
              ReevaluationRequestEntity.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
              ReevaluationRequestEntity.COL_FORM_UUID + " TEXT NOT NULL, " +
              ReevaluationRequestEntity.COL_INDEX + " INTEGER NOT NULL, " +
              ReevaluationRequestEntity.COL_COMPONENT_ID + " TEXT, " +
              ReevaluationRequestEntity.COL_SAVE_INTO + " TEXT, " +
              ReevaluationRequestEntity.COL_SAVE_VALUE + " TEXT, " +
              ReevaluationRequestEntity.COL_RESTORE_VALUE + " TEXT, " +
              ReevaluationRequestEntity.COL_STATE + " INTEGER, " +
              ReevaluationRequestEntity.COL_UPLOAD_FILE_NAME + " TEXT, " +
              ReevaluationRequestEntity.COL_UPLOAD_ERROR + " TEXT, " +
              "FOREIGN KEY(" + ReevaluationRequestEntity.COL_FORM_UUID + ") REFERENCES " +
              FormEntity.TABLE + "(" + FormEntity.COL_FORM_UUID + ")" +
              ");";

      /**
       * Kept for the outer class's isEncryptionEnabled checks, which compare against it.
       */
      private final int databaseVersion;

      AccountDataDbHelper(Context context, String dbName, int databaseVersion) {
         super(context, dbName, null, databaseVersion);
         this.databaseVersion = databaseVersion;
      }

      @Override
      public void onCreate(SQLiteDatabase db) {
         Timber.d( "Creating SQLite Database");
         db.execSQL(CREATE_RESPONSES);
         db.execSQL(CREATE_FORMS);
         // Forms and requests reference each other; SQLite accepts a foreign key to a table that
         // does not exist yet, so the order of creation here is not constrained.
         db.execSQL(CREATE_REEVALUATION_REQUESTS);
         db.execSQL(CREATE_FORM_ATTACHMENTS_TABLE);
      }

      /**
       * Performs all the schema upgrade steps specific to the current database rev.
       * This does NOT stray from the separation of data migration in offline from actions and tasks
       * data migration. Data migration will still be done in {@code onUpgrade} when {@code oldVersion}
       * is less than the defined version.
       * E.g.
       * {@code
       * if (oldVersion < DATABASE_VERSION_MSO_SUPPORT) {
       * db.execSQL(ADD_FORM_UI_TYPE);
       * }
       * }
       */
      void upgradeSchema(SQLiteDatabase db, int oldVersion) {
         // NOTE: The checks below cascade: every step newer than the old version is applied in order, so a device
         // on any older version is upgraded all the way to the latest version.
         if (oldVersion < DATABASE_VERSION_ADD_FORM_ATTACHMENTS_TABLE) {
            db.execSQL(CREATE_FORM_ATTACHMENTS_TABLE);
            Timber.i("Created offline form attachments table on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_OFFLINE_STATE_COLUMN) {
            // Existing rows receive the NOT_OFFLINE_FORM default; onUpgrade then overwrites the
            // offline action and task rows.
            db.execSQL(ADD_RESPONSE_OFFLINE_STATE_COLUMN);
            Timber.i("Added offline_form_state column to CachedResponseTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_MSO_SUPPORT) {
            db.execSQL(ADD_RESPONSE_MSO_SUPPORTED_COLUMN);
            Timber.i("Added mso_supported column to CachedResponseTable on upgrade");
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, which
            // both of these columns have.
            db.execSQL(ADD_FORM_UI_TYPE);
            Timber.i("Added ui_type column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_FILE_UPLOAD_STATE) {
            // The columns added from here on are nullable with no default, so existing rows read
            // NULL until the table code writes them.
            db.execSQL(ADD_FILE_UPLOAD_STATE_COLUMN);
            Timber.i("Added file_upload_state column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_REEVALUATION_COUNT) {
            db.execSQL(ADD_REEVALUATION_COUNT_COLUMN);
            Timber.i("Added reevaluation_count column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_OFFLINE_BUNDLE_VERSION) {
            db.execSQL(ADD_OFFLINE_BUNDLE_VERSION_COLUMN);
            Timber.i("Added offline_bundle_version column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_FORM_IS_EDITED) {
            db.execSQL(ADD_IS_EDITED_COLUMN);
            Timber.i("Added is_edited column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_SYSTEM_CALENDAR_HASH) {
            db.execSQL(ADD_SYSTEM_CALENDAR_HASH_COLUMN);
            Timber.i("Added system_calendar_hash column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_DELETED_FILE_IDS) {
            db.execSQL(ADD_DELETED_FILE_IDS_COLUMN);
            Timber.i("Added deleted_file_ids column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_LATEST_OFFLINE_REEVALUATED_UI_CONFIG) {
            db.execSQL(ADD_LATEST_OFFLINE_REEVALUATED_UI_COLUMN);
            Timber.i("Added latest_offline_reevaluated_ui column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_FORM_TYPE) {
            db.execSQL(ADD_FORM_TYPE_COLUMN);
            Timber.i("Added form_type column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_LATEST_CONTEXT) {
            db.execSQL(ADD_LATEST_CONTEXT_COLUMN);
            Timber.i("Added latest_context column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_EXTRA_DATA) {
            db.execSQL(ADD_EXTRA_DATA_COLUMN);
            Timber.i("Added extra_data column to OfflineFormTable on upgrade");
         }
         if (oldVersion < DATABASE_VERSION_ADD_IS_USER_EDITED) {
            db.execSQL(ADD_IS_USER_EDITED_COLUMN);
            // Fills the new column straight away from reevaluation_count, which the version 6 step
            // has already added: a count of 3 gives 1, while 0 or NULL gives 0, since a NULL
            // comparison is not true and falls to ELSE.
            db.execSQL(UPDATE_IS_USER_EDITED_VALUES);
            Timber.i("Added is_user_edited column to OfflineFormTable on upgrade");
         }
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         // Schema first, then data: the data steps below read and write columns that upgradeSchema
         // has just added, such as offline_form_state.
         Timber.i("Upgrading database from version %d to %d", oldVersion, newVersion);

         upgradeSchema(db, oldVersion);

         // Upgrading from version 2 adds offline_form_state with the NOT_OFFLINE_FORM default, and
         // this update then switches rows in the offline action and task regions to ALL_CACHED.
         if (oldVersion < DATABASE_VERSION_ADD_OFFLINE_STATE_COLUMN) {
            ContentValues cv = new ContentValues();
            cv.put(CachedResponseEntity.COL_OFFLINE_STATE, CachedResponseTable.OfflineFormState.ALL_CACHED.getKey());
            String[] regions = {
                    String.valueOf(CachedResponseTable.CacheRegion.OFFLINE_ACTION.getKey()),
                    String.valueOf(CachedResponseTable.CacheRegion.OFFLINE_TASK.getKey())
            };
            // The region keys are bound as strings; the INTEGER affinity of cache_region makes
            // SQLite compare them as numbers.
            db.update(CachedResponseEntity.TABLE,
                    cv,
                    CachedResponseEntity.COL_CACHE_REGION + " IN (?, ?)",
                    regions);
            Timber.i("Update defaults for offline_form_state column for offline actions and offline tasks on upgrade");
         }

         if (oldVersion < DATABASE_VERSION_ENCRYPT_REEVALUATION_REQUEST_DATA) {
            // This runs inside getWritableDatabase, so the outer db field is still unset; the db
            // handle passed to onUpgrade is used for every read and write instead.
            final ReevaluationRequestTable reevaluationRequestTable =
                    AccountDataDb.this.getReevaluationRequestTable(null);
            Timber.i("Encrypting save request data on database upgrade");

            //noinspection ConstantConditions
            final List<ReevaluationRequest> requests = reevaluationRequestTable.getAllSaveRequests(db, false);
            // No try block surrounds this loop, so an exception propagates out of onUpgrade;
            // SQLiteOpenHelper runs upgrades in a transaction, so the whole upgrade is then rolled
            // back and the open fails.
            for (final ReevaluationRequest request : requests) {
               reevaluationRequestTable.updateReevaluationRequest(request, true, db);
            }
            Timber.i("Encrypting save request data on database upgrade successful" );
         }

         if (oldVersion < DATABASE_VERSION_ENCRYPT_FORMS_DATA) {
            // Errors here are only logged, so the upgrade still commits, and any forms not yet
            // rewritten keep their previous values.
            try {
               final OfflineFormTable offlineFormTable = AccountDataDb.this.getOfflineFormTable();
               //noinspection ConstantConditions
               final List<OfflineForm> allOfflineForms = offlineFormTable.getAllOfflineForms(db, false);

               for (final OfflineForm offlineForm : allOfflineForms) {
                  final String title = offlineForm.getFormTitle();
                  final String submissionError = offlineForm.getSubmissionError();
                  // Only the title and the submission error are rewritten, located by the form's
                  // UUID on the same db handle.
                  offlineFormTable.updateFormTitleAndSubmitError(db, offlineForm.getFormUuid(),
                          AccountDataDb.this.cryptoManager.encrypt(title),
                          AccountDataDb.this.cryptoManager.encrypt(submissionError));
               }

               Timber.i("Encrypting offline data on database upgrade successful");
            } catch (Exception e) {
               Timber.e(e, "Error when encrypting offline data");
            }
         }
      }

      /**
       * Used by onCreate; with request_url as the primary key, storing a response for a URL
       * already present conflicts with the existing row.
       */
      final String CREATE_RESPONSES = "CREATE TABLE " + CachedResponseEntity.TABLE + "(" +
              CachedResponseEntity.COL_CACHE_REGION + " INTEGER not null, " +
              CachedResponseEntity.COL_REQUEST_URL + " TEXT primary key, " +
              CachedResponseEntity.COL_BODY_PATH + " TEXT, " +
              CachedResponseEntity.COL_RESPONSE_HEADER + " BLOB, " +
              CachedResponseEntity.COL_TIME_TO_EXPIRE + " INTEGER, " +
              CachedResponseEntity.COL_TS_RECEIVED + " INTEGER, " +
              CachedResponseEntity.COL_TS_LAST_ACCESSED + " INTEGER, " +
              CachedResponseEntity.COL_MSO_SUPPORTED + " INTEGER DEFAULT 0 NOT NULL, " +
              CachedResponseEntity.COL_OFFLINE_STATE + " INTEGER DEFAULT " + CachedResponseTable.OfflineFormState.NOT_OFFLINE_FORM.getKey() + " NOT NULL" +
              ");";

      /**
       * Existing rows take the default, the key of NOT_OFFLINE_FORM.
       */
      final String ADD_RESPONSE_OFFLINE_STATE_COLUMN = "ALTER TABLE " + CachedResponseEntity.TABLE +
              " ADD COLUMN " + CachedResponseEntity.COL_OFFLINE_STATE + " INTEGER DEFAULT " +
              CachedResponseTable.OfflineFormState.NOT_OFFLINE_FORM.getKey() + " NOT NULL";

      final String ADD_RESPONSE_MSO_SUPPORTED_COLUMN = "ALTER TABLE " + CachedResponseEntity.TABLE +
              " ADD COLUMN " + CachedResponseEntity.COL_MSO_SUPPORTED + " INTEGER DEFAULT 0 NOT NULL";

      /**
       * Through the default, existing forms become LEGACY_SAIL_FORM rows.
       */
      final String ADD_FORM_UI_TYPE = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_UI_TYPE + " INTEGER DEFAULT " + OfflineForm.UiType.LEGACY_SAIL_FORM.key() +
              " NOT NULL";

      final String ADD_FILE_UPLOAD_STATE_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_FILE_UPLOAD_STATE + " TEXT ";

      final String ADD_REEVALUATION_COUNT_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_REEVALUATION_COUNT + " INTEGER ";

      final String ADD_OFFLINE_BUNDLE_VERSION_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_OFFLINE_BUNDLE_VERSION + " TEXT ";

      final String ADD_IS_EDITED_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_IS_EDITED + " BOOL ";

      /**
       * Added without a default; UPDATE_IS_USER_EDITED_VALUES fills it within the same upgrade
       * step.
       */
      final String ADD_IS_USER_EDITED_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_IS_USER_EDITED + " BOOL";

      /**
       * Has no WHERE clause, so every existing form row is set to 0 or 1.
       */
      final String UPDATE_IS_USER_EDITED_VALUES =
              "UPDATE " + FormEntity.TABLE + " SET " + FormEntity.COL_IS_USER_EDITED + " = " +
                      " CASE WHEN " + FormEntity.COL_REEVALUATION_COUNT + " >= 1" +
                      " THEN 1 " +
                      " ELSE 0 " +
                      " END";

      final String ADD_SYSTEM_CALENDAR_HASH_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_SYSTEM_CALENDAR_HASH + " TEXT ";

      final String ADD_DELETED_FILE_IDS_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_DELETED_FILE_IDS + " TEXT ";

      final String ADD_LATEST_OFFLINE_REEVALUATED_UI_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_LATEST_OFFLINE_REEVALUATED_UI + " TEXT ";

      final String ADD_FORM_TYPE_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_FORM_TYPE + " TEXT ";

      final String ADD_LATEST_CONTEXT_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_LATEST_CONTEXT + " TEXT ";

      final String ADD_EXTRA_DATA_COLUMN = "ALTER TABLE " + FormEntity.TABLE + " ADD COLUMN " +
              FormEntity.COL_EXTRA_DATA + " TEXT ";
   }
}
