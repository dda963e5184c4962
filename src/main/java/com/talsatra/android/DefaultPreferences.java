/*
 * Reads and writes app settings, security values and per-account sync data in one
 * SharedPreferences. Global settings use fixed keys. Per-account entries use a key prefix ending
 * in an underscore with the account id appended, so account 42's extra data lives under
 * account_extra_data_42. Every write goes through edit() and apply(), which updates memory at once
 * and persists in the background, so a read straight after a write sees the new value. Optional
 * values are represented by the key being absent, not by a stored marker value.
 */
package com.talsatra.android;

import android.app.Application;
import android.app.Notification;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.talsatra.android.mam.EnrollmentStatus;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * TalsatraPreferences kept in the app's shared preferences. Per-account values are stored under
 * the key followed by the account id.
 */
@Singleton
public class DefaultPreferences implements TalsatraPreferences {
  private static final String SELECTED_ACCOUNT_ID = "selected_account_id";
  private static final String LAST_ACTIVE_TIMESTAMP = "last_active_timestamp";
  private static final String OFFLINE_ENABLED = "offline_enabled";
  private static final String DISCONNECTED_MODE_ENABLED = "disconnected_mode_enabled";
  private static final String DEV_KIOSK_MODE_ENABLED = "dev_kiosk_mode_enabled";
  private static final String SHOW_CAPTURED_LOCATION = "show_captured_location";
  private static final String PERFORMANCE_MONITOR_ENABLED = "performance_monitor_enabled";
  private static final String DIAGNOSTICS_COLLECTION_ENABLED = "diagnostics_collection_enabled";
  private static final String PASSCODE = "passcode_hash";
  private static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
  private static final String NOTIFICATION_RINGTONE = "notification_ringtone";
  private static final String NOTIFICATION_VIBRATE = "notification_vibrate";
  private static final String FORCE_AUTHN_SERVERS = "force_authn_servers";
  private static final String MAM_STATUS = "mobile_app_management_status";
  /**
   * Prefixes ending in an underscore take the account id appended; a null id gives a key ending in
   * "null".
   */
  private static final String ACCOUNT_EXTRA_DATA = "account_extra_data_";
  private static final String OFFLINE_DATA_SYNC_STATE = "offline_data_sync_state_";
  private static final String OFFLINE_DATA_SYNC_TIMESTAMP = "offline_data_sync_timestamp_";
  private static final String FILE_ENCRYPTION_KEY = "file_encryption_key";
  private static final String CLIENT_CERTIFICATE_ALIAS = "client_certificate_alias";

  private final SharedPreferences preferences;
  private final Application application;

  @Inject
  public DefaultPreferences(SharedPreferences preferences, Application application) {
    this.preferences = preferences;
    this.application = application;
  }

  @Override
  public Long getSelectedAccountId() {
    // getLong needs a default, so contains() decides presence and the -1 default is never
    // returned; when no id is stored the result is null.
    return preferences.contains(SELECTED_ACCOUNT_ID) ? preferences.getLong(SELECTED_ACCOUNT_ID, -1L) : null;
  }

  @Override
  public void setSelectedAccountId(Long accountId) {
    // Null clears the key, so getSelectedAccountId() returns null again instead of a stored
    // number.
    if (accountId == null) {
      preferences.edit().remove(SELECTED_ACCOUNT_ID).apply();
    } else {
      preferences.edit().putLong(SELECTED_ACCOUNT_ID, accountId).apply();
    }
  }

  @Override
  public void saveLastActiveTimeStamp(long timestamp) {
    preferences.edit().putLong(LAST_ACTIVE_TIMESTAMP, timestamp).apply();
  }

  @Override
  public boolean isOfflineEnabled() {
    // Offline use is on unless the key holds false; this class never writes this key.
    return preferences.getBoolean(OFFLINE_ENABLED, true);
  }

