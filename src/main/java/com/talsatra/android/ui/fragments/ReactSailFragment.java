/*
 * Hosts a React Native root view inside a fragment and feeds it what it needs to render a
 * server-supplied UI. Launch options arrive in the arguments bundle built by newInstance. onCreate
 * fetches the UI through the view model or a loader, and both paths end in onUiRetrieved, which
 * calls startApplication. startApplication packs headers, locale data, branding, offline form
 * state and the UI payload into React props. The fragment also owns the toolbar menu (filters,
 * share, print, record actions, progress indicator), forwards connectivity changes to JavaScript
 * as device events, and answers GeolocationModule requests from the last fix or error cached by
 * its location listener. Fields such as actions, userFilters and shareableLink are pushed in by
 * the host and read when the menu is built or prepared.
 */
package com.talsatra.android.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.LocationModuleProvider;
import com.talsatra.android.R;
import com.talsatra.android.Utils;
import com.talsatra.android.database.CachedResponseTable;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.AndroidProcessDeathException;
import com.talsatra.android.model.Branding;
import com.talsatra.android.model.records.Facet;
import com.talsatra.android.model.records.RecordListAction;
import com.talsatra.android.model.reports.ReportDetailsFeed;
import com.talsatra.android.react.modules.FormActionManager;
import com.talsatra.android.react.modules.GeolocationModule;
import com.talsatra.android.react.modules.ReactFormActionsModule;
import com.talsatra.android.react.modules.ReactReevaluationRequest;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.AppStateRestorationLogger;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ReactActivityTracker;
import com.talsatra.android.service.SailService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.http.HttpUtils;
import com.talsatra.android.service.httpclient.Features;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.text.style.CustomTypefaceSpan;
import com.talsatra.android.ui.AbstractLinkHandlingActivity;
import com.talsatra.android.ui.BaseTalsatraActivity;
import com.talsatra.android.ui.FormPrinting;
import com.talsatra.android.ui.FormType;
import com.talsatra.android.ui.HomeActivity;
import com.talsatra.android.ui.LocationConsumer;
import com.talsatra.android.ui.LocationModule;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.ReactSitesHomeActivity;
import com.talsatra.android.ui.SailContainerData;
import com.talsatra.android.ui.tasks.SafeAsyncTaskLoader;
import com.talsatra.android.ui.tasks.SafeLoaderResult;
import com.talsatra.android.ui.tasks.framework.SafeLoaderCallbacks;
import com.talsatra.android.ui.viewmodels.ReactSailFragmentViewModel;
import com.talsatra.android.utils.FormPrintingUtilsKt;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.TimeZoneProvider;
import com.talsatra.uri.UriTemplate;
import com.talsatra.uri.UriTemplateKey;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.json.net.UriTemplateLinksUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.common.collect.Lists;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import javax.inject.Inject;

import okhttp3.Cookie;

import timber.log.Timber;

/**
 * Implements GeolocationModule.GeolocationHandler so the React geolocation module can start and
 * stop tracking and read the cached result through this fragment's LocationModule.
 */
public class ReactSailFragment extends Fragment implements GeolocationModule.GeolocationHandler {
    /**
     * Keys of the arguments bundle written by newInstance and of the saved-state bundle written by
     * onSaveInstanceState; the getters below read them back with their own defaults.
     */
    private static final String BUNDLE_KEY_URI = "uri";
    private static final String BUNDLE_KEY_FORM_TITLE = "formTitle";
    private static final String BUNDLE_KEY_PULL_TO_REFRESH_ENABLED = "pullToRefreshEnabled";
    private static final String BUNDLE_KEY_SHAREABLE_LINK = "shareableLink";
    private static final String BUNDLE_KEY_IS_SITE = "isSite";
    private static final String BUNDLE_KEY_FORM_TYPE = "form_type";
    private static final String BUNDLE_KEY_IS_ACTION = "isAction";
    private static final String BUNDLE_KEY_IS_TASK = "isTask";
    private static final String BUNDLE_KEY_OFFLINE_FORM_UUID = "offlineFormUuid";
    private static final String BUNDLE_KEY_FORM_RECOVERED = "formRecovered";
    private static final String BUNDLE_KEY_ERROR_TITLE = "errorTitle";
    private static final String BUNDLE_KEY_ERROR_MESSAGE = "errorMessage";
    private static final String BUNDLE_KEY_REACT_FRAGMENT_INSTANCE_CREATED = "reactFragmentInstanceCreated";
    /**
     * Prop names put into the Bundle passed to startReactApplication, so each string is the key
     * under which the React component receives that value.
     */
    private static final String REACT_PROP_URL = "url";
    private static final String REACT_PROP_HEADER_PAYLOAD = "headerPayload";
    private static final String REACT_PROP_IS_RECORD_HEADER_FIXED = "isRecordHeaderFixed";
    private static final String REACT_PROP_IS_RECORD_VIEW = "isRecordView";
    private static final String REACT_PROP_CONTEXT_URL = "contextUrl";
    private static final String REACT_PROP_SHOW_DIAGNOSTICS = "showDiagnostics";
    private static final String REACT_PROP_MAX_FILE_SIZE = "maxFileSize";
    private static final String REACT_PROP_URI_TEMPLATES = "cachedUriTemplates";
    private static final String REACT_PROP_SERVER_FEATURES = "serverFeatures";
    private static final String REACT_PROP_PAYLOAD = "payload";
    private static final String REACT_PROP_IS_PULL_TO_REFRESH = "isPullToRefresh";
    private static final String REACT_PROP_PULL_TO_REFRESH_ENABLED = "pullToRefreshEnabled";
    private static final String REACT_PROP_IS_SITE = "isSite";
    private static final String REACT_PROP_IS_ACTION = "isAction";
    private static final String REACT_PROP_IS_ACTION_OR_TASK_FORM = "isActionOrTaskForm";
    private static final String REACT_BUNDLE_PROP_ADDITIONAL_HEADERS = "additionalHttpHeaders";
    private static final String REACT_BUNDLE_PROP_OFFLINE_FORM_DATA = "offlineFormData";
    private static final String REACT_BUNDLE_PROP_BRANDING = "branding";
    private static final String REACT_BUNDLE_PROP_I18NINFO = "i18nInfo";
    private static final String REACT_BUNDLE_PROP_OFFLINE_ENABLED = "offlineEnabled";
    private static final String REACT_BUNDLE_PROP_CONNECTION_AVAILABLE = "connectionAvailable";
    private static final String REACT_PROP_DYNAMIC_OFFLINE_ENABLED = "dynamicOfflineEnabled";
    private static final String REACT_PROP_OFFLINE_FORM_ID = "platformFormId";
    private static final String REACT_PROP_OFFLINE_FORM_PENDING_SUBMISSION = "formIsPendingSubmission";
    private static final String REACT_PROP_OFFLINE_FORM_IS_EDITED = "formIsEdited";
    private static final String REACT_PROP_OFFLINE_FORM_FILE_UPLOAD_STATE = "fileUploadMiddlewareState";
    private static final String REACT_PROP_OFFLINE_SAVE_REQUESTS = "saveRequests";
    private static final String REACT_PROP_OFFLINE_NEXT_SAVE_REQUEST_INDEX = "nextSaveRequestId";
    private static final String REACT_PROP_OFFLINE_IRREVOCABLY_FAILED = "irrevocablyFailed";
    private static final String REACT_PROP_FILE_PATH_MAP = "filePathMap";
    private static final String REACT_PROP_TIMEZONE_ID = "timezoneId";
    private static final String REACT_PROP_LOCALE = "locale";
    private static final String REACT_PROP_DECIMAL_SEPARATOR = "decimalSeparator";
    private static final String REACT_PROP_GROUPING_SEPARATOR = "groupingSeparator";
    /**
     * Cookie line format used by updateReactCookies; e.g. name s, value v and path / give "s=v;
     * Path=/;".
     */
    private static final String COOKIE_STRING_FORMAT = "%s=%s; Path=%s;";
    private static final String BUNDLE_KEY_REACT_TYPE = "BUNDLE_KEY_REACT_TYPE";
    private static final String REACT_FORM_TYPE = "formType";
    private static final String CUSTOM_TYPEFACE_FAMILY = "customTypefaceFamily";
    /**
     * Component launched by startReactApplication, returned from getMainComponentName.
     */
    private static final String SAIL_CLIENT_COMPONENT = "SailClient";
    /**
     * Device event name and payload key used by emitNetworkConnectionEvent to send a boolean
     * online flag.
     */
    private static final String NETWORK_CONNECTION_LISTENER_EVENT = "networkconnectionlistener";
    private static final String NETWORK_CONNECTION_CHANGED_KEY = "networkConnectionAvailable";

