package com.talsatra.android.background;

import android.content.Context;
import android.net.Uri;

import com.talsatra.android.Json;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.background.events.OfflineSubmissionAuthFailedEvent;
import com.talsatra.android.background.events.PendingFormsChanged;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormManager;
import com.talsatra.android.dui.ReevaluationRequest;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.InlineFileUploadResponse;
import com.talsatra.android.model.TalsatraServerException;
import com.talsatra.android.react.modules.ReactReevaluationRequest;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LoggingContext;
import com.talsatra.android.service.OfflineFileUploadService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.http.InAppBrowserAuthResponseException;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

import timber.log.Timber;

/**
 * Submits the current account's pending offline forms to the server: for each form, the files
 * picked into it are uploaded, then its saved changes are sent to the form's url as one update, the
 * way the form would have sent them online. A form the server took is removed; a form the server
 * refused keeps its status REQUEST_FAILED with the server's message, and stays pending; a form with
 * a file the server refused gets the status FILE_UPLOAD_FAILED, with the server's message by the
 * file's document id. Used by OfflineSubmissionWorker.
 */
public class PendingFormSubmitter {

  private static final String FILE_UPLOAD_WIDGET = "MultipleFileUploadWidget";

  private final AccountsProvider accountsProvider;
  private final AccountDataDbProvider accountDataProvider;
  private final FormService formService;
  private final FeedService feedService;
  private final SessionManager sessionManager;
  private final Bus bus;
  private final NetworkChangeReceiver networkChangeReceiver;
  private final CacheControllerProvider cacheControllerProvider;
  private final AnalyticsService analyticsService;
  private final OfflineFileUploadService offlineFileUploadService;

  @Inject
  public PendingFormSubmitter(AccountsProvider accountsProvider,
      AccountDataDbProvider accountDataProvider, FormService formService,
      FeedService feedService, SessionManager sessionManager, Bus bus,
      NetworkChangeReceiver networkChangeReceiver, CacheControllerProvider cacheControllerProvider,
      TalsatraPerformanceService performanceService, AnalyticsService analyticsService,
      TalsatraPreferences talsatraPreferences, OfflineFileUploadService offlineFileUploadService) {
    this.accountsProvider = accountsProvider;
    this.accountDataProvider = accountDataProvider;
    this.formService = formService;
    this.feedService = feedService;
    this.sessionManager = sessionManager;
    this.bus = bus;
    this.networkChangeReceiver = networkChangeReceiver;
    this.cacheControllerProvider = cacheControllerProvider;
    this.analyticsService = analyticsService;
    this.offlineFileUploadService = offlineFileUploadService;
  }

  public boolean isNetworkOnline(Context context) {
    return networkChangeReceiver.updateAndGetNetworkStatus(context)
        == NetworkChangeReceiverImpl.NetworkStatus.ONLINE;
  }

  public boolean isCurrentAccountAvailable() {
    return accountsProvider.getCurrentAccount() != null;
  }

  public boolean hasFormsToSubmit() {
    return getAccountData().getOfflineFormTable().getSubmittablePendingFormCount() > 0;
  }

  /**
   * Forms the user submitted are sent; forms the server refused before are sent again only when
   * forced (the user asked to retry).
   *
   * @return whether every form that was sent was taken by the server
   * @throws SessionNotInitializedException before the session is set up
   */
  public boolean submitPendingForms(Context context, boolean forceSubmit) {
    if (!sessionManager.isInitialized()) {
      throw new SessionNotInitializedException();
    }
    final AccountDataDb accountData = getAccountData();
    final List<OfflineForm> forms = accountData.getOfflineFormTable().getSubmittablePendingForms();
    boolean allSubmitted = true;
    for (final OfflineForm form : forms) {
      if (!forceSubmit && form.getStatus() != OfflineForm.OfflineFormStatus.SUBMITTED) {
        continue;
      }
      final OfflineFormManager manager = new OfflineFormManager(form.getFormUuid(), accountData,
          sessionManager.getTypeService(), analyticsService, cacheControllerProvider);
      try {
        if (submit(form, manager)) {
          manager.deleteOfflineForm();
          sessionManager.markTasksRefreshNeeded();
        } else {
          allSubmitted = false;
        }
      } catch (InAppBrowserAuthResponseException e) {
        // Nothing more can be sent until the user signs in again.
        BusUtils.postToMainThread(bus, new OfflineSubmissionAuthFailedEvent(e));
        return false;
      } catch (HttpStatusCodeException | TalsatraServerException e) {
        Timber.w(e, "The server refused offline form %s", form.getFormUuid());
        manager.updateFormServerError(OfflineForm.OfflineFormStatus.REQUEST_FAILED, getServerMessage(e));
        allSubmitted = false;
      } catch (FileNotFoundException | JsonProcessingException e) {
        // A local file or the saved config of this form cannot be read: the other forms are still sent.
        Timber.w(e, "Offline form %s could not be read", form.getFormUuid());
        manager.updateFormServerError(OfflineForm.OfflineFormStatus.REQUEST_FAILED, e.getMessage());
        allSubmitted = false;
      } catch (ResourceAccessException | IOException e) {
        // The server cannot be reached: the remaining forms wait for the next run.
        Timber.w(e, "Offline form %s could not be sent", form.getFormUuid());
        allSubmitted = false;
        break;
      } finally {
        BusUtils.postToMainThread(bus, new PendingFormsChanged());
      }
    }
    return allSubmitted;
  }

