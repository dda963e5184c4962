/*
 * Fetches task, start and offline forms over HTTP through Spring RestTemplate, turns each response
 * into a legacy, dynamic or React UI model, and keeps it in an in-memory map keyed by URI until a
 * screen pops it. The retrieval methods choose a legacy, offline or online path from the session's
 * capabilities. Each path ends in storeWrappedForm or storeLegacyForm, which classify the result
 * as a FormResult and may set lastFormUuid, so a caller must store a form before reading that
 * uuid. The class also caches offline forms and their attachments by comparing form hashes, and
 * sends online and offline reevaluations. It restores and backs up pending offline forms, and maps
 * pending values onto a form that changed on the server.
 */
package com.talsatra.android.service;

import android.net.Uri;
import android.util.Pair;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.Json;
import com.talsatra.android.Utils;
import com.talsatra.android.background.OfflineFormType;
import com.talsatra.android.background.OfflineFormsDownloadWorker;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheController;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.CachedResponseTable.OfflineFormState;
import com.talsatra.android.database.FormsRepositoryImpl;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineForm.OfflineFormStatus;
import com.talsatra.android.database.OfflineForm.UiType;
import com.talsatra.android.database.OfflineFormEditManager;
import com.talsatra.android.database.OfflineFormManager;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTable;
import com.talsatra.android.database.ReevaluationRequestTable;
import com.talsatra.android.dui.ReevaluationRequest;
import com.talsatra.android.model.AcceptResponse;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.CachedResponse;
import com.talsatra.android.model.Feed;
import com.talsatra.android.model.FeedEntry;
import com.talsatra.android.model.FileUploadErrors;
import com.talsatra.android.model.FormNotMobileException;
import com.talsatra.android.model.InlineFileUploadResponse;
import com.talsatra.android.model.JsonTaskForm;
import com.talsatra.android.model.LabelValue;
import com.talsatra.android.model.LabelValueTable;
import com.talsatra.android.model.OfflineEvaluatorInitializationException;
import com.talsatra.android.model.TaskList;
import com.talsatra.android.model.forms.AbstractContainerWrapper;
import com.talsatra.android.model.forms.ComponentCreator;
import com.talsatra.android.model.forms.ComponentCreatorFactory;
import com.talsatra.android.model.forms.DynamicUserInterface;
import com.talsatra.android.model.forms.Field;
import com.talsatra.android.model.forms.FieldContainer;
import com.talsatra.android.model.forms.FieldContainerWrapper;
import com.talsatra.android.model.forms.GridLayout;
import com.talsatra.android.model.forms.HasDisabled;
import com.talsatra.android.model.forms.HasLabel;
import com.talsatra.android.model.forms.MultipleChoiceField;
import com.talsatra.android.model.forms.MultipleFileUploadField;
import com.talsatra.android.model.forms.PagingGridData;
import com.talsatra.android.model.forms.PickerField;
import com.talsatra.android.model.forms.ReactContainerWrapper;
import com.talsatra.android.model.forms.ReactUserInterface;
import com.talsatra.android.model.forms.TaskForm;
import com.talsatra.android.model.forms.TextField;
import com.talsatra.android.model.forms.interfaces.SupportsMultipleValueRestoration;
import com.talsatra.android.react.modules.ReactReevaluationRequest;
import com.talsatra.android.service.converters.CheckPendingActionMessageConverter;
import com.talsatra.android.service.converters.ReactOfflineMessageConverter;
import com.talsatra.android.service.converters.ReactValueJsonConverter;
import com.talsatra.android.service.http.TalsatraRequest;
import com.talsatra.android.service.http.ClientOfflineException;
import com.talsatra.android.service.http.HttpUtils;
import com.talsatra.android.service.http.HttpUtils.RequestType;
import com.talsatra.android.service.http.InlineFileUploadRequest;
import com.talsatra.android.service.http.InlineFileUploadResponseExtractor;
import com.talsatra.android.service.http.LegacyFormSubmissionRequest;
import com.talsatra.android.service.http.NetworkTraceHeaderType;
import com.talsatra.android.service.http.SubmissionResponseExtractor;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.service.tracing.PerformanceTrace;
import com.talsatra.uri.AttachmentUrlTemplate;
import com.talsatra.uri.UriTemplateProviderBuilderImpl;
import com.torneno.core.expr.portable.cdt.FileMetadataConstants;
import com.torneno.core.expr.portable.cdt.Keyboard;
import com.torneno.environments.client.sail.OfflineEvaluatorInitResult;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.cdt.CdtModelFactory;
import com.torneno.type.cdt.NamedTypedValue;
import com.torneno.type.cdt.UiConfig;
import com.torneno.type.json.JsonContext;
import com.torneno.type.json.JsonContextCreator;
import com.torneno.type.json.JsonConverter;
import com.torneno.type.util.Datatypes;
import com.torneno.type.value.Facade;
import com.torneno.type.value.TvFacade;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import timber.log.Timber;

/**
 * Class responsible for retrieving, submitting, and storing Task forms
 */
@Singleton
public class FormService {
    /**
     * Content-Type that getFormRequestEntity puts on legacy form requests; the charset is fixed to
     * UTF-8 so that text bodies are not encoded with the converter's default charset.
     */
    private static final MediaType MEDIA_TYPE_TEXT_UTF8 = new MediaType("text", "plain", Charsets.UTF_8);

    /**
     * Pieces of the task REST path. For a REST base B and task luid "abc", getTaskFeedStatusUri
     * yields B/task/latest/abc/status and getTaskFeedAttributeUri yields
     * B/task/latest/abc/attributes.
     */
    private static final String TASK_REST_URL = "/task/latest/";
    private static final String TASK_ATTRIBUTES_PATH = "/attributes";
    private static final String TASK_STATUS_PATH = "/status";

    /**
     * acceptTask compares the response's result against this value with equals, so any other
     * result string, including null, counts as not accepted.
     */
    private static final String RESULT_SUCCESS = "success";

    /**
     * Response header read by startProcessWithParameters when the server reports a completed
     * submission; only its first value becomes the banner message.
     */
    private static final String BANNER_MESSAGE_KEY = "bannerMessage";

    /**
     * Hand-off store between fetching and displaying. A URI holds at most one object, which may be
     * a TaskForm, DynamicUserInterface, ReactUserInterface or ModernPendingUiData, and a later put
     * for the same URI replaces the earlier one. The pop methods remove the entry whatever its
     * type, and reset clears it all.
     */
    private final Map<Uri, Object> storedForms = new HashMap<>();
    /**
     * Uuid of the most recently stored dynamic or React form. storeWrappedForm sets it,
     * storeReactForm clears it, and getFormAndChainIfEmpty reads it and then resets it. A legacy
     * result leaves it untouched, so a value from an earlier fetch can remain until it is read.
     */
    private String lastFormUuid = null;

    private final TemplateFactory templates;
    private final Provider<SessionManager> sessionProvider;
    private final DeviceAttributes deviceAttributes;
    private final AccountDataDbProvider accountDataProvider;
    private final AccountsProvider accountProvider;
    private final TalsatraPreferences preferences;
    private final AnalyticsService analyticsService;
    private final CacheControllerProvider cacheControllerProvider;
    private final OfflineFormManagerFactory offlineFormManagerFactory;
    private final Provider<ClientHttpRequestFactory> requestFactoryProvider;
    private final ModernUiAttachmentsExtractorProvider attachmentsExtractorProvider;
    private final OfflineEvaluatorController offlineEvaluatorController;
    private final ActiveOfflineFormsTracker activeOfflineFormsTracker;
    private final ClientFeatures clientFeatures;
    private final TalsatraPerformanceService performanceService;

    @Inject
    public FormService(final TemplateFactory templates, final Provider<SessionManager> sessionProvider,
                       final DeviceAttributes deviceAttributes, final AccountDataDbProvider accountDataProvider,
                       final AccountsProvider accountProvider, final TalsatraPreferences preferences,
                       final AnalyticsService analyticsService, final CacheControllerProvider cacheControllerProvider,
                       final OfflineFormManagerFactory offlineFormManagerFactory,
                       final Provider<ClientHttpRequestFactory> requestFactoryProvider,
                       final ModernUiAttachmentsExtractorProvider attachmentsExtractorProvider,
                       final OfflineEvaluatorController offlineEvaluatorController,
                       final ActiveOfflineFormsTracker activeOfflineFormsTracker,
                       final ClientFeatures clientFeatures,
                       final TalsatraPerformanceService performanceService) {
        this.templates = templates;
        this.sessionProvider = sessionProvider;
        this.deviceAttributes = deviceAttributes;
        this.accountDataProvider = accountDataProvider;
        this.accountProvider = accountProvider;
        this.preferences = preferences;
        this.cacheControllerProvider = cacheControllerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.analyticsService = analyticsService;
        this.offlineFormManagerFactory = offlineFormManagerFactory;
        this.attachmentsExtractorProvider = attachmentsExtractorProvider;
        this.offlineEvaluatorController = offlineEvaluatorController;
        this.activeOfflineFormsTracker = activeOfflineFormsTracker;
        this.clientFeatures = clientFeatures;
        this.performanceService = performanceService;
    }

    /**
     * Posts the file as an inline upload carrying the current account's multipart CSRF token, and
     * turns the response through InlineFileUploadResponseExtractor. getCurrentAccount() is
     * dereferenced without a check, so an account must be selected before this is called.
     */
    @Deprecated
    public InlineFileUploadResponse uploadInlineFile(final File file, final String mediaType,
                                                     final String fileName, final Uri url) {
        final String token = accountProvider.getCurrentAccount().getTalsatraMultipartCsrfToken();
        final RestTemplate rt = templates.createTemplate();
        rt.setErrorHandler(new LegacyFormSubmissionResponseErrorHandler(true));
        final InlineFileUploadResponseExtractor extractor = new InlineFileUploadResponseExtractor();
        final InlineFileUploadRequest request = new InlineFileUploadRequest(fileName, file, mediaType, token);
        return rt.execute(url.toString(), HttpMethod.POST, request, extractor);
    }

    /**
     * Fetches url as an ACCEPTED task. When that yields no form and an alternate URL is given, the
     * process is started through startActionWithNoForm instead, and the result carries no offline
     * uuid.
     */
    public FormRetrievalResult getFormAndChainIfEmpty(final Uri url, final Uri altUrl, final boolean action,
                                                      final boolean react, final FetchType fetchType,
                                                      final boolean useCachedResponse) {
        FormResult result = retrieveAndStoreForm(url, fetchType, TaskStatus.ACCEPTED, react, useCachedResponse);
        // This fallback is taken only when the fetch returned NO_FORM. A null altUrl keeps
        // NO_FORM, which then leaves through the else branch together with whatever lastFormUuid
        // holds.
        if (result == FormResult.NO_FORM && altUrl != null) {
            result = startActionWithNoForm(altUrl, action, react);
            return FormRetrievalResult.withFormResult(result, null);
        } else {
            // The uuid is captured before it is reset. Without the reset, a later legacy fetch,
            // which never writes lastFormUuid, would report this form's uuid.
            final FormRetrievalResult formRetrievalResult = FormRetrievalResult.withFormResult(result, lastFormUuid);
            lastFormUuid = null;
            return formRetrievalResult;
        }
    }

    /**
     * Always asks for the React form and uses a fresh session. isSaved marks the request so that
     * it always takes the cached response.
     */
    public FormResult retrieveAndStoreOfflineTaskForm(final Uri url, final String pendingUuid, final boolean isSaved) {
        return retrieveAndStoreOfflineForm(url, FetchType.OFFLINE_TASK, true, pendingUuid, sessionProvider.get(), isSaved);
    }


    /**
     * Accepts and stores the task with the default ACCEPTED status and without the saved flag. As
     * a TASK fetch on a SAIL server this becomes a PUT of "accepted".
     */
    public FormResult acceptAndStoreTaskForm(final Uri url, boolean react) {
        return retrieveAndStoreForm(url, FetchType.TASK, react);
    }

    /**
     * Lets the caller choose the status that is sent as the PUT body on the online path. For
     * example, ASSIGNED sends "assigned".
     */
    public FormResult acceptAndStoreTaskForm(final Uri url, final TaskStatus taskStatus, final boolean react) {
        return retrieveAndStoreForm(url, FetchType.TASK, taskStatus, react, false);
    }

    /**
     * QUICKTASK is not an action, not offline and not online-only, so on a SAIL server this is a
     * GET with an empty body, and the result is a *_TASK value.
     */
    public FormResult getQuickTaskForm(Uri formUri, boolean react) {
        return retrieveAndStoreForm(formUri, FetchType.QUICKTASK, react);
    }

    Uri getTaskFeedStatusUri(final String taskLuid) {
        return Uri.parse(getRestBaseUri() + TASK_REST_URL + taskLuid + TASK_STATUS_PATH);
    }

    Uri getTaskFeedAttributeUri(final String taskLuid) {
        return Uri.parse(getRestBaseUri() + TASK_REST_URL + taskLuid + TASK_ATTRIBUTES_PATH);
    }

    /**
     * Cuts the reports URL just before "/uicontainer/". For example, B/uicontainer/reports becomes
     * B. The result is the base that the task status and attribute URIs are built on.
     */
    private String getRestBaseUri() {
        final String baseUri = sessionProvider.get().getReportsUrl().toString();
        return baseUri.substring(0, baseUri.indexOf("/uicontainer/"));
    }

    /**
     * Fetches url as a task. Then, in every feed on the stack that has an entry for formUuid, the
     * entry is removed when a form was found and the stored form is a legacy start TaskForm.
     * Stored dynamic or React forms fail the instanceof check, so their feed entries are kept.
     */
    public FormResult acceptAndStorePreviousTaskForm(final Uri url, final String formUuid, final boolean react,
                                                     final List<Feed> feedStack) {
        final FormResult formResult = retrieveAndStoreForm(url, FetchType.TASK, react);
        if (feedStack != null) {
            for (final Feed feed : feedStack) {
                final FeedEntry entry = feed.getEntry(formUuid);
                if (formResult != FormResult.NO_FORM && entry != null) {
                    // This reads the map without removing the entry, so the form stays available
                    // to the screen that pops it next.
                    final FieldContainer taskForm = getStoredLegacyFormForTesting(url);
                    if (taskForm instanceof TaskForm && ((TaskForm) taskForm).isStartForm()) {
                        feed.removeEntry(formUuid);
                    }
                }
            }
        }
        return formResult;
    }