    /**
     * Filled by injection; nothing in this class assigns them, so they must be set before
     * onCreate, which uses reactInstanceManager, locationModuleProvider, viewModelFactory and
     * deviceStatusRepository.
     */
    @Inject
    AccountsProvider accountProvider;
    @Inject
    TalsatraConfigurations talsatraConfigurations;
    @Inject
    ClientFeatures clientFeatures;
    @Inject
    SessionManager session;
    @Inject
    SailService sailService;
    @Inject
    AnalyticsService analyticsService;
    @Inject
    ReactInstanceManager reactInstanceManager;
    @Inject
    FormActionManager menuItemManager;
    @Inject
    TalsatraPreferences preferences;
    @Inject
    DeviceAttributes deviceAttributes;
    @Inject
    FormPrinting formPrinting;
    @Inject
    ReactActivityTracker activityTracker;
    @Inject
    IntentProvider intentProvider;
    @Inject
    OfflineFormManagerFactory offlineFormManagerFactory;
    @Inject
    DeviceStatusRepository deviceStatusRepository;
    @Inject
    OfflineEvaluatorController offlineEvaluatorController;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    LocaleProvider localeProvider;
    @Inject
    FormService formService;
    @Inject
    LocationModuleProvider locationModuleProvider;

    /**
     * Hosts the React app. It survives onDestroyView, so onCreateView reuses it, and
     * clearReactViews replaces it with a new one.
     */
    private ReactRootView reactRootView;
    private ViewGroup mainContainer;
    private RelativeLayout errorView;
    /**
     * Holds the offline-state subscription made in onCreate; cleared in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ReactSailFragmentViewModel viewModel;

    /**
     * The App State Restoration Logger that the React Activity uses.
     * In this Fragment, we use it to log any events that might occur
     * due to the Android App Framework destroying the application
     * state in low memory situations.
     */
    @Nullable
    private AppStateRestorationLogger appStateRestorationLogger = null;

    /**
     * Action IDs mapped to titles, set by the host and handed to menuItemManager each time the
     * menu is prepared.
     */
    private Map<String, String> visibleActions = Collections.emptyMap();

    /**
     * Shown through the share item only while non-null; set by updateShareableLink or read from
     * the arguments in onCreateOptionsMenu.
     */
    private @Nullable String shareableLink;
    private Intent shareLinkIntent;

    /**
     * Current inline error. Saved in onSaveInstanceState and read back in onCreateView so the
     * error screen returns after view recreation; clearReactViews resets both.
     */
    private String errorTitle;
    private String errorMessage;

    private List<RecordListAction> actions = Collections.emptyList();

    /**
     * Local broadcasts with this action toggle the toolbar progress item through
     * networkActivityReceiver.
     */
    private IntentFilter networkActivityIntentFilter = new IntentFilter("INDICATOR_INTENT");
    private boolean showActivityIndicator;
    /**
     * Facets from the host. Together with appliedFiltersCount and shouldDisplayFiltersLayout they
     * decide whether the filter item shows, which badge count it gets and where a click leads.
     */
    private @Nullable List<Facet> userFilters = Collections.emptyList();
    private int appliedFiltersCount = 0;
    private boolean shouldDisplayFiltersLayout = false;

    /**
     * Null until onCreateOptionsMenu runs, which is why updateShareableLink checks it.
     */
    private @Nullable MenuItem shareItem = null;
    private MenuItem formPrintingMenuItem;
    /**
     * Null until a value is set; the print item and its handler act only when it is Boolean.TRUE.
     */
    private Boolean showPrintToPdfMenuOption = null;

    /**
     * Runs when React reports a context as initialized and sends that context the current
     * connection state, since the offline-state subscription in onCreate only reaches a context
     * that already exists.
     */
    private final ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener =
        context -> emitNetworkConnectionEvent(!deviceStatusRepository.getOffline(), context);

    /**
     * Off when the caller disables it, when a pending offline submission or a task is shown, or
     * when there are no arguments; otherwise the argument flag decides, defaulting to true. E.g.
     * arguments with isTask true give false even when pullToRefreshEnabled is true.
     */
    public boolean pullToRefreshEnabled(boolean disablePullToRefresh) {
        if (disablePullToRefresh) {
            return false;
        }
        Bundle bundle = getArguments();
        return !isFormPendingSubmission() && !isTask() && bundle != null && bundle.getBoolean(BUNDLE_KEY_PULL_TO_REFRESH_ENABLED, true);
    }

