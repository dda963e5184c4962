/*
 * Turns link objects (tapped in forms, feeds and pages, or resolved from incoming http and https
 * view intents) into navigation. onLinkTapped0 matches each link class and maps it to an intent, a
 * loader, a background task or a browser launch. Web links go through the startActivity override,
 * which asks the server through IntentNavigationTask what the URI points to. LinkHandlingCallback
 * then feeds the answer back through onResolvedIntent or onUnresolvedIntent, and it caches
 * resolved SafeLinks in safeLinkMap so later taps skip the round trip. Task links go to
 * TaskManager, whose listener callbacks (registered in onResume) close the loading dialog and open
 * the form. Pending state is saved in onSaveInstanceState and read back in onCreate, so a
 * recreated activity can reshow the dialog and resume a download in onStart.
 */
package com.talsatra.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import com.talsatra.android.R;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.Throwables2;
import com.talsatra.android.Utils;
import com.talsatra.android.database.CacheController;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormManager;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.FeedEntryCategory;
import com.talsatra.android.model.NavigationResult;
import com.talsatra.android.model.forms.TaskFormAttributes;
import com.talsatra.android.model.forms.interfaces.LinksInAppHandler;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.DownloadStateListener;
import com.talsatra.android.service.EnvironmentType;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.OAuthService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TaskManager;
import com.talsatra.android.service.http.HttpUtils;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.ui.forms.AbstractDownloadLinkView;
import com.talsatra.android.ui.fragments.TaskAcceptanceDialog;
import com.talsatra.android.ui.fragments.TasksFeedListFragment;
import com.talsatra.android.ui.fragments.state.ImageData;
import com.talsatra.android.ui.tasks.ActionTaskLoader;
import com.talsatra.android.ui.tasks.TalsatraAsyncTask;
import com.talsatra.android.ui.tasks.InjectingAsyncTask;
import com.talsatra.android.ui.tasks.IntentNavigationTask;
import com.talsatra.android.ui.tasks.LoadStartFormTask;
import com.talsatra.android.ui.tasks.QuickTaskTransparentIdLoader;
import com.talsatra.android.ui.tasks.SafeLoaderResult;
import com.talsatra.android.ui.tasks.TaskHolder;
import com.talsatra.android.ui.tasks.ViewDownloadedFileTask;
import com.talsatra.android.ui.tasks.framework.SafeLoaderCallbacks;
import com.talsatra.android.utils.ConfigurationDiffUtils;
import com.talsatra.android.utils.FormRecoveryActions;
import com.talsatra.android.utils.FormRecoveryHelper;
import com.talsatra.android.utils.SailActivityUtilsKt;
import com.talsatra.android.widget.ProgressBar;
import com.talsatra.uri.AttachmentUrlTemplate;
import com.talsatra.uri.DocumentLinkUriTemplate;
import com.talsatra.uri.InternalRelatedActionLinkTemplate;
import com.talsatra.uri.InternalRelatedActionLinkUriTemplate;
import com.talsatra.uri.NavigationIntentUriTemplate;
import com.talsatra.uri.NewsEntryUriTemplate;
import com.talsatra.uri.OpaqueIdBasedTemplate;
import com.talsatra.uri.RecordUriTemplate;
import com.talsatra.uri.ReportLinkTemplate;
import com.talsatra.uri.SiteDataFabricInsightsLinkTemplate;
import com.talsatra.uri.SiteDataFabricInsightsShareLinkTemplate;
import com.talsatra.uri.TempoActionLinkTemplate;
import com.talsatra.uri.TempoNewsEntryUriTemplate;
import com.talsatra.uri.TempoRecordTypeLinkTemplate;
import com.talsatra.uri.TempoRecordTypeLinkUriTemplate;
import com.talsatra.uri.TempoReportLinkTemplate;
import com.talsatra.uri.TempoReportsTabLinkTemplate;
import com.talsatra.uri.TempoSocialTaskLinkTemplate;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.CustomLink;
import com.torneno.type.cdt.DocumentDownloadLink;
import com.torneno.type.cdt.DynamicLink;
import com.torneno.type.cdt.GeneratedCdt;
import com.torneno.type.cdt.InternalRelatedActionLink;
import com.torneno.type.cdt.InternalRelatedActionQuickTaskLink;
import com.torneno.type.cdt.LinkKind;
import com.torneno.type.cdt.NavigationNodeLink;
import com.torneno.type.cdt.NewsEntryLink;
import com.torneno.type.cdt.OAuthCallback;
import com.torneno.type.cdt.ProcessTaskLink;
import com.torneno.type.cdt.RecordLink;
import com.torneno.type.cdt.RelatedActionLink;
import com.torneno.type.cdt.ReportLink;
import com.torneno.type.cdt.SafeLink;
import com.torneno.type.cdt.SiteDataFabricInsightsLink;
import com.torneno.type.cdt.SiteLink;
import com.torneno.type.cdt.SitePageLink;
import com.torneno.type.cdt.StartProcessLink;
import com.torneno.type.cdt.TempoActionLink;
import com.torneno.type.cdt.TempoActionsTabLink;
import com.torneno.type.cdt.TempoNewsEntryLink;
import com.torneno.type.cdt.TempoNewsTabLink;
import com.torneno.type.cdt.TempoRecordTypeLink;
import com.torneno.type.cdt.TempoRecordsTabLink;
import com.torneno.type.cdt.TempoReportLink;
import com.torneno.type.cdt.TempoReportsTabLink;
import com.torneno.type.cdt.TempoSocialTaskLink;
import com.torneno.type.cdt.TempoTasksTabLink;
import com.torneno.type.refs.SafeUri;
import com.torneno.type.refs.TaskRef;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.xml.namespace.QName;

import org.parceler.Parcels;
import org.springframework.http.HttpStatus;

import timber.log.Timber;

/**
 * Abstract superclass for activities that actually handle CDT Links. Should handle all the specifics about turning the
 * CDT Link objects into intents for generating a new page.
 */
