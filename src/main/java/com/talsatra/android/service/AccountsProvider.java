package com.talsatra.android.service;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.AccountsDatabase;
import com.talsatra.android.model.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The accounts stored on the device and the one the user has selected. The selected account is
 * read from the database once and then kept, so every caller works on the same object until the
 * selection changes.
 */
@Singleton
public class AccountsProvider {
  private final TalsatraPreferences preferences;
  private final AccountsDatabase accountsDatabase;
  private final AccountDataDbProvider accountDataDbProvider;
  private final DataSyncStateRepository dataSyncStateRepository;
  private final AnalyticsService analyticsService;

  private Account currentAccount;

  @Inject
  public AccountsProvider(TalsatraPreferences preferences, AccountsDatabase accountsDatabase,
      AccountDataDbProvider accountDataDbProvider, DataSyncStateRepository dataSyncStateRepository,
      AnalyticsService analyticsService) {
    this.preferences = preferences;
    this.accountsDatabase = accountsDatabase;
    this.accountDataDbProvider = accountDataDbProvider;
    this.dataSyncStateRepository = dataSyncStateRepository;
    this.analyticsService = analyticsService;
  }

  /**
   * The selected account, or null when none is selected or it no longer exists.
   */
  public synchronized Account getCurrentAccount() {
    Long selectedId = preferences.getSelectedAccountId();
    if (selectedId == null) {
      currentAccount = null;
    } else if (currentAccount == null || !selectedId.equals(currentAccount.getId())) {
      currentAccount = accountsDatabase.getAccount(selectedId);
      // An account selected after the start gets its data sync state, as the start gives its own
      if (currentAccount != null) {
        setUpDataSyncState(currentAccount.getId());
      }
    }
    return currentAccount;
  }

  public List<Account> getAllAccounts() {
    return accountsDatabase.getAllAccounts();
  }

  public synchronized void clearSelectedAccount() {
    preferences.setSelectedAccountId(null);
    currentAccount = null;
  }

  /**
   * Whether an account of the given user on the given server is stored on the device.
   */
  public boolean containsAccount(String user, String serverHost) {
    for (Account account : getAllAccounts()) {
      if (account.isSameUser(user) && account.isSameServer(serverHost)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stores a new account and gives its id; SQLiteConstraintException when an account of the same
   * user and server is stored.
   */
  public Long addAccount(Account account) {
    Long id = accountsDatabase.addAccount(account);
    dataSyncStateRepository.initializeStateForAccount(id);
    return id;
  }

  /**
   * Removes an account with its data from the device; its data sync state goes back to never
   * synced. Gives whether it was removed.
   */
  public synchronized boolean deleteAccount(Account account) {
    boolean deleted = accountsDatabase.deleteAccount(account.getId(), accountDataDbProvider.get(account));
    if (deleted) {
      setUpDataSyncState(account.getId());
      dataSyncStateRepository.resetDataSyncState(account.getId());
      dataSyncStateRepository.deleteDataSyncStateForId(account.getId());
      if (currentAccount != null && currentAccount.getId().equals(account.getId())) {
        clearSelectedAccount();
      }
    }
    return deleted;
  }

  /**
   * Sets up the data sync state of an account that has none yet; a state already set up is kept,
   * with those who follow it.
   */
  private void setUpDataSyncState(Long accountId) {
    if (dataSyncStateRepository.getDataSyncStateSubject(accountId) == null) {
      dataSyncStateRepository.initializeStateForAccount(accountId);
    }
  }

  public synchronized boolean updateAccount(Account account) {
    boolean updated = accountsDatabase.updateAccount(account);
    if (updated && currentAccount != null && currentAccount.getId().equals(account.getId())) {
      currentAccount = account;
    }
    return updated;
  }

  /**
   * Reports how many accounts the device holds and how many of them are sites accounts.
   */
  public void logMetrics() {
    List<Account> accounts = getAllAccounts();
    int sitesAccounts = 0;
    for (Account account : accounts) {
      if (account.isSites()) {
        sitesAccounts++;
      }
    }
    Map<String, Object> params = new HashMap<>();
    params.put("accounts", accounts.size());
    params.put("sites_accounts", sitesAccounts);
    analyticsService.logAnalyticEvent("account_metrics", params);
  }
}
