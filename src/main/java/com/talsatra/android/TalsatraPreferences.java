package com.talsatra.android;

import android.net.Uri;

import com.talsatra.android.mam.EnrollmentStatus;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState;

import java.util.Set;

/**
 * The app's settings and small per-account state, kept on the device.
 */
public interface TalsatraPreferences {

  Long getSelectedAccountId();

  void setSelectedAccountId(Long accountId);

  void saveLastActiveTimeStamp(long timestamp);

  boolean isOfflineEnabled();

  boolean getDisconnectedModeEnabled();

  void setDisconnectedModeEnabled(boolean enabled);

  boolean isKioskModeEnabled();

  void setDevKioskModeEnabled(boolean enabled);

  boolean isShowCapturedLocationEnabled();

  void setShowCapturedLocationEnabled(boolean enabled);

  boolean isPerformanceMonitorEnabled();

  void setPerformanceMonitorEnabled(boolean enabled);

  boolean isDiagnosticsCollectionEnabled();

  void setDiagnosticsCollectionEnabled(boolean enabled);

  boolean isPasscodeSet();

  /**
   * The hash of the user's passcode, or null when none is set.
   */
  String getPasscodeHash();

  void setPasscodeHash(String passcodeHash);

  boolean areNotificationsEnabled();

  Uri getNotificationRingtone();

  int getNotificationDefaults();

  Set<String> getForceAuthnServers();

  void setForceAuthnServers(Set<String> servers);

  EnrollmentStatus getMobileAppManagementStatus();

  void setMobileAppManagementStatus(EnrollmentStatus status);

  AccountExtraData getAccountsExtraData(Long accountId);

  void updateExtraData(Long accountId, AccountExtraData extraData);

  /**
   * The last settled data sync state of the selected account.
   */
  DataSyncState getOfflineDataSyncState();

  void setOfflineDataSyncState(Long accountId, DataSyncState state);

  void setOfflineDataSyncTimestamp(Long accountId, Long timestamp);

  /**
   * When the account's offline data last synced (epoch millis), or null if it never did.
   */
  Long getOfflineDataSyncTimestamp(Long accountId);

  /**
   * The key the app's files are encrypted with (Base64), or null before the first file.
   */
  String getFileEncryptionKey();

  void setFileEncryptionKey(String key);

  /**
   * The alias of the key chain entry the user chose as client certificate, or null.
   */
  String getClientCertificateAlias();
}
