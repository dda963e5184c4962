package com.talsatra.android.database;

/**
 * Gives the manager of one stored offline form of the current account.
 */
public interface OfflineFormManagerFactory {

  OfflineFormManager get(String offlineFormUuid);
}