    /**
     * With writeAcceptCharset off, Spring's converter does not add an Accept-Charset header
     * listing every charset the runtime supports to each string request.
     */
    private StringHttpMessageConverter stringHttpMessageConverter() {
        final StringHttpMessageConverter stringConverter = new StringHttpMessageConverter();
        stringConverter.setWriteAcceptCharset(false);
        return stringConverter;
    }

    private FormResult retrieveAndStoreForm(final Uri url, final FetchType fetchType, final boolean react) {
        return retrieveAndStoreForm(url, fetchType, TaskStatus.ACCEPTED, react, false);
    }

    /**
     * Chooses the transport. A server without SAIL support gets a legacy GET with an empty body,
     * and react, taskStatus and isSaved are ignored. An offline fetch type goes offline only when
     * the session has offline enabled; otherwise it falls through to the online path.
     */
    private FormResult retrieveAndStoreForm(final Uri url, final FetchType fetchType, final TaskStatus taskStatus,
                                            final boolean react, final boolean isSaved) {
        final SessionManager session = sessionProvider.get();
        if (!session.isSAILSupported()) {
            return retrieveAndStoreLegacyForm(url, fetchType, HttpMethod.GET, "");
        } else if (fetchType.isOffline() && session.isOfflineEnabled()) {
            return retrieveAndStoreOfflineForm(url, fetchType, react, null, session, isSaved);
        } else {
            return retrieveAndStoreOnlineForm(url, fetchType, taskStatus, react, session);
        }
    }

    /**
     * Public entry for callers that state action and offline themselves; React is always
     * requested. Offline results report lastFormUuid for actions (not reset here) and the given
     * pendingUuid for tasks. Online results report no uuid.
     */
    public FormRetrievalResult retrieveAndStoreForm(final Uri url, final boolean action, final boolean offline, final String pendingUuid) {
        final SessionManager session = sessionProvider.get();
        if (offline && session.isOfflineEnabled()) {
            final FetchType fetchType = action ? FetchType.OFFLINE_ACTION : FetchType.OFFLINE_TASK;
            final FormResult result = retrieveAndStoreOfflineForm(url, fetchType, true, pendingUuid, session, false);
            return FormRetrievalResult.withFormResult(result, action ? lastFormUuid : pendingUuid);
        } else {
            final FetchType fetchType = action ? FetchType.ACTION : FetchType.TASK;
            final FormResult result = retrieveAndStoreOnlineForm(url, fetchType, TaskStatus.ACCEPTED, true, session);
            return FormRetrievalResult.withFormResult(result, null);
        }
    }

    /**
     * Offline fetch. The headers and the message converter carry the account's database, cache
     * controller, pending uuid and fetch type, so the response is decoded in the context of the
     * current account. A missing account is recorded as a breadcrumb and then raised as
     * IllegalStateException.
     */
    private FormResult retrieveAndStoreOfflineForm(final Uri url, final FetchType fetchType, final boolean react,
                                                   final String pendingUuid, final SessionManager session,
                                                   final boolean isSaved) {
        final AbstractContainerWrapper sailUi;
        final Account currentAccount = accountProvider.getCurrentAccount();
        if (currentAccount == null) {
            analyticsService.dropBreadCrumb("FormService", "retrieveAndStoreOfflineForm", "No current account selected");
            throw new IllegalStateException("No current account selected");
        }

        final AccountDataDb db = accountDataProvider.get(currentAccount);
        final CacheController cacheController = cacheControllerProvider.get(currentAccount);
        final HttpHeaders sailHeaders = HttpUtils.getOfflineSailHeaders(RequestType.get(react), session,
                preferences, deviceAttributes, false);
        // The React converter also receives the URL, attachment extractor, preferences and
        // active-forms tracker. The non-React converter gets only the URL, device, session,
        // database, cache controller and pending uuid.
        final AbstractHttpMessageConverter messageConverter;
        if (react) {
            messageConverter = new ReactOfflineMessageConverter(url, null, deviceAttributes, session,
                    db, cacheController, pendingUuid, attachmentsExtractorProvider, preferences,
                    activeOfflineFormsTracker, fetchType);
        } else {
            messageConverter = new OfflineFormMessageConverter(url, deviceAttributes, session, db,
                    cacheController, pendingUuid);
        }

        // Only OFFLINE_TASK and OFFLINE_INTERFACE get a marker header; OFFLINE_ACTION is sent with
        // the plain offline headers.
        if (fetchType == FetchType.OFFLINE_TASK) {
            TalsatraRequest.markAsOfflineTaskForm(sailHeaders);
        } else if (fetchType == FetchType.OFFLINE_INTERFACE) {
            TalsatraRequest.markAsOfflineInterface(sailHeaders);
        }

        // A saved pending form is marked so that the cached response is always used for it.
        if (isSaved) {
            TalsatraRequest.markAsAlwaysUseCachedResponse(sailHeaders);
        }

        TalsatraRequest.markToTraceNetworkRequest(sailHeaders, NetworkTraceHeaderType.OFFLINE_FORM_FOREGROUND_FETCH);

        // An offline fetch is always a GET with an empty string body, written by the string
        // converter.
        sailUi = exchangeSailUi(HttpMethod.GET, url.toString(), sailHeaders, messageConverter, "",
                stringHttpMessageConverter());

        // When the server supports dynamic offline and a React UI came back, the offline evaluator
        // is initialized from that UI JSON together with the default React features, locale maps,
        // offline bundle version and device size. The wrapper's UI and next save request id are
        // then replaced by the evaluator's output before the form is stored. Otherwise the wrapper
        // is stored as received.
        if (session.serverSupportsDynamicOffline() && sailUi instanceof ReactContainerWrapper) {
            final ReactContainerWrapper reactSailUi = (ReactContainerWrapper) sailUi;
            final String reactUiFeatures = HttpUtils.getReactDefaultFeatures(session, preferences, true).buildExtended();
            final OfflineEvaluatorInitResult result = offlineEvaluatorController
                    .initializeEvaluatorForInitialFormLoading(
                            db,
                            sailUi.getOfflineFormUuid(),
                            reactSailUi.getReactUi().getUiJson(),
                            reactUiFeatures,
                            session.getLocaleMaps(),
                            session.getOfflineBundleVersion(),
                            deviceAttributes.isLargeDevice());
            reactSailUi.setOfflineEvaluatorInitUi(result.getUi(), result.getNextSaveRequestId());
            return storeWrappedForm(url, reactSailUi, fetchType);
        }

        return storeWrappedForm(url, sailUi, fetchType);
    }

    /**
     * Online fetch. A TASK fetch PUTs the task status string, so ACCEPTED sends "accepted". Every
     * other fetch type GETs with an empty body. Both are marked online-only and traced as online
     * form fetches.
     */
    private FormResult retrieveAndStoreOnlineForm(final Uri url, final FetchType fetchType, final TaskStatus taskStatus,
                                                  final boolean react, final SessionManager session) {
        final String body;
        final HttpMethod httpMethod;
        if (fetchType.isOnlineOnlyTask()) {
            body = taskStatus.getValue();
            httpMethod = HttpMethod.PUT;
        } else {
            body = "";
            httpMethod = HttpMethod.GET;
        }

        final AbstractContainerWrapper sailUi;
        final HttpHeaders sailHeaders = HttpUtils.getSailHeaders(RequestType.get(react), session,
                preferences, deviceAttributes);
        TalsatraRequest.markAsOnlineOnly(sailHeaders);
        TalsatraRequest.markToTraceNetworkRequest(sailHeaders, NetworkTraceHeaderType.ONLINE_FORM_FETCH);

        // The response converter is chosen by react: a React form converter or a field-container
        // converter. The request body is always written by the string converter.
        final HttpMessageConverter<?> messageConverter = getUiResponseConverter(react, session);
        sailUi = exchangeSailUi(httpMethod, url.toString(), sailHeaders, messageConverter, body,
                stringHttpMessageConverter());
        return storeWrappedForm(url, sailUi, fetchType);
    }

    /**
     * Legacy fetch. The response is decoded into JsonTaskForm using the device's column format,
     * and FormResponseErrorHandler handles error statuses. fetchType only decides between the
     * start and task results in storeLegacyForm.
     */
    private FormResult retrieveAndStoreLegacyForm(final Uri url, final FetchType fetchType,
                                                  final HttpMethod method, final String body) {
        final HttpEntity<String> request = getFormRequestEntity(body);

        final RestTemplate template = templates
                .createTemplate(new FormJsonMessageConverter(deviceAttributes.getColumnFormat()),
                        stringHttpMessageConverter());
        template.setErrorHandler(new FormResponseErrorHandler());
        final ResponseEntity<JsonTaskForm> response = template
                .exchange(url.toString(), method, request, JsonTaskForm.class);

        return storeLegacyForm(url, response.getBody(), fetchType);
    }

    /**
     * POSTs with no body. Returns true only when the JSON response's result equals "success".
     */
    public boolean acceptTask(final Uri url) {
        final RestTemplate template = templates.createTemplate(new MappingJackson2HttpMessageConverter());
        final ResponseEntity<AcceptResponse> response = template.postForEntity(url.toString(), null, AcceptResponse.class);
        return RESULT_SUCCESS.equals(response.getBody().getResult());
    }

    /**
     * Variant used by tests: no logging context, no cached hash, DOWNLOADING state, not a retry,
     * and no forced server fetch.
     */
    public OfflineFormResponse cacheOfflineFormAndAttachmentsForTesting(final Uri formUrl, final boolean isReactTaskForm) {
        return cacheOfflineFormAndAttachments(formUrl, null, isReactTaskForm, null,
                OfflineFormState.DOWNLOADING, false, false);
    }

    /**
     * Downloads the offline form and its attachments, then records the resulting offline state
     * against the form URL in the current account's cache controller. The state is not recorded
     * when there is no provider or no current account, but the response is still returned.
     */
    public OfflineFormResponse cacheOfflineFormAndAttachments(final Uri formUrl, final LoggingContext loggingContext,
                                                              final boolean isReactTaskForm,
                                                              final String cachedFormHash,
                                                              final OfflineFormState offlineFormState,
                                                              final boolean isRetry,
                                                              final Boolean alwaysFetchFromServer) {
        final OfflineFormResponse offlineFormResponse;
        offlineFormResponse = getModernOfflineFormResponse(formUrl, loggingContext, cachedFormHash,
                isReactTaskForm, offlineFormState, isRetry, alwaysFetchFromServer);

        if (cacheControllerProvider != null && accountProvider != null && accountProvider.getCurrentAccount() != null) {
            final CacheController cacheController = cacheControllerProvider.get(accountProvider.getCurrentAccount());
            cacheController.updateOfflineState(formUrl.toString(), offlineFormResponse.getOfflineFormState());
        }
        return offlineFormResponse;
    }

    /**
     * Background download of a modern offline form. The request carries offline React headers,
     * optional logging and always-fetch markers, and the previously cached hash. The hash returned
     * by the server decides whether the form changed and which attachments must be fetched. The
     * result is success with the new hash, or an error naming a failed state.
     */
    private OfflineFormResponse getModernOfflineFormResponse(final Uri formUrl, final LoggingContext loggingContext,
                                                             final String cachedFormHash,
                                                             final boolean isReactTaskForm,
                                                             final OfflineFormState offlineFormState,
                                                             final boolean isRetry,
                                                             final Boolean alwaysFetchFromServer) {
        final String url = formUrl.toString();

        final SessionManager session = sessionProvider.get();
        final HttpHeaders sailHeaders = HttpUtils.getOfflineSailHeaders(RequestType.get(true), session,
                preferences, deviceAttributes, false);

        if (loggingContext != null) {
            loggingContext.addToHeaders(sailHeaders);
        }

        // Always decodes with the React converter, whatever kind of form the URL serves.
        final HttpMessageConverter<?> messageConverter = getUiResponseConverter(/*react*/ true, session);

        if (isReactTaskForm) {
            TalsatraRequest.markAsOfflineTaskForm(sailHeaders);
        }

        if (alwaysFetchFromServer) {
            TalsatraRequest.markAsOfflineRequestAlwaysFetchFromServer(sailHeaders);
        }

        // The previous hash is sent only when it is non-blank, so a first download has no hash
        // header.
        if (!Utils.isStringBlank(cachedFormHash)) {
            sailHeaders.add("X-Talsatra-Offline-Cached-Form-Hash", cachedFormHash);
        }

        TalsatraRequest.markToTraceNetworkRequest(sailHeaders, NetworkTraceHeaderType.OFFLINE_FORM_BACKGROUND_FETCH);

        final RestTemplate template = templates.createTemplate(messageConverter, stringHttpMessageConverter());
        template.setErrorHandler(new FormResponseErrorHandler());
        final HttpEntity<?> request = new HttpEntity<>("", sailHeaders);
        // The trace measures only the form exchange; attachment downloads are traced separately in
        // cacheOfflineFormAttachments.
        final PerformanceTrace trace = performanceService.newTrace(
                TalsatraPerformanceService.TraceType.DYNAMIC_OFFLINE_SYNC_FORM);
        trace.start();
        final ResponseEntity<AbstractContainerWrapper> response = template.exchange(url, HttpMethod.GET, request,
                AbstractContainerWrapper.class);
        trace.stop();

        final HttpHeaders headers = response.getHeaders();
        // A response without a hash header, or with a blank one, is treated as a failed form
        // download whatever its body contains.
        final String newHash = headers != null ? headers.getFirst("X-Talsatra-Offline-Cached-Form-Hash") : null;
        if (Utils.isStringBlank(newHash)) {
            return OfflineFormResponse.error("There was an error retrieving the form for: " + url,
                    OfflineFormState.FORM_DOWNLOAD_FAILED);
        }
        final AbstractContainerWrapper reactAbstractContainer = response.getBody();

        final Account currentAccount = accountProvider.getCurrentAccount();
        if (currentAccount != null) {
            final CacheController cacheController = cacheControllerProvider.get(currentAccount);

            // A form counts as unchanged when the body is a non-UI FieldContainerWrapper and the
            // returned hash equals the cached one. For example, with cached "h1", returned "h1"
            // and state ATTACHMENT_DOWNLOAD_FAILED, only the URLs previously recorded as failed
            // are downloaded again. In any other state the result is success at once.
            if (reactAbstractContainer instanceof FieldContainerWrapper && reactAbstractContainer.isNonUi()
                    && newHash.equals(cachedFormHash)) {
                Timber.d("Retrieved an unchanged Offline Form for %s", formUrl);
                if (offlineFormState == OfflineFormState.ATTACHMENT_DOWNLOAD_FAILED) {
                    final Set<String> failedAttachmentUrls = cacheController.getFailedDownloadAttachmentUrls(url);
                    return downloadAttachments(url, failedAttachmentUrls, newHash, isRetry, alwaysFetchFromServer);
                }
                return OfflineFormResponse.success(newHash);
            }
            // A changed React form has its attachment URLs extracted from the UI JSON and recorded
            // against the form URL, and only then downloaded. The result is success with the new
            // hash, or ATTACHMENT_DOWNLOAD_FAILED.
            if (reactAbstractContainer instanceof ReactContainerWrapper) {
                final Set<String> attachmentUrls = getAttachmentUrls(reactAbstractContainer.getReactUi().getUiJson());
                cacheController.storeAttachmentsForOfflineForm(url, attachmentUrls);
                return downloadAttachments(url, attachmentUrls, newHash, isRetry, alwaysFetchFromServer);
            }
        }

        // Reached when there is no current account, or when the body is neither an unchanged
        // non-UI container nor a React UI.
        Timber.w("Did not receive an Offline UI for %s", formUrl);

        return OfflineFormResponse.error("Did not receive a React form.",
                OfflineFormState.FORM_DOWNLOAD_FAILED);
    }

