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
    return accountsDatabase.addAccount(account);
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
