package com.talsatra.android;

import static org.junit.Assert.assertEquals;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talsatra.android.background.OfflineFormType;
import com.talsatra.android.background.OfflineFormsDownloadWorker;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.Feed;
import com.talsatra.stub.server.TalsatraStubServer;

import java.net.URL;
import java.util.UUID;

/**
 * Test helper: jane's account on the server stand-in, stored and selected as a sign-in leaves it,
 * its session started as the app's start does, and its offline actions synced as the data sync does.
 */
public final class StubServerAccount {
  private StubServerAccount() {
  }

  /** Stores jane's account on the server (serverDisplay may be null) and selects it; returns it as stored. */
  public static Account selectAccount(TalsatraApplication app, TalsatraStubServer server, String serverDisplay,
                                      boolean offlineSupported) throws Exception {
    Account account = new Account.AccountBuilder().server(server.getBaseUrl()).serverDisplay(serverDisplay)
        .identity("jane").build();
    account.setUuid(UUID.randomUUID().toString());
    account.setOfflineSupported(offlineSupported);
    AccountsDatabaseImpl accounts = new AccountsDatabaseImpl(app, new CryptoManager());
    account = accounts.getAccount(accounts.addAccount(account));
    app.getApplicationComponent().getTalsatraPreferences().setSelectedAccountId(account.getId());
    return account;
  }

  /** The server's session bootstrap, as the app's start reads it. */
  public static Feed bootstrap(TalsatraStubServer server) throws Exception {
    return new ObjectMapper().readValue(new URL(server.getBaseUrl() + "/rest/a/bootstrap/latest/session"), Feed.class);
  }

  /**
   * Starts the selected account's session as the app's start does: with the server's bootstrap, its
   * types and its offline data (whose URI templates the session keeps).
   */
  public static void startSession(TalsatraApplication app) {
    app.getApplicationComponent().getFormsRepository().initializeSession(app);
  }

  /** Runs the automatic data sync of the account's offline actions, as the app schedules it; it succeeds. */
  public static void syncOfflineActions(TalsatraApplication app, Account account) {
    ListenableWorker sync = TestListenableWorkerBuilder.from(app, OfflineFormsDownloadWorker.class)
        .setInputData(OfflineFormsDownloadWorker.buildAutomaticDataSyncData(true, OfflineFormType.ACTION,
            account.getId()))
        .build();
    assertEquals(ListenableWorker.Result.success(), ((OfflineFormsDownloadWorker) sync).doWork());
  }
}