  @Override
  public boolean getDisconnectedModeEnabled() {
    return preferences.getBoolean(DISCONNECTED_MODE_ENABLED, false);
  }

  @Override
  public void setDisconnectedModeEnabled(boolean enabled) {
    preferences.edit().putBoolean(DISCONNECTED_MODE_ENABLED, enabled).apply();
  }

  @Override
  public boolean isKioskModeEnabled() {
    return preferences.getBoolean(DEV_KIOSK_MODE_ENABLED, false);
  }

  @Override
  public void setDevKioskModeEnabled(boolean enabled) {
    preferences.edit().putBoolean(DEV_KIOSK_MODE_ENABLED, enabled).apply();
  }

  @Override
  public boolean isShowCapturedLocationEnabled() {
    return preferences.getBoolean(SHOW_CAPTURED_LOCATION, false);
  }

  @Override
  public void setShowCapturedLocationEnabled(boolean enabled) {
    preferences.edit().putBoolean(SHOW_CAPTURED_LOCATION, enabled).apply();
  }

  @Override
  public boolean isPerformanceMonitorEnabled() {
    return preferences.getBoolean(PERFORMANCE_MONITOR_ENABLED, false);
  }

  @Override
  public void setPerformanceMonitorEnabled(boolean enabled) {
    preferences.edit().putBoolean(PERFORMANCE_MONITOR_ENABLED, enabled).apply();
  }

  @Override
  public boolean isDiagnosticsCollectionEnabled() {
    return preferences.getBoolean(DIAGNOSTICS_COLLECTION_ENABLED, false);
  }

  @Override
  public void setDiagnosticsCollectionEnabled(boolean enabled) {
    preferences.edit().putBoolean(DIAGNOSTICS_COLLECTION_ENABLED, enabled).apply();
  }

  @Override
  public boolean isPasscodeSet() {
    // A passcode counts as set exactly when a hash is stored, so setPasscodeHash(null) unsets it.
    return getPasscodeHash() != null;
  }

  @Override
  public String getPasscodeHash() {
    return preferences.getString(PASSCODE, null);
  }

  @Override
  public void setPasscodeHash(String passcodeHash) {
    if (passcodeHash == null) {
      preferences.edit().remove(PASSCODE).apply();
    } else {
      preferences.edit().putString(PASSCODE, passcodeHash).apply();
    }
  }

  @Override
  public boolean areNotificationsEnabled() {
    return preferences.getBoolean(NOTIFICATIONS_ENABLED, true);
  }

  @Override
  public Uri getNotificationRingtone() {
    String ringtone = preferences.getString(NOTIFICATION_RINGTONE, null);
    // With no stored choice the system default notification sound is used; a stored string is
    // parsed as a URI.
    return ringtone == null ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(ringtone);
  }

  @Override
  public int getNotificationDefaults() {
    // Vibration defaults to on. Lights are always included, so the result is DEFAULT_LIGHTS, with
    // DEFAULT_VIBRATE OR-ed in when vibration is on.
    return preferences.getBoolean(NOTIFICATION_VIBRATE, true)
        ? Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE
        : Notification.DEFAULT_LIGHTS;
  }

  @Override
  public Set<String> getForceAuthnServers() {
    // The set is copied because SharedPreferences forbids changing the set it returns; callers may
    // change the copy freely.
    return new HashSet<>(preferences.getStringSet(FORCE_AUTHN_SERVERS, new HashSet<>()));
  }

  @Override
  public void setForceAuthnServers(Set<String> servers) {
    // A copy is stored so that later changes to the caller's set do not reach the stored one.
    preferences.edit().putStringSet(FORCE_AUTHN_SERVERS, new HashSet<>(servers)).apply();
  }

  @Override
  public EnrollmentStatus getMobileAppManagementStatus() {
    // The status is stored as the enum name, and NOT_STARTED applies when nothing is stored. A
    // name that matches no constant makes valueOf throw IllegalArgumentException.
    return EnrollmentStatus.valueOf(
        preferences.getString(MAM_STATUS, EnrollmentStatus.NOT_STARTED.name()));
  }