    /**
     * Defaults to true when arguments exist but lack the key; no arguments gives false.
     */
    public boolean isSite() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean(BUNDLE_KEY_IS_SITE, true);
    }

    /**
     * Same rule as isSite: true when the key is absent, false without arguments.
     */
    public boolean isAction() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean(BUNDLE_KEY_IS_ACTION, true);
    }

    /**
     * Unlike isSite and isAction, an absent key gives false.
     */
    public boolean isTask() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean(BUNDLE_KEY_IS_TASK, false);
    }

    /**
     * The FormType name stored by newInstance, or null.
     */
    public String formType() {
        final Bundle bundle = getArguments();
        return bundle != null ? bundle.getString(BUNDLE_KEY_FORM_TYPE) : null;
    }

    /**
     * Set in onCreate; when true, onDestroyView and onDestroy skip cleanup because onCreate
     * returned before creating or registering anything.
     */
    private boolean isFragmentCorrupted;
    /**
     * Loader callbacks for the fetchFormUi() path: REPORT and RECORD_LIST build their UI in a
     * background loader and hand the result to onUiRetrieved.
     */
    private SafeLoaderCallbacks<SailContainerData> loadUiCallback = new SafeLoaderCallbacks<SailContainerData>() {
        @Override
        public void onLoadSuccess(SailContainerData data, Loader loader) {
            onUiRetrieved(data);
        }

        // The host activity must be a BaseTalsatraActivity, which presents the server error.
        @Override
        public void onLoadFailure(Exception e, Loader loader) {
            ((BaseTalsatraActivity) getActivity()).handleServerError(e);
        }

        @Override
        public void onLoadFinally(Loader loader) {
            // Destroying the loader after every result means the next initLoader with this id
            // builds a new loader instead of returning the cached result, so each fetch reloads.
            getLoaderManager().destroyLoader(loader.getId());
        }

        @Override
        public Loader<SafeLoaderResult<SailContainerData>> onCreateLoader(int id, Bundle args) {
            // The type comes from the bundle passed to initLoader; a missing type, or any type
            // other than REPORT or RECORD_LIST, yields no loader.
            ReactType type = (ReactType) args.getSerializable(BUNDLE_KEY_REACT_TYPE);
            if (type == null) {
                return null;
            }
            Uri uri = args.getParcelable(BUNDLE_KEY_URI);
            args.getString(BUNDLE_KEY_FORM_TITLE);
            switch (type) {
                case REPORT:
                    // ReportLoader resolves the report details URI first, then loads the UI from
                    // it.
                    return new ReportLoader(ReactSailFragment.this.getActivity(), uri, sailService);
                case RECORD_LIST:
                    return new RecordListLoader(getActivity(), uri, sailService);
                default:
                    return null;
            }
        }
    };

    /**
     * Menu ids given to record actions in onCreateOptionsMenu, in action order, so an id's index
     * here equals its index in actions.
     */
    private final List<Integer> recordActionItemIds = new ArrayList<>();

    /**
     * Stores the showIndicator extra, false when absent, and invalidates the menu so
     * onPrepareOptionsMenu shows or hides the progress item. Ignored while the fragment has no
     * activity.
     */
    private BroadcastReceiver networkActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            if (activity != null) {
                showActivityIndicator = intent.getBooleanExtra("showIndicator", false);
                activity.invalidateOptionsMenu();
            }
        }
    };

    /**
     * Created in onCreate and bound to this fragment's lifecycle; null before that or for a
     * corrupted instance removed in onCreate.
     */
    private @Nullable LocationModule locationModule;

    /**
     * Cache read by getLocation: each update callback clears the other field, so after any update
     * at most one of them is set.
     */
    private LocationModule.LocationListener.ErrorReason lastReason;
    private Location lastLocation;

    /**
     * Keeps the last fix or error and tells the React geolocation module when tracking starts or
     * fails. Both notifying callbacks need a current React context, since requireNonNull throws
     * without one.
     */
    private final LocationModule.LocationListener locationUpdateHandler = new LocationModule.LocationListener() {
        @Override
        public void onLocationTrackingStarted() {
            GeolocationModule.locationPermissionChanged(true, Objects.requireNonNull(reactInstanceManager.getCurrentReactContext()));
        }

        @Override
        public void onLocationChanged(Location location) {
            lastReason = null;
            lastLocation = location;
        }

        @Override
        public void onLocationDisabled(LocationModule.LocationListener.ErrorReason errorReason) {
            // On the first location error encountered, ask the user for location permissions
            // This avoids kicking off a permission request each time we stop and start location
            if (lastReason == null && errorReason == LocationModule.LocationListener.ErrorReason.PERMISSION_NOT_GRANTED) {
                // The host must implement PermissionAwareActivity; fine and coarse location are
                // asked for in a single request.
                PermissionAwareActivity activity = (PermissionAwareActivity) getActivity();
                if (activity != null) {
                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,  Manifest.permission.ACCESS_COARSE_LOCATION},
                            9,
                            new PermissionListener() {
                                 @Override
                                 public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                    // Nothing else to do here; the LocationModule picks up the result on its next location pass.
                                    return true;
                                 }
                             }
                    );
                }
            }
            // Recorded after the check above, so later PERMISSION_NOT_GRANTED errors do not ask
            // again until a successful fix resets lastReason to null.
            lastReason = errorReason;
            lastLocation = null;
            GeolocationModule.locationPermissionChanged(false, Objects.requireNonNull(reactInstanceManager.getCurrentReactContext()));
        }
    };

    public LocationModule getLocationModule() {
        return this.locationModule;
    }

    /**
     * Builds the props bundle and starts the SailClient component in reactRootView, then adds that
     * view to mainContainer. It therefore needs onCreateView to have run and a root view that has
     * no parent yet. Called from onUiRetrieved and restartApplicationForSites.
     */
    public void startApplication(
            @NonNull String initialUri,
            @NonNull String payload,
            @Nullable String headerPayload,
            boolean isRecordHeaderFixed,
            @NonNull ReactType reactType,
            @Nullable String fileUploadState,
            @NonNull List<ReactReevaluationRequest> reactReevaluationRequestList,
            @Nullable String offlineFormUuid,
            boolean isAction,
            boolean showPrintToPdfMenuOption,
            boolean disablePullToRefresh,
            boolean isPullToRefresh,
            long nextSaveRequestId
    ) {
        // Counts this start in the shared tracker before any props are built.
        activityTracker.increment();
        String localeString = HttpUtils.getAcceptLanguageLocale(localeProvider.appLocaleKey());

        // A null uuid falls back to the one in the arguments. A non-null result marks the form as
        // offline and switches the payload handling below.
        offlineFormUuid = offlineFormUuid == null ? getOfflineFormUuid() : offlineFormUuid;
        Boolean isOfflineForm = offlineFormUuid != null;
        Boolean isDynamicOfflineEnabled = offlineEvaluatorController.isOfflineEvaluatorAvailableForForm(offlineFormUuid);

        Bundle props = new Bundle();
        // Built after the offline flags it depends on; requireContext throws if the fragment is
        // detached.
        props.putBundle(REACT_BUNDLE_PROP_ADDITIONAL_HEADERS, getHeaderBundle(localeString, isOfflineForm, isDynamicOfflineEnabled, requireContext()));
        props.putString(REACT_PROP_URL, initialUri);
        props.putBoolean(REACT_PROP_IS_RECORD_VIEW, reactType == ReactType.RECORD_VIEW);
        props.putString(REACT_PROP_HEADER_PAYLOAD, headerPayload);
        props.putBoolean(REACT_PROP_IS_RECORD_HEADER_FIXED, isRecordHeaderFixed);
        props.putBoolean(REACT_PROP_SHOW_DIAGNOSTICS, preferences.isPerformanceMonitorEnabled());
        props.putInt(REACT_PROP_MAX_FILE_SIZE, session.getMaxFileSize());
        // disablePullToRefresh overrides the argument-based rule in pullToRefreshEnabled.
        props.putBoolean(REACT_PROP_PULL_TO_REFRESH_ENABLED, pullToRefreshEnabled(disablePullToRefresh));
        props.putBoolean(REACT_PROP_IS_PULL_TO_REFRESH, isPullToRefresh);
        props.putBoolean(REACT_PROP_IS_SITE, isSite());
        props.putBoolean(REACT_PROP_IS_ACTION_OR_TASK_FORM, reactType == ReactType.ACTION_OR_TASK);

        // For action or task forms, a false isAction from the caller is replaced by the arguments
        // value. E.g. ACTION_OR_TASK with isAction false and no isAction key gives true.
        if (!isAction && reactType == ReactType.ACTION_OR_TASK) {
            isAction = isAction();
        }

        // The print option is stored only when both the client feature and the configuration allow
        // printing; otherwise showPrintToPdfMenuOption keeps its earlier value.
        if (this.clientFeatures.isFormPrintingEnabled() && this.talsatraConfigurations.isPrintToPdfEnabled()) {
            updatePrintToPdfMenuItemVisibility(showPrintToPdfMenuOption);
        }

        String formType = formType();
        if (formType != null) {
            props.putString(REACT_FORM_TYPE, formType);
        }
        props.putBoolean(REACT_PROP_IS_ACTION, isAction);

        // All cached URI templates go to React as one comma-joined string from
        // buildUriTemplateString.
        String uriTemplates = buildUriTemplateString(session.getUriTemplateProvider().getUriTemplates());
        props.putString(REACT_PROP_URI_TEMPLATES, uriTemplates);

        // Server capabilities are packed into a hex bit mask: the prop is "1" when multipart CSRF
        // headers are supported, "0" otherwise.
        ReactServerFeatures serverFeatures = new ReactServerFeatures();
        if (session.isMultipartCsrfHeaderSupported()) {
            serverFeatures.multipartCsrfAsHeader();
        }
        props.putString(REACT_PROP_SERVER_FEATURES, serverFeatures.toString());

        // The context URL prop is left out when no account is current.
        Account currentAccount = accountProvider.getCurrentAccount();
        if (currentAccount != null) {
            // Normalize to remove trailing slash
            String contextUrl = currentAccount.getServerWithContext().toString().replaceAll("/$", "");
            props.putString(REACT_PROP_CONTEXT_URL, contextUrl);
        }

        // The application context must be a TalsatraApplication to supply branding.
        TalsatraApplication talsatraApplication = (TalsatraApplication) requireContext().getApplicationContext();

        props.putBundle(REACT_BUNDLE_PROP_BRANDING, talsatraApplication.getBranding().toBundle());
        props.putBundle(REACT_BUNDLE_PROP_I18NINFO, getI18nBundle(talsatraApplication, localeString));

        props.putBoolean(REACT_PROP_DYNAMIC_OFFLINE_ENABLED, isDynamicOfflineEnabled);

        // Offline mode is flagged only when the session allows it and either the arguments mark
        // the form offline-enabled or an offline uuid exists; otherwise the key is absent rather
        // than false.
        if (session.isOfflineEnabled() && (isOfflineEnabled() || isOfflineForm)) {
            props.putBoolean(REACT_BUNDLE_PROP_OFFLINE_ENABLED, true);
        }

        // Online forms get the payload unchanged. Offline forms also get their stored state, and
        // their payload is reduced for rendering by the offline evaluator.
        if (offlineFormUuid == null) {
            props.putString(REACT_PROP_PAYLOAD, payload);
        } else {
            props.putBundle(REACT_BUNDLE_PROP_OFFLINE_FORM_DATA, getOfflineBundle(offlineFormUuid, reactReevaluationRequestList, fileUploadState, isDynamicOfflineEnabled, nextSaveRequestId));

            String renderPayload = OfflineEvaluatorController.Companion.optimizeUiConfigForRendering(payload);
            props.putString(REACT_PROP_PAYLOAD, renderPayload);
        }

        props.putBoolean(REACT_BUNDLE_PROP_CONNECTION_AVAILABLE, !deviceStatusRepository.getOffline());
        props.putString(CUSTOM_TYPEFACE_FAMILY, session.getCustomTypefaceFamily());

        // The root view starts first and then joins the container; clearReactViews later removes
        // it from the container and unmounts it.
        reactRootView.startReactApplication(reactInstanceManager, getMainComponentName(), props);
        mainContainer.addView(reactRootView);
    }

    /**
     * Sends the online flag to JavaScript as one device event per call, with no de-duplication.
     * The caller must pass a live React context.
     */
    private void emitNetworkConnectionEvent(boolean isOnline, ReactContext reactContext) {
        WritableMap params = Arguments.createMap();
        params.putBoolean(NETWORK_CONNECTION_CHANGED_KEY, isOnline);

        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        emitter.emit(NETWORK_CONNECTION_LISTENER_EVENT, params);
    }

    /**
     * Builds the HTTP headers React adds to its requests: a user agent chosen by device size, the
     * accepted locale, and both feature strings from HttpUtils for this session and offline state.
     * It also adds the package name as app id and the dynamic offline flag.
     */
    @VisibleForTesting
    Bundle getHeaderBundle(String acceptedLocale, Boolean isOfflineForm, Boolean isDynamicOfflineEnabled, Context context) {
        Features.Builder featureBuilder = HttpUtils.getReactDefaultFeatures(session, preferences, isOfflineForm);
        // Six entries: five string headers plus the dynamic offline flag. X-Talsatra-Mobile-App-Id
        // is left out when context is null.
        int headersCapacity = 6;
        // The capacity is only a sizing hint; the Bundle still grows if more entries are added.
        Bundle headerBundle = new Bundle(headersCapacity);
        String userAgent = HttpUtils.getUserAgent(deviceAttributes.isLargeDevice());
        headerBundle.putString("User-Agent", userAgent);
        headerBundle.putString("Accept-Language", acceptedLocale);
        headerBundle.putString("X-Talsatra-Features", featureBuilder.build());
        headerBundle.putString("X-Talsatra-Features-Extended", featureBuilder.buildExtended());
        if (context != null) {
            headerBundle.putString("X-Talsatra-Mobile-App-Id", context.getPackageName());
        }
        // Stored as a boolean rather than as a string header value.
        headerBundle.putBoolean("X-Talsatra-Dynamic-Offline-Submission", isDynamicOfflineEnabled);
        return headerBundle;
    }

    /**
     * Locale data for the React client: the device time zone id, the Accept-Language locale, and
     * separators from the default locale. E.g. a locale that writes 1.234,5 yields decimal "," and
     * grouping ".".
     */
    private Bundle getI18nBundle(TalsatraApplication application, String localeString) {
        Bundle i18nBundle = new Bundle();

        TimeZone timeZone = TimeZoneProvider.getDeviceTimeZone();
        i18nBundle.putString(REACT_PROP_TIMEZONE_ID, timeZone.getID());
        i18nBundle.putString(REACT_PROP_LOCALE, localeString);

        // DecimalFormat.getInstance returns a NumberFormat for the default locale, which is cast
        // here to reach its symbols.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        i18nBundle.putString(REACT_PROP_DECIMAL_SEPARATOR, String.valueOf(decimalFormatSymbols.getDecimalSeparator()));
        i18nBundle.putString(REACT_PROP_GROUPING_SEPARATOR, String.valueOf(decimalFormatSymbols.getGroupingSeparator()));

        return i18nBundle;
    }

    /**
     * Builds the offlineFormData prop. Status fields are added only when the stored form exists,
     * the file upload state only when it is not blank, and save requests only when some are
     * pending. The next save request id is always added.
     */
    private Bundle getOfflineBundle(String offlineFormUuid, List<ReactReevaluationRequest> reactReevaluationRequestList, String fileUploadState, Boolean isDynamicOfflineEnabled, long nextSaveRequestId) {
        Bundle offlineBundle = new Bundle();

        OfflineForm offlineForm = offlineFormManagerFactory.get(offlineFormUuid).getOfflineForm();
        if (offlineForm != null) {
            offlineBundle.putString(REACT_PROP_OFFLINE_FORM_ID, offlineFormUuid);
            offlineBundle.putBoolean(REACT_PROP_OFFLINE_FORM_PENDING_SUBMISSION, this.isFormPendingSubmission());
            // A recovered form counts as edited even when the stored form is not marked edited.
            offlineBundle.putBoolean(REACT_PROP_OFFLINE_FORM_IS_EDITED, viewModel.wasFormRecovered() ||  offlineForm.isFormEdited());
            offlineBundle.putBoolean(REACT_PROP_OFFLINE_IRREVOCABLY_FAILED, offlineForm.getStatus() == OfflineForm.OfflineFormStatus.IRREVOCABLY_FAILED);
        }
        if (!Utils.isStringBlank(fileUploadState)) {
            offlineBundle.putString(REACT_PROP_OFFLINE_FORM_FILE_UPLOAD_STATE, fileUploadState);
        }
        // Each pending reevaluation request is sent as its React value string, in list order.
        if (reactReevaluationRequestList != null && !reactReevaluationRequestList.isEmpty()) {
            ArrayList<String> reactValues = Lists.newArrayListWithCapacity(reactReevaluationRequestList.size());
            for (ReactReevaluationRequest request : reactReevaluationRequestList) {
                reactValues.add(request.getReactValue());
            }

            // With dynamic offline, each file upload found in the requests maps its index to its
            // stored uri. E.g. metadata {2: {uri: u}} becomes key "2" with value u.
            if (isDynamicOfflineEnabled) {
                Bundle filePathMap = new Bundle();
                Map<Integer, Map<String, Object>> fileUploadMetadataFromRequests = this.offlineEvaluatorController.getFileUploadMetadataFromRequests(reactReevaluationRequestList);
                for (Map.Entry<Integer, Map<String, Object>> entry : fileUploadMetadataFromRequests.entrySet()) {
                    filePathMap.putString(String.valueOf(entry.getKey()), (String) entry.getValue().get("uri"));
                }
                offlineBundle.putBundle(REACT_PROP_FILE_PATH_MAP, filePathMap);
            }

            offlineBundle.putStringArrayList(REACT_PROP_OFFLINE_SAVE_REQUESTS, new ArrayList<>(reactValues));
        }
        // The long id is narrowed to int for the bundle.
        offlineBundle.putInt(REACT_PROP_OFFLINE_NEXT_SAVE_REQUEST_INDEX, (int) nextSaveRequestId);
        return offlineBundle;
    }

    public void restartApplicationForSites(
            @NonNull String uiConfigUrl,
            @NonNull String ui,
            @NonNull ReactType reactType,
            @Nullable String headerPayload,
            boolean isAction,
            boolean showPrintToPdfMenuOption,
            boolean disablePullToRefresh,
            @NonNull List<ReactReevaluationRequest> reactReevaluationRequestList,
            boolean formRecovered,
            boolean isPullToRefresh,
            long nextSaveRequestId
    ) {
        // Re-initializes the view model with the recovery flag, then drops host-supplied actions
        // and filters so the menu starts empty for the new UI. It starts again with no fixed
        // header and no file upload state, and the offline uuid comes from the arguments.
        viewModel.initialize(formRecovered);
        visibleActions = Collections.emptyMap();
        actions = Collections.emptyList();
        userFilters = Collections.emptyList();
        appliedFiltersCount = 0;
        shouldDisplayFiltersLayout = false;
        // Must run before startApplication, which adds reactRootView to the container;
        // clearReactViews detaches the old view and creates a fresh one.
        clearReactViews();

        startApplication(
            uiConfigUrl,
            ui,
            headerPayload,
            false,
            reactType,
            null,
            reactReevaluationRequestList,
            null,
            isAction,
            showPrintToPdfMenuOption,
            disablePullToRefresh,
            isPullToRefresh,
            nextSaveRequestId
        );
    }

    /**
     * This method will remove any Error screen or content that doesn't belong to the React app,
     * unmount the React application and replace the root view with a fresh one.
     */
    @VisibleForTesting
    public void clearReactViews() {
        errorTitle = null;
        errorMessage = null;

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        // Each step is null-guarded, so this works before onCreateView and after onDestroy has
        // cleared reactRootView.
        if (mainContainer != null) {
            mainContainer.removeView(reactRootView);
        }

        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }

        // Unhooks the connection-state listener from the shared instance manager.
        if (reactInstanceManager != null) {
            reactInstanceManager.removeReactInstanceEventListener(reactInstanceEventListener);
        }

        // The replacement is built on the fragment's current host context.
        reactRootView = new ReactRootView(getContext());
    }

    /**
     * Null data is ignored. Otherwise sets the activity title when the host is a ReactSailActivity
     * and the data has one, then starts the app. The print option is on only for action or task
     * forms; isAction, the fixed header and isPullToRefresh start false, and pull-to-refresh
     * follows the argument rule.
     */
    private void onUiRetrieved(SailContainerData data) {
        if (null == data) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (data.hasUiTitle() && activity instanceof ReactSailActivity) {
            ((ReactSailActivity) activity).updateTitle(data.getUiTitle());
        }
        startApplication(data.getUiConfigUrl(), data.getUi(), null, false, data.getReactType(), data.getFileUploadState(), data.getPendingReevaluationRequestList(), data.getOfflineFormUuid(), false, data.getReactType() == ReactType.ACTION_OR_TASK, false, false, data.getOfflineFormNextSaveRequestId());
    }

    /**
     * Shortcut for online pages: no offline uuid, not pending, not offline-enabled, not a task,
     * pull-to-refresh allowed, not recovered and no title.
     */
    public static ReactSailFragment newInstance(
            Uri uri,
            ReactType reactType,
            Boolean isAction,
            Boolean isSite,
            String shareableLink,
            FormType formType) {
        return newInstance(uri, reactType, null, shareableLink, false, false, isAction, false, isSite, true, formType, false, null);
    }

    /**
     * Writes every launch option into the arguments bundle that the getters read. The offline uuid
     * and pending flag are stored only together, so isFormPendingSubmission is false for online
     * forms.
     */
    public static ReactSailFragment newInstance(
            Uri uri,
            ReactType reactType,
            String offlineFormUuid,
            String shareableLink,
            boolean isPendingSubmission,
            boolean isFormOfflineEnabled,
            boolean isAction,
            boolean isTask,
            boolean isSite,
            boolean pullToRefreshEnabled,
            FormType formType,
            boolean formRecovered,
            String formTitle) {
        ReactSailFragment fragment = new ReactSailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_URI, uri);
        bundle.putSerializable(BUNDLE_KEY_REACT_TYPE, reactType);
        if (formTitle != null) {
            bundle.putString(BUNDLE_KEY_FORM_TITLE, formTitle);
        }
        bundle.putBoolean("FORM_OFFLINE_ENABLED", isFormOfflineEnabled);
        bundle.putBoolean(BUNDLE_KEY_PULL_TO_REFRESH_ENABLED, pullToRefreshEnabled);
        bundle.putBoolean(BUNDLE_KEY_IS_SITE, isSite);
        bundle.putBoolean(BUNDLE_KEY_IS_ACTION, isAction);
        bundle.putBoolean(BUNDLE_KEY_IS_TASK, isTask);
        if (shareableLink != null) {
            bundle.putString(BUNDLE_KEY_SHAREABLE_LINK, shareableLink);
        }

        if (offlineFormUuid != null) {
            bundle.putString(BUNDLE_KEY_OFFLINE_FORM_UUID, offlineFormUuid);
            bundle.putBoolean("PENDING_SUBMISSION", isPendingSubmission);
        }
        if (formType != null) {
            bundle.putString(BUNDLE_KEY_FORM_TYPE, formType.name());
        }
        bundle.putBoolean(BUNDLE_KEY_FORM_RECOVERED, formRecovered);

        fragment.setArguments(bundle);
        // Retained, so across configuration changes the same instance, its root view and its
        // cached state are kept, and onCreate is not run again.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public String getMainComponentName() {
        return SAIL_CLIENT_COMPONENT;
    }

    /**
     * Adds the created flag that isFragmentCorrupted checks to every saved state, along with the
     * current inline error.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_KEY_ERROR_TITLE, errorTitle);
        outState.putString(BUNDLE_KEY_ERROR_MESSAGE, errorMessage);
        outState.putBoolean(BUNDLE_KEY_REACT_FRAGMENT_INSTANCE_CREATED, true);
    }

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // A new container is inflated each time the view is created, but an existing reactRootView
        // is kept because the retained fragment holds it across view recreation.
        mainContainer = (ViewGroup) inflater.inflate(R.layout.react_sail_frag, container, false);
        if (reactRootView == null) {
            reactRootView = new ReactRootView(inflater.getContext());
        }
        errorView = mainContainer.findViewById(R.id.inline_error);

        // Restores the inline error when either text is not blank.
        if (savedState != null) {
            errorTitle = savedState.getString(BUNDLE_KEY_ERROR_TITLE);
            errorMessage = savedState.getString(BUNDLE_KEY_ERROR_MESSAGE);

            if (!Utils.isStringBlank(errorMessage) || !Utils.isStringBlank(errorTitle)) {
                showInlineError();
            }
        }
        return mainContainer;
    }

    /**
     * Order matters: the logger from the host, the corrupted-instance check, the menu and
     * receiver, the location module, the instance listener, the view model and its observers, the
     * offline-state subscription, then the UI fetch.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        final FragmentActivity activity = getActivity();

        // Only these two hosts provide a restoration logger; any other host leaves it null.
        if (activity instanceof ReactSailActivity) {
            ReactSailActivity reactSailActivity = (ReactSailActivity) activity;
            appStateRestorationLogger = reactSailActivity.getAppStateRestorationLogger();
        } else if (activity instanceof ReactSitesHomeActivity) {
            ReactSitesHomeActivity reactSitesHomeActivity = (ReactSitesHomeActivity) activity;
            appStateRestorationLogger = reactSitesHomeActivity.getAppStateRestorationLogger();
        }

        // Check if it's a corrupted fragment instance created by the system and remove.
        isFragmentCorrupted = isFragmentCorrupted(savedState);
        // Because onSaveInstanceState always writes the created flag, any instance whose onCreate
        // receives a saved state is removed. It returns before registering anything, which is why
        // teardown checks the same flag.
        if (isFragmentCorrupted) {
            Timber.i("ReactSailFragment corrupted, removing it from the stack");
            Objects.requireNonNull(activity).getSupportFragmentManager().beginTransaction().remove(this).commit();
            return;
        }

        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroy with the same receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkActivityReceiver, networkActivityIntentFilter);

        boolean formRecovered = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            formRecovered = bundle.getBoolean(BUNDLE_KEY_FORM_RECOVERED, false);
        }

        // The location module follows this fragment's lifecycle and reports through
        // locationUpdateHandler.
        locationModule = locationModuleProvider.create(getLifecycle(), locationUpdateHandler);
        reactInstanceManager.addReactInstanceEventListener(reactInstanceEventListener);

        // Scoped to this fragment. initialize receives the recovery flag from the arguments, false
        // when absent.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ReactSailFragmentViewModel.class);
        viewModel.initialize(formRecovered);

        // A null value closes the host, through its cancel clean-up when it is a
        // ReactSailActivity; any other value is rendered through onUiRetrieved.
        viewModel.getSailContainerData().observe(this, (data) -> {
            if (data == null) {
                // No form UI to render, navigate back to the previous screen.
                if (activity instanceof ReactSailActivity) {
                    ((ReactSailActivity) activity).finishAndCleanUpOnCancel();
                } else {
                    activity.finish();
                }
            } else {
                onUiRetrieved(data);
            }
        });

        // A process-death error is logged when a logger exists and restarts the app from the home
        // screen; any other error goes to the host's server-error handling.
        viewModel.getSailContainerDataError().observe(this, (error) -> {
            if (error instanceof AndroidProcessDeathException) {
                Timber.e(error, "Restarting the activity after ProcessDeathException");
                if (appStateRestorationLogger != null) {
                    appStateRestorationLogger.logProcessDeathException(error);
                }
                clearStackAndRestartHomeActivity();
                return;
            }
            ((BaseTalsatraActivity) activity).handleServerError(error);
        });

        // Each upload failure event shows a dialog whose single OK button only closes it.
        viewModel.getFileUploadFailedError().observe(this, (uploadFailed) -> new AlertDialog.Builder(activity)
            .setTitle(R.string.pending_form_file_upload_failed_error_title)
            .setMessage(R.string.pending_form_file_upload_failed_error_message)
            .setPositiveButton(R.string.ok, (dialogInterface, id) -> {})
            .show());

        // A successful discard closes the host activity.
        viewModel.getDiscardSuccess().observe(this, (discardSuccess) -> activity.finish());

        // Connectivity changes reach JavaScript only while a React context exists; a context
        // created later gets the state from reactInstanceEventListener.
        disposables.add(deviceStatusRepository.getOfflineStates()
            .subscribe((isOffline) -> {
                if (reactInstanceManager.getCurrentReactContext() != null) {
                    emitNetworkConnectionEvent(!isOffline, reactInstanceManager.getCurrentReactContext());
                }
            }));

        // Record views and site pages are not fetched here. Every other type starts a fetch with
        // the offline uuid from the arguments and no pending state or file upload state.
        ReactType reactType = (ReactType) getArguments().getSerializable(BUNDLE_KEY_REACT_TYPE);
        boolean isRecord = reactType == ReactType.RECORD_VIEW || reactType == ReactType.SITE_PAGE;
        if (!isRecord) {
            fetchFormUi(reactType, getOfflineFormUuid(), null, null, false);
        }
    }

    /**
     * True when the saved state carries the created flag; a null state means a first creation.
     */
    private boolean isFragmentCorrupted(Bundle savedState) {
        return savedState != null && savedState.getBoolean(BUNDLE_KEY_REACT_FRAGMENT_INSTANCE_CREATED);
    }

    /**
     * Starts HomeActivity in a cleared new task, marked to follow the start page and as launched
     * after process death, then finishes every activity with this task affinity.
     */
    @VisibleForTesting
    public void clearStackAndRestartHomeActivity() {
        Intent intent = new Intent(requireActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("FOLLOW_START_PAGE", true);
        intent.putExtra("LAUNCHED_AFTER_PROCESS_DEATH", true);
        startActivity(intent);
        requireActivity().finishAffinity();
    }

    /**
     * initLoader returns a live loader with this id if one exists; otherwise onCreateLoader builds
     * one from the ReactType stored in the arguments.
     */
    public void fetchFormUi() {
        this.getLoaderManager().initLoader(R.id.load_ui_loader, getArguments(), this.loadUiCallback);
    }

    /**
     * Routes the fetch by type. Action, task and pending-edit forms go through the view model with
     * their offline state. Data fabric insights use their own view model call. Every other type
     * goes through the loader.
     */
    public void fetchFormUi(ReactType reactType, String offlineFormUuid, CachedResponseTable.OfflineFormState pendingSubmissionState, String fileUploadState, boolean isRetriable) {
        Bundle arguments = getArguments();
        Uri uri = (Uri) arguments.getParcelable(BUNDLE_KEY_URI);

        if (reactType == ReactType.ACTION_OR_TASK || reactType == ReactType.EDIT_PENDING_FORM) {
            viewModel.getSailContainerData(uri, offlineFormUuid, pendingSubmissionState, fileUploadState, isRetriable);
        } else if (reactType == ReactType.SITE_DATA_FABRIC_INSIGHTS) {
            // Reads the same URI again through requireArguments, which throws if there are no
            // arguments.
            Bundle bundle = requireArguments();
            Uri dataFabricUri = bundle.getParcelable(BUNDLE_KEY_URI);
            viewModel.fetchSiteDataFabricInsightsUi(dataFabricUri);
        } else {
            fetchFormUi();
        }
    }

    /**
     * Allows the parent activity to update the available actions.
     *
     * @param visibleActions a map of the visible action IDs to the action title strings
     */
    public void updateFormActions(Map<String, String> visibleActions) {
        // A null map keeps the previous actions.
        if (visibleActions != null) {
            this.visibleActions = visibleActions;
        }
    }

    /**
     * Allows the parent activity to update the shareable link and update the action bar button.
     */
    public void updateShareableLink(String updatedShareableLink) {
        // With link sharing off the update is dropped, so the stored link stays as it was.
        if (!clientFeatures.isLinkSharingEnabled()) {
            return;
        }

        shareableLink = updatedShareableLink;
        // Before the menu exists shareItem is null; onCreateOptionsMenu applies the same
        // visibility rule later.
        if (shareItem != null) {
            shareItem.setVisible(shareableLink != null && clientFeatures.isLinkSharingEnabled());
        }
    }

    /**
     * Allows the parent activity to update the available actions.
     *
     * @param actions a list of the record actions that should be displayed
     */
    public void updateDisplayRecordListAction(List<RecordListAction> actions) {
        // Used only when the options menu is created, so a new list appears after the menu is
        // rebuilt.
        this.actions = actions;
    }

    public void updateUserFilters(List<Facet> userFilters) {
        // Null becomes an empty list, which onPrepareOptionsMenu relies on when it calls isEmpty.
        this.userFilters = userFilters == null ? Collections.emptyList() : userFilters;
    }

    public void updateUseModernFiltersLayout(Boolean shouldDisplayFiltersLayout) {
        // True sends filter clicks to the React filter layout and makes the badge use
        // appliedFiltersCount.
        this.shouldDisplayFiltersLayout = shouldDisplayFiltersLayout;
    }

    public void updatePrintToPdfMenuItemVisibility(boolean shouldDisplayMenuItem) {
        this.showPrintToPdfMenuOption = shouldDisplayMenuItem;
    }

    public void updateAppliedFiltersCount(Integer numberOfFiltersApplied) {
        // Badge count used only while the modern filters layout is on.
        this.appliedFiltersCount = numberOfFiltersApplied;
    }

    /**
     * Inflates the menu, tints icons with branding colors, and wires the custom action views to
     * the same handlers onOptionsItemSelected uses. It then appends one item per record action
     * after the inflated items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.react_menu, menu);
        MenuItem filterMenuItem = menu.findItem(R.id.menu_open_filters);
        shareItem = menu.findItem(R.id.menu_share_site);

        Branding branding = ((TalsatraApplication) getContext().getApplicationContext()).getBranding();
        updateOverflowIconBranding(branding);

        // Setup filter menu item.
        TextView badgeView = filterMenuItem.getActionView().findViewById(R.id.uf_badge);
        badgeView.setTextColor(branding.getActiveColor());

        RelativeLayout relativeLayout = (RelativeLayout) filterMenuItem.getActionView();
        ImageView imageIcon = relativeLayout.findViewById(R.id.uf_image);
        imageIcon.setColorFilter(branding.getInactiveColor(), PorterDuff.Mode.SRC_IN);

        // Setup share menu item.
        LinearLayout linearLayout = (LinearLayout) shareItem.getActionView();
        ImageView shareImageIcon = linearLayout.findViewById(R.id.share_link_image);
        shareImageIcon.setColorFilter(branding.getInactiveColor(), PorterDuff.Mode.SRC_IN);

        formPrintingMenuItem = menu.findItem(R.id.form_printing);
        if (formPrintingMenuItem != null && Boolean.TRUE.equals(showPrintToPdfMenuOption)) {
            setupFormPrinting(formPrintingMenuItem, reactRootView);
        }

        // ShareableLink is initialized after the fragment is created if it's a site. We need to re-validate the menu visibility after it is updated.
        if (shareableLink == null && clientFeatures.isLinkSharingEnabled()) {
            // Falls back to the arguments link only when none was set and sharing is enabled.
            shareableLink = getArguments().getString(BUNDLE_KEY_SHAREABLE_LINK);
        }
        shareItem.setVisible(shareableLink != null && clientFeatures.isLinkSharingEnabled());

        // Action views take their own clicks, so they call the handlers directly rather than
        // through onOptionsItemSelected.
        filterMenuItem.getActionView().setOnClickListener(view -> handleFilterMenuClick());
        shareItem.getActionView().setOnClickListener(view -> handleShareMenuClick());

        // E.g. with 5 items already in the menu and 2 actions, the ids are 5 and 6 with orders 4
        // and 5, and recordActionItemIds becomes [5, 6].
        int count = menu.size();
        // Cleared each time so indices stay aligned with the current actions list.
        recordActionItemIds.clear();

        if (this.actions != null && !this.actions.isEmpty()) {
            for (int i = 0; i < this.actions.size(); i++) {
                RecordListAction action = this.actions.get(i);

                // Record action ids start after the inflated menu items.
                int menuItemId = count + i;
                recordActionItemIds.add(menuItemId);

                menu.add(Menu.NONE, menuItemId, menuItemId - 1, action.getTitle());

                MenuItem actionItem = menu.findItem(menuItemId);
                actionItem.setActionView(R.layout.menu_record_action);
                TextView tv = ((RelativeLayout) actionItem.getActionView()).findViewById(R.id.actionbar_record_action_view);

                // The glyph comes from the Font Awesome typeface and the action's hex icon id.
                tv.setText(toIconSpannable(Utils.getFontAwesome(getContext()), action.getIconId()));
                tv.setTextColor(branding.getInactiveColor());

                actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                // Copied per iteration so each click handler keeps its own action index.
                int actionIndex = i;
                actionItem.getActionView().setOnClickListener(view -> handleRecordActionClick(actionIndex));
            }
        }
    }

    /**
     * Only a ReactSitesHomeActivity host with a toolbar gets its overflow icon tinted with the
     * inactive branding color.
     */
    private void updateOverflowIconBranding(Branding branding) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof ReactSitesHomeActivity) {
            Toolbar toolbar = ((ReactSitesHomeActivity) activity).getToolbar();
            if (toolbar != null) {
                Drawable overflowDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_action_overflow);
                if (overflowDrawable != null) {
                    overflowDrawable.setColorFilter(branding.getInactiveColor(), PorterDuff.Mode.SRC_IN);
                    toolbar.setOverflowIcon(overflowDrawable);
                }
            }
        }
    }

    /**
     * Either opens the filter layout inside React, which needs a live React context, or starts the
     * filters activity with the current facets under REQUEST_FILTERS.
     */
    private void handleFilterMenuClick() {
        if (shouldDisplayFiltersLayout) {
            ReactFormActionsModule.showModernFiltersLayout(Objects.requireNonNull(reactInstanceManager.getCurrentReactContext()));
        } else {
            // Resolves the activity through the static getActivity helper, which also accepts a
            // ReactContext.
            Intent i = intentProvider.createFiltersIntent(getActivity(getContext()), userFilters);
            intentProvider.startActivityForResult(getActivity(), i, Utils.REQUEST_FILTERS);
        }
    }

    /**
     * Does nothing without a link. Otherwise builds the share intent, logs an analytics event when
     * the arguments hold a type, then starts the intent.
     */
    private void handleShareMenuClick() {
        if (shareableLink != null) {
            shareLinkIntent = intentProvider.createLinkShareIntent(getContext(), shareableLink);

            Bundle arguments = requireArguments();
            ReactType reactType = (ReactType) arguments.getSerializable(BUNDLE_KEY_REACT_TYPE);
            if (reactType != null) {
                logShareLinkEvents(reactType);
            }
            startActivity(shareLinkIntent);
        }
    }

    /**
     * Indexes outside the current actions list are ignored; this can happen when the list was
     * replaced after the menu was built.
     */
    private void handleRecordActionClick(int recordActionIndex) {
        if (this.actions != null && recordActionIndex >= 0 && recordActionIndex < this.actions.size()) {
            RecordListAction action = this.actions.get(recordActionIndex);

            String actionTitle = action.getTitle();

            // The cast sits inside the try, so a host that is not an AbstractLinkHandlingActivity
            // also ends in the invalid-link message, as does any RuntimeException from createCdt.
            try {
                AbstractLinkHandlingActivity context = (AbstractLinkHandlingActivity) getContext();
                AbstractCdt actionCdt = Utils.createCdt(action.getLink(), session.getTypeService());
                if (context != null) {
                    context.onLinkTappedWithLoadingDialog(actionCdt, actionTitle);
                }
            } catch (RuntimeException e) {
                AbstractLinkHandlingActivity.showInvalidLinkMessage(getActivity());
                Timber.e(e, "Could not load link");
            }
        }
    }

    /**
     * Handles fixed items first, then record actions by their position in recordActionItemIds,
     * then offers the item to menuItemManager; only when that declines does the base class handle
     * it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_open_filters) {
            handleFilterMenuClick();
            return true;
        } else if (itemId == R.id.menu_share_site &&
                shareableLink != null &&
                clientFeatures.isLinkSharingEnabled()) {
            handleShareMenuClick();
            return true;
        } else if (itemId == R.id.form_printing && Boolean.TRUE.equals(showPrintToPdfMenuOption)) {
            handleFormPrintingClick(reactRootView);
            return true;
        }

        int itemIndex = recordActionItemIds.indexOf(itemId);
        if (itemIndex != -1) {
            handleRecordActionClick(itemIndex);
            return true;
        }

        // If this returns false, we can pass menu items through to activity handling
        return menuItemManager.handleMenuItem(reactInstanceManager.getCurrentReactContext(), item) || super.onOptionsItemSelected(item);
    }

    /**
     * Runs on each invalidateOptionsMenu. E.g. two facets with 2 and 1 selected values give a
     * badge of 3 in the classic layout, while the modern layout shows appliedFiltersCount instead.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_reevaluate_progress).setVisible(this.showActivityIndicator);
        MenuItem filterMenuItem = menu.findItem(R.id.menu_open_filters);

        // The filter item is hidden only when there are no facets and the modern layout is off.
        if (userFilters.isEmpty() && !this.shouldDisplayFiltersLayout) {
            filterMenuItem.setVisible(false);
        } else {
            int filterCount = shouldDisplayFiltersLayout ? this.appliedFiltersCount : getFilterCount(userFilters);
            updateBadgeNumber(filterMenuItem, filterCount);
            filterMenuItem.setVisible(true);
        }

        // Passes the current visible actions to menuItemManager before the base class prepares the
        // menu.
        menuItemManager.updateMenuItems(menu, this.visibleActions);

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the print item, tints its icon and makes its action view print the given root view.
     */
    private void setupFormPrinting(@Nullable MenuItem formPrintingMenuItem, ReactRootView reactRootView) {

        Branding branding = ((TalsatraApplication) requireContext().getApplicationContext())
            .getBranding();

        if (formPrintingMenuItem != null) {
            formPrintingMenuItem.setVisible(true);

            View actionView = formPrintingMenuItem.getActionView();
            if (actionView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) actionView;
                ImageView imageView = linearLayout.findViewById(R.id.formPrinting);
                if (imageView != null) {
                    imageView.setColorFilter(branding.getInactiveColor(), PorterDuff.Mode.SRC_IN);
                }

                linearLayout.setOnClickListener((v) -> handleFormPrintingClick(reactRootView));
            }
        }
    }

    /**
     * The event is logged even when FormPrintingUtilsKt finds no scroll view, in which case
     * nothing is printed.
     */
    private void handleFormPrintingClick(View formContentView) {
        analyticsService.formPrintingInvoked();

        ScrollView scrollView = FormPrintingUtilsKt.findScrollView(formContentView);
        if (scrollView != null) {
            PrintManager printManager = (PrintManager) requireContext()
                .getSystemService(Context.PRINT_SERVICE);

            formPrinting.printScrollViewContent(printManager, scrollView);
        }
    }

    /**
     * The id is parsed as hexadecimal and turned into one character, e.g. "41" becomes 0x41 = 65,
     * the letter A, drawn with tf. A non-hex id throws NumberFormatException.
     */
    private SpannableStringBuilder toIconSpannable(Typeface tf, String decimalValue) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The icon code is given as a hex code point; span the appended character with the icon typeface
        int startOfFindAndReplace = sb.length();
        sb.append(String.valueOf(Character.toChars(Integer.parseInt(decimalValue, 16))));
        int endOfFindAndReplace = sb.length();
        // INCLUSIVE_EXCLUSIVE makes text inserted at the start take the span, but not text
        // appended at the end.
        sb.setSpan(new CustomTypefaceSpan(tf, null, null), startOfFindAndReplace, endOfFindAndReplace, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Skipped for removed corrupted instances. Otherwise removes every child, freeing
     * reactRootView from the old container, and drops the view references; reactRootView itself is
     * kept for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isFragmentCorrupted) {
            return;
        }
        mainContainer.removeAllViews();
        mainContainer = null;
        errorView = null;
    }

    /**
     * Undoes onCreate for uncorrupted instances: unmounts React, removes the instance listener,
     * unregisters the receiver and drops the offline-state subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFragmentCorrupted) {
            return;
        }

        reactRootView.unmountReactApplication();
        reactRootView = null;
        reactInstanceManager.removeReactInstanceEventListener(reactInstanceEventListener);

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkActivityReceiver);
        // clear disposes the current subscriptions but leaves the container usable.
        disposables.clear();
    }

    /**
     * Copies each cookie of the current account into the WebView CookieManager, keyed by the
     * cookie's domain; a current account must exist.
     */
    public static void updateReactCookies(AccountsProvider accountProvider) {
        List<Cookie> cookies = accountProvider.getCurrentAccount().getCookieJar().getCookies();

        CookieManager cookieManager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(cookie.domain(), String.format(COOKIE_STRING_FORMAT, cookie.name(), cookie.value(), cookie.path()));
        }
    }

    /**
     * Joins one link per template in map iteration order, e.g. two entries give "L1,L2".
     */
    static String buildUriTemplateString(Map<UriTemplateKey, UriTemplate> uriTemplates) {

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<UriTemplateKey, UriTemplate> entry : uriTemplates.entrySet()) {

            // A comma goes before every entry except the first.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }

            UriTemplateKey templateKey = entry.getKey();
            UriTemplate template = entry.getValue();
            stringBuilder.append(UriTemplateLinksUtils.buildUriTemplateLink(templateKey, template, null));
        }
        return stringBuilder.toString();
    }

    /**
     * Shows the inline error if the React activity encountered an error.
     *
     * @param title title of the error
     * @param message message of the error
     */
    public void showInlineError(String title, String message) {
        this.errorTitle = title;
        this.errorMessage = message;
        showInlineError();
    }

    /**
     * Hides the React view and fills the error view from the stored fields; both views must exist,
     * so it only works after onCreateView.
     */
    private void showInlineError() {
        reactRootView.setVisibility(View.GONE);

        TextView errorTitle = errorView.findViewById(R.id.inline_error_title);
        TextView errorMessage = errorView.findViewById(R.id.inline_error_message);

        errorTitle.setText(this.errorTitle);
        errorMessage.setText(this.errorMessage);

        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Sums the selected values across all facets.
     */
    private int getFilterCount(List<Facet> facets) {
        int count = 0;
        for (Facet facet : facets) {
            count += facet.getSelectedIndicesAsLongs().size();
        }
        return count;
    }

    /**
     * Hidden below 1, the number from 1 to 99, and the over-99 text above that; e.g. 0 hides the
     * badge, 7 shows "7" and 120 shows the over-99 string.
     */
    private void updateBadgeNumber(MenuItem menuItem, int value) {
        TextView badgeView = menuItem.getActionView().findViewById(R.id.uf_badge);

        if (value < 1) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);

            if (value > 99) {
                badgeView.setText(R.string.over_99_filters);
            } else {
                badgeView.setText(Integer.toString(value));
            }
        }
    }

    /**
     * An Activity is returned as is, a ReactContext gives its current activity, and any other
     * context gives null.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ReactContext) {
            return ((ReactContext) context).getCurrentActivity();
        }

        return null;
    }

    /**
     * Called by the React geolocation module; does nothing before onCreate has created the
     * location module.
     */
    @Override
    public void startTrackingLocation() {
        if (locationModule != null) {
            locationModule.startListening();
        }
    }

    /**
     * Answers from the cache without waiting: a stored error takes precedence; otherwise the last
     * fix is passed, which is null if no update has arrived yet.
     */
    @Override
    public void getLocation(LocationConsumer locationConsumer) {
        if (lastReason != null) {
            locationConsumer.onError(lastReason);
        } else {
            locationConsumer.onLocationSuccess(lastLocation);
        }
    }

    /**
     * Does nothing when the location module was never created.
     */
    @Override
    public void stopTrackingLocation() {
        if (locationModule != null) {
            locationModule.stopListening();
        }
    }

    /**
     * Capabilities sent to React as a hex bit mask; each feature is one bit ORed in by supports,
     * and the calls chain.
     */
    private class ReactServerFeatures {
        private static final int MULTIPART_CSRF_AS_HEADER = 0x1;

        private long currentFeatures = 0;

        private ReactServerFeatures supports(long feature) {
            // OR keeps earlier bits, so adding the same feature twice changes nothing.
            currentFeatures |= feature;
            return this;
        }

        public ReactServerFeatures multipartCsrfAsHeader() {
            return supports(MULTIPART_CSRF_AS_HEADER);
        }

        @Override
        public String toString() {
            // Hex without prefix, e.g. 0x1 becomes "1".
            return Long.toHexString(currentFeatures);
        }
    }

    /**
     * Two service calls: the first yields the details URI and title, the second the UI JSON from
     * that URI.
     */
    static class ReportLoader extends SafeAsyncTaskLoader<SailContainerData> {
        private final Uri sailUri;
        private final SailService reportService;

        ReportLoader(Activity activity, Uri sailUri, SailService reportService) {
            super(activity);
            this.sailUri = sailUri;
            this.reportService = reportService;
        }

        @Override
        public SailContainerData safeLoadInBackground() {
            ReportDetailsFeed reportDetailsFeed = reportService.getReportDetailsFeed(sailUri);
            Uri reportDetailsUri = reportDetailsFeed.getReportDetailsUri();
            String ui = reportService.getUiAsJson(reportDetailsUri);
            // The report details URI, not the original one, becomes the UI config URL.
            return SailContainerData.forRecordOrReport(reportDetailsUri.toString(), ui, reportDetailsFeed.getReportTitle(), ReactType.REPORT);
        }
    }

    /**
     * A single UI request on the given URI; record lists carry no title.
     */
    static class RecordListLoader extends SafeAsyncTaskLoader<SailContainerData> {
        private final Uri sailUri;
        private final SailService recordService;

        RecordListLoader(Activity activity, Uri sailUri, SailService recordService) {
            super(activity);
            this.sailUri = sailUri;
            this.recordService = recordService;
        }

        @Override
        public SailContainerData safeLoadInBackground() {
            String ui = recordService.getUiAsJson(sailUri);
            return SailContainerData.forRecordOrReport(sailUri.toString(), ui, null, ReactType.RECORD_LIST);
        }
    }

    /**
     * Lets tests supply the root view that startApplication and showInlineError use.
     */
    @VisibleForTesting
    public void setReactRootViewForTesting(@NonNull ReactRootView reactRootView) {
        this.reactRootView = reactRootView;
    }

    /**
     * The value stored in the arguments picks the fetch path in onCreate and fetchFormUi and the
     * loader in onCreateLoader.
     */
    public enum ReactType {
        ACTION_OR_TASK,
        EDIT_PENDING_FORM,
        RECORD_LIST,
        RECORD_VIEW,
        REPORT,
        SITE_PAGE,
        SITE_DATA_FABRIC_INSIGHTS
    }

    /**
     * Exposes the listener so tests can drive location callbacks directly.
     */
    @VisibleForTesting
    public LocationModule.LocationListener getLocationListener() {
        return locationUpdateHandler;
    }

    @VisibleForTesting
    public LocationModule.LocationListener.ErrorReason getErrorStatus() {
        return lastReason;
    }

    @VisibleForTesting
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Null when there are no arguments or no key, which marks an online form.
     */
    private String getOfflineFormUuid() {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getString(BUNDLE_KEY_OFFLINE_FORM_UUID) : null;
    }

    /**
     * newInstance writes this only together with an offline uuid, so online forms read false.
     */
    private boolean isFormPendingSubmission() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("PENDING_SUBMISSION", false);
    }

    /**
     * Set by newInstance from isFormOfflineEnabled; false without arguments.
     */
    private boolean isOfflineEnabled() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("FORM_OFFLINE_ENABLED", false);
    }

    /** Helper method to reduce redundant code on shareInvoked analytics calls. */
    @VisibleForTesting
    void logShareLinkEvents(ReactType reactType) {
        // Each type maps to its own share code; EDIT_PENDING_FORM reaches default and logs
        // nothing.
        switch(reactType) {
            case REPORT:
                analyticsService.logShareInvoked(4);
                break;
            case RECORD_LIST:
                analyticsService.logShareInvoked(3);
                break;
            case SITE_PAGE:
                analyticsService.logShareInvoked(1);
                break;
            case RECORD_VIEW:
                analyticsService.logShareInvoked(2);
                break;
            case ACTION_OR_TASK:
                analyticsService.logShareInvoked(5);
                break;
            case SITE_DATA_FABRIC_INSIGHTS:
                analyticsService.logShareInvoked(6);
                break;
            default:
                break;
        }
    }
}