    /**
     * When the server supports dynamic offline, the document ids that the offline evaluator finds
     * in the UI JSON are expanded through the session's attachment URL template; an absent
     * template yields an empty set. Otherwise an attachments extractor built for this UI and
     * session parses the URLs.
     */
    Set<String> getAttachmentUrls(final String uiJson) {
        final SessionManager sessionManager = sessionProvider.get();
        if (sessionManager.serverSupportsDynamicOffline()) {
            final AttachmentUrlTemplate attachmentUrlTemplate = sessionManager.getAttachmentUrlTemplate();
            if (attachmentUrlTemplate == null) {
                return Sets.newHashSet();
            }
            final Set<String> offlineDocuments = offlineEvaluatorController.getOfflineDocuments(uiJson);
            return attachmentUrlTemplate.getAttachmentUris(offlineDocuments);
        }
        return attachmentsExtractorProvider.get(uiJson, sessionManager).getAttachments();
    }

    /**
     * Shorthand for a download that is not a retry and does not force a server fetch.
     */
    private OfflineFormResponse downloadAttachments(final String url, final Set<String> attachmentUrls,
                                                    final String newHash) {
        return downloadAttachments(url, attachmentUrls, newHash, false, false);
    }

    /**
     * Reports ALL_CACHED with the given hash when every attachment was handled, and
     * ATTACHMENT_DOWNLOAD_FAILED with a message naming the form URL otherwise.
     */
    private OfflineFormResponse downloadAttachments(final String url, final Set<String> attachmentUrls,
                                                    final String newHash, final boolean isRetry,
                                                    final Boolean alwaysFetchFromServer) {

        if (cacheOfflineFormAttachments(attachmentUrls, isRetry, alwaysFetchFromServer)) {
            return OfflineFormResponse.success(newHash);
        }
        return OfflineFormResponse.error("Attachment download failed for: " + url,
                OfflineFormState.ATTACHMENT_DOWNLOAD_FAILED);
    }

    /**
     * Refreshes what an already cached offline form depends on, after a new hash has been seen.
     * Nothing happens beyond a log line when the form has no cached response or currentUiJson is
     * null. If the current UI links to process tasks, a one-time TASK download worker is queued.
     * The cached hash header is then compared with newHash. When they are equal, only failed
     * attachments are retried, and only if the last state was ATTACHMENT_DOWNLOAD_FAILED. When
     * they differ, attachments are extracted again from uiJson, recorded and downloaded. In both
     * cases the resulting state is stored.
     */
    public void cacheOfflineFormDependencies(final String newHash, final String url,
                                             final OfflineFormState offlineFormState, final String uiJson,
                                             final String currentUiJson) {
        final CacheController cacheController =
                cacheControllerProvider.get(accountProvider.getCurrentAccount());
        final CachedResponse cachedResponse = cacheController.getCachedResponse(url);

        if (cachedResponse == null || currentUiJson == null) {
            Timber.d("Response not cached for url %s", url);
        } else {
            if (offlineEvaluatorController.uiHasProcessTaskLink(currentUiJson)) {
                Timber.d("Initiate OfflineFormDownloadWorker to fetch offline tasks on pull to refresh");
                OfflineFormsDownloadWorker.Companion.queueOneTimeWorker(
                        OfflineFormType.TASK,
                        false,
                        accountProvider,
                        performanceService
                );
            }
            final String cachedContentHash = cachedResponse.getHttpHeaders().getFirst("X-Talsatra-Offline-Cached-Form-Hash");
            if (cachedContentHash.equals(newHash)) {
                Timber.d("Retrieved an unchanged Offline Form for %s", url);
                if (offlineFormState == OfflineFormState.ATTACHMENT_DOWNLOAD_FAILED) {
                    final Set<String> failedAttachmentUrls = cacheController.getFailedDownloadAttachmentUrls(url);
                    final OfflineFormResponse response =
                            downloadAttachments(url, failedAttachmentUrls, cachedContentHash);
                    cacheController.updateOfflineState(url, response.getOfflineFormState());
                }
            } else {
                final Set<String> attachmentUrls = getAttachmentUrls(uiJson);
                cacheController.storeAttachmentsForOfflineForm(url, attachmentUrls);
                final OfflineFormResponse response =
                        downloadAttachments(url, attachmentUrls, cachedContentHash);
                cacheController.updateOfflineState(url, response.getOfflineFormState());
            }
        }
    }