  /**
   * The body is the form's ui config carrying its saved changes as updates, as getUiConfigWithUpdates
   * in FormService builds it for a pending form.
   *
   * @return false when a file of the form was refused, so the form was not sent
   */
  private boolean submit(OfflineForm form, OfflineFormManager manager) throws IOException {
    final Map<String, Object> uiConfig =
        Json.m().readValue(form.getLatestUiConfigJson(sessionManager), Json.MAP_TYPE_REFERENCE);
    final List<Map<String, Object>> updates = Lists.newArrayList();
    for (final ReevaluationRequest request : manager.getReevaluationRequests()) {
      final Map<String, Object> update = Json.convertToMap(((ReactReevaluationRequest) request).getReactValue());
      if (!uploadFiles(update, manager)) {
        return false;
      }
      updates.add(update);
    }
    final Map<String, Object> body = new ImmutableMap.Builder<String, Object>()
        .put("#t", "UiConfig")
        .put("updates", ImmutableMap.of("#t", "SaveRequest?list", "#v", updates))
        .put("uuid", String.valueOf(uiConfig.get("uuid")))
        .put("context", uiConfig.get("context") == null ? "" : uiConfig.get("context"))
        .build();
    formService.reevaluateOfflineReact(Json.m().writeValueAsString(body), form.getFormUuid(),
        Uri.parse(form.getFormGetUrl()), LoggingContext.scheduled());
    return true;
  }

  /**
   * A multiple file upload's change lists the files picked into the form's uploads folder, each by
   * its local uri: each is uploaded to the server's upload url, and the change sends the opaque id
   * the server gave it. A file the server refuses marks the form FILE_UPLOAD_FAILED.
   *
   * @return false when a file was refused
   */
  @SuppressWarnings("unchecked")
  private boolean uploadFiles(Map<String, Object> update, OfflineFormManager manager) throws IOException {
    final Object model = update.get("model");
    if (model == null || update.get("value") == null
        || !FILE_UPLOAD_WIDGET.equals(Json.convertToMap((String) model).get("#t"))) {
      return true;
    }
    final Map<String, Object> value = (Map<String, Object>) update.get("value");
    String uploadUrl = null;
    for (final Map<String, Object> file : (List<Map<String, Object>>) value.get("fileMetadataList")) {
      if (file.get("uri") == null) {
        continue;
      }
      if (uploadUrl == null) {
        uploadUrl = feedService.fetchCurrentAccountBootstrap().getUploadUrl().toString();
      }
      try {
        final InlineFileUploadResponse uploaded = offlineFileUploadService.upload(
            new File(Uri.parse((String) file.get("uri")).getPath()), (String) file.get("fileName"), uploadUrl);
        file.put("opaqueId", uploaded.getOpaqueId());
      } catch (HttpStatusCodeException | TalsatraServerException e) {
        Timber.w(e, "The server refused a file of offline form %s", manager.getOfflineFormUuid());
        final Object documentId = ((Map<String, Object>) file.get("documentId")).get("id");
        manager.updateFormServerError(OfflineForm.OfflineFormStatus.FILE_UPLOAD_FAILED,
            Json.m().writeValueAsString(ImmutableMap.of(documentId, getServerMessage(e))));
        return false;
      }
    }
    return true;
  }

  private static String getServerMessage(RuntimeException e) {
    if (e instanceof HttpStatusCodeException) {
      final String body = ((HttpStatusCodeException) e).getResponseBodyAsString();
      try {
        final Object error = Json.convertToMap(body).get("error");
        if (error != null) {
          return error.toString();
        }
      } catch (IllegalArgumentException notJson) {
        // the status text below is all there is
      }
      return ((HttpStatusCodeException) e).getStatusText();
    }
    return e.getMessage();
  }

  private AccountDataDb getAccountData() {
    final Account account = accountsProvider.getCurrentAccount();
    return accountDataProvider.get(account);
  }
}