public abstract class AbstractLinkHandlingActivity extends BaseTalsatraActivity implements LinksInAppHandler, TaskManager.TaskStateListener,
    TaskAcceptanceDialog.TaskAcceptDialogListener, BaseTalsatraActivity.HasTaskHolder {
    /**
     * Bundle keys shared by onSaveInstanceState and initializeFromSavedState. Each key must be
     * written and read under the same constant, or a recreated activity silently restores null or
     * false for that field.
     */
    private static final String BUNDLE_KEY_INTENT_DATA = "intentData";
    private static final String BUNDLE_KEY_DOWNLOAD_URI = "downloadingUri";
    private static final String BUNDLE_KEY_DOWNLOAD_EXTENSION = "downloadExtension";
    private static final String BUNDLE_KEY_TASK_RETRIEVED = "taskBeingRetrievedId";
    private static final String BUNDLE_KEY_LOADING_DIALOG_VISIBLE = "loadingDialogVisible";
    /**
     * Default extension in viewFile when the content disposition cannot be parsed. It also works
     * as a marker: when the extension still equals this value, an empty string is passed to
     * ViewDownloadedFileTask instead.
     */
    private static final String ERROR_EXTENSION = "err";
    private static final String BLANK_TITLE = "";

    /**
     * isOAuthLink compares the link's "rel" foreign attribute with this value. A match makes
     * startBrowserActivity add FLAG_ACTIVITY_NO_HISTORY to the browser intent.
     */
    private static final String OAUTH_REL = "OAUTH";
    private static final QName REL = QName.valueOf("rel");

    /**
     * Null whenever no dialog is showing, because hideLoadingDialog dismisses it and clears the
     * reference. The action branch of onLinkTapped0 checks for null so that it does not stack a
     * second dialog over a running one.
     */
    private AlertDialog loadingDialog;
    /**
     * Non-null only while a document download is in flight. It is set before the download starts
     * and cleared by the listener on success or error. A non-null value surviving recreation makes
     * onStart request the file metadata again.
     */
    private String downloadUri;
    private String downloadExtension;
    /**
     * Id of the task or quick task whose form is being fetched. It is saved with the instance
     * state, handed back to showLoadingDialog after recreation, and set to null by each
     * TaskManager callback that ends a retrieval.
     */
    private String taskIdBeingRetrieved;
    /**
     * Kept as a field because the action loader callback is built only once. The callback reads
     * the name through getActionName, so each restarted load sees the name passed with the latest
     * tap.
     */
    private String actionName;
    private Configuration oldConfig;
    /**
     * Set in onResume when the session is not initialized. An OAuthCallback arriving while this is
     * true shows the incomplete dialog and does not call the OAuth service.
     */
    private boolean wasAppClosed = false;
    /**
     * Mirrors whether the loading dialog should be visible. The dialog object itself is not saved,
     * so this flag is what onCreate uses to rebuild it after recreation.
     */
    private boolean isLoadingDialogVisible = false;

    @Inject CacheControllerProvider cacheControllerProvider;
    @Inject FileManager fileManager;
    @Inject AccountsProvider accounts;
    @Inject TaskManager taskManager;
    @Inject OAuthService oAuthService;
    @Inject SessionManager session;
    @Inject FormService formService;
    @Inject FeedService feedService;
    @Inject OfflineEvaluatorController offlineEvaluatorController;
    @Inject ReactFeatures reactFeatures;

    /**
     * Both callbacks are created lazily on first use. Whether one exists decides if the loader
     * manager's initLoader or restartLoader is called for its loader id.
     */
    private SafeLoaderCallbacks<NavigationResult> actionCallback;
    private SafeLoaderCallbacks<String> qtCallback;
    /**
     * Distinct ids let an action load and a quick-task id load run side by side in the same loader
     * manager. QUICK_TASK_OPAQUE_ID is the argument key the quick-task loader reads back in
     * onCreateLoader.
     */
    private static final int ACTION_LOADER_ID = 0;
    private static final int QUICK_TASK_LOADER_ID = 1;
    private static final String QUICK_TASK_OPAQUE_ID = "opaqueId";

    /**
     * Link types that can be handled inside the app.
     */
    private static final Set<Class<?>> SUPPORTED_LINKS =
        ImmutableSet.of(ProcessTaskLink.class, RecordLink.class, TempoNewsEntryLink.class, NewsEntryLink.class, SafeLink.class, DocumentDownloadLink.class,
            TempoRecordsTabLink.class, TempoActionsTabLink.class, TempoReportsTabLink.class, TempoNewsTabLink.class, TempoReportLink.class, TempoActionLink.class,
            TempoTasksTabLink.class, TempoRecordTypeLink.class, TempoSocialTaskLink.class, CustomLink.class, RelatedActionLink.class, OAuthCallback.class,
            SiteLink.class, SitePageLink.class, SiteDataFabricInsightsLink.class, NavigationNodeLink.class);

    /**
     * This is saved and restored with the instance state. LinkHandlingCallback receives the URI
     * it resolves when it is created.
     */
    Uri intentData;

    /**
     * Map to cache look up of cdt links
     */
    private final SimpleArrayMap<Uri, SafeLink> safeLinkMap = new SimpleArrayMap<>();

    /**
     * Restore values from saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Running onCreate for %s", this.getClass().getSimpleName());
        initializeFromSavedState(savedInstanceState);
        // onSaveInstanceState dismisses the dialog but records that it was visible. Rebuilding it
        // here, with the saved task id, keeps the user blocked while a retrieval started before
        // recreation is still pending.
        if (isLoadingDialogVisible) {
            showLoadingDialog(taskIdBeingRetrieved);
        }
    }

    /**
     * A download interrupted by recreation is resumed by asking for its metadata again. When the
     * metadata arrives, the listener's onDownloadMetadataSuccess starts downloadDocument, which
     * ends in viewFile or the error path.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (downloadUri != null) {
            Uri downloadingUri = Uri.parse(downloadUri);
            fileManager.downloadFileMetadata(downloadingUri, getDownloadStateListener());
        }
    }

    /**
     * Restores saved state from the provided bundle.
     *
     * @param savedState bundle used to restore
     */
    private void initializeFromSavedState(Bundle savedState) {
        // A fresh start has no bundle, so all restored fields keep their defaults: null, or false
        // for the dialog flag.
        if (savedState == null) {
            return;
        }
        intentData = savedState.getParcelable(BUNDLE_KEY_INTENT_DATA);
        downloadUri = savedState.getString(BUNDLE_KEY_DOWNLOAD_URI);
        downloadExtension = savedState.getString(BUNDLE_KEY_DOWNLOAD_EXTENSION);
        taskIdBeingRetrieved = savedState.getString(BUNDLE_KEY_TASK_RETRIEVED);
        isLoadingDialogVisible = savedState.getBoolean(BUNDLE_KEY_LOADING_DIALOG_VISIBLE);
    }

    /**
     * Starts an activity, resolving http(s) view intents through the server first so that links
     * to app content are opened in the app.
     *
     * @param intent Intent to start the activity with.
     */
    @Override
    public void startActivity(Intent intent) {
        // Server resolution is attempted only when the navigation-intent URI template is available
        // and the intent has an action. Explicit intents built with a component and no action,
        // such as the HomeActivity tab intents, take the last branch to startNonBrowserView. There
        // the package query finds the component and the intent starts normally.
        if (NavigationIntentUriTemplate.isPresent(session.getUriTemplateProvider())
            && intent.getAction() != null) {
            if (!intent.getAction().equals(Intent.ACTION_VIEW)) {
                startNonBrowserView(intent);
            } else {
                // The target is stored in a field for the saved state. fetchLinkType hands it to
                // LinkHandlingCallback, so a second link started before the server answers does
                // not change the value the callback uses.
                intentData = intent.getData();
                // Only http and https URIs are resolved through the server. Other schemes, for
                // example a mail or phone link, go straight to the package manager check.
                if (HttpUtils.isHttpMode(intentData) || HttpUtils.isHttpsMode(intentData)) {
                    // A URI already cached in safeLinkMap, or any URI opened from
                    // LegacyMobileFormActivity, skips the server and opens in the browser. For an
                    // uncached URI in the legacy activity, get returns null, and isOAuthLink
                    // treats null as false.
                    if (!safeLinkMap.containsKey(intentData) && !(this instanceof LegacyMobileFormActivity)) {
                        fetchLinkType(intentData);
                    } else {
                        startBrowserActivity(intentData, isOAuthLink(safeLinkMap.get(intentData)));
                    }
                } else {
                    startNonBrowserView(intent);
                }
            }
        } else {
            startNonBrowserView(intent);
        }
    }

    /**
     * Starts the intent normally when some installed activity can handle it. Otherwise it falls
     * back to opening the intent's data URI in a web browser, which reports an invalid link if
     * that also fails.
     */
    private void startNonBrowserView(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        // If there is no package that can view this intent, open the link in the web browser
        if (activities == null || activities.isEmpty()) {
            startBrowserActivity(intent.getData());
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * Call the talsatra server to resolve the link to a task, record, or news item An example of this
     * is resolving short record links.
     *
     * @param linkUri linkUri to go to
     */
    private void fetchLinkType(Uri linkUri) {
        // The modern-UI flag is read when the task is built, so the server result is shaped for
        // the UI active at tap time.
        IntentNavigationTask task = new IntentNavigationTask(linkUri, reactFeatures.isModernUiEnabled(), this);
        // getTaskCallback receives the activity from the task holder and builds a
        // LinkHandlingCallback on that instance. The link URI is bound into the callback here
        // rather than read later from intentData.
        TaskHolder.TaskInstance<NavigationResult, IntentNavigationTask, AbstractLinkHandlingActivity> intentNavigationTask =
            new TaskHolder.TaskInstance<NavigationResult, IntentNavigationTask, AbstractLinkHandlingActivity>(task) {
                @Override
                protected SimpleTaskCallback<NavigationResult> getTaskCallback(AbstractLinkHandlingActivity activity) {
                    return activity.new LinkHandlingCallback(linkUri);
                }
            };

        // The task is registered before it runs so its completion has an entry to remove.
        // LinkHandlingCallback.onTaskFinally calls completeTask with the same task.
        getTaskHolder().addTaskHolder(intentNavigationTask, this);
        task.execute();
    }

    /**
     * Opens the start form of a resolved action. The action's form href is passed as the start URI
     * and its initiate-action href as the submit URI, together with the label and shareable link.
     * Task lists are then flagged for refresh, because starting an action can create tasks.
     */
    void handleAction(NavigationResult result, boolean useReact) {
        SailActivityUtilsKt.processStartFormResult(
            result.getRetrievalResult(),
            result.getAction().getFormHref(),
            result.getAction().getInitiateActionHref(),
            result.getAction().getDisplayLabel(),
            this,
            useReact,
            null,
            result.getAction().getShareableLink(session),
            FormType.TEMPO_ACTION
        );
        session.markTasksRefreshNeeded();
    }

    private void handleStartProcessLinkResult(NavigationResult result, boolean useReact, String actionLabel) {
        FormService.FormRetrievalResult retrievalResult = result.getRetrievalResult();
        // A submission already completed by the server shows its banner as a long toast, if the
        // banner is not blank. The completion handler is told only when this activity implements
        // LinkExecutionCompleteHandler; no form is opened and tasks are not flagged for refresh on
        // this path.
        if (retrievalResult.isSubmissionComplete()) {
            if (!Utils.isStringBlank(retrievalResult.getBannerMessage())) {
                Toast.makeText(this, retrievalResult.getBannerMessage(), Toast.LENGTH_LONG).show();
            }
            if (this instanceof LinkExecutionCompleteHandler) {
                ((LinkExecutionCompleteHandler) this).onLinkExecutionCompleted(new LinkExecutionCompletionResult.Success(retrievalResult));
            }
        } else {
            FormService.FormResult formResult = retrievalResult.getFormResult();
            // The result URI is used as the start URI for a start form, or as the submit URI for
            // any other form. For example, a start form gives (uri, null), a task-style form gives
            // (null, uri), and a result with no form gives (null, null).
            Uri startUri = formResult.isStartForm() ? result.getUri() : null;
            Uri submitUri = formResult.hasForm() && !formResult.isStartForm() ? result.getUri() : null;
            SailActivityUtilsKt.processStartFormResult(result.getRetrievalResult(), startUri, submitUri, actionLabel, this, useReact, null, null, FormType.TEMPO_ACTION);
            session.markTasksRefreshNeeded();
        }
    }

    public void onLinkTapped(AbstractCdt cdtLink) {
        onLinkTapped(cdtLink, BLANK_TITLE);
    }

    /**
     * Used by form links: forceAttachUrl becomes shouldForceMobile, which chooses the attachment
     * URL for documents, and isSailForm becomes shouldForceDynamic for the download. A null link
     * is ignored.
     */
    public void onLinkTappedFromSAILForm(AbstractCdt cdtLink, boolean forceAttachUrl, boolean isSailForm) {
        if (cdtLink != null) {
            onLinkTapped0(cdtLink, false, BLANK_TITLE, false, forceAttachUrl, isSailForm);
        }
    }

    public void onLinkTapped(AbstractCdt cdtLink, String title) {
        if (cdtLink != null) {
            onLinkTapped0(cdtLink, false, title, false, false, false);
        }
    }

    /**
     * Same as onLinkTapped, but a TempoActionLink or StartProcessLink shows a blocking loading
     * dialog while its loader runs. Other link types behave as with the plain overload.
     */
    public void onLinkTappedWithLoadingDialog(AbstractCdt cdtLink, String title) {
        if (cdtLink != null) {
            onLinkTapped0(cdtLink, false, title, true, false, false);
        }
    }

    /**
     * Both the button and a cancel (back press or outside tap) finish the activity, so the OAuth
     * flow always ends by closing this screen.
     */
    private void showOAuthFinishedDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.oauth_finish_dialog_title)
            .setMessage(R.string.oauth_finish_dialog_message)
            .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishNoAnimation();
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finishNoAnimation();
                }
            })
            .show();
    }

    /**
     * Whether the user taps the button or cancels, the home screen is opened and this activity is
     * finished.
     */
    private void showOAuthIncompleteDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.oauth_incomplete_title)
            .setMessage(R.string.oauth_incomplete_message)
            .setNeutralButton(R.string.oauth_open_app_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openHomeActivity();
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    openHomeActivity();
                }
            })
            .show();
    }

    private void openHomeActivity() {
        // super.startActivity bypasses this class's override, so the home intent is never routed
        // through server link resolution.
        super.startActivity(intentProvider.createHomeIntent(this));
        finishNoAnimation();
    }

    /**
     * Returns the raw value only for string-typed values. Any other instance type yields null.
     */
    private String getStringFromTypedValue(TypedValue typedValue) {
        if (TalsatraTypeLong.STRING.equals(typedValue.getInstanceType())) {
            return (String) typedValue.getValue();
        }
        return null;
    }

    /**
     * Intents only support basic data types and typedValues have different types for keys and values
     * Instead flatten the Map<String, String> to a list of strings <key, value, ...>
     */
    private List<String> flattenMap(Map<String, String> map) {
        // Order follows the map's iteration order. For example, a map of a→1 and b→2 iterated in
        // that order gives [a, 1, b, 2], and startSitesActivity passes that list on as the
        // SITE_PAGE_CONTEXT extra. A null map stays null, so no extra is added.
        if (map == null) {
            return null;
        }
        return map.entrySet()
            .stream()
            .flatMap(e -> Stream.of(e.getKey(), e.getValue()))
            .collect(Collectors.toList());
    }

    /**
     * Main logic for transforming all of these CDT Link objects into Intents that will view the appropriate pages
     * within this application.
     *
     * @param cdtLink            the tapped link
     * @param isResolvedIntent   whether the link was resolved from an intent received by the app
     * @param pageTitle          the title to use for the record or record type page
     * @param useLoadingDialog   whether to show a loading dialog while an action loads
     * @param shouldForceMobile  whether document links use the attachment url
     * @param shouldForceDynamic passed on to document downloads
     */
    private void onLinkTapped0(
        AbstractCdt cdtLink,
        boolean isResolvedIntent,
        String pageTitle,
        boolean useLoadingDialog,
        boolean shouldForceMobile,
        boolean shouldForceDynamic) {
        // Read once up front. It may be null, and the news entry and related action branches check
        // for that before using it.
        Account account = accounts.getCurrentAccount();

        if (cdtLink instanceof SafeLink) {
            Intent intent = getIntent();
            // A SafeLink is refused when this activity was itself started with
            // LINK_COMING_FROM_TALSATRA_SERVER set to true. A missing intent or missing extras
            // counts as not from the server.
            if (intent == null || intent.getExtras() == null || !intent.getBooleanExtra("LINK_COMING_FROM_TALSATRA_SERVER", false)) {
                SafeLink safeLink = (SafeLink) cdtLink;
                String uri = safeLink.getUri().getValue();
                // A blank URI string cannot be resolved or browsed, so it goes straight to the
                // invalid-link toast.
                if (!Utils.isStringBlank(uri)) {
                    final Uri safeUri = Uri.parse(uri);
                    // is null if there is another component handling link taps like for interfaces
                    if (getTaskHolder() != null) {
                        // Stored before fetching so it is part of the saved state. The fetch
                        // itself binds the URI into its own callback.
                        intentData = safeUri;
                        SafeLink cachedLink = safeLinkMap.get(safeUri);
                        if (cachedLink == null) {
                            fetchLinkType(intentData);
                        } else {
                            // A cached entry opens the URI held in the cached link, while the
                            // OAuth flag comes from the link that was tapped.
                            startBrowserActivity(Uri.parse(cachedLink.getUri().getValue()), isOAuthLink((SafeLink) cdtLink));
                        }
                    } else {
                        startBrowserActivity(safeUri, isOAuthLink((SafeLink) cdtLink));
                    }

                } else {
                    showInvalidLinkMessage(this);
                }
            } else {
                showInvalidLinkMessage(this);
            }
        } else if (cdtLink instanceof SiteDataFabricInsightsLink) {
            handleSiteDataFabricInsightsLink((SiteDataFabricInsightsLink) cdtLink);
        } else if (cdtLink instanceof SiteLink) {
            SiteLink siteLink = ((SiteLink) cdtLink);

            Map<String, String> pageContextParameters = null;
            // Context parameters are extracted only when the server supports site page context
            // links. Otherwise the map stays null and the sites activity gets no context extra.
            if (session.supportsSitePageContextLinks()) {
                 pageContextParameters = getPageContextParametersFromTypedValue(siteLink.getContextParameters());
            }

            // A site link names only the site, so the group and page stubs are null and the sites
            // home opens at its default page.
            handleSiteLink(siteLink.getUrlStub(), null, null, pageContextParameters);
        } else if (cdtLink instanceof SitePageLink) {
            SitePageLink sitePageLink = ((SitePageLink) cdtLink);

            Map<String, String> pageContextParameters = null;
            if (session.supportsSitePageContextLinks()) {
                pageContextParameters = getPageContextParametersFromTypedValue(sitePageLink.getContextParameters());
            }
            handleSiteLink(sitePageLink.getSiteUrlStub(), null, sitePageLink.getPageUrlStub(), pageContextParameters);
        } else if (cdtLink instanceof NavigationNodeLink) {
            NavigationNodeLink navigationNodeLink = (NavigationNodeLink) cdtLink;

            Map<String, String> pageContextParameters = null;
            if (session.supportsSitePageContextLinks()) {
                pageContextParameters = getPageContextParametersFromTypedValue(navigationNodeLink.getContextParameters());
            }

            // A navigation node link supplies the site, group and page stubs, so all three are
            // forwarded.
            handleSiteLink(
                navigationNodeLink.getBaseUrlStub(), navigationNodeLink.getGroupUrlStub(), navigationNodeLink.getPageUrlStub(), pageContextParameters);
        }

        // A second, separate if-chain begins here. Links handled by the chain above fall through
        // to it, but none of the classes named above appears in it.
        if (cdtLink instanceof OAuthCallback) {
            if (wasAppClosed) {
                showOAuthIncompleteDialog();
            } else {
                final OAuthCallback oAuthLink = (OAuthCallback) cdtLink;
                // The OAuth callback request runs off the main thread. onFinally shows the
                // finished dialog whether issueCallback succeeded or threw, and the dialog's
                // buttons then finish the activity.
                new TalsatraAsyncTask<Void>(this) {
                    @Override
                    public Void call() throws Exception {
                        oAuthService.issueCallback(oAuthLink);
                        return null;
                    }

                    /**
                     * If there is an exception, do a note of it, but don't add any
                     * new error messages.
                     * @param error The exception thrown by the {@code oAuthService.issueCallback()}
                     */
                    @Override
                    protected void onException(Exception error) {
                        super.onException(error);
                        Timber.e(error, "Exception thrown while making request to OAuth service");
                    }

                    /**
                     * Show the Ok dialog to let user know that the OAuth process has completed.
                     * Show the dialog regardless whether the {@code oAuthService.issueCallback()}
                     * succeeds.
                     */
                    @Override
                    protected void onFinally() throws RuntimeException {
                        super.onFinally();
                        showOAuthFinishedDialog();
                    }
                }.execute();
            }
        } else if (cdtLink instanceof CustomLink) {
            // A CustomLink wraps another link. Only wrapped types listed in SUPPORTED_LINKS are
            // dispatched again, with the same title; other flags return to their defaults. An
            // unsupported wrapped type is silently ignored.
            GeneratedCdt cdt = (GeneratedCdt) ((CustomLink) cdtLink).getValue();
            if (isSupportedLinkType(cdt)) {
                onLinkTapped(cdt, pageTitle);
            }
        } else if (cdtLink instanceof TempoTasksTabLink) {
            // Tab links reopen HomeActivity with the tab_to_select extra naming the tab to show.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("tab_to_select", "tasks");
            startActivity(intent);
        } else if (cdtLink instanceof ProcessTaskLink) {
            TaskRef taskRef = ((ProcessTaskLink) cdtLink).getTask();

            String opaqueId = ((ProcessTaskLink) cdtLink).getOpaqueTaskId();
            this.taskIdBeingRetrieved = opaqueId;
            // A non-empty opaque id wins and is counted in analytics. If the opaque id is null or
            // empty but a task reference exists, the numeric id is used instead: a reference with
            // id 42 gives "42". With no reference at all, the opaque id is kept as it is.
            if ((opaqueId != null && !opaqueId.equals("")) || taskRef == null) {
                analyticsService.logOpaqueTaskRequest();
            } else {
                this.taskIdBeingRetrieved = Long.toString(taskRef.getId());
            }
            handleProcessTaskLink(taskIdBeingRetrieved, false);
        } else if (cdtLink instanceof TempoSocialTaskLink) {
            final TempoSocialTaskLink socialTaskLink = (TempoSocialTaskLink) cdtLink;
            // The entry URL comes from the social task template. The entry id is the SOCIAL_TASK
            // category prefix followed by the link's id, which is the form EntryDetailsActivity
            // receives.
            final String entryUrlString = new TempoSocialTaskLinkTemplate(session.getUriTemplateProvider()).getTempoSocialTasksLinkUri(socialTaskLink);
            final Uri entryUri = Uri.parse(entryUrlString);
            final Intent feedEntryIntent = new Intent(this, EntryDetailsActivity.class);
            feedEntryIntent.putExtra("ENTRY_ID", FeedEntryCategory.SOCIAL_TASK.getIdPrefix() + socialTaskLink.getId());
            feedEntryIntent.putExtra("ENTRY_DETAILS_URL", entryUri);
            startActivity(feedEntryIntent);
        } else if (cdtLink instanceof RecordLink) {
            RecordLink recordLink = (RecordLink) cdtLink;
            // A null dashboard URL means the record cannot be located, and the invalid-link toast
            // is shown in place of the details page.
            String dashboardUrl = new RecordUriTemplate(session.getUriTemplateProvider()).getRecordDashboardUrl(recordLink);
            if (dashboardUrl != null) {
                Intent detailsIntent = getRecordDetailsIntent(recordLink.getDashboard(), dashboardUrl, pageTitle, this, reactFeatures);
                // When the link carries a record reference foreign attribute, it is passed on as
                // the recordReference extra. A blank value adds nothing.
                String oldRecordId = recordLink.getForeignAttributes().get(RecordUriTemplate.Q_NAME_RECORD_REF);
                if (!Utils.isStringBlank(oldRecordId)) {
                    detailsIntent.putExtra("recordReference", oldRecordId);
                }
                super.startActivity(detailsIntent);
            } else {
                showInvalidLinkMessage(this);
            }
        } else if (cdtLink instanceof TempoRecordsTabLink) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("tab_to_select", "records");
            startActivity(intent);
        } else if (cdtLink instanceof TempoRecordTypeLink) {
            TempoRecordTypeLink recordTypeLink = (TempoRecordTypeLink) cdtLink;
            // A search query picks the search variant of the URI template. In the non-SAIL path it
            // also picks the search results screen over the plain list.
            boolean hasSearch = recordTypeLink.getSearchQuery() != null;
            Uri tempoRecordTypeLinkUri = null;
            String recordPageUriString = null;
            // Without a template provider, both URIs stay null and are passed on as null extras.
            if (session.getUriTemplateProvider() != null) {
                tempoRecordTypeLinkUri = Uri.parse(
                    new TempoRecordTypeLinkTemplate(session.getUriTemplateProvider(), hasSearch).getTempoRecordTypeLinkUri(recordTypeLink));
                recordPageUriString = new TempoRecordTypeLinkUriTemplate(session.getUriTemplateProvider()).getRecordUri(recordTypeLink);
            }
            // SAIL record support routes to the React record list or the standalone SAIL screen,
            // depending on the modern-UI flag. Without SAIL support, the list or search activity
            // is used.
            if (session.areSailRecordsSupported()) {
                pageTitle = Utils.isStringBlank(pageTitle) ? BLANK_TITLE : pageTitle;
                if (reactFeatures.isModernUiEnabled()) {
                    ReactSailActivity.startReactRecordList(tempoRecordTypeLinkUri, pageTitle, this, recordPageUriString);
                } else {
                    Intent intent = new Intent(this, StandaloneSailActivity.class);
                    intent.putExtra("ERROR_DIALOG_TITLE", getString(R.string.record_list_error_title));
                    intent.putExtra("READONLY_DETAIL_URL", tempoRecordTypeLinkUri);
                    intent.putExtra("READONLY_NAME", pageTitle);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                if (hasSearch) {
                    intent.setClass(this, RecordSearchResultsActivity.class);
                    intent.putExtra("RECORD_SEARCH", tempoRecordTypeLinkUri);
                    intent.putExtra("searchQuery", recordTypeLink.getSearchQuery());
                } else {
                    intent.setClass(this, RecordsListActivity.class);
                    intent.putExtra("RECORD_LIST_URL", tempoRecordTypeLinkUri);
                    intent.putExtra("RECORD_TYPE_NAME", BLANK_TITLE);
                }
                startActivity(intent);
            }
        } else if (cdtLink instanceof RelatedActionLink) {
            RelatedActionLink ral = (RelatedActionLink) cdtLink;
            if (ral.getSource() instanceof InternalRelatedActionLink) {
                InternalRelatedActionLink internalRal = (InternalRelatedActionLink) ral.getSource();
                final String relatedActionLinkUriString =
                    new InternalRelatedActionLinkUriTemplate(session.getUriTemplateProvider()).getInternalRelatedActionLinkUri(
                        internalRal.getRecordTypeStub(), internalRal.getOpaqueRecordId(), internalRal.getOpaqueRelatedActionId());

                // Without a template provider, no share link can be built, so the action starts
                // with a null share link and the method returns early.
                if (session.getUriTemplateProvider() == null) {
                    if (relatedActionLinkUriString != null) {
                        final Uri relatedActionLinkUri = Uri.parse(relatedActionLinkUriString);
                        startAction(relatedActionLinkUri, relatedActionLinkUri, ral.getLabel(), null);
                    }
                    return;
                }
                // Sites accounts build the share link from the current site and page stubs, and
                // get none when either stub is null. Other accounts get a Tempo share link.
                boolean isSitesAccount = account != null && account.isSites();

                String relatedActionLinkShareLink = null;
                InternalRelatedActionLinkTemplate template = new InternalRelatedActionLinkTemplate(session.getUriTemplateProvider());
                if (isSitesAccount) {
                    final String currentDiscoverableSiteStub = account.getCurrentSiteUrlStub();
                    final String currentSitePageUrlStub = session.getCurrentSitePageUrl();
                    if (currentDiscoverableSiteStub != null && currentSitePageUrlStub != null) {
                        relatedActionLinkShareLink = template.getShareableLinkForSites(
                            internalRal, currentDiscoverableSiteStub, currentSitePageUrlStub);
                    }
                } else {
                    relatedActionLinkShareLink = template.getShareableLinkForTempo(internalRal);
                }
                if (relatedActionLinkUriString != null) {
                    final Uri relatedActionLinkUri = Uri.parse(relatedActionLinkUriString);
                    startAction(relatedActionLinkUri, relatedActionLinkUri, ral.getLabel(), relatedActionLinkShareLink);
                }
            } else if (ral.getSource() instanceof InternalRelatedActionQuickTaskLink) {
                String opaqueQuickTaskId = ((InternalRelatedActionQuickTaskLink) ral.getSource()).getOpaqueQuickTaskId();
                // When the template gives a URL, TaskManager checks acceptance for the opaque
                // quick task while a dialog is shown. Otherwise a loader first turns the opaque id
                // into a task id and then calls handleProcessTaskLink with isFromQuickTask set.
                final String quickTaskUrl = session.getRelatedActionQuickTaskLinkUriTemplate().getOpaqueAttributesUri(opaqueQuickTaskId);
                if (quickTaskUrl != null) {
                    this.taskIdBeingRetrieved = opaqueQuickTaskId;
                    showLoadingDialog();
                    taskManager.getOpaqueTaskAcceptanceStatus(Uri.parse(quickTaskUrl));
                } else {
                    initializeOrRestartQuickTaskLoader(opaqueQuickTaskId);
                }
            }
        } else if (cdtLink instanceof TempoActionsTabLink) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("tab_to_select", "actions");
            startActivity(intent);
        } else if (cdtLink instanceof TempoActionLink || cdtLink instanceof StartProcessLink) {
            boolean useReact = reactFeatures.isModernUiEnabled();
            // A null bundle means the link lacks the data needed to load the action, and the tap
            // is dropped without a message.
            Bundle params = ActionTaskLoader.createBundleForAction(cdtLink, session, useReact);
            if (params != null) {
                // Show the dialog only if requested and not already showing
                if (loadingDialog == null && useLoadingDialog) {
                    showLoadingDialog();
                }

                // A null title becomes blank because the loader callback later passes the stored
                // name on as the action label.
                initializeOrRestartActionLoader(params, useReact, pageTitle == null ? BLANK_TITLE : pageTitle);
            }

        } else if (cdtLink instanceof TempoReportLink) {
            // A Tempo report keeps its label as the page title, while a plain ReportLink opens
            // with a null title.
            TempoReportLink reportLink = (TempoReportLink) cdtLink;
            String url = new TempoReportLinkTemplate(session.getUriTemplateProvider()).getTempoReportLinkUri(reportLink);
            openReport(Uri.parse(url), reportLink.getLabel());
        } else if (cdtLink instanceof ReportLink) {
            ReportLink reportLink = (ReportLink) cdtLink;
            Uri url = new ReportLinkTemplate(session.getUriTemplateProvider()).getReportLinkUri(reportLink);
            openReport(url, null);
        } else if (cdtLink instanceof TempoReportsTabLink) {
            TempoReportsTabLink reportsTabLink = (TempoReportsTabLink) cdtLink;
            Intent intent = new Intent();
            // A search query opens report search results at the built search URL. Without one, the
            // reports tab of the home screen is selected.
            if (reportsTabLink.getSearchQuery() != null) {
                String searchUrl = new TempoReportsTabLinkTemplate(session.getUriTemplateProvider()).getTempoReportsTabUri(reportsTabLink);
                intent.setClass(this, ReportSearchResultsActivity.class);
                intent.putExtra("REPORT_SEARCH_URL", Uri.parse(searchUrl));
                intent.putExtra("searchQuery", reportsTabLink.getSearchQuery());
            } else {
                intent.putExtra("tab_to_select", "reports");
                intent.setClass(this, HomeActivity.class);
            }
            startActivity(intent);
        } else if (cdtLink instanceof TempoNewsTabLink) {
            TempoNewsTabLink newsTabLink = (TempoNewsTabLink) cdtLink;
            Intent intent = new Intent();
            if (newsTabLink.getSearchQuery() != null) {
                intent.setClass(this, FeedSearchResultsActivity.class);
                intent.putExtra("searchQuery", newsTabLink.getSearchQuery());
            } else {
                intent.putExtra("tab_to_select", "news");
                intent.setClass(this, HomeActivity.class);
            }
            startActivity(intent);
        } else if (cdtLink instanceof TempoNewsEntryLink) {
            // The default feed URI is server-relative and depends on the account. It is null when
            // no account is current and is passed to the entry template either way.
            Uri defaultUri = account == null ? null : account.getServerRelativeUri("/api/feed/tempo/default");

            TempoNewsEntryUriTemplate entryUriBuilder = new TempoNewsEntryUriTemplate(session.getUriTemplateProvider());
            TempoNewsEntryLink newsEntryLink = (TempoNewsEntryLink) cdtLink;
            String newsEntryId = newsEntryLink.getEntry();
            if (Utils.isStringBlank(newsEntryId)) {
                showInvalidLinkMessage(this);
            } else {
                String entryUriString = entryUriBuilder.getEntryUri(newsEntryLink, defaultUri);
                startEntryDetailsActivity(newsEntryId, entryUriString, isResolvedIntent);
            }
        } else if (cdtLink instanceof NewsEntryLink) {
            Uri defaultUri = account == null ? null : account.getServerRelativeUri("/api/feed/tempo/default");

            NewsEntryUriTemplate entryUriBuilder = new NewsEntryUriTemplate(session.getUriTemplateProvider());
            NewsEntryLink newsEntryLink = (NewsEntryLink) cdtLink;
            String newsEntryId = newsEntryLink.getEntry();
            if (Utils.isStringBlank(newsEntryId)) {
                showInvalidLinkMessage(this);
            } else {
                // When the NewsEntry template reports it is unsupported, the Tempo news entry
                // template builds the URI instead.
                String entryUri = entryUriBuilder.isSupported() ? entryUriBuilder.getEntryUri(newsEntryLink, defaultUri) :
                    new TempoNewsEntryUriTemplate(session.getUriTemplateProvider()).getEntryUri(newsEntryLink, defaultUri);
                startEntryDetailsActivity(newsEntryId, entryUri, isResolvedIntent);
            }
        } else if (cdtLink instanceof DocumentDownloadLink) {
            // When the file manager cannot download and view files, the tap is dropped without a
            // message.
            if (!fileManager.canDownloadAndView()) {
                return;
            }
            DocumentDownloadLink downloadLink = (DocumentDownloadLink) cdtLink;
            String downloadLinkUrl = getDocumentDownloadLinkUrl(downloadLink, shouldForceMobile);
            if (downloadLinkUrl == null) {
                showInvalidLinkMessage(this);
            } else {
                DownloadStateListener downloadStateListener;
                // Recorded before the request so a recreation mid-download can resume it in
                // onStart. The dialog is closed by the listener's error path or by viewFile.
                downloadUri = downloadLinkUrl;
                showLoadingDialog();
                final Uri downloadLinkUri = Uri.parse(downloadUri);
                downloadStateListener = getDownloadStateListener();
                fileManager.downloadFile(downloadLinkUri, true, downloadStateListener, shouldForceDynamic);
            }
        }
    }

    /**
     * Form links that force the attachment URL build it from the link's opaque id. Otherwise the
     * document link template builds the URL from the link itself. Either may return null, which
     * the caller reports as invalid.
     */
    private String getDocumentDownloadLinkUrl(DocumentDownloadLink downloadLink, boolean forceAttachUrl) {
        if (forceAttachUrl) {
            AttachmentUrlTemplate attachmentUrlTemplate = new AttachmentUrlTemplate(session.getUriTemplateProvider());
            return attachmentUrlTemplate.getAttachmentUri(OpaqueIdBasedTemplate.getOpaqueIdFromDocumentDownloadLink(downloadLink));
        }
        return new DocumentLinkUriTemplate(session.getUriTemplateProvider()).getDocumentUrl(downloadLink);
    }

    /**
     * Converts a MAP typed value into string keys and values, and returns null for any other type.
     * Entries that are not string-typed become null. Collectors.toMap throws NullPointerException
     * on a null value and IllegalStateException when two keys convert to the same string.
     */
    private Map<String, String> getPageContextParametersFromTypedValue(TypedValue contextParameters){
        if(Utils.isTypedValueOfType(contextParameters, TalsatraTypeLong.MAP)) {
            return ((Map<?, ?>) contextParameters.getValue()).entrySet().stream().collect(Collectors.toMap(
                e -> getStringFromTypedValue((TypedValue) e.getKey()),
                e -> getStringFromTypedValue((TypedValue) e.getValue())
            ));
        }

        return null;
    }

    /**
     * Makes the target site current on the account and resets cached site properties before the
     * sites screen starts, so it loads the new site. The current account must be non-null here.
     * accountUpdated is always false on this path.
     */
    protected void handleSiteLink(String urlSubString, String groupUrlStub, String pageUrlStub, Map<String, String> pageContext) {
        accounts.getCurrentAccount().setCurrentDiscoverableSiteStub(urlSubString);
        session.resetSiteProperties();
        analyticsService.logLoadEnvironment(EnvironmentType.SITE);
        startSitesActivity(false, groupUrlStub, pageUrlStub, flattenMap(pageContext), urlSubString);
    }

    /**
     * A null form URI means the link cannot be opened. Otherwise the React screen opens with an
     * empty title and the shareable link built from the same link.
     */
    protected void handleSiteDataFabricInsightsLink(SiteDataFabricInsightsLink siteDataFabricInsightsLink) {
        Uri uri = new SiteDataFabricInsightsLinkTemplate(session.getUriTemplateProvider()).getFormUri(siteDataFabricInsightsLink);
        if (uri == null) {
            showInvalidLinkMessage(this);
        } else {
            String shareLinkUri = new SiteDataFabricInsightsShareLinkTemplate(session.getUriTemplateProvider()).getShareLink(siteDataFabricInsightsLink);
            ReactSailActivity.startReactSiteDataFabricInsights(uri, "", this, intentProvider, shareLinkUri);
        }
    }

    /**
     * Load site home activity with any provided specific contextual information
     * @param accountUpdated Was a different account set as the current account
     * @param groupUrlStub Url stub for the group or null if not needed
     * @param pageUrlStub Url stub for the page or null if not needed
     * @param pageContext Flattened page context key/value list or null if not needed
     * @param siteUrlStub Url stub for the site
     */
    protected void startSitesActivity(boolean accountUpdated, String groupUrlStub, String pageUrlStub, List<String> pageContext, String siteUrlStub) {
        // The page, context and group extras are added only when non-null. finishAffinity then
        // closes this activity and the others below it in the task, and the zero transitions
        // suppress the switch animation.
        Intent intent = new Intent(this, ReactSitesHomeActivity.class);
        intent.putExtra("CURRENT_DISCOVERABLE_SITE_URL_STUB", siteUrlStub);
        if (pageUrlStub != null) {
            intent.putExtra("SITE_PAGE", pageUrlStub);
        }
        if(pageContext != null) {
            intent.putExtra("SITE_PAGE_CONTEXT", pageContext.toArray());
        }
        if (groupUrlStub != null) {
            intent.putExtra("SITE_GROUP", groupUrlStub);
        }
        intent.putExtra("ACCOUNT_UPDATED", accountUpdated);
        startActivity(intent);
        finishAffinity();
        overridePendingTransition(0, 0);
    }

    private void openReport(Uri reportUri, String tempoReportLabel) {
        // The modern-UI flag picks the React report screen or the legacy SAIL report screen. Both
        // receive the same URI and label.
        if (reactFeatures.isModernUiEnabled()) {
            ReactSailActivity.startReactReport(reportUri, tempoReportLabel, this, intentProvider, null);
        } else {
            ReportDetailsActivity.startSailReport(reportUri, tempoReportLabel, this);
        }
    }

    /**
     * Initialize or restart (if it already exists) the quick task loader.
     *
     * @param opaqueId opaque id of the quick task
     */
    private void initializeOrRestartQuickTaskLoader(String opaqueId) {
        Bundle arguments = new Bundle();
        arguments.putString(QUICK_TASK_OPAQUE_ID, opaqueId);
        // With an existing callback, restartLoader discards the previous loader so the new opaque
        // id is used. initLoader would reuse a loader still registered under this id together with
        // its old arguments.
        if (qtCallback != null) {
            getSupportLoaderManager().restartLoader(QUICK_TASK_LOADER_ID, arguments, qtCallback);
        } else {
            qtCallback = new SafeLoaderCallbacks<String>() {
                @Override
                public void onLoadSuccess(String result, Loader<?> loader) {
                    // The loader returns a task id for the quick task. It is recorded and handled
                    // as a quick-task retrieval, which checks acceptance status rather than
                    // recovering offline changes.
                    taskIdBeingRetrieved = result;
                    handleProcessTaskLink(result, true);
                }

                @Override
                public void onLoadFailure(Exception e, Loader<?> loader) {
                    showInvalidLinkMessage(AbstractLinkHandlingActivity.this);
                }

                @Override
                public void onLoadFinally(Loader<?> loader) {
                    // The loader is destroyed after every outcome so the next tap always starts a
                    // fresh load and a stale result is not delivered again.
                    getSupportLoaderManager().destroyLoader(loader.getId());
                }

                @Override
                public QuickTaskTransparentIdLoader onCreateLoader(int id, Bundle args) {
                    return new QuickTaskTransparentIdLoader(AbstractLinkHandlingActivity.this, args.getString(QUICK_TASK_OPAQUE_ID));
                }
            };
            getSupportLoaderManager().initLoader(QUICK_TASK_LOADER_ID, arguments, qtCallback);
        }
    }
    /**
     * Initialize or restart (if it already exists) the action loader.
     *
     * @param arguments Bundle with start form URL and name of action
     * @param isReact whether to use the modern UI
     * @param actionName name of the action being started
     */
    private void initializeOrRestartActionLoader(Bundle arguments, boolean isReact, String actionName) {
        // isReact is captured when the callback is first built, and restarts keep that value. The
        // action name is read from this field on each success.
        this.actionName = actionName;
        if (actionCallback != null) {
            getSupportLoaderManager().restartLoader(ACTION_LOADER_ID, arguments, actionCallback);
        } else {
            actionCallback = new SafeLoaderCallbacks<NavigationResult>() {
                @Override
                public void onLoadSuccess(NavigationResult result, Loader<?> loader) {
                    // Is an action
                    if (result.getAction() != null) {
                        handleAction(result, isReact);
                    } else {
                        handleStartProcessLinkResult(result, isReact, getActionName());
                    }
                }

                @Override
                public void onLoadFailure(Exception e, Loader<?> loader) {
                    showInvalidLinkMessage(AbstractLinkHandlingActivity.this);
                }

                @Override
                public void onLoadFinally(Loader<?> loader) {
                    getSupportLoaderManager().destroyLoader(loader.getId());
                    // The dialog is hidden here, after success or failure, because the action
                    // branch may have shown it before the load began.
                    hideLoadingDialog();
                }

                @Override
                public Loader<SafeLoaderResult<NavigationResult>> onCreateLoader(int id, Bundle args) {
                    return ActionTaskLoader.createActionTaskLoaderFromBundle(AbstractLinkHandlingActivity.this, args, feedService, formService);
                }
            };
            getSupportLoaderManager().initLoader(ACTION_LOADER_ID, arguments, actionCallback);
        }
    }

    /**
     * Null links, such as a missing cache entry, count as non-OAuth.
     */
    private boolean isOAuthLink(SafeLink link) {
        if (link == null) {
            return false;
        }
        return OAUTH_REL.equals(link.getForeignAttributes().get(REL));
    }

    /**
     * Load the given URI in a web browser
     *
     * @param safeLinkUri the URI to load
     */
    protected void startBrowserActivity(Uri safeLinkUri) {
        startBrowserActivity(safeLinkUri, false);
    }

    /**
     * Load the given URI in a web browser
     *
     * @param safeLinkUri the URI to load
     * @param isOauthLink a flag indicating whether this is an OAuth link, and thus should
     *                    not be added to the back stack
     */
    private void startBrowserActivity(Uri safeLinkUri, boolean isOauthLink) {
        // Any failure while building or launching the browser intent, for example when no browser
        // is installed, is logged and shown as the invalid-link toast. It is not rethrown.
        try {
            Intent browserIntent = intentProvider.createWebBrowserIntent(Utils.prepareUriForBrowser(safeLinkUri));
            if (isOauthLink) {
                // No-history keeps the OAuth page off the back stack, so returning from the
                // provider does not land on a stale login page.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            super.startActivity(browserIntent);
        } catch (Exception e) {
            Timber.e("The SafeLink was invalid");
            Timber.d("Safe Link: %s", safeLinkUri);
            showInvalidLinkMessage(this);
        }
    }

    /**
     * Each call builds a new listener. Metadata success chains into downloadDocument with a fresh
     * listener, and that download's success opens the file through viewFile. Success and error
     * both clear downloadUri so onStart does not restart a finished download. Progress updates are
     * ignored.
     */
    DownloadStateListener getDownloadStateListener() {
        return new DownloadStateListener() {
            @Override
            public void onDownloadSuccess(Uri uri, String filename, String type) {
                AbstractLinkHandlingActivity.this.downloadUri = null;
                viewFile(uri);
            }

            @Override
            public void onDownloadMetadataSuccess(Uri downloadUri, String filename, String type) {
                fileManager.downloadDocument(downloadUri, getDownloadStateListener());
            }

            @Override
            public void onDownloadError(Uri uri, Exception error) {
                AbstractLinkHandlingActivity.this.downloadUri = null;
                hideLoadingDialog();
            }

            @Override
            public void onDownloadProgress(Uri uri, int progress) {
                // pass
            }
        };
    }

    /**
     * Open a downloaded file which is at the given {@code localUri}
     *
     * @param localUri the local URI of the file to open
     */
    void viewFile(final Uri localUri) {
        // When no cached data exists for the local URI, the method returns and nothing is opened.
        final FileManager.CacheData cache = fileManager.getCachedData(localUri);
        if (cache == null) {
            return;
        }

        final String disposition = cache.getContentDisposition();
        String type = cache.getContentType();
        String extension = ERROR_EXTENSION;
        try {
            // The extension is taken from the filename in the content disposition. It stays "err"
            // when parsing throws.
            extension = Utils.parseContentDisposition(disposition).getExtension();
        } catch (final IllegalArgumentException e) {
            // If the filename can't be found there won't be an extension to show in the
            // error dialog. The dialog will be called with the default 'err' argument.
        }

        // For generic binary content, derive the type from the file extension instead.
        final String contentType;
        if ("application/octet-stream".equals(type)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // For example, an octet-stream file with extension "pdf" is looked up as
            // application/pdf. An extension with no mapping yields null and falls to the
            // cannot-open toast.
            contentType = mime.getMimeTypeFromExtension(extension);
        } else {
            contentType = type;
        }

        // check to see if we can view the file
        if (contentType != null && AbstractDownloadLinkView.isViewable(this, contentType)) {
            // The "err" marker is replaced with an empty extension so no bogus suffix is passed to
            // the file task.
            final String extensionParam = ERROR_EXTENSION.equals(extension) ? "" : extension;
            new ViewDownloadedFileTask(localUri, extensionParam, contentType, fileManager) {

                @Override
                protected void onSuccess(File file) {
                    hideLoadingDialog();
                    // see if we can view the file in the ImageViewer activity
                    if (ImageViewerActivity.isSupportedMimeType(contentType)) {
                        Intent intent = ImageViewerActivity.getViewerIntent(AbstractLinkHandlingActivity.this);
                        // The image viewer receives a one-item list wrapped with Parcels.
                        intent.putExtra("IMAGES", Parcels.wrap(Lists.newArrayList(ImageData.localFile(file))));
                        AbstractLinkHandlingActivity.this.startActivity(intent);
                        ImageViewerActivity.overrideAnimations(AbstractLinkHandlingActivity.this);
                    } else {
                        try {
                            // The external viewer is given a sharable content URI with read
                            // permission granted, so it can read the file through that URI.
                            Uri sharableUri = FileManager.getSharableUri(AbstractLinkHandlingActivity.this, file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(sharableUri, contentType);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            AbstractLinkHandlingActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            Timber.e(e, "Error while creating sharable download intent");
                        }
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    // Runs after success or failure. hideLoadingDialog is harmless when the dialog
                    // is already gone.
                    hideLoadingDialog();
                }
            }.execute();
        } else {
            hideLoadingDialog();
            // The extension is kept for the saved state and shown in the toast.
            this.downloadExtension = extension;
            Toast.makeText(this, String.format(getString(R.string.link_could_not_open_message), this.downloadExtension), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isSupportedLinkType(Object link) {
        // An exact class match: a subclass of a listed type is not supported unless it is listed
        // itself. The link must be non-null.
        return SUPPORTED_LINKS.contains(link.getClass());
    }

    /**
     * Gets the task and show the task form
     *
     * @param taskId         the id of the task to load
     * @param isFromQuickTask If the task is from a quick task or not
     */
    public void handleProcessTaskLink(final String taskId, final boolean isFromQuickTask) {
        // Shows the dialog first. Each TaskManager listener callback that ends the retrieval hides
        // it again.
        showLoadingDialog();
        if (!isFromQuickTask) {
            // Offline forms and evaluators are keyed by the category-prefixed id, so the same
            // prefixed id is used for lookup, discard and retrieval.
            final String sanitizedId = FeedEntryCategory.TASK.addIdPrefix(taskId);
            final OfflineFormManager formManager = offlineFormManagerFactory.get(sanitizedId);
            final OfflineForm form = formManager.getOfflineForm();

            // The evaluator for this task is discarded before recovery, so the form about to load
            // does not reuse an earlier evaluator.
            offlineEvaluatorController.discard(sanitizedId);
            // The helper decides from the stored offline form whether to load with or without the
            // recovered changes, or to delete the stored copy.
            FormRecoveryHelper.recoverChangesAndLoadForm(form, new FormRecoveryActions() {
                @Override
                public void displayFormWithoutRecoveredChanges() {
                    taskManager.retrieveTaskFormFromProcessTaskLink(sanitizedId, false);
                }

                @Override
                public void applyRecoveredChangesAndDisplayForm() {
                    taskManager.retrieveTaskFormFromProcessTaskLink(sanitizedId, true);
                }

                @Override
                public void performCleanup() {
                    formManager.deleteOfflineForm();
                }
            }, analyticsService, FormType.PROCESS_TASK_LINK);
        } else {
            // Quick tasks skip offline recovery and only query acceptance status, and the result
            // arrives through the listener callbacks.
            taskManager.getTaskAcceptanceStatus(taskId, false, true);
        }
    }

    /**
     * Builds the record details intent for the current UI mode. The dashboard stub and the title
     * are added only when not blank.
     */
    static Intent getRecordDetailsIntent(String dashboardStub, String oldDashboardUrl, String pageTitle, Activity activity, ReactFeatures reactFeatures) {
        final Uri recordDetailsUri = Uri.parse(oldDashboardUrl);
        Class<?> cls = reactFeatures.isModernUiEnabled() ? ReactRecordDetailsActivity.class :
            RecordDetailsActivity.class;
        Intent intent = new Intent(activity, cls);
        intent.putExtra("READONLY_DETAIL_URL", recordDetailsUri);
        if (!Utils.isStringBlank(dashboardStub)) {
            intent.putExtra("RECORD_DASHBOARD_URL_STUB", dashboardStub);
        }
        if (!Utils.isStringBlank(pageTitle)) {
            intent.putExtra("READONLY_NAME", pageTitle);
        }

        return intent;
    }

    void startRecordDetailsActivity(String dashboardStub, String oldDashboardUrl) {
        // super.startActivity is used so the record intent is not routed through server link
        // resolution.
        super.startActivity(getRecordDetailsIntent(dashboardStub, oldDashboardUrl, "", this, reactFeatures));
    }

    void startEntryDetailsActivity(final String entryId, final String entryUriString, boolean isResolvedIntent) {
        final Uri feedEntryUri = Uri.parse(entryUriString);
        final Intent feedEntryIntent = new Intent(this, EntryDetailsActivity.class);
        feedEntryIntent.putExtra("ENTRY_ID", entryId);
        feedEntryIntent.putExtra("ENTRY_DETAILS_URL", feedEntryUri);
        // NEEDS_REFRESH is true only for links resolved from an incoming intent.
        feedEntryIntent.putExtra("NEEDS_REFRESH", isResolvedIntent);
        super.startActivity(feedEntryIntent);
    }

    /**
     * Callback for a link that the server resolved from an intent; the link is handled like a tapped one.
     */
    @Override
    public final void onResolvedIntent(Uri intentData, AbstractCdt link) {
        // A null link from the server is ignored.
        if (link == null) {
            return;
        }

        // Supported types are handled as taps flagged as resolved, so news entries get
        // NEEDS_REFRESH. Any other type is wrapped as a SafeLink holding the original URI.
        if (isSupportedLinkType(link)) {
            onLinkTapped0(link, true, BLANK_TITLE, false, false, false);
        } else {
            // Unsupported link types are opened as a plain safe link.
            SafeLink safeLink = new SafeLink(session.getTypeService());
            safeLink.setUri(new SafeUri(intentData.toString()));
            onLinkTapped0(safeLink, true, BLANK_TITLE, false, false, false);
        }
    }

    /**
     * Callback for a link that could not be resolved to any route.
     */
    @Override
    public void onUnresolvedIntent(Uri intentData) {
        // A missing extras bundle is treated as empty, so both flags read false.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : Bundle.EMPTY;
        // An already processed link could not be handled: report it and close.
        if (extras.getBoolean("LINK_PROCESSED", false)) {
            // The application context is used because the activity finishes right after.
            showInvalidLinkMessage(getApplicationContext());
            finishNoAnimation();
            // Links not coming from the Talsatra server are passed on to the browser.
        } else if (!extras.getBoolean("LINK_COMING_FROM_TALSATRA_SERVER", false)) {
            startBrowserActivity(intentData);
        } else {
            finishNoAnimation();
        }
    }

    /**
     * Shows loading dialog
     *
     * @param taskIdToRetrieve task UUID being retrieved or null if retrieving for links, quick tasks/reports etc
     */
    public void showLoadingDialog(String taskIdToRetrieve) {
        try {
            // Each call builds a new dialog and replaces the stored reference. A
            // BadTokenException, thrown when the window is no longer valid, is logged and leaves
            // the flag and task id already set.
            this.taskIdBeingRetrieved = taskIdToRetrieve;
            isLoadingDialogVisible = true;
            this.loadingDialog = ProgressBar.buildProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading_dialog));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Timber.e(e, "Error showing loading dialog");
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The flag is cleared even when no dialog was stored.
        this.isLoadingDialogVisible = false;
    }

    /**
     * Registers as task listener and remembers whether the session had to be re-created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.oldConfig = getResources().getConfiguration();
        Timber.d("Running onResume for %s", this.getClass().getSimpleName());

        // Registration here is paired with deregistration in onDestroy.
        taskManager.registerListener(this);

        if (!session.isInitialized()) {
            // An uninitialized session at resume time marks the app as having been closed, which
            // changes how an OAuthCallback is handled.
            wasAppClosed = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null && oldConfig != null) {
            Timber.d("Running onConfigurationChanged for %s. Configuration(s changed=%s", this.getClass().getSimpleName(), ConfigurationDiffUtils.Companion.configurationDiffToString(newConfig.diff(oldConfig)));
        }
        // Replaced with each configuration, so each log line shows the change from the previous
        // configuration.
        this.oldConfig = newConfig;
    }

    @Override
    protected void onDestroy() {
        Timber.d("Running onDestroy for %s", this.getClass().getSimpleName());
        taskManager.deregisterListener(this);
        // The task holder can be null, as when another component handles link taps. Detaching it
        // keeps running tasks from delivering results to this destroyed instance.
        if (getTaskHolder() != null) {
            getTaskHolder().detach();
        }
        super.onDestroy();
    }
    /**
     * Actions on task load exception: retrieval of task form is unsuccessful
     */
    @Override
    public void onTaskLoadException(Exception error) {
        // Clears the pending task id before the dialog goes away, so a later save does not record
        // a retrieval that has ended.
        taskIdBeingRetrieved = null;
        hideLoadingDialog();
        handleFormLoadingServerError(error, false);
    }

    /**
     * Actions on task not auto acceptable: ask the user to accept the task
     */
    @Override
    public void onTaskNotAutoAcceptable(String taskId, Uri getFormUri, boolean isTaskFromVEJob, TaskFormAttributes taskFormAttributes) {
        taskIdBeingRetrieved = null;
        hideLoadingDialog();
        // The acceptance dialog calls back to onAcceptDialogYes, which starts the accept and form
        // retrieval again.
        showTaskAcceptanceAlert(getFormUri, taskId, isTaskFromVEJob, this);
    }

    /**
     * Actions on task form loaded: open the saved offline copy or process the retrieved form
     */
    @Override
    public void onTaskFormLoaded(String taskId, Uri submitUri, boolean isTaskFromVEJob, FormService.FormResult formResult, String title, boolean formHasError,
        boolean useRecordData, OfflineForm offlineForm, FormType formType, boolean dynamicLoad) {
        taskIdBeingRetrieved = null;

        final Account account = accounts.getCurrentAccount();
        final String currentUrlStub = account == null ? null : account.getCurrentDiscoverableSiteStub();

        // A saved offline copy, or any dynamic load with an offline copy, opens that copy for
        // editing. A copy pending submission cannot be edited and is reported as already
        // submitted. Otherwise the retrieved form is processed, unless accepting it failed.
        if (offlineForm != null && (OfflineForm.OfflineFormStatus.SAVED.equals(offlineForm.getStatus()) || dynamicLoad)) {
            openEditedTask(offlineForm, dynamicLoad, currentUrlStub, formType);
        } else if (offlineForm != null && OfflineForm.OfflineFormStatus.isSubmittablePendingForm(offlineForm.getStatus())) {
            // This form is no longer editable. Do not open it.
            showErrorDialog(getString(R.string.task_submitted_error_title), getString(R.string.task_submitted_error_message));
        } else {
            if (formResult != FormService.FormResult.ACCEPT_FAILED) {
                SailActivityUtilsKt.processFormResult(
                    formResult,
                    submitUri,
                    taskId,
                    isTaskFromVEJob,
                    false,
                    false,
                    formResult.isReact(),
                    this,
                    title,
                    formHasError,
                    useRecordData,
                    null,
                    formType,
                    currentUrlStub);
            } else {
                showErrorDialog(getString(R.string.task_not_available_title), getString(R.string.task_deleted_or_accepted));
            }
        }
        session.markTasksRefreshNeeded();
        hideLoadingDialog();
    }

    private void openEditedTask(OfflineForm offlineForm, boolean dynamicLoad, String currentUrlStub, FormType formType) {
        // The modern static UI type opens the React pending-form editor. Any other UI type opens
        // the legacy editor. Both receive the stored title and form UUID.
        session.markTasksRefreshNeeded();
        if (offlineForm.getUiType() == OfflineForm.UiType.MODERN_STATIC_FORM) {
            SailActivityUtilsKt.startReactEditPendingFormActivity(
                Uri.parse(offlineForm.getFormGetUrl()),
                offlineForm.getFormTitle(),
                offlineForm.getFormUuid(),
                this,
                true,
                false,
                dynamicLoad,
                currentUrlStub,
                formType);
        } else {
            SailActivityUtilsKt.startLegacyEditPendingFormActivity(offlineForm.getFormTitle(), offlineForm.getFormUuid(), this, true);
        }
    }

    /**
     * Actions after a task accept attempt
     */
    @Override
    public void onTaskFormAccepted(String taskId, boolean taskFormExists) {
        taskIdBeingRetrieved = null;
        hideLoadingDialog();
        // Without a form, the task was deleted or taken by someone else and an error dialog is
        // shown.
        if (taskFormExists) {
            Toast.makeText(this, R.string.accept_task_toast, Toast.LENGTH_SHORT).show();
        } else {
            showErrorDialog(getString(R.string.task_not_available_title), getString(R.string.task_deleted_or_accepted));
        }

        final Fragment currentVisibleTabFragment = getCurrentVisibleTabFragment();
        // The visible task list refreshes only when no error dialog is showing.
        if (!isErrorDialogShowing() && currentVisibleTabFragment instanceof TasksFeedListFragment) {
            ((TasksFeedListFragment) currentVisibleTabFragment).refresh();
        }
    }

    @Override
    public void onTaskApproved(String taskId) {
        if (getCurrentVisibleTabFragment() instanceof TasksFeedListFragment) {
            ((TasksFeedListFragment) getCurrentVisibleTabFragment()).onTaskApproved(taskId);
        }
    }

    @Override
    public void onTaskApproveException(Exception e) {
        taskIdBeingRetrieved = null;
        final Fragment currentVisibleTabFragment = getCurrentVisibleTabFragment();
        // Gone, not found and server errors are shown as "task not available" only while the task
        // list is visible. Any other case goes to the generic server error handler.
        if (Throwables2.isStatusCode(e, HttpStatus.GONE, HttpStatus.NOT_FOUND, HttpStatus.INTERNAL_SERVER_ERROR)
            && currentVisibleTabFragment instanceof TasksFeedListFragment) {
            showErrorDialog(getString(R.string.task_not_available_title), getString(R.string.task_deleted_or_accepted));
        } else {
            handleServerError(e);
        }
    }

    @Override
    public void onAcceptDialogYes(Uri formGetUrl, String taskId, boolean isAutoAccept) {
        // The id is recorded before the dialog so a recreation during acceptance can restore both.
        this.taskIdBeingRetrieved = taskId;
        showLoadingDialog();
        taskManager.acceptAndDisplayTaskForm(taskIdBeingRetrieved, formGetUrl);
    }

    /**
     * Packs the current state of the Activity to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_KEY_INTENT_DATA, this.intentData);
        outState.putString(BUNDLE_KEY_DOWNLOAD_URI, this.downloadUri);
        outState.putString(BUNDLE_KEY_DOWNLOAD_EXTENSION, this.downloadExtension);
        outState.putString(BUNDLE_KEY_TASK_RETRIEVED, this.taskIdBeingRetrieved);
        outState.putBoolean(BUNDLE_KEY_LOADING_DIALOG_VISIBLE, this.isLoadingDialogVisible);
        // The dialog is dismissed only after its visible flag has been saved, because
        // hideLoadingDialog clears that flag.
        hideLoadingDialog();
    }

    /**
     * Start an Action
     * Currently it starts with a LoadStartFormTask
     *
     * @param startFormGetUrl  The start form url
     * @param startSubmitUrl   The start post URL to send the form to
     * @param actionName       Name of the action being started
     * @param shareableLinkTab Shareable link of the action, or null
     */
    void startAction(Uri startFormGetUrl, final Uri startSubmitUrl, String actionName, String shareableLinkTab) {
        // The task holder entry must exist before execute so onTaskFinally can complete it. The
        // callback rebuilds its arguments from the task itself rather than from this method's
        // parameters.
        LoadStartFormTask task = new LoadStartFormTask(startFormGetUrl, startSubmitUrl, actionName, false, this, R.string.working,
            reactFeatures.isModernUiEnabled());
        TaskHolder.TaskInstance<FormService.FormRetrievalResult, LoadStartFormTask, AbstractLinkHandlingActivity> intentNavigationTask =
            new TaskHolder.TaskInstance<FormService.FormRetrievalResult, LoadStartFormTask, AbstractLinkHandlingActivity>(task) {
                @Override
                protected SimpleTaskCallback<FormService.FormRetrievalResult> getTaskCallback(AbstractLinkHandlingActivity activity) {
                    return activity.new LoadStartFormCallback(task.getStartFormGetUrl(), task.getStartFormSubmitUrl(), task.getActionName(),
                        reactFeatures.isModernUiEnabled(), shareableLinkTab);
                }
            };

        getTaskHolder().addTaskHolder(intentNavigationTask, this);
        task.execute();
    }

    /**
     * Called when its time to process the retrieved Cdt from the Server.
     */
    class LinkHandlingCallback implements SimpleTaskCallback<NavigationResult> {
        /**
         * Holds the URI that started the fetch, so a later tap that overwrites intentData does not
         * change the URI this result is handled for.
         */
        private final Uri linkUri;

        LinkHandlingCallback(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void onTaskFinally(InjectingAsyncTask<?> task) {
            getTaskHolder().completeTask(task);
        }

        @Override
        public void onTaskException(Exception error) {
            // Unauthorized responses go to the server error handler. Any other failure is treated
            // as an unresolved link.
            if (Throwables2.isStatusCode(error, HttpStatus.UNAUTHORIZED)) {
                handleServerError(error);
            } else {
                onUnresolvedIntent(linkUri);
            }
        }

        @Override
        public void onTaskSuccess(NavigationResult result) {
            AbstractCdt cdt = result.getCdt();
            // Actions open their form at once. A resolved SafeLink is cached under the requested
            // URI, so the next tap on that URI opens the browser without asking the server.
            if (cdt instanceof TempoActionLink) {
                handleAction(result, reactFeatures.isModernUiEnabled());
            } else {
                if (cdt instanceof SafeLink) {
                    safeLinkMap.put(linkUri, (SafeLink) cdt);
                }
                onResolvedIntent(linkUri, cdt);
            }
        }
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Handles the result of loading an action's start form.
     */
    private class LoadStartFormCallback implements SimpleTaskCallback<FormService.FormRetrievalResult> {
        private final Uri startFormGetUrl;
        private final Uri startFormSubmitUrl;
        private final String actionName;
        private final boolean useReact;
        private final String shareableLinkTab;

        private LoadStartFormCallback(Uri startFormGetUrl, Uri startFormSubmitUrl, String actionName, boolean useReact, String shareableLinkTab) {
            this.startFormGetUrl = startFormGetUrl;
            this.startFormSubmitUrl = startFormSubmitUrl;
            this.actionName = actionName;
            this.useReact = useReact;
            this.shareableLinkTab = shareableLinkTab;
        }

        @Override
        public void onTaskException(Exception error) {
            // Reports the error and then signals failure to the completion handler. This path
            // requires the activity to implement LinkExecutionCompleteHandler.
            handleFormLoadingServerError(error, true);
            ((LinkExecutionCompleteHandler) AbstractLinkHandlingActivity.this).onLinkExecutionCompleted(LinkExecutionCompletionResult.Failure.INSTANCE);
        }

        @Override
        public void onTaskFinally(InjectingAsyncTask<?> task) {
            getTaskHolder().completeTask(task);
        }

        @Override
        public void onTaskSuccess(FormService.FormRetrievalResult result) {
            // The action completed without a form to show.
            if (!result.getFormResult().hasForm()) {
                // With no form, the subclass hook runs and completion is signalled first. The
                // start form result is still processed afterwards and tasks are flagged for
                // refresh.
                actionStarted();
                ((LinkExecutionCompleteHandler) AbstractLinkHandlingActivity.this).onLinkExecutionCompleted(new LinkExecutionCompletionResult.SuccessWithNoForm(result));
            }
            SailActivityUtilsKt.processStartFormResult(
                result,
                startFormGetUrl,
                startFormSubmitUrl,
                actionName,
                AbstractLinkHandlingActivity.this,
                useReact,
                null, // There is no business process id associated with the action.
                shareableLinkTab,
                FormType.TEMPO_ACTION
            );
            session.markTasksRefreshNeeded();
        }
    }

    /**
     * An empty hook, called when an action completes without a form.
     */
    protected void actionStarted() {
        // to be implemented in the subclass
    }

    /**
     * Validate if the link object has all the data needed to navigate.
     *
     * @param link A CDT object that contains all the navigation data. The deserialized data might not be valid
     * @return The same cdt object if it is valid, or null if the type's necessary navigation fields are null.
     * The actual validation is depending on the type of the cdt.
     */
    public static LinkKind getValidLink(LinkKind link) {
        // Each listed type needs one key field to be non-null. For example, a RecordLink with a
        // null record reference returns null, and a TempoActionLink needs its opaque action id
        // attribute. Unlisted types are returned unchanged.
        if (link instanceof SafeLink) {
            return ((SafeLink)link).getComponentId() != null ? link : null;
        }
        if (link instanceof ProcessTaskLink) {
            return ((ProcessTaskLink)link).getComponentId() != null ? link : null;
        }
        if (link instanceof RecordLink) {
            return ((RecordLink)link).getRecordRef() != null ? link : null;
        }
        if (link instanceof TempoNewsEntryLink) {
            return ((TempoNewsEntryLink)link).getEntry() != null ? link : null;
        }
        if (link instanceof DocumentDownloadLink) {
            return ((DocumentDownloadLink)link).getDocument() != null ? link : null;
        }
        if (link instanceof DynamicLink) {
            return ((DynamicLink)link).getComponentId() != null ? link : null;
        }
        if (link instanceof TempoSocialTaskLink) {
            return ((TempoSocialTaskLink)link).getId() != null ? link : null;
        }
        if (link instanceof TempoRecordTypeLink) {
            return ((TempoRecordTypeLink)link).getUrlstub() != null ? link : null;
        }
        if (link instanceof TempoActionLink) {
            return ((TempoActionLink)link).getForeignAttributes().get(TempoActionLinkTemplate.OPAQUE_ACTION_ID) != null ? link : null;
        }
        if (link instanceof TempoReportLink) {
            return ((TempoReportLink)link).getUrlstub() != null ? link : null;
        }
        return link;
    }

    public static void showInvalidLinkMessage(Context context) {
        // A null context skips the toast.
        if (context != null) {
            Toast.makeText(context, R.string.link_cannot_be_opened, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showAlertIfOfflineDisabled(Context context) {
        // The alert appears only when the client cannot use offline features and the account still
        // has cached offline actions or tasks. The details button opens the error details screen
        // for a result.
        if (!session.isClientVersionCompatibleForOffline()) {
            Account currentAccount = accounts.getCurrentAccount();
            CacheController cacheController = cacheControllerProvider.get(currentAccount);
            if (!cacheController.getCachedOfflineActions().isEmpty() || !cacheController.getCachedOfflineTasks().isEmpty()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle(R.string.offline_features_unavailable_title)
                    .setMessage(R.string.offline_features_unavailable_message)
                    .setNegativeButton(R.string.dismiss, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.error_details_title, (dialog, which) -> startActivityForResult(
                        intentProvider.createErrorDetailsIntent(context, Utils.offlineUnsupportedErrorSummary(context, sessionManager), null),
                        ErrorDetailsComposeActivity.UNSUPPORTED_ERROR));
                alert.show();
            }
        }
    }

    /**
     * The cancel callback from the acceptance dialog needs no handling here.
     */
    @Override
    public void onCancelDialog() {
        //no-op
    }
}