  @Override
  public void setMobileAppManagementStatus(EnrollmentStatus status) {
    preferences.edit().putString(MAM_STATUS, status.name()).apply();
  }

  /**
   * Never null: an account with nothing stored yet, or with unreadable data, gets empty data.
   */
  @Override
  public AccountExtraData getAccountsExtraData(Long accountId) {
    String json = preferences.getString(ACCOUNT_EXTRA_DATA + accountId, null);
    if (json != null) {
      try {
        // A read failure is logged and falls through to fresh empty data, so the next
        // updateExtraData replaces the unreadable entry.
        return Json.m().readValue(json, AccountExtraData.class);
      } catch (IOException e) {
        Timber.e(e, "Unreadable extra data for account %s", accountId);
      }
    }
    return new AccountExtraData();
  }

  @Override
  public void updateExtraData(Long accountId, AccountExtraData extraData) {
    // Replaces the account's whole stored JSON; changes are made by reading the object, editing it
    // and writing it back.
    preferences.edit().putString(ACCOUNT_EXTRA_DATA + accountId, Json.writeAsString(extraData)).apply();
  }

  /**
   * Settled states are stored by name; a failure is stored without its cause.
   */
  @Override
  public DataSyncState getOfflineDataSyncState() {
    // Reads under the currently selected account, whereas the setter takes an explicit id, so a
    // state written for any other account is not seen here.
    String state = preferences.getString(OFFLINE_DATA_SYNC_STATE + getSelectedAccountId(), null);
    if (state == null) {
      return DataSyncState.Never.INSTANCE;
    }
    switch (state) {
      case "Success":
        return DataSyncState.Success.INSTANCE;
      case "Cancelled":
        return DataSyncState.Cancelled.INSTANCE;
      case "Failed":
        // The cause is not stored, so a restored failure carries null.
        return new DataSyncState.Failed(null);
      // Any other stored name, including Never, maps to Never.
      default:
        return DataSyncState.Never.INSTANCE;
    }
  }

  @Override
  public void setOfflineDataSyncState(Long accountId, DataSyncState state) {
    // Saves the state's simple class name, for example "Success" for Success; Failed loses its
    // cause, and the getter recognises only Success, Cancelled and Failed.
    preferences.edit()
        .putString(OFFLINE_DATA_SYNC_STATE + accountId, state.getClass().getSimpleName())
        .apply();
  }

  @Override
  public void setOfflineDataSyncTimestamp(Long accountId, Long timestamp) {
    // Null removes the key, so the getter reports null rather than an old time.
    if (timestamp == null) {
      preferences.edit().remove(OFFLINE_DATA_SYNC_TIMESTAMP + accountId).apply();
    } else {
      preferences.edit().putLong(OFFLINE_DATA_SYNC_TIMESTAMP + accountId, timestamp).apply();
    }
  }

  @Override
  public Long getOfflineDataSyncTimestamp(Long accountId) {
    String key = OFFLINE_DATA_SYNC_TIMESTAMP + accountId;
    // contains() tells a missing timestamp (null) apart from a stored 0.
    return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
  }

  @Override
  public String getFileEncryptionKey() {
    return preferences.getString(FILE_ENCRYPTION_KEY, null);
  }

  @Override
  public void setFileEncryptionKey(String key) {
    // SharedPreferences treats a null string as removal, so passing null deletes the key, and
    // DefaultCryptography then creates a new one on its next use.
    preferences.edit().putString(FILE_ENCRYPTION_KEY, key).apply();
  }

  @Override
  public String getClientCertificateAlias() {
    // Null when no alias is stored; this class has no setter for it.
    return preferences.getString(CLIENT_CERTIFICATE_ALIAS, null);
  }
}