    /**
     * Fetches every attachment that has no cached response yet. A null or empty set returns true,
     * and a missing account returns false. Each response is checked with
     * TalsatraResponseErrorHandler and closed without its body being read here.
     */
    boolean cacheOfflineFormAttachments(final Set<String> attachmentUrls, final boolean isRetry, final Boolean alwaysFetchFromServer) {
        boolean result = true;

        if (attachmentUrls != null && !attachmentUrls.isEmpty()) {

            final Account currentAccount = accountProvider.getCurrentAccount();
            if (currentAccount == null) {
                return false;
            }
            final CacheController cacheController = cacheControllerProvider.get(currentAccount);
            final ClientHttpRequestFactory factory = requestFactoryProvider.get();
            for (final String attachmentUrl : attachmentUrls) {
                if (!cacheController.hasCachedResponse(attachmentUrl)) {
                    try {
                        // Requests are built directly from the request factory rather than from a
                        // RestTemplate, so the attachment and always-fetch markers are set on the
                        // raw request headers.
                        final ClientHttpRequest request = factory.createRequest(new URI(attachmentUrl), HttpMethod.GET);
                        TalsatraRequest.markAsOfflineFormAttachment(request.getHeaders());
                        if (alwaysFetchFromServer) {
                            TalsatraRequest.markAsOfflineRequestAlwaysFetchFromServer(request.getHeaders());
                        }
                        final PerformanceTrace trace = performanceService.newTrace(
                                TalsatraPerformanceService.TraceType.DYNAMIC_OFFLINE_SYNC_ATTACHMENT);
                        trace.start();
                        final ClientHttpResponse response = request.execute();
                        // The finally block closes the response even when the error handler
                        // throws; the exception then reaches the catch below.
                        try {
                            final TalsatraResponseErrorHandler errorHandler = new TalsatraResponseErrorHandler();
                            if (errorHandler.hasError(response)) {
                                errorHandler.handleError(response);
                            }
                        } finally {
                            response.close();
                        }
                        trace.stop();
                    } catch (Exception e) {
                        FormsRepositoryImpl.logDataSyncErrorToFirebase(analyticsService, e, OfflineFormType.ATTACHMENT, attachmentUrl, isRetry);
                        Timber.e(e, "Fail to download attachment %s", attachmentUrl);
                        // An offline-type failure stops the loop and returns false, so the
                        // remaining URLs are not tried. Any other failure only marks the result as
                        // false and moves on. For example, with three URLs where the second
                        // returns a server error, the third is still fetched and the method
                        // returns false.
                        if (ClientOfflineException.isOfflineException(e)) {
                            return false;
                        } else {
                            result = false;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Classifies the wrapper and stores its model under url. The checks run in the order React,
     * dynamic, legacy, and each requires a non-null model. A React form becomes REACT_START_FORM
     * for action fetches and REACT_TASK otherwise. A dynamic form becomes OFFLINE_TASK for
     * OFFLINE_TASK fetches, DYNAMIC_START_FORM for actions and DYNAMIC_TASK otherwise. A legacy
     * form becomes LEGACY_START_FORM or LEGACY_TASK.
     */
    private FormResult storeWrappedForm(final Uri url, final AbstractContainerWrapper sailUi, final FetchType fetchType) {
        final FormResult formResult;
        if (sailUi == null) {
            formResult = FormResult.NO_FORM;
        } else if (sailUi.isReactUi() && sailUi.getReactUi() != null) {
            // storeReactForm clears lastFormUuid, so the uuid has to be set after that call or it
            // would be lost.
            storeReactForm(url, sailUi.getReactUi());
            lastFormUuid = sailUi.getOfflineFormUuid();
            formResult = fetchType.isAction() ? FormResult.REACT_START_FORM : FormResult.REACT_TASK;
        } else if (sailUi.isDynamicUi() && sailUi.getDynamicUi() != null) {
            storedForms.put(url, sailUi.getDynamicUi());
            lastFormUuid = sailUi.getOfflineFormUuid();
            formResult = fetchType == FetchType.OFFLINE_TASK ? FormResult.OFFLINE_TASK
                    : (fetchType.isAction() ? FormResult.DYNAMIC_START_FORM : FormResult.DYNAMIC_TASK);
        } else if (sailUi.isLegacy() && sailUi.getLegacyForm() != null){
            storedForms.put(url, sailUi.getLegacyForm());
            formResult = fetchType.isAction() ? FormResult.LEGACY_START_FORM : FormResult.LEGACY_TASK;
        } else {
            formResult = FormResult.NO_FORM;
        }
        return formResult;
    }

    /**
     * Public entry point for storing a React UI directly. Any form stored earlier under the same
     * URI is replaced, and the uuid of the last stored form is cleared.
     */
    public void storeReactForm(final Uri url, final ReactUserInterface ui) {
        lastFormUuid = null;
        storedForms.put(url, ui);
    }

    /**
     * Stores a legacy form only when the JSON has data. When non-SAIL forms are enabled, a full
     * TaskForm is built from the JSON; otherwise a placeholder for unsupported components is
     * stored. startActionWithNoForm and submitTaskForm catch FormNotMobileException around this
     * call.
     */
    public FormResult storeLegacyForm(final Uri url, final JsonTaskForm json, final FetchType fetchType) {
        final boolean hasData = json != null && json.getData() != null;
        if (hasData) {
            final TaskForm taskForm;
            if (clientFeatures.enableNonSailForms()) {
                taskForm = new TaskForm(json, new ComponentCreatorFactory(),
                        new UriTemplateProviderBuilderImpl().build());
            } else {
                taskForm = TaskForm.forUnsupportedComponentUi();
            }

            storedForms.put(url, taskForm);
        }
        // Without data nothing is stored and the result is NO_FORM. With data, action fetch types
        // give LEGACY_START_FORM and all others give LEGACY_TASK.
        return hasData ? fetchType.isAction() ? FormResult.LEGACY_START_FORM : FormResult.LEGACY_TASK : FormResult.NO_FORM;
    }

    /**
     * The entry is removed even when it is not a TaskForm, so popping with the wrong method
     * discards the stored form and returns null.
     */
    public TaskForm popStoredLegacyForm(final Uri url) {
        final Object stored = storedForms.get(url);
        storedForms.remove(url);
        if (stored instanceof TaskForm) {
            return (TaskForm) stored;
        }
        return null;
    }

    /**
     * As with the legacy pop, an entry of another type is removed and null is returned.
     */
    public DynamicUserInterface popStoredSAILUi(final Uri url) {
        final Object stored = storedForms.get(url);
        storedForms.remove(url);
        if (stored instanceof DynamicUserInterface) {
            return (DynamicUserInterface) stored;
        }
        return null;
    }

    @Deprecated
    public ReactUserInterface popStoredReactUi(final Uri url) {
        // remove returns the previous value, so this removes and reads the entry in one step.
        Object stored = storedForms.remove(url);
        return stored instanceof ReactUserInterface ? (ReactUserInterface) stored : null;
    }

    /**
     * Returns whatever was stored, untyped. Pending offline forms stored as ModernPendingUiData by
     * initializeOfflineEvaluatorToOpenForm can be taken out this way.
     */
    public Object popStoredFormData(final Uri url) {
        return storedForms.remove(url);
    }

    /**
     * Reads the title without removing the entry, so the form can still be popped afterwards.
     */
    public String getReactUiTitle(final Uri url) {
        Object stored = storedForms.get(url);
        return stored instanceof ReactUserInterface ? ((ReactUserInterface) stored).getTitle() : null;
    }

    /**
     * Reads the stored form without removing it; acceptAndStorePreviousTaskForm relies on this
     * before the screen pops the form.
     */
    public FieldContainer getStoredLegacyFormForTesting(final Uri url) {
        Object form = storedForms.get(url);
        return form instanceof FieldContainer ? (FieldContainer) form : null;
    }

    public ReactUserInterface getStoredReactFormForTesting(final Uri url) {
        Object form = storedForms.get(url);
        return form instanceof ReactUserInterface ? (ReactUserInterface) form : null;
    }

    public Object getStoredFormDataForTesting(final Uri url) {
        return storedForms.get(url);
    }

    /**
     * Starts the process when the first URL gave no form. With SAIL, an empty dictionary typed
     * value is POSTed; for actions, stateful cache headers are left out of that request. The
     * response is stored as a TASK, so it is never reported as a start form. Without SAIL, an
     * empty label/value table is POSTed, and a form that is not mobile-enabled ends the chain with
     * NO_FORM.
     */
    private FormResult startActionWithNoForm(final Uri altUrl, final boolean action, final boolean react) {
        final SessionManager session = sessionProvider.get();

        if (session.isSAILSupported()) {
            final TypedValue entity = new TypedValue(TalsatraTypeLong.DICTIONARY, new HashMap<>());
            final TypedValueHttpMessageConverter outgoingMessageConverter =
                    new TypedValueHttpMessageConverter(session.getTypeService());
            if (action) {
                outgoingMessageConverter.setIncludeStatefulCacheHeaders(false);
            }

            final HttpMessageConverter<?> messageConverter;
            messageConverter = getUiResponseConverter(react, session);

            final HttpHeaders sailHeaders = HttpUtils.getSailHeaders(RequestType.get(react), session,
                    preferences, deviceAttributes);
            TalsatraRequest.markToTraceNetworkRequest(sailHeaders, NetworkTraceHeaderType.ONLINE_FORM_FETCH);

            final AbstractContainerWrapper sailUi = exchangeSailUi(HttpMethod.POST, altUrl.toString(), sailHeaders,
                    messageConverter, entity, outgoingMessageConverter);
            return storeWrappedForm(altUrl, sailUi, FetchType.TASK);
        } else {
            final RestTemplate template = templates.createTemplate(new LabelValueTableXmlHttpMessageConverter());
            template.setErrorHandler(new FormResponseErrorHandler());
            final LegacyFormSubmissionRequest request = new LegacyFormSubmissionRequest(new LabelValueTable(),
                    deviceAttributes.getColumnFormat());
            final SubmissionResponseExtractor.LegacyFormExtractor extractor = new SubmissionResponseExtractor
                    .LegacyFormExtractor(deviceAttributes.getColumnFormat());
            final JsonTaskForm response = template.execute(altUrl.toString(), HttpMethod.POST, request, extractor);

            try {
                return storeLegacyForm(altUrl, response, FetchType.TASK);
            } catch (FormNotMobileException e) {
                Timber.e("The retrieved form was not mobile enabled, breaking chain.");
                return FormResult.NO_FORM;
            }
        }
    }

    /**
     * POSTs an empty dictionary typed value to start the process. If the response says the
     * submission is already complete, the banner header is returned instead of a form. Otherwise
     * the status decides the fetch type: 201 CREATED is stored as TASK and any other status as
     * ACTION. For example, a dynamic UI with 201 becomes DYNAMIC_TASK, and with 200 it becomes
     * DYNAMIC_START_FORM.
     */
    public FormRetrievalResult startProcessWithParameters(final Uri url, final boolean react) {
        final SessionManager session = sessionProvider.get();
        final TypedValueHttpMessageConverter tvConverter = new TypedValueHttpMessageConverter(session.getTypeService());
        final HttpMessageConverter<?> messageConverter = getUiResponseConverter(react, session);

        final TypedValue entity = new TypedValue(TalsatraTypeLong.DICTIONARY, new HashMap<>());
        final RestTemplate template = templates.createTemplate(messageConverter, tvConverter);

        final HttpHeaders sailHeaders = HttpUtils.getSailHeaders(RequestType.get(react), session,
                preferences, deviceAttributes);
        TalsatraRequest.markToTraceNetworkRequest(sailHeaders, NetworkTraceHeaderType.ONLINE_FORM_FETCH);
        final HttpEntity<TypedValue> request = new HttpEntity<>(entity, sailHeaders);
        template.setErrorHandler(new FormResponseErrorHandler());
        final ResponseEntity<FieldContainerWrapper> response =
                template.exchange(url.toString(), HttpMethod.POST, request, FieldContainerWrapper.class);
        final AbstractContainerWrapper sailUi = response.getBody();
        final HttpHeaders headers = response.getHeaders();
        if (sailUi.isSubmissionComplete()) {
            String bannerMessage = null;
            // HttpHeaders.get can return null even when the key is present, so the list is checked
            // before its first value is taken.
            if (headers.containsKey(BANNER_MESSAGE_KEY) && headers.get(BANNER_MESSAGE_KEY) != null) {
                bannerMessage = headers.get(BANNER_MESSAGE_KEY).get(0);
            }
            return FormRetrievalResult.formSubmitted(bannerMessage);
        } else {
            final FormResult formResult = storeWrappedForm(url, sailUi, response.getStatusCode() == HttpStatus.CREATED
                    ? FetchType.TASK : FetchType.ACTION);
            return FormRetrievalResult.withFormResult(formResult, null);
        }
    }

    /**
     * Submits the form and stores whatever comes next under the same URL as a TASK. With SAIL, the
     * container's values and the summary are sent as a dictionary typed value. Without SAIL, they
     * are sent as a label/value table, and the response is decoded as JsonTaskForm.
     */
    public FormResult submitTaskForm(final Uri url, final FieldContainer container, final LabelValue summary,
                                     final String formUuid, final boolean react, final List<Feed> feedStack) {
        final SessionManager session = sessionProvider.get();

        if (session.isSAILSupported()) {
            final TypeService typeService = session.getTypeService();
            final TypedValue tv = container.getValuesAsDictionaryTypedValue(typeService, summary);

            final HttpMessageConverter<?> messageConverter = getUiResponseConverter(react, session);

            final HttpHeaders sailHeaders = HttpUtils.getSailHeaders(RequestType.get(react), session,
                    preferences, deviceAttributes);

            final AbstractContainerWrapper sailUi = exchangeSailUi(HttpMethod.POST, url.toString(),
                    sailHeaders, messageConverter, tv, new TypedValueHttpMessageConverter(session.getTypeService()));
            return storeWrappedForm(url, sailUi, FetchType.TASK);

        } else {
            final RestTemplate template = templates.createTemplate(new LabelValueTableXmlHttpMessageConverter(),
                    new FormJsonMessageConverter(deviceAttributes.getColumnFormat()));
            template.setErrorHandler(new LegacyFormSubmissionResponseErrorHandler(false));
            final LabelValueTable labelValueTable = container.getLabelValueTable(summary);
            final LegacyFormSubmissionRequest request = new LegacyFormSubmissionRequest(labelValueTable, deviceAttributes.getColumnFormat());
            final SubmissionResponseExtractor.LegacyFormExtractor extractor = new SubmissionResponseExtractor.LegacyFormExtractor(
                    deviceAttributes.getColumnFormat());
            final JsonTaskForm response = template.execute(url.toString(), HttpMethod.POST, request, extractor);
            // A null legacy response means no follow-up form, so formUuid's entry is removed from
            // every feed on the stack. storeLegacyForm then returns NO_FORM.
            if (response == null && feedStack != null) {
                for (final Feed feed : feedStack) {
                    feed.removeEntry(formUuid);
                }
            }

            try {
                return storeLegacyForm(url, response, FetchType.TASK);
            } catch (FormNotMobileException e) {
                // A follow-up form that is not mobile-enabled also removes the entry from the
                // feeds, and ends the chain with NO_FORM.
                if (feedStack != null) {
                    for (final Feed feed : feedStack) {
                        feed.removeEntry(formUuid);
                    }
                }
                Timber.e("The retrieved form was not mobile enabled, breaking chain.");
                return FormResult.NO_FORM;
            }
        }
    }

    /**
     * PUTs the label/value table as XML. No error handler is set, so RestTemplate's default
     * handling applies to error statuses.
     */
    public void saveFormValues(final Uri url, final LabelValueTable labelValues) {
        final RestTemplate template = templates.createTemplate(new LabelValueTableXmlHttpMessageConverter());
        template.put(url.toString(), labelValues);
    }

    /**
     * Appends offset, limit and ascending as encoded path segments. For example, offset 20, limit
     * 10 and ascending true turn url into url/20/10/true. The JSON reply becomes PagingGridData,
     * and GridResponseErrorHandler handles error statuses.
     */
    public PagingGridData getGridPage(final int offset, final int limit, final boolean ascending, final Uri url) {
        final Uri.Builder builder = url.buildUpon();
        builder.appendEncodedPath(Integer.toString(offset));
        builder.appendEncodedPath(Integer.toString(limit));
        builder.appendEncodedPath(Boolean.toString(ascending));

        final RestTemplate template = templates.createTemplate(new MappingJackson2HttpMessageConverter());
        template.setErrorHandler(new GridResponseErrorHandler());
        return template.getForObject(builder.build().toString(), PagingGridData.class);
    }

    public ReevaluationResponse reevaluate(final List<ReevaluationRequest> requests, final TypedValue uiConfig,
                                           final String offlineFormUuid, final Uri oldUrl) {
        return reevaluate(requests, uiConfig, offlineFormUuid, oldUrl, null);
    }

    /**
     * Builds the updates for a server-side reevaluation and POSTs uiConfig. The CDT view built
     * from uiConfig has its ui and links set to null and receives the updates. With an offline
     * form uuid, the response is decoded by the offline converter and stateful cache headers are
     * left out. The reply is turned into a ReevaluationResponse, which may store a chained form.
     */
    public ReevaluationResponse reevaluate(final List<ReevaluationRequest> requests, final TypedValue uiConfig,
                                           final String offlineFormUuid, final Uri oldUrl,
                                           final LoggingContext loggingContext) {
        final SessionManager session = sessionProvider.get();
        final TypeService typeService = session.getTypeService();
        final UiConfig uiConfigCdt = (UiConfig) CdtModelFactory.create(Utils.getIsTypedValue(uiConfig, typeService),
                typeService);
        uiConfigCdt.setUi(null);
        uiConfigCdt.setLinks(null);

        final TypedValue updateForm;
        // In the named-typed-value list format, every request becomes one entry named by its
        // saveInto, in request order, with a missing value replaced by a typed NULL. Repeated
        // saveInto names therefore stay separate entries.
        if (session.isNtvListFormatSupported()) {
            final List<TypedValue> namedTypedValues = Lists.newArrayListWithExpectedSize(requests.size());
            for (final ReevaluationRequest request : requests) {
                final NamedTypedValue ntv = new NamedTypedValue(typeService);
                ntv.setName(request.getSaveInto());
                final TypedValue requestValue = request.getValue();
                if (requestValue == null) {
                    ntv.setValue(new TypedValue(TalsatraTypeLong.NULL, null));
                } else {
                    ntv.setValue(requestValue);
                }

                namedTypedValues.add(new TypedValue(ntv.datatype().getId(), ntv.value()));
            }
            updateForm = Datatypes.asTypedValueList(namedTypedValues, typeService, false);
        } else {
            // Otherwise the updates are a dictionary keyed by saveInto, filled through a
            // typed-value facade. Missing values become a NULL typed value here as well.
            updateForm = new TypedValue(TalsatraTypeLong.DICTIONARY, new HashMap<>());
            final Facade<TypedValue> updateFacade = TvFacade.create(updateForm, typeService);
            for (final ReevaluationRequest request : requests) {
                if (request.getValue() == null) {
                    updateFacade.set(request.getSaveInto(), new TypedValue(TalsatraTypeLong.NULL));
                } else {
                    updateFacade.set(request.getSaveInto(), request.getValue());
                }
            }
        }
        uiConfigCdt.setUpdates(updateForm);

        final FieldContainerTypedValueMessageConverter messageConverter;
        final TypedValueHttpMessageConverter outgoingMessageConverter = new TypedValueHttpMessageConverter(
                typeService);
        if (offlineFormUuid != null) {
            final Account currentAccount = accountProvider.getCurrentAccount();
            final AccountDataDb db = accountDataProvider.get(currentAccount);
            messageConverter = new OfflineFormMessageConverter(offlineFormUuid, deviceAttributes, session, db);
            outgoingMessageConverter.setIncludeStatefulCacheHeaders(false);
        } else {
            messageConverter = new FieldContainerTypedValueMessageConverter(session, deviceAttributes);
        }

        // The request headers carry only the optional logging context; the SAIL headers that the
        // form fetches use are not added here.
        final HttpHeaders headers = new HttpHeaders();

        if (loggingContext != null) {
            loggingContext.addToHeaders(headers);
        }

        final HttpEntity<TypedValue> request = new HttpEntity<>(uiConfig, headers);

        final RestTemplate template = templates.createTemplate(messageConverter, outgoingMessageConverter);
        template.setErrorHandler(new ReevaluationResponseErrorHandler());

        final ResponseEntity<FieldContainerWrapper> response;
        response = template.exchange(oldUrl.toString(), HttpMethod.POST, request, FieldContainerWrapper.class);
        return getReevaluationResponse(response.getBody(), oldUrl, response.getStatusCode());
    }

    /**
     * Clears stored forms only; lastFormUuid keeps its value.
     */
    public void reset() {
        storedForms.clear();
    }

    /**
     * Accept is the two-column mobile media type when the device uses two columns and the
     * one-column type otherwise. A blank body produces an entity with headers only.
     */
    private HttpEntity<String> getFormRequestEntity(final String body) {

        final HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MEDIA_TYPE_TEXT_UTF8);
        headers.setAccept(Collections.singletonList(
                deviceAttributes.getColumnFormat() == ColumnFormat.TWO_COLUMNS
                        ? MediaTypes.TALSATRA_MOBILE_TWO_COLUMNS : MediaTypes.TALSATRA_MOBILE_ONE_COLUMN));

        return Utils.isStringBlank(body) ? new HttpEntity<>(headers) : new HttpEntity<>(body, headers);
    }

    /**
     * Builds the data for reopening a pending React form. When the offline evaluator is available
     * for this form and there are reevaluation requests, the evaluator replays all requests onto
     * the original UI config. Both request lists are then every request, the file upload state is
     * empty, and the next save id follows the last request's index. If that route throws, it is
     * logged and the stored data is used instead.
     */
    public ModernPendingUiData getReactPendingFormData(final String offlineFormUuid, final OfflineForm offlineForm) {
        final OfflineFormManager offlineFormManager = offlineFormManagerFactory.get(offlineFormUuid);

        final List<ReactReevaluationRequest> reevaluationRequests =
                getReevaluationRequestList(offlineFormManager.getReevaluationRequests());

        if (offlineEvaluatorController.isOfflineEvaluatorAvailableForForm(offlineFormUuid)
                && !reevaluationRequests.isEmpty()) {
            try {
                final long nextSaveRequestId = getNextSaveRequestId(reevaluationRequests);
                final String uiConfigWithUpdates = getUiConfigWithUpdates(offlineFormUuid,
                        offlineForm.getOriginalUiConfigJson(), reevaluationRequests);
                // An evaluator that returns no UI yields null here and does not fall through;
                // getUiDataWithPendingChanges turns that null into a load failure.
                if (uiConfigWithUpdates == null) {
                    return null;
                }

                return new ModernPendingUiData(uiConfigWithUpdates, offlineFormUuid,
                        reevaluationRequests, reevaluationRequests, "", nextSaveRequestId);
            } catch (Exception e) {
                Timber.e(e, "Exception when getting the pending DO form");
            }
        }

        final SessionManager session = sessionProvider.get();
        final String currentUiConfig;
        final String fileUploadState;
        // The stored data is read from disk; an IOException becomes a RuntimeException that names
        // the form uuid.
        try {
            currentUiConfig = offlineForm.getLatestUiConfigJson(session);
            fileUploadState = offlineForm.getFileUploadState();
        } catch (final IOException e) {
            throw new RuntimeException(
                    "Could not read Pending Form data from disk, UUID=" + offlineFormUuid);
        }

        // The stored route uses only the pending requests. It passes an empty list as all
        // requests, and takes the next save id from the last pending request.
        final List<ReactReevaluationRequest> pendingRequests =
                getReevaluationRequestList(offlineFormManager.getPendingReevaluationRequests());
        final List<ReactReevaluationRequest> allReevaluationRequest = new ArrayList<>();
        final long nextSaveRequestId = getNextSaveRequestId(pendingRequests);

        return new ModernPendingUiData(currentUiConfig, offlineFormUuid,
                pendingRequests, allReevaluationRequest, fileUploadState, nextSaveRequestId);
    }

    /**
     * Serializes a new UiConfig map holding only the updates and the original's "uuid" and
     * "context"; any other keys of the original are dropped. The updates map has "#t" set to
     * "SaveRequest?list" and "#v" set to each request's React value as a map, in list order.
     * ImmutableMap rejects null values, so an original without uuid or context throws, which the
     * caller catches.
     */
    private String getUiConfigWithUpdates(final String offlineFormUuid, final String uiConfig,
                                          final List<ReactReevaluationRequest> reactReevaluationRequests) throws Exception {

        final List<Map<String, Object>> updatesList = Lists.newArrayList();
        for (final ReactReevaluationRequest req : reactReevaluationRequests) {
            updatesList.add(Json.convertToMap(req.getReactValue()));
        }
        final Map<String, Object> uiConfigMap = Json.m().readValue(uiConfig, Json.MAP_TYPE_REFERENCE);

        final Map<String, Object> updateMap = new ImmutableMap.Builder<String, Object>()
                .put("#t", "SaveRequest?list")
                .put("#v", updatesList)
                .build();

        final Map<String, Object> updatedUiConfigMap = new ImmutableMap.Builder<String, Object>()
                .put("#t", "UiConfig")
                .put("updates", updateMap)
                .put("uuid", uiConfigMap.get("uuid"))
                .put("context", uiConfigMap.get("context"))
                .build();

        final String updatedUiConfig = Json.m().writeValueAsString(updatedUiConfigMap);

        return offlineEvaluatorController.applyPendingChangesToUi(offlineFormUuid, updatedUiConfig).getUi();
    }

    /**
     * Casts each request to ReactReevaluationRequest and keeps their order. A request of any other
     * type raises ClassCastException.
     */
    private List<ReactReevaluationRequest> getReevaluationRequestList(final List<ReevaluationRequest> requests) {
        final List<ReactReevaluationRequest> result = Lists.newArrayListWithCapacity(requests.size());
        for (final ReevaluationRequest request : requests) {
            result.add((ReactReevaluationRequest) request);
        }
        return result;
    }

    /**
     * Copies the form and its requests into a backup and then opens the original for editing. A
     * null form returns null. Requests are copied before the last one is deleted from the
     * original, so the backup keeps the full list, including a submit request.
     */
    public String createReactBackupPendingForm(final OfflineForm offlineForm) {
        if (offlineForm == null) {
            Timber.d("Cannot create backup form because offline form is null.");
            return null;
        }
        final OfflineFormManager offlineFormManager = offlineFormManagerFactory.get(offlineForm.getFormUuid());
        final String backupFormUuid = createBackupFormInDb(offlineForm, offlineFormManager);

        /**
         * Backup should include any reeval and submit requests in case we need to restore it
         */
        final List<ReevaluationRequest> backupReevalRequests = offlineFormManager.getReevaluationRequests();
        copyReevaluationRequestsToBackupForm(backupFormUuid, backupReevalRequests);

        /**
         * Update the status for editing and, unless the form was only saved, delete its last request
         */
        deleteSubmitRequestAndUpdateFormStatusForEditing(offlineFormManager,
                offlineForm.getStatus(), backupReevalRequests);

        return backupFormUuid;
    }

    /**
     * The backup row records the manager's last evaluated request index. An IOException becomes a
     * RuntimeException that names the form uuid.
     */
    private String createBackupFormInDb(final OfflineForm offlineForm,
                                        final OfflineFormManager offlineFormManager) {
        try {
            return getOfflineFormTable()
                    .createBackupForm(offlineForm, offlineFormManager.getLastEvaluatedRequestIndex());
        } catch (final IOException e) {
            throw new RuntimeException(
                    "Could not create backup form in db, UUID=" + offlineForm.getFormUuid(), e);
        }
    }

    /**
     * Each request object is changed in place: its id is cleared and its form uuid becomes the
     * backup uuid before insertion. The same objects therefore cannot be used afterwards as
     * records of the original form.
     */
    private void copyReevaluationRequestsToBackupForm(final String backupOfflineFormUuid,
                                                      final List<ReevaluationRequest> backupReevalRequests) {
        final ReevaluationRequestTable reevaluationRequestTable = getRequestTable();
        for (final ReevaluationRequest reevaluationRequest : backupReevalRequests) {
            final ReactReevaluationRequest request = ((ReactReevaluationRequest) reevaluationRequest);
            request.setId(null);
            request.setFormUuid(backupOfflineFormUuid);
            reevaluationRequestTable.createReevaluationRequest(request);
        }
    }

    /**
     * Prepares a pending offline form to be opened and stores the result as ModernPendingUiData
     * under the form's GET URL. The stored original config, latest reevaluated UI and context are
     * read first; an IOException becomes a RuntimeException. Whether the evaluator starts fresh
     * decides where the UI comes from.
     */
    public void initializeOfflineEvaluatorToOpenForm(final String offlineFormUuid, final OfflineForm offlineForm) {
        final OfflineFormManager offlineFormManager = offlineFormManagerFactory.get(offlineFormUuid);
        final OfflineFormStatus offlineFormStatus = offlineForm.getStatus();
        // The raw request list goes to the evaluator. The cast copy made below is used for the
        // next save id and for the stored data.
        final List<ReevaluationRequest> reevaluationRequests = offlineFormManager.getReevaluationRequests();
        String originalUiConfig = null;
        String ui = null;
        String contextJson = null;

        try {
            originalUiConfig = offlineForm.getOriginalUiConfigJson();
            ui = offlineForm.getLatestOfflineReevaluatedUiConfigJson();
            contextJson = offlineForm.getLatestContextJson();
        } catch (final IOException e) {
            throw new RuntimeException(
                    "Could not open offline form, UUID=" + offlineFormUuid);
        }
        final List<ReactReevaluationRequest> allReevaluationRequests =
                getReevaluationRequestList(offlineFormManager.getReevaluationRequests());
        final boolean createInitialEvaluator;
        if (offlineFormStatus != OfflineFormStatus.SAVED && !OfflineFormStatus.isFormRecoverable(offlineFormStatus)) {
            // The stored reevaluated ui and context are not used for such forms
            createInitialEvaluator = true;
            ui = null;
            contextJson = null;
        } else {
            // SAVED and recoverable forms resume from the stored reevaluated UI, and start fresh
            // only when none was stored.
            createInitialEvaluator = ui == null;
        }

        // For example, requests with indexes 0, 1 and 4 give 5.
        final long nextSaveRequestId = getNextSaveRequestId(allReevaluationRequests);
        final OfflineEvaluatorInitResult offlineEvaluatorInitResult = createOfflineEvaluator(offlineForm,
                offlineFormStatus,
                offlineFormUuid, originalUiConfig, ui,
                reevaluationRequests, contextJson, nextSaveRequestId, createInitialEvaluator);
        final ModernPendingUiData modernPendingUiData = getLatestReevaluatedUiData(
                offlineFormUuid, offlineForm, createInitialEvaluator,
                allReevaluationRequests, offlineEvaluatorInitResult);

        // The key is the form's GET URL, so popStoredFormData with that URI returns this data.
        storedForms.put(Uri.parse(offlineForm.getFormGetUrl()), modernPendingUiData);
    }

    /**
     * Takes the index of the last request in the list plus one, so the list must be in index order
     * for this to exceed every index. For example, indexes 0, 1 and 4 give 5; an empty or null
     * list gives 0.
     */
    private long getNextSaveRequestId(final List<ReactReevaluationRequest> allReevaluationRequests) {
        if (allReevaluationRequests == null || allReevaluationRequests.isEmpty()) {
            return 0;
        }

        final ReactReevaluationRequest latestReactReevaluationRequest =
                allReevaluationRequests.get(allReevaluationRequests.size() - 1);

        return latestReactReevaluationRequest.getIndex() + 1;
    }

    /**
     * Moves the form to its editing status. Unless the form was only SAVED, the request with the
     * last list entry's index is deleted; for example, requests 0 to 3 on a submitted form lose
     * request 3. For non-SAVED forms the list must not be empty, or get(-1) throws.
     */
    private void deleteSubmitRequestAndUpdateFormStatusForEditing(
            final OfflineFormManager offlineFormManager, final OfflineFormStatus offlineFormStatus,
            final List<ReevaluationRequest> reevaluationRequests) {
        final OfflineFormStatus formStatusForEditing = OfflineFormStatus.getFormStatusForEditing(offlineFormStatus);
        offlineFormManager.updateFormStatus(formStatusForEditing);
        if (offlineFormStatus != OfflineFormStatus.SAVED) {
            final ReevaluationRequest lastRequest = reevaluationRequests.get(reevaluationRequests.size() - 1);
            final long lastIndex = ((ReactReevaluationRequest) lastRequest).getIndex();
            offlineFormManager.deleteReevaluationRequest((int) lastIndex);
        }
    }

    /**
     * Gets the latest ui data of the form which includes
     * 1. A ui config whose state contains the form values after evaluating reeval requests.
     * 2. A request id for the next update request in form
     * 3. Updated list of reeval requests
     *
     * @return an instance of {@link ModernPendingUiData}
     */
    private ModernPendingUiData getLatestReevaluatedUiData(final String offlineFormUuid,
                                                           final OfflineForm offlineForm, final boolean createInitialEvaluator,
                                                           final List<ReactReevaluationRequest> allReevaluationRequests,
                                                           final OfflineEvaluatorInitResult offlineEvaluatorInitResult) {
        // A fresh evaluator is resolved through getReactPendingFormData. Otherwise the evaluator's
        // output is used directly, and a null result fails. createOfflineEvaluator returns null
        // when the form has no bundle version or there is no current account.
        if (createInitialEvaluator) {
            return getUiDataWithPendingChanges(offlineFormUuid, offlineForm);
        } else {
            if (offlineEvaluatorInitResult == null) {
                Timber.e("Offline evaluator initialization failed, the init result is null");
                throw new OfflineEvaluatorInitializationException();
            }
            return new ModernPendingUiData(offlineEvaluatorInitResult.getUi(), offlineFormUuid,
                    allReevaluationRequests, allReevaluationRequests, "",
                    offlineEvaluatorInitResult.getNextSaveRequestId());
        }
    }

    /**
     * Initializes the offline evaluator for a pending form, and returns null when the form has no
     * offline bundle version or there is no current account. The evaluator receives the original
     * config, default React features, locale maps, bundle version, file upload state, requests,
     * stored UI and context, the next save id, whether to start fresh, and whether the form failed
     * irrevocably.
     */
    OfflineEvaluatorInitResult createOfflineEvaluator(final OfflineForm offlineForm,
                                                      final OfflineFormStatus offlineFormStatus,
                                                      final String offlineFormUuid,
                                                      final String originalUiConfig,
                                                      final String offlineEvaluatorUi,
                                                      final List<ReevaluationRequest> reevaluationRequests,
                                                      final String contextJson, final long nextSaveRequestId,
                                                      final boolean initialEvaluator) {
        final String bundleVersion = offlineForm.getOfflineBundleVersion();
        final Account account = accountProvider.getCurrentAccount();
        Map<Integer, String> fileUploadErrors = null;
        if (bundleVersion != null && account != null) {
            final SessionManager session = sessionProvider.get();
            final String reactUiFeatures = HttpUtils.getReactDefaultFeatures(session, preferences, true).buildExtended();
            // Only a FILE_UPLOAD_FAILED form parses its stored submission error into a map of file
            // upload errors keyed by integer; every other status passes null.
            if (offlineFormStatus == OfflineFormStatus.FILE_UPLOAD_FAILED) {
                final String offlineSubmissionError = offlineForm.getSubmissionError();
                final FileUploadErrors fileUploadErrorsCdt = FileUploadErrors.fromString(offlineSubmissionError);
                fileUploadErrors = fileUploadErrorsCdt.getFileUploadErrors();
            }
            final AccountDataDb db = accountDataProvider.get(account);
            return offlineEvaluatorController.initializeEvaluatorForPendingForm(
                    db,
                    offlineFormUuid,
                    originalUiConfig,
                    reactUiFeatures,
                    session.getLocaleMaps(),
                    bundleVersion,
                    offlineForm.getFileUploadState(),
                    offlineFormStatus == OfflineFormStatus.IRREVOCABLY_FAILED,
                    reevaluationRequests,
                    fileUploadErrors,
                    offlineEvaluatorUi,
                    deviceAttributes.isLargeDevice(),
                    contextJson,
                    nextSaveRequestId,
                    initialEvaluator);
        }
        return null;
    }

    /**
     * A null result or an empty current UI records a failed pending form load in analytics, and
     * then throws.
     */
    private ModernPendingUiData getUiDataWithPendingChanges(final String offlineFormUuid, final OfflineForm offlineForm) {
        final ModernPendingUiData pendingData = getReactPendingFormData(offlineFormUuid, offlineForm);
        if (pendingData == null || Strings.isNullOrEmpty(pendingData.getCurrent())) {
            analyticsService.failedPendingFormLoad();
            Timber.e("Pending form failed to load because pendingData or the ui is null.");
            throw new RuntimeException("Could not load pending form.");
        }
        return pendingData;
    }

    public void restoreFromBackup(final String offlineFormUuid) {
        // The backup uuid is derived from the form uuid, so no lookup table is needed to find it.
        final String backupFormUuid = OfflineForm.getBackupFormUuid(offlineFormUuid);

        final OfflineFormManager offlineFormManager = offlineFormManagerFactory.get(backupFormUuid);
        final OfflineForm backupForm = offlineFormManager.getOfflineForm();

        if (backupForm != null) {
            restoreFromBackup(offlineFormUuid, backupForm, offlineFormManager);
        } else {
            // Without a backup the form itself is deleted
            deleteOfflineForm(offlineFormUuid);
        }
    }

    /**
     * Deletes through a manager for the given uuid; deleteBackupForm passes the derived backup
     * uuid to it.
     */
    private void deleteOfflineForm(final String offlineFormUuid) {
        final OfflineFormManager offlineFormManager =
                offlineFormManagerFactory.get(offlineFormUuid);
        offlineFormManager.deleteOfflineForm();
    }

    public void deleteBackupForm(final String offlineFormUuid) {
        deleteOfflineForm(OfflineForm.getBackupFormUuid(offlineFormUuid));
    }

    /**
     * Restores in this order: the form row from the backup, then deleting the form's own requests,
     * then re-inserting the backup's requests under the form uuid with cleared ids, and last
     * deleting the backup. offlineFormManager must belong to the backup form, because its requests
     * are the ones copied. Any exception becomes a RuntimeException that names the form uuid.
     */
    public void restoreFromBackup(final String offlineFormUuid, final OfflineForm backupForm,
                                  final OfflineFormManager offlineFormManager) {
        final OfflineFormTable offlineFormTable = getOfflineFormTable();
        final ReevaluationRequestTable requestTable = getRequestTable();

        try {
            offlineFormTable.restoreFromBackup(backupForm, offlineFormUuid);
            requestTable.deleteRequestsForForm(offlineFormUuid);
            final List<ReevaluationRequest> backupReevalRequests =
                    offlineFormManager.getReevaluationRequests();
            for (final ReevaluationRequest reevaluationRequest : backupReevalRequests) {
                final ReactReevaluationRequest request = (ReactReevaluationRequest) reevaluationRequest;
                request.setId(null);
                request.setFormUuid(offlineFormUuid);
                requestTable.createReevaluationRequest(request);
            }
            // The backup is deleted only after the form and its requests were restored
            offlineFormManager.deleteOfflineForm();
        } catch (Exception e) {
            Timber.e(e, "Error while restoring the backup form");
            throw new RuntimeException("Could not restore backup form, UUID=" + offlineFormUuid, e);
        }
    }

    /**
     * Resolves the table for the current account each time, so a switch of account is followed on
     * the next call.
     */
    private OfflineFormTable getOfflineFormTable() {
        Account currentAccount = accountProvider.getCurrentAccount();
        final AccountDataDb accountDataDb = accountDataProvider.get(currentAccount);
        return accountDataDb.getOfflineFormTable();
    }

    /**
     * The request table is built with the session's type service, which it needs to read and write
     * typed request values.
     */
    private ReevaluationRequestTable getRequestTable() {
        final Account currentAccount = accountProvider.getCurrentAccount();
        final AccountDataDb accountDataDb = accountDataProvider.get(currentAccount);
        final TypeService typeService = sessionProvider.get().getTypeService();
        return accountDataDb.getReevaluationRequestTable(typeService);
    }

    /**
     * Rebuilds a pending offline form for editing. The last UI config is rendered and filled with
     * the pending requests' values. For a form whose status is FORM_CHANGED, the original UI is
     * disabled, a new UI is built from the cached response, and the requests are re-created
     * against the new components. The edit manager in the result is what receives those re-created
     * requests.
     */
    public PendingFormUiResult getPendingFormUi(final String pendingFormUuid) throws IOException {
        final SessionManager session = sessionProvider.get();
        final Account currentAccount = accountProvider.getCurrentAccount();
        final AccountDataDb db = accountDataProvider.get(currentAccount);
        final TypeService typeService = session.getTypeService();
        // The manager is created directly here rather than taken from offlineFormManagerFactory.
        final OfflineFormManager offlineFormManager =
                new OfflineFormManager(pendingFormUuid, db, typeService, analyticsService,
                        cacheControllerProvider);
        final OfflineForm offlineForm = offlineFormManager.getOfflineForm();
        final boolean conflicted = offlineForm.getStatus() == OfflineFormStatus.FORM_CHANGED;
        // A SAVED form is passed to the edit manager as a modern form download.
        final boolean isModernFormDownload = offlineForm.getStatus() == OfflineFormStatus.SAVED;

        final JsonContext jsonContext = JsonContextCreator.create(typeService);

        final TypedValue latestUiConfigTv = offlineForm.getLatestUiConfigTv(jsonContext, session);

        /**
         * we need to track the original grid components if we are creating the disabled ui
         */
        final ComponentCreatorFactory originalComponentFactory = new ComponentCreatorFactory();
        final List<GridLayout> originalGridLayouts = Lists.newArrayList();
        // Only for a conflict, the listener disables every component that can be disabled and
        // collects every grid layout while the original UI is built. The original then renders
        // read-only, and its grids can be used to map components by position.
        if (conflicted) {
            originalComponentFactory.setComponentCreatorListener(
                    new ComponentCreatorFactory.ComponentCreatorListener() {
                        @Override
                        public void transformComponentCreator(final ComponentCreator creator) {
                            if (creator instanceof HasDisabled) {
                                ((HasDisabled) creator).setDisabled(true);
                            }

                            if (creator instanceof GridLayout) {
                                originalGridLayouts.add((GridLayout) creator);
                            }
                        }
                    });
        }

        final DynamicUserInterface originalUi = FieldContainerWrapper
                .create(latestUiConfigTv, originalComponentFactory, session.getUriTemplateProvider(), session.getTypeService(), deviceAttributes).getDynamicUi();

        final List<ReevaluationRequest> requests = offlineFormManager.getPendingReevaluationRequests();
        final Set<String> restoredComponentIds = Sets.newHashSet();
        final ArrayListMultimap<SupportsMultipleValueRestoration, ReevaluationRequest> simpleMultiValueRestorationsWithRequests =
                ArrayListMultimap.create();
        // A null type leaves fileMetadataListType null, so no request value is treated as a
        // multi-document list.
        final Datatype fileMetadataDatatype = session.getTypeService()
                .getTypeByQualifiedName(FileMetadataConstants.QNAME);
        final Long fileMetadataListType = fileMetadataDatatype != null
                ? fileMetadataDatatype.getList() : null;

        // Walks from newest to oldest. A simple component takes only its newest request, and its
        // id is then marked as restored. A multi-valued component collects every request and is
        // never marked, so older requests keep being added. A component that cannot be found still
        // has its id marked, and its requests are skipped.
        for (int requestIndex = requests.size() - 1; requestIndex >= 0; requestIndex--) {
            final ReevaluationRequest request = requests.get(requestIndex);
            final String id = request.getComponentId();
            if (!restoredComponentIds.contains(id)) {
                final ComponentCreator creator = originalUi.findComponent(request.getComponentId());

                if (creator instanceof SupportsMultipleValueRestoration) {
                    // Multi-valued components collect all their requests, applied in order below
                    simpleMultiValueRestorationsWithRequests.put((SupportsMultipleValueRestoration) creator, request);
                } else {
                    // Simple components get the value of their latest request only
                    if (creator instanceof ComponentCreator.SupportsValueRestoration) {
                        applyComponentValue((ComponentCreator.SupportsValueRestoration) creator, request, fileMetadataListType);
                    }
                    restoredComponentIds.add(id);
                }
            }
        }

        // The requests were collected newest first, so reversing them applies the values in
        // chronological order. For example, r3, r2, r1 become r1, r2, r3.
        for (final SupportsMultipleValueRestoration multiValueRestoration : simpleMultiValueRestorationsWithRequests.keySet()) {
            final List<ReevaluationRequest> multiValueRestorationRequests = simpleMultiValueRestorationsWithRequests.get(multiValueRestoration);
            Collections.reverse(multiValueRestorationRequests);

            for (final ReevaluationRequest request : multiValueRestorationRequests) {
                applyComponentValue(multiValueRestoration, request, fileMetadataListType);
            }
        }

        // The cache controller is needed both by the edit manager and, for a conflict, to read the
        // cached response of the new form.
        final CacheController cacheController = cacheControllerProvider.get(currentAccount);

        final OfflineFormEditManager editManager;

        editManager = new OfflineFormEditManager(pendingFormUuid, conflicted, db, cacheController,
                session.getTypeService(), analyticsService, cacheControllerProvider,
                isModernFormDownload);

        /**
         * we don't have a conflict, so we dont need to create a disabled UI, and we can render immediately
         */
        if (!conflicted) {
            // With no conflict there is no previous UI, so isFormConflict on the result is false.
            return new PendingFormUiResult(originalUi, editManager);
        }

        /**
         * we have a conflict, so we build the new UI from the cached response and map the
         * requests onto its components by grid position or label
         */

        final TypedValue uiTv = JsonConverter
                .fromJson(cacheController.getCachedResponseJson(offlineForm.getFormGetUrl()), jsonContext);

        // Label to new component. Blank labels are skipped, and when two components share a label
        // the one created last wins.
        final Map<String, ComponentCreator> labelToNewCreator = Maps.newHashMap();
        final ComponentCreatorFactory newComponentFactory = new ComponentCreatorFactory();
        newComponentFactory.setComponentCreatorListener(new ComponentCreatorFactory.ComponentCreatorListener() {
            @Override
            public void transformComponentCreator(final ComponentCreator creator) {
                if (creator instanceof HasLabel) {
                    final HasLabel hasLabel = (HasLabel) creator;
                    if (!Utils.isStringBlank(hasLabel.getLabel())) {
                        labelToNewCreator.put(hasLabel.getLabel(), creator);
                    }
                }
            }
        });

        final FieldContainerWrapper wrapper = FieldContainerWrapper.create(uiTv, newComponentFactory, session.getUriTemplateProvider(),
                session.getTypeService(), deviceAttributes);

        // The pairs are newest first. Iterating backwards maps them oldest first, and index counts
        // only the requests actually mapped. For example, five pairs with two skipped produce new
        // requests 0, 1 and 2.
        final ImmutableList<Pair<ComponentCreator, ReevaluationRequest>> requestsAndCreator =
                buildRequestAndCreatorList(originalUi, offlineFormManager);

        final DynamicUserInterface uiToRender = wrapper.getDynamicUi();
        int index = 0;
        final Set<MultipleFileUploadField> clearedFileUploadFields = Sets.newHashSet();
        for (int requestAndCreatorIndex = requestsAndCreator.size() - 1; requestAndCreatorIndex >= 0; requestAndCreatorIndex--) {
            final Pair<ComponentCreator, ReevaluationRequest> requestAndCreator = requestsAndCreator.get(requestAndCreatorIndex);
            final ComponentCreator originalComponentCreator = requestAndCreator.first;
            if (!(originalComponentCreator instanceof HasLabel)) {
                continue;
            }
            final ReevaluationRequest oldRequest = requestAndCreator.second;
            // A component inside a labeled grid is matched by its cell in the new grid with the
            // same label first. Otherwise it is matched by its own label.
            ComponentCreator mappingCreator =
                    getNewComponentAtSameGridPosition(originalComponentCreator, originalGridLayouts, labelToNewCreator);
            if (mappingCreator == null) {
                mappingCreator = labelToNewCreator.get(((HasLabel) originalComponentCreator).getLabel());
            }

            if (mappingCreator == null) {
                continue;
            }

            // Disabled or read-only new fields and picker fields never receive old values.
            if (mappingCreator instanceof Field &&
                    (((Field) mappingCreator).isDisabled() || ((Field) mappingCreator).isReadOnly())) {
                continue;
            }

            if (mappingCreator instanceof PickerField) {
                continue;
            }

            // Multiple choice fields are checked before the exact class comparison. Their value is
            // mapped only when both fields list the same option display values in the same order.
            if (mappingCreator instanceof MultipleChoiceField && originalComponentCreator instanceof MultipleChoiceField) {
                if (shouldMapMultipleChoiceField((MultipleChoiceField) mappingCreator, (MultipleChoiceField) originalComponentCreator)) {
                    mapValue((ComponentCreator.SupportsValueRestoration) mappingCreator, index++, oldRequest, editManager, null);
                }
            } else if (mappingCreator.getClass() != originalComponentCreator.getClass()) {
                continue;
            } else if (mappingCreator instanceof SupportsMultipleValueRestoration && originalComponentCreator instanceof SupportsMultipleValueRestoration) {
                // Each new file upload field is cleared and given the original field's default
                // value once, before its first mapped request, so that the mapped requests build
                // on the original starting value.
                if (mappingCreator instanceof MultipleFileUploadField && originalComponentCreator instanceof MultipleFileUploadField &&
                        !clearedFileUploadFields.contains(mappingCreator)) {
                    // Reset each new file upload field to the original default once before mapping requests into it
                    final MultipleFileUploadField uploadField = (MultipleFileUploadField) mappingCreator;
                    uploadField.clearValue();
                    uploadField.setInitialValue(((MultipleFileUploadField) originalComponentCreator).getDefaultValue());

                    clearedFileUploadFields.add(uploadField);
                }
                mapValue((SupportsMultipleValueRestoration) mappingCreator, index++, oldRequest, editManager, fileMetadataListType);
            } else {
                // A plain TextField is mapped only when both fields have a keyboard and the
                // keyboards are equal. A missing keyboard on either side skips the field.
                if (mappingCreator.getClass() == TextField.class) {
                    final Keyboard mappingKeyboard = ((TextField) mappingCreator).getKeyboard();
                    final Keyboard originalKeyboard = ((TextField) originalComponentCreator).getKeyboard();
                    if (mappingKeyboard != null && originalKeyboard != null) {
                        if (!mappingKeyboard.equals(originalKeyboard)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                mapValue((ComponentCreator.SupportsValueRestoration) mappingCreator, index++, oldRequest, editManager, null);
            }
        }

        // Previous is the disabled original UI and current is the new UI that received the mapped
        // values.
        return new PendingFormUiResult(originalUi, uiToRender, editManager);
    }

    /**
     * Chooses what a component starts with. The request's own value is used unless the request is
     * UNSET, the value is a DOCUMENT, or the value is an unsent file-metadata list; in those cases
     * the request is wrapped as a DEFERRED value. For example, an unsent file-metadata list is
     * deferred, the same list once sent is used directly, and a document is always deferred. A
     * null value is used directly as null.
     */
    private void applyComponentValue(final ComponentCreator.SupportsValueRestoration creator,
                                     final ReevaluationRequest request,
                                     final Long fileMetadataListType) {
        final TypedValue value = request.getValue();
        final Long requestType = value != null ?
                value.getInstanceType()
                : null;

        final boolean isUnsetType = request.getState() == ReevaluationRequest.State.UNSET;
        final boolean isDocument = TalsatraTypeLong.DOCUMENT.equals(requestType);
        final boolean isMultiDocument = requestType != null
                && requestType.equals(fileMetadataListType);

        // Unset requests, documents and unsent file metadata lists get a deferred value
        final TypedValue defaultValue;
        if (!isUnsetType && !isDocument && (request.isSentRequest() || requestType == null || !isMultiDocument)) {
            defaultValue = request.getValue();
        } else {
            defaultValue = new TypedValue(TalsatraTypeLong.DEFERRED, request);
        }

        creator.updateInitialModelValue(defaultValue);
    }

    /**
     * The new request keeps the old request's data but takes the new index, the new component id
     * and the new saveInto. It is persisted through the edit manager before its value is applied
     * to the new component.
     */
    private void mapValue(final ComponentCreator.SupportsValueRestoration mappingCreator,
                          final int index, final ReevaluationRequest oldRequest,
                          final OfflineFormEditManager editManager,
                          final Long fileMetadataListType) {
        final String id = ((ComponentCreator) mappingCreator).getId();
        final String saveInto = mappingCreator.getSailSaveInto();
        final ReevaluationRequest newRequest = ReevaluationRequest.forUpdatedForm(
                index, id, saveInto, oldRequest);
        editManager.createReevaluationRequest(newRequest);
        applyComponentValue(mappingCreator, newRequest, fileMetadataListType);
    }

    /**
     * Sends an already serialized React reevaluation for an offline form. The form uuid travels
     * both to the React offline converter and in a submission uuid header. The converter gets no
     * URL, pending uuid or fetch type here. The body string is written by ReactValueJsonConverter,
     * and the reply is classified by getReevaluationResponse.
     */
    public ReevaluationResponse reevaluateOfflineReact(final String reevalRequest,
                                                       final String offlineFormUuid,
                                                       final Uri url,
                                                       final LoggingContext loggingContext) {
        final Account currentAccount = accountProvider.getCurrentAccount();
        final AccountDataDb db = accountDataProvider.get(currentAccount);
        final CacheController cacheController = cacheControllerProvider.get(db);
        final ReactOfflineMessageConverter messageConverter =
                new ReactOfflineMessageConverter(null, offlineFormUuid, deviceAttributes, sessionProvider.get(), db, cacheController,
                        null, attachmentsExtractorProvider, preferences, activeOfflineFormsTracker, null);

        final HttpHeaders sailHeaders = HttpUtils
                .getOfflineSailHeaders(RequestType.REACT, sessionProvider.get(),
                        preferences, deviceAttributes, true);
        sailHeaders.add("X-Talsatra-Offline-Form-Submission-Uuid", offlineFormUuid);

        if (loggingContext != null) {
            loggingContext.addToHeaders(sailHeaders);
        }

        final HttpEntity<String> request = new HttpEntity<String>(reevalRequest, sailHeaders);

        final RestTemplate template = templates.createTemplate(messageConverter, new ReactValueJsonConverter());
        template.setErrorHandler(new ReevaluationResponseErrorHandler());

        final HttpMethod method = HttpMethod.POST;
        final ResponseEntity<ReactContainerWrapper> response = template
                .exchange(url.toString(), method, request, ReactContainerWrapper.class);
        final ReactContainerWrapper sailUi = response.getBody();
        return getReevaluationResponse(sailUi, url, response.getStatusCode());
    }

    /**
     * Posts the raw data with the SAIL React headers and returns the raw response string through
     * ReactFallbackMessageConverter. Nothing is stored or classified.
     */
    public ResponseEntity<String> reevaluateForOfflineFallback(String data, Uri url) {
        final SessionManager session = sessionProvider.get();
        final HttpHeaders sailHeaders = HttpUtils.getSailHeaders(RequestType.get(true), session, preferences, deviceAttributes);
        final HttpEntity<String> request = new HttpEntity<>(data, sailHeaders);
        final ReactFallbackMessageConverter messageConverter = new ReactFallbackMessageConverter(deviceAttributes);
        final RestTemplate template = templates.createTemplate(messageConverter);
        template.setErrorHandler(new ReevaluationResponseErrorHandler());

        return template.exchange(url.toString(), HttpMethod.POST, request, String.class);
    }

    /**
     * Checks in this order: discarded, submission complete, React, dynamic, legacy; anything else
     * gives null. For React and dynamic UIs, 201 CREATED means a chained task and any other status
     * means a new UI for the current form. A chained dynamic UI is stored under url for the next
     * screen to pop; a chained React UI is not stored. A legacy form is always stored and reported
     * as a legacy chained task.
     */
    private ReevaluationResponse getReevaluationResponse(final AbstractContainerWrapper sailUi,
                                                         final Uri url,
                                                         final HttpStatus responseHttpStatus) {
        if (sailUi.isTaskDiscarded()) {
            return ReevaluationResponse.taskDiscarded();
        } else if (sailUi.isSubmissionComplete()) {
            return ReevaluationResponse.submissionComplete();
        } else if (sailUi.isReactUi()) {
            if (responseHttpStatus == HttpStatus.CREATED) {
                return ReevaluationResponse.chainedTask(url, false);
            } else {
                return ReevaluationResponse.newUi(sailUi.getReactUi());
            }
        } else if (sailUi.isDynamicUi()) {
            if (responseHttpStatus == HttpStatus.CREATED) {
                storedForms.put(url, sailUi.getDynamicUi());
                return ReevaluationResponse.chainedTask(url, false);
            } else {
                return ReevaluationResponse.newUi(sailUi.getDynamicUi());
            }
        } else if (sailUi.isLegacy()) {
            storedForms.put(url, sailUi.getLegacyForm());
            return ReevaluationResponse.chainedTask(url, true);
        } else {
            return null;
        }
    }

    /**
     * Finds the first collected original grid that contains the component. Its label must name a
     * GridLayout in the new UI, and the coordinates from getLocation are passed unchanged to that
     * grid's getComponent. A component outside a grid, a grid with a blank label, or a new
     * component that is not a grid all give null, and the caller then matches by label.
     */
    private ComponentCreator getNewComponentAtSameGridPosition(
            final ComponentCreator originalComponent,
            final List<GridLayout> originalGridLayouts,
            final Map<String, ComponentCreator> labelToNewCreator
    ) {
        GridLayout originalGrid = null;
        for (GridLayout grid : originalGridLayouts) {
            if (grid.findComponent(originalComponent.getId()) != null) {
                originalGrid = grid;
                break;
            }
        }

        if (originalGrid != null && !Utils.isStringBlank(originalGrid.getLabel())) {
            final ComponentCreator mappingGridComponent = labelToNewCreator.get(originalGrid.getLabel());
            if (!(mappingGridComponent instanceof GridLayout)) {
                return null;
            }
            int[] position = originalGrid.getLocation(originalComponent);
            return position != null ?
                    ((GridLayout) mappingGridComponent).getComponent(position[0], position[1])
                    : null;
        }

        return null;
    }

    /**
     * The two lists must have the same size, with a null list counted as empty, and equal entries
     * position by position. For example, ["A","B"] against ["A","B"] maps, while ["A","B"] against
     * ["B","A"] does not. Two null lists map, and a null entry on the new side never does.
     */
    private boolean shouldMapMultipleChoiceField(final MultipleChoiceField mappingMcf,
                                                 final MultipleChoiceField originalMcf) {
        final List<String> mappingOptionDisplayValues = mappingMcf.getOptionDisplayValues();
        final List<String> originalOptionDisplayValues = originalMcf.getOptionDisplayValues();

        final int mappingListSize = getListSize(mappingOptionDisplayValues);
        final int originalListSize = getListSize(originalOptionDisplayValues);
        if (mappingListSize != originalListSize) {
            return false;
        }

        for (int i = 0; i < mappingListSize; i++) {
            final String mappingValue = mappingOptionDisplayValues.get(i);
            final String originalValue = originalOptionDisplayValues.get(i);
            if (mappingValue == null || !mappingValue.equals(originalValue)) {
                return false;
            }
        }
        return true;
    }

    private int getListSize(final List<String> values) {
        return values != null ? values.size() : 0;
    }

    /**
     * Pairs components with requests from the full request list, not only the pending ones, newest
     * first. A labeled multi-valued component keeps all its requests; a request whose index is at
     * or below the last evaluated index is marked as sent. For example, with last evaluated index
     * 3, request 2 is marked and request 5 is not. Every other component keeps only its newest
     * request, and only if it is labeled and can restore a value.
     */
    private ImmutableList<Pair<ComponentCreator, ReevaluationRequest>> buildRequestAndCreatorList(final DynamicUserInterface originalUi,
                                                                                                  final OfflineFormManager offlineFormManager) {
        final ImmutableList.Builder<Pair<ComponentCreator, ReevaluationRequest>> requestsAndCreators = ImmutableList.builder();
        final List<ReevaluationRequest> originalReevaluationRequests = offlineFormManager.getReevaluationRequests();
        final long lastEvaluatedRequestIndex = offlineFormManager.getLastEvaluatedRequestIndex();
        final Set<String> restoredComponentIds = Sets.newHashSet();
        for (int requestIndex = originalReevaluationRequests.size() - 1; requestIndex >= 0; requestIndex--) {
            final ReevaluationRequest request = originalReevaluationRequests.get(requestIndex);
            final String id = request.getComponentId();
            if (!restoredComponentIds.contains(id)) {
                final ComponentCreator creator = originalUi.findComponent(request.getComponentId());
                final boolean hasLabel = creator instanceof HasLabel;
                // Labeled multi-valued components keep all their requests
                if (hasLabel && creator instanceof SupportsMultipleValueRestoration) {
                    if (request.getIndex() <= lastEvaluatedRequestIndex) {
                        // Requests the evaluator already ran are treated as sent
                        request.markAsSent();
                    }
                    requestsAndCreators.add(new Pair<>(creator, request));

                } else {
                    restoredComponentIds.add(id);
                    if (hasLabel && creator instanceof ComponentCreator.SupportsValueRestoration) {
                        requestsAndCreators.add(new Pair<>(creator, request));
                    }
                }
            }
        }
        return requestsAndCreators.build();
    }

    /**
     * Returns true if the server reports a form hash that differs from {@code formHash}.
     */
    public boolean checkPendingFormForChanges(final Uri url, final String formHash, final UiType uiType) {
        // GETs the form with the known hash in a header. Only MODERN_STATIC_FORM requests carry
        // the offline React headers; others carry just the hash and the presubmission logging
        // context. A reply without a hash counts as unchanged. When the server returns a hash,
        // formHash must be non-null, since equals is called on it.
        final CheckPendingActionMessageConverter messageConverter =
                new CheckPendingActionMessageConverter(deviceAttributes.getColumnFormat(), sessionProvider.get());
        final HttpHeaders headers;
        if (uiType == UiType.MODERN_STATIC_FORM) {
            headers = HttpUtils.getOfflineSailHeaders(RequestType.REACT, sessionProvider.get(), preferences, deviceAttributes, false);
        } else {
            headers = new HttpHeaders();
        }
        headers.add("X-Talsatra-Offline-Cached-Form-Hash", formHash);
        LoggingContext.presubmission().addToHeaders(headers);
        final HttpEntity<?> request = new HttpEntity<>("", headers);
        final RestTemplate template = templates.createTemplate(messageConverter, stringHttpMessageConverter());
        template.setErrorHandler(new FormResponseErrorHandler());

        final ResponseEntity<TypedValue> response =
                template.exchange(url.toString(), HttpMethod.GET, request, TypedValue.class);

        final HttpHeaders responseHeaders = response.getHeaders();
        final String newFormHash = responseHeaders.getFirst("X-Talsatra-Offline-Cached-Form-Hash");

        return !(newFormHash == null || formHash.equals(newFormHash));
    }

    public TaskList retrieveTaskList(final String link, final boolean shouldAlwaysFetchFromServer) {
        // The task list URI comes from the session's task list template applied to link. The JSON
        // reply becomes TaskList, and a null body is replaced by an empty TaskList.
        final Uri men = Uri.parse(sessionProvider.get().getSitesTaskListUriTemplate().getListUri(link));
        final RestTemplate template = templates.createTemplate(new MappingJackson2HttpMessageConverter());
        template.setErrorHandler(new RecordsResponseErrorHandler());
        final HttpHeaders httpHeaders = new HttpHeaders();
        if (shouldAlwaysFetchFromServer) {
            TalsatraRequest.markAsOfflineRequestAlwaysFetchFromServer(httpHeaders);
        }
        final HttpEntity<String> request = new HttpEntity<>(httpHeaders);
        final TaskList taskList = template.exchange(men.toString(), HttpMethod.GET, request, TaskList.class).getBody();
        return taskList == null ? new TaskList() : taskList;
    }

    public TaskList retrieveTaskListForLink(final String link) {
        final RestTemplate template = templates.createTemplate(new MappingJackson2HttpMessageConverter());
        template.setErrorHandler(new RecordsResponseErrorHandler());
        URI uri = null;
        try {
            uri = new URI(link);
        } catch (Exception e) {
            // do nothing
        }
        // A null body becomes an empty TaskList, so callers always receive a list object.
        final TaskList taskList = template.getForObject(uri, TaskList.class);
        return taskList == null ? new TaskList() : taskList;
    }

    /**
     * React requests are decoded by the React form converter, which is also told whether non-SAIL
     * forms are enabled; all others use the field-container typed value converter.
     */
    private HttpMessageConverter<?> getUiResponseConverter(final boolean react,
                                                           final SessionManager session) {
        return react ? new ReactFormMessageConverter(session, deviceAttributes,
                clientFeatures.enableNonSailForms()) :
                new FieldContainerTypedValueMessageConverter(session, deviceAttributes);
    }

    /**
     * Does nothing when the session's template gives no favorite URI for the luid. Marking as
     * favorite POSTs to that URI, and unmarking DELETEs it.
     */
    public void updateTaskFavoriteState(final String luid, final boolean isFavorite) {
        final String url = sessionProvider.get().getFavoriteTaskUriTemplate().getFavoriteUri(luid);
        if (url == null) {
            return;
        }
        final RestTemplate template = templates.createTemplate();
        if (isFavorite) {
            template.postForLocation(url, null);
        } else {
            template.delete(url);
        }
    }

    /**
     * Every form exchange is deserialized as FieldContainerWrapper, whatever the converters are.
     * URI.create throws IllegalArgumentException for a string that is not a valid URI. The wrapper
     * is null when the response has no body, which storeWrappedForm turns into NO_FORM.
     */
    private AbstractContainerWrapper exchangeSailUi(final HttpMethod method, final String url,
                                                    final HttpHeaders headers,
                                                    final HttpMessageConverter<?> messageConverter,
                                                    final Object body,
                                                    final HttpMessageConverter<?> outgoingMessageConverter) {
        final RestTemplate template = templates.createTemplate(messageConverter, outgoingMessageConverter);
        template.setErrorHandler(new FormResponseErrorHandler());
        final HttpEntity<Object> request = new HttpEntity<>(body, headers);
        return template.exchange(URI.create(url), method, request, FieldContainerWrapper.class).getBody();
    }

    /**
     * Task status whose string form is the PUT body for online TASK fetches.
     */
    public enum TaskStatus {
        ACCEPTED("accepted"),
        ASSIGNED("assigned");

        private String status;

        TaskStatus(final String status) {
            this.status = status;
        }

        public String getValue() {
            return status;
        }
    }

    /**
     * Outcome of a fetch or submission, set mainly by storeWrappedForm and storeLegacyForm.
     */
    public enum FormResult {
        NO_FORM,
        LEGACY_START_FORM,
        DYNAMIC_START_FORM,
        REACT_START_FORM,
        LEGACY_TASK,
        DYNAMIC_TASK,
        REACT_TASK,
        OFFLINE_TASK,
        ACCEPT_FAILED;

        /**
         * Every value other than NO_FORM counts as having a form, ACCEPT_FAILED included.
         */
        public boolean hasForm() {
            return this != NO_FORM;
        }

        /**
         * OFFLINE_TASK is neither a start form nor a React result under these checks.
         */
        public boolean isStartForm() {
            return this == REACT_START_FORM || this == DYNAMIC_START_FORM || this == LEGACY_START_FORM;
        }

        public boolean isReact() {
            return this == REACT_TASK || this == REACT_START_FORM;
        }
    }

    /**
     * Kind of fetch, which decides the transport in retrieveAndStoreForm and the FormResult in
     * storeWrappedForm.
     */
    public enum FetchType {
        ACTION,
        OFFLINE_ACTION,
        TASK,
        OFFLINE_TASK,
        OFFLINE_INTERFACE,
        QUICKTASK;

        public boolean isAction() {
            // OFFLINE_ACTION is both an action and offline, so it takes the offline path and still
            // yields start-form results.
            return this == ACTION || this == OFFLINE_ACTION;
        }

        public boolean isOffline() {
            return this == OFFLINE_ACTION || this == OFFLINE_TASK || this == OFFLINE_INTERFACE;
        }

        /**
         * Only TASK sends its status with PUT on the online path; QUICKTASK and the action types
         * use GET.
         */
        public boolean isOnlineOnlyTask() {
            return this == TASK;
        }
    }

    /**
     * Result of retrieving a form, or of a request whose submission already completed
     */
    public static class FormRetrievalResult {
        /**
         * Set only by formSubmitted, in which case formResult and offlineFormUuid are null.
         */
        private final boolean isSubmissionComplete;
        private final String offlineFormUuid;
        private final FormResult formResult;
        private final String bannerMessage;

        private FormRetrievalResult(final FormResult formResult,
                                    final String offlineFormUuid,
                                    final boolean isSubmissionComplete,
                                    final String bannerMessage) {
            this.formResult = formResult;
            this.offlineFormUuid = offlineFormUuid;
            this.isSubmissionComplete = isSubmissionComplete;
            this.bannerMessage = bannerMessage;
        }

        public static FormRetrievalResult withFormResult(final FormResult formResult,
                                                         final String offlineFormUuid) {
            return new FormRetrievalResult(formResult, offlineFormUuid, false, null);
        }

        private static FormRetrievalResult formSubmitted(final String bannerMessage) {
            return new FormRetrievalResult(null, null, true, bannerMessage);
        }

        public FormResult getFormResult() {
            return formResult;
        }

        public String getOfflineFormUuid() {
            return offlineFormUuid;
        }

        public boolean isOffline() {
            // A null, empty or blank uuid counts as online.
            return !Utils.isStringBlank(offlineFormUuid);
        }

        public boolean isSubmissionComplete() {
            return isSubmissionComplete;
        }

        public String getBannerMessage() {
            return bannerMessage;
        }
    }

    /**
     * An object describing the results of the reevaluation of a form
     */
    public static class ReevaluationResponse {
        /**
         * At most one of ui, reactUi and chainedTaskUrl is set by the factories; all are null for
         * a completed submission or a discarded task.
         */
        private final DynamicUserInterface ui;
        private final ReactUserInterface reactUi;
        private final Uri chainedTaskUrl;
        private final boolean legacyChainedForm;
        private final boolean taskDiscarded;

        private ReevaluationResponse(final DynamicUserInterface ui,
                                     final ReactUserInterface reactUi,
                                     final Uri chainedTaskUrl,
                                     final boolean legacyChainedForm,
                                     final boolean taskDiscarded) {
            this.ui = ui;
            this.reactUi = reactUi;
            this.chainedTaskUrl = chainedTaskUrl;
            this.legacyChainedForm = legacyChainedForm;
            this.taskDiscarded = taskDiscarded;
        }

        public static ReevaluationResponse submissionComplete() {
            return new ReevaluationResponse(null, null, null, false, false);
        }

        public static ReevaluationResponse chainedTask(final Uri url, final boolean legacy) {
            return new ReevaluationResponse(null, null, url, legacy, false);
        }

        public static ReevaluationResponse newUi(final DynamicUserInterface ui) {
            return new ReevaluationResponse(ui, null, null, false, false);
        }

        public static ReevaluationResponse newUi(final ReactUserInterface ui) {
            return new ReevaluationResponse(null, ui, null, false, false);
        }

        static ReevaluationResponse taskDiscarded() {
            return new ReevaluationResponse(null, null, null, false, true);
        }

        public boolean isSubmissionComplete() {
            // True whenever there is neither a chained task nor a UI, so a discarded task also
            // reports as complete.
            return !isChainedTask() && !isUi();
        }

        public boolean isChainedTask() {
            return chainedTaskUrl != null;
        }

        public FormResult getChainResult() {
            // Any chained task that is not legacy, including a React chain, reports DYNAMIC_TASK.
            return legacyChainedForm ? FormResult.LEGACY_TASK : FormResult.DYNAMIC_TASK;
        }

        public boolean isUi() {
            return ui != null || reactUi != null;
        }

        public DynamicUserInterface getUi() {
            return ui;
        }

        public boolean isTaskDiscarded() {
            return taskDiscarded;
        }

        public Uri getChainedTaskUrl() {
            return chainedTaskUrl;
        }
    }

    /**
     * For a conflict, previous is the disabled original UI and current is the re-mapped new UI;
     * otherwise previous is null and current is the only UI.
     */
    public static class PendingFormUiResult {
        private final DynamicUserInterface current;
        private final DynamicUserInterface previous;

        private final OfflineFormEditManager editManager;

        PendingFormUiResult(final DynamicUserInterface ui,
                            final OfflineFormEditManager editManager) {
            this(null, ui, editManager);
        }

        PendingFormUiResult(final DynamicUserInterface previous,
                            final DynamicUserInterface current,
                            final OfflineFormEditManager editManager) {
            this.current = current;
            this.previous = previous;
            this.editManager = editManager;
        }

        public boolean isFormConflict() {
            return previous != null;
        }

        public DynamicUserInterface getPrevious() {
            return previous;
        }

        public DynamicUserInterface getCurrent() {
            return current;
        }

        public OfflineFormEditManager getOfflineFormEditManager() {
            return editManager;
        }
    }

    /**
     * Outcome of an offline form download. A success carries the form hash with ALL_CACHED, and an
     * error carries a message with the failed state.
     */
    public static class OfflineFormResponse {
        final String formHash;
        private final OfflineFormState offlineFormState;
        final String errorMessage;

        public static OfflineFormResponse success(final String hash) {
            return new OfflineFormResponse(hash, OfflineFormState.ALL_CACHED, null);
        }

        public static OfflineFormResponse error(final String errorMessage, final OfflineFormState offlineFormState) {
            return new OfflineFormResponse(null, offlineFormState, errorMessage);
        }

        private OfflineFormResponse(final String formHash, final OfflineFormState offlineFormState, final String errorMessage) {
            this.formHash = formHash;
            this.offlineFormState = offlineFormState;
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public boolean isError() {
            // Only error() sets a message, so a success is never reported as an error.
            return errorMessage != null;
        }

        public String getFormHash() {
            return formHash;
        }

        public OfflineFormState getOfflineFormState() {
            return offlineFormState;
        }
    }

    /**
     * Data for reopening a pending React form: the current UI JSON, the form uuid, the pending and
     * full request lists, the file upload state, and the id to use for the next save request.
     */
    public static class ModernPendingUiData {
        private final String current;
        private final String offlineFormUuid;
        private final List<ReactReevaluationRequest> pendingReactReevaluationRequests;
        private final List<ReactReevaluationRequest> allReactReevaluationRequests;
        private final String fileUploadState;
        private final long offlineFormNextSaveRequestId;

        ModernPendingUiData(final String current, final String offlineFormUuid,
                            List<ReactReevaluationRequest> pendingReactReevaluationRequests,
                            List<ReactReevaluationRequest> allReactReevaluationRequests,
                            final String fileUploadState,
                            final long offlineFormNextSaveRequestId) {
            this.current = current;
            this.offlineFormUuid = offlineFormUuid;
            this.pendingReactReevaluationRequests = pendingReactReevaluationRequests;
            this.allReactReevaluationRequests = allReactReevaluationRequests;
            this.fileUploadState = fileUploadState;
            this.offlineFormNextSaveRequestId = offlineFormNextSaveRequestId;
        }

        /**
         * Test data has no form uuid and no full request list, and uses -1 as the next save
         * request id.
         */
        public static ModernPendingUiData forTest(final String ui,
                List<ReactReevaluationRequest> reactReevaluationRequests,
                final String fileUploadState) {
            return new ModernPendingUiData(ui, null, reactReevaluationRequests,
                    null, fileUploadState, -1);
        }

        public String getCurrent() {
            return current;
        }

        public long getOfflineFormNextSaveRequestId() {
            return offlineFormNextSaveRequestId;
        }

        public String getOfflineFormUuid() {
            return offlineFormUuid;
        }

        public List<ReactReevaluationRequest> getPendingReevaluationRequests() {
            return pendingReactReevaluationRequests;
        }

        public List<ReactReevaluationRequest> getAllReevaluationRequests() {
            return allReactReevaluationRequests;
        }

        public String getFileUploadState() {
            return fileUploadState;
        }
    }
}
