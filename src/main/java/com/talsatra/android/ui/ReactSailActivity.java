/*
 * Hosts a React-rendered form, report, record list or site insights screen inside a
 * ReactSailFragment, and relays events between React modules, that fragment and
 * ReactSailViewModel. onCreate fills fields from intent extras, wires view-model observers, then
 * asks the view model to initialize; a successful result adds the fragment. Close paths such as
 * back, discard, submit and chaining go through the view model, whose observers finish with a
 * RESULT_OK intent carrying SMOOTH_RECOVERED. hasChanges and an initialized marker survive
 * recreation through the saved-instance bundle, and onActivityResult retries initialization after
 * an auth success.
 */
package com.talsatra.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.R;
import com.talsatra.android.Utils;
import com.talsatra.android.background.events.PendingFormsChanged;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.CachedResponseTable;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.TalsatraOutOfMemoryException;
import com.talsatra.android.model.Branding;
import com.talsatra.android.model.records.Facet;
import com.talsatra.android.model.records.RecordListAction;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.react.modules.ActivityChainingModule;
import com.talsatra.android.react.modules.BaseTalsatraModule;
import com.talsatra.android.react.modules.GeolocationModule;
import com.talsatra.android.react.modules.HandleJsErrorModule;
import com.talsatra.android.react.modules.ReactFormActionsModule;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.AppStateRestorationLogger;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.MediaPickerService;
import com.talsatra.android.service.filePicker.DisposableActionComponent;
import com.talsatra.android.service.filePicker.DisposableActionRegistry;
import com.talsatra.android.service.http.InAppBrowserAuthResponseException;
import com.talsatra.android.service.offline.ReevaluationResult;
import com.talsatra.android.ui.fragments.CustomInterfaceFragment;
import com.talsatra.android.ui.fragments.GenericAlertDialogFragment;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.android.ui.tasks.TaskHolder;
import com.talsatra.android.ui.viewmodels.ReactSailViewModel;
import com.talsatra.android.utils.ReactInstanceHandler;
import com.talsatra.android.utils.SailActivityUtilsKt;
import com.talsatra.android.widget.helper.PullToRefreshLayout;
import com.f2prateek.dart.Dart;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class ReactSailActivity
		extends AbstractLinkHandlingActivity
		implements DefaultHardwareBackBtnHandler, ReactFormActionsModule.ReactFormActionHandler, PermissionAwareActivity,
		BaseTalsatraModule.ReactProgressIndicatorListener, ActivityChainingModule.ReactSailFormHandler,
		HandleJsErrorModule.JsErrorHandler, CustomInterfaceFragment.OfflineActionListener,
		PullToRefreshLayout.OnPullToRefreshListener, LocationModuleProvider, DisposableActionRegistry,
		ActivityChainHandler, LinkExecutionCompleteHandler, MediaGalleryActivityResultLauncher {

	/**
	 * Always written as true in onSaveInstanceState, so finding it in a restored bundle marks this
	 * instance as recreated rather than newly launched.
	 */
	private static final String BUNDLE_KEY_REACT_ACTIVITY_INITIALIZED = "reactActivityInitialized";
	/**
	 * Carries hasChanges across recreation, so the back-press confirmation and the fragment's
	 * recovered flag still apply after a restore.
	 */
	private static final String BUNDLE_KEY_FORM_HAS_CHANGES = "formHasChanges";

	/**
	 * This and the following extra-backed fields are filled by Dart.inject in onCreate; uri, type,
	 * isAction and isChaining must be present in the intent or injection throws.
	 */
	Uri uri;

	ReactSailFragment.ReactType type;

	boolean isAction;

	boolean isTask;

	boolean isChaining;

	boolean isFormPendingSubmission;

	boolean offlineEnabled;

	String title;

	String entryId;

	String offlineFormUuid;

	boolean notifyOfflineIncompatibility;

	String shareableLink;

	/**
	 * Boxed, so null means the RECOVERED extra was absent.
	 */
	Boolean isFormRecovered;

	FormType formType;

	String injectedDiscoverableSiteUrlStub;

	@Inject
	AnalyticsService analyticsService;
	@Inject
	AccountsProvider accountsProvider;
	@Inject
	AccountDataDbProvider accountDataProvider;
	@Inject
	CacheControllerProvider cacheProvider;
	@Inject
	Bus bus;

	/**
	 * Marked ActivityPersistent, so onCreate may find it already set; a kept holder is reattached
	 * to the new instance instead of being replaced.
	 */
	@BaseTalsatraActivity.ActivityPersistent
	protected TaskHolder<ReactSailActivity> taskHolder;

	@Inject
	Resources resources;

	@Inject
	ReactInstanceHandler reactInstanceHandler;

	@Inject
	OfflineFormManagerFactory offlineFormManagerFactory;

	@Inject
	FormService formService;

	@Inject
	MediaPickerService mediaPickerService;

	/**
	 * Kept across recreation like taskHolder; onCreate points it at the current instance and
	 * onDestroy clears that reference.
	 */
	@BaseTalsatraActivity.ActivityPersistent
	private ReactPermissionHelper permissionHelper;

	@Inject
	ViewModelProvider.Factory viewModelFactory;

	private ReactSailViewModel reactSailViewModel;

	/**
	 * Set through setHasChanges as the user edits; it decides whether back asks for confirmation
	 * and is reset after a forced refresh.
	 */
	private boolean hasChanges;
	/**
	 * True only when a saved bundle carried the initialized marker; every finish sends it back to
	 * the caller as SMOOTH_RECOVERED.
	 */
	private boolean isActivityPreviouslyInitialized;

	/**
	 * Set only when the view model reports a successful initialization; until then, an
	 * auth-success result in onActivityResult calls initialize again.
	 */
	private final AtomicBoolean activityInitialized = new AtomicBoolean(false);

	/**
	 * Starts true and is recomputed on every activity result; it becomes false when the returning
	 * child reported SMOOTH_RECOVERED, which stops onLoadFinished from logging restore status.
	 */
	private boolean isTopMostSmoothRecoveredActivity = true;

	/**
	 * Filled by addDisposableComponent and disposed together in onDestroy.
	 */
	private final List<DisposableActionComponent> disposableComponents = new ArrayList<>();

	ActivityResultLauncher<PickVisualMediaRequest> chooseFromGalleryResultLauncher = null;

	private AppStateRestorationLogger appStateRestorationLogger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.react_activity);
		// Extras must be injected here, before isAction, uri and the other extra-backed fields are
		// read further down.
		Dart.inject(this);

		appStateRestorationLogger = new AppStateRestorationLogger(analyticsService);

		// Only a recreated activity has a bundle, so a fresh launch always starts with no changes.
		hasChanges = savedInstanceState != null && savedInstanceState.getBoolean(
				BUNDLE_KEY_FORM_HAS_CHANGES);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Branding branding = ((TalsatraApplication) getApplicationContext()).getBranding();
		getSupportActionBar().setHomeAsUpIndicator(Branding.getHomeIndicatorDrawable(this, branding));

		ReactSailFragment.updateReactCookies(accountsProvider);

		analyticsService.dropBreadCrumb(ReactSailActivity.class.getSimpleName(), "onCreate", "");

		// The callback reads reactSailViewModel only when a pick result arrives, and the field is
		// assigned a few lines below, before any picker can be started.
		chooseFromGalleryResultLauncher = mediaPickerService.registerForActivityResult(
				this,
				reactInstanceHandler,
				(result, data) -> reactSailViewModel.onActivityResult(result, (TalsatraApplication) getApplication())
		);

		reactSailViewModel = new ViewModelProvider(this, viewModelFactory).get(ReactSailViewModel.class);
		reactSailViewModel.getShowActionCompletedToast().observe(this, aVoid -> showActionCompletedToast());
		// A SUBMITTED status first shows the queued toast and posts PendingFormsChanged so
		// pending-form lists refresh; every status then finishes with FORM_DISMISSED set to true.
		reactSailViewModel.getOfflineDismissSuccess().observe(this, formStatus -> {
			if (formStatus == OfflineForm.OfflineFormStatus.SUBMITTED) {
				showFormQueuedToast(isAction);
				bus.post(new PendingFormsChanged());
			}
			finishActivity(true);
		});
		// An offline save clears downloaded files and returns a result without ENTRY_ID or
		// FORM_DISMISSED, so a parent ReactSailActivity does not refetch.
		reactSailViewModel.getOfflineSaveSuccess().observe(this, aBoolean -> {
			fileManager.clearDownloadedFiles();
			finishWithSmoothRecoveryInfo();
		});
		reactSailViewModel.getGoToPreviousPlaceSuccess().observe(this, success -> {
			bus.post(new PendingFormsChanged());
			finishActivity(success);
		});
		// The dialog cannot be cancelled, so the user must pick one path. Dismiss hands the error
		// map to the React callback. Details opens the error screen with the EXPRESSION_ERROR
		// request code, and its result closes this form in onActivityResult.
		reactSailViewModel.getExpressionErrorSuccess().observe(this,
				errorInfo -> new AlertDialog.Builder(this)
						.setTitle(R.string.expression_error_title)
						.setMessage(R.string.expression_error_message)
						.setNegativeButton(R.string.dismiss,
								(dialog, which) -> errorInfo.getCallback()
										.invoke(errorInfo.getErrorMap()))
						.setPositiveButton(R.string.error_details_title,
								(dialog, which) -> ReactSailActivity.this
										.showExpressionErrorDetails(errorInfo.getResult()))
						.setCancelable(false)
						.show());
		reactSailViewModel.getDiscardSuccess().observe(this, success -> {
			bus.post(new PendingFormsChanged());
			finishWithSmoothRecoveryInfo();
		});
		reactSailViewModel.getActivityChainSuccess().observe(this, success -> finishWithSmoothRecoveryInfo());
		reactSailViewModel.getStartActivityInChain().observe(this, data -> startActivityInChain(data));
		reactSailViewModel.getUpdateTitle().observe(this, title -> updateActionBar(title, 0));
		reactSailViewModel.getShowProgressIndicator().observe(this, showProgressIndicator -> findViewById(
				R.id.progress_indicator_container).setVisibility(showProgressIndicator ? View.VISIBLE : View.INVISIBLE));
		// A null result clears offlineFormUuid and refetches with no previous state or hash. The
		// old React views are cleared before the fetch so the refreshed UI replaces them.
		// hasChanges is reset because the refresh drops local edits.
		reactSailViewModel.getForceRefreshSuccess().observe(this, formRefreshResult -> {
			offlineFormUuid = formRefreshResult != null ? formRefreshResult.getOfflineFormUuid() : null;
			CachedResponseTable.OfflineFormState state = formRefreshResult != null ?
					formRefreshResult.getPreviousOfflineFormState() :
					null;
			String previousFormHash = formRefreshResult != null ? formRefreshResult.getPreviousFormHash() : null;
			ReactSailFragment reactSailFragment = getReactSailFragment();
			if (reactSailFragment != null) {
				reactSailFragment.clearReactViews();
				reactSailFragment.fetchFormUi(type, offlineFormUuid, state, previousFormHash, true);
			}
			hasChanges = false;
		});
		// Only a true value prompts; confirming forces a refresh with no error callback, and
		// keeping changes does nothing.
		reactSailViewModel.getConfirmDiscardChangesToRefreshPage().observe(this, confirm -> {
			if (confirm) {
				new GenericAlertDialogFragment.GenericAlertDialogFragmentBuilder(getString(R.string.refresh_page),
						getString(R.string.refresh_page_message))
						.positiveLabelButton(getString(R.string.refresh_button))
						.negativeButton(getString(R.string.keep_changes_button))
						.listener(new GenericAlertDialogFragment.DialogActions() {
							@Override
							public void onPositiveButtonClick(Activity activity) {
								reactSailViewModel.forceRefresh(null);
							}

							@Override
							public void onNegativeButtonClick(Activity activity) {
								// do nothing
							}

							@Override
							public void onNeutralButtonClick() {
								// do nothing
							}
						}).create().show(getSupportFragmentManager(), "genericDialogFragmentTag");
			}
		});

		// Read once here, so the success observer builds the fragment for the same account that
		// started initialization.
		Account currentAccount = accountsProvider.getCurrentAccount();

		// On success the fragment is added with the restored hasChanges. An in-app browser auth
		// failure goes to handleServerError. Any other failure clears the task and restarts
		// HomeActivity.
		reactSailViewModel.getInitializationResult().observe(this, initResult -> {
			if (initResult.isSuccess()) {
				timber.log.Timber.i("Form initializing success, loading SAIL UI");
				activityInitialized.set(true);
				initializeFragment(currentAccount, hasChanges);
			} else if (initResult.getException() instanceof InAppBrowserAuthResponseException) {
				timber.log.Timber.e("Auth error when initializing ReactSailActivity");
				handleServerError(initResult.getException());
			} else {
				timber.log.Timber.e(initResult.getException(), "Error initializing the form, restarting the app");
				clearStackAndRestartHomeActivity();
			}
		});

		isActivityPreviouslyInitialized = savedInstanceState != null && savedInstanceState.getBoolean(
				BUNDLE_KEY_REACT_ACTIVITY_INITIALIZED);

		// The last argument is true because a newly created activity counts as the top-most one
		// for restoration logging; the auth retry in onActivityResult passes the recomputed flag
		// instead.
		reactSailViewModel.initialize(
				offlineFormUuid,
				isAction,
				isFormPendingSubmission,
				title,
				uri,
				type,
				entryId,
				injectedDiscoverableSiteUrlStub,
				currentAccount,
				isActivityPreviouslyInitialized,
				formType,
				appStateRestorationLogger,
				true
		);
		// A null holder means there is nothing to keep from an earlier instance.
		if (taskHolder == null) {
			taskHolder = new TaskHolder<>();
		} else {
			taskHolder.attach(this);
		}

		if (permissionHelper == null) {
			permissionHelper = new ReactPermissionHelper(this, intentProvider, analyticsService);
		}
		// Set on every creation because a kept helper would otherwise still point at the destroyed
		// instance.
		permissionHelper.setCallingActivity(this);

		// Shown on each creation when the launcher set NOTIFY_OFFLINE_INCOMPATIBILITY.
		if (notifyOfflineIncompatibility) {
			showOfflineDisabledAlert();
		}

	}

	private void startActivityInChain(
			ReactSailViewModel.ActivityChainData activityChainData) {
		// Opens the next screen of a chain with chaining set to true, carrying over this screen's
		// isAction and isTask and the chain's title and direction.
		SailActivityUtilsKt.startReactFormAndForwardResult(
				activityChainData.getUri(),
				isAction,
				isTask,
				true,
				activityChainData.isPrevious(),
				this,
				activityChainData.getTitle(),
				null,
				null
		);
	}

	/**
	 * Removes any fragment already in the container, such as one restored by the fragment manager
	 * after recreation, then adds a new ReactSailFragment built from the extras and the account.
	 */
	private void initializeFragment(Account account, boolean hasChanges) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment reactSailFragment = fm.findFragmentById(R.id.sail_fragment);
		if (reactSailFragment != null) {
			timber.log.Timber.i("Removing corrupted fragment from the stack");
			fm.beginTransaction().remove(reactSailFragment).commit();
		}
		timber.log.Timber.i("Adding a new fragment to ReactSailActivity");
		boolean isSites = account.isSites();
		// need to count for restoring the app from saved form state and later on returning to it.
		boolean isFormRecovered = this.isFormRecovered != null && this.isFormRecovered ? true : hasChanges;
		reactSailFragment = ReactSailFragment.newInstance(
				uri,
				type,
				offlineFormUuid,
				shareableLink,
				isFormPendingSubmission,
				offlineEnabled,
				isAction,
				isTask,
				isSites,
				true,
				formType,
				isFormRecovered,
				title
		);
		fm.beginTransaction().add(R.id.sail_fragment, reactSailFragment).commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(BUNDLE_KEY_REACT_ACTIVITY_INITIALIZED, true);
		outState.putBoolean(BUNDLE_KEY_FORM_HAS_CHANGES, hasChanges);
	}

	/**
	 * NEW_TASK with CLEAR_TASK makes HomeActivity the root of a fresh task, and finishAffinity
	 * closes the activities left in this one.
	 */
	public void clearStackAndRestartHomeActivity() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("FOLLOW_START_PAGE", true);
		intent.putExtra("LAUNCHED_AFTER_PROCESS_DEATH", true);
		startActivity(intent);
		finishAffinity();
	}

	/**
	 * Only critical trim levels are reported. The report carries the memory figures and whether an
	 * offline form is open. Any exception while gathering them is logged in place of the report,
	 * so trimming never throws from here.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		try {
			if (TalsatraMemoryUsageUtil.Companion.isCriticalMemoryLevel(level)) {
				TalsatraMemoryInfo talsatraMemoryInfo = TalsatraMemoryUsageUtil.Companion
						.getAvailableMemory(this);
				TalsatraOutOfMemoryException talsatraOutOfMemoryException = new TalsatraOutOfMemoryException(
						ReactSailActivity.class.getSimpleName(),
						talsatraMemoryInfo.getAvailableSystemMemoryMb(),
						talsatraMemoryInfo.totalMemoryMb(),
						talsatraMemoryInfo.thresholdMb(),
						talsatraMemoryInfo.lowMemory(),
						!Utils.isStringBlank(offlineFormUuid),
						level
				);

				analyticsService.logErrorToFirebase(talsatraOutOfMemoryException);
			}
		} catch (Exception e) {
			analyticsService.logErrorToFirebase(e);
		}
	}

	private void showOfflineDisabledAlert() {
		// The message differs for actions and tasks; the details button opens the error screen
		// with the UNSUPPORTED_ERROR request code.
		int messageStringResId = isAction ? R.string.offline_features_unavailable_action_message : R.string.offline_features_unavailable_task_message;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.offline_features_unavailable_title)
				.setMessage(messageStringResId)
				// Add action buttons
				.setNegativeButton(R.string.dismiss, (dialog, id) -> dialog.dismiss());
		builder.setPositiveButton(
				R.string.error_details_title,
				(dialogInterface, i) -> startActivityForResult(intentProvider.createErrorDetailsIntent(
						ReactSailActivity.this,
						Utils.offlineUnsupportedErrorSummary(ReactSailActivity.this, sessionManager),
						null
				), ErrorDetailsComposeActivity.UNSUPPORTED_ERROR)
		);
		builder.show();
	}

	/**
	 * This and the following update methods pass React's new state to the fragment, then
	 * invalidate the options menu so the action bar is rebuilt with it.
	 */
	@Override
	public void updateFormActions(Map<String, String> formActions) {
		getReactSailFragment().updateFormActions(formActions);
		invalidateOptionsMenu();
	}

	@Override
	public void updateTitle(String title) {
		// Routed through the view model, whose title observer updates the action bar.
		reactSailViewModel.updateTitle(title);
	}

	@Override
	public void updateUserFilters(List<Facet> userFilters) {
		getReactSailFragment().updateUserFilters(userFilters);
		invalidateOptionsMenu();
	}

	@Override
	public void updateDisplayRecordListAction(List<RecordListAction> actions) {
		getReactSailFragment().updateDisplayRecordListAction(actions);
		invalidateOptionsMenu();
	}

	@Override
	public void updateDisplayFiltersLayout(boolean useModernFiltersLayout) {
		getReactSailFragment().updateUseModernFiltersLayout(useModernFiltersLayout);
		invalidateOptionsMenu();
	}

	@Override
	public void updateAppliedFiltersCount(int count) {
		getReactSailFragment().updateAppliedFiltersCount(count);
		invalidateOptionsMenu();
	}

	@Override
	public void onPause() {
		super.onPause();
		analyticsService.dropBreadCrumb(ReactSailActivity.class.getSimpleName(), "onPause", "");
		// Forwarding lifecycle events keeps the React instance paused and resumed together with
		// this screen.
		if (reactInstanceHandler != null) {
			reactInstanceHandler.onHostPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		analyticsService.dropBreadCrumb(ReactSailActivity.class.getSimpleName(), "onResume", "");
		if (reactInstanceHandler != null) {
			reactInstanceHandler.onHostResume(this, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (reactInstanceHandler != null) {
			reactInstanceHandler.onHostDestroy(this);
		}
		// The helper outlives this instance, so its reference is cleared here.
		permissionHelper.setCallingActivity(null);
		// Every registered component is disposed, then the list is emptied so none is disposed
		// twice.
		for (DisposableActionComponent component : disposableComponents) {
			if (component != null) {
				component.dispose();
			}
		}
		disposableComponents.clear();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isTopMostSmoothRecoveredActivity = isTopMostSmoothRecoveredActivity(data);
		reactSailViewModel.onActivityResult(requestCode,(TalsatraApplication) getApplication());
		if (!activityInitialized.get() && Utils.isAuthSuccess(requestCode, resultCode)) {
			timber.log.Timber.i("Initializing after auth success");
			Account currentAccount = accounts.getCurrentAccount();
			reactSailViewModel.initialize(
					offlineFormUuid,
					isAction,
					isFormPendingSubmission,
					title,
					uri,
					type,
					entryId,
					injectedDiscoverableSiteUrlStub,
					currentAccount,
					true,
					formType,
					appStateRestorationLogger,
					isTopMostSmoothRecoveredActivity
			);
			return;
		} else if (requestCode == ErrorDetailsComposeActivity.EXPRESSION_ERROR) {
			onCloseForm();
			return;
		}

		if (reactInstanceHandler == null) {
			return;
		}
		reactInstanceHandler.onActivityResult(this, requestCode, resultCode, data);
		if (requestCode == Utils.REQUEST_FILTERS && resultCode == Activity.RESULT_OK) {
			// Lists.transform returns a lazy view that converts each parcelable facet when it is
			// read.
			List<Facet> updatedFacets = Lists.transform(
					data.getParcelableArrayListExtra("UPDATED_RECORD_FACETS"),
					Facet.PARCELABLE_TO_FACET);
			ReactFormActionsModule.saveUserFilters(
					updatedFacets,
					reactInstanceHandler.getCurrentReactContext()
			);
		} else if (data != null && data.getExtras() != null && data.getExtras().getBoolean("FORM_DISMISSED")) {
			// Action or task screens skip the refetch; other screens clear their React views first
			// so the new UI replaces them.
			if (type != ReactSailFragment.ReactType.ACTION_OR_TASK) {
				ReactSailFragment reactSailFragment = getReactSailFragment();
				if (reactSailFragment != null) {
					reactSailFragment.clearReactViews();
					reactSailFragment.fetchFormUi();
				}
			}
		}

	}

	private boolean isTopMostSmoothRecoveredActivity(Intent data) {
		// True unless the returning child set SMOOTH_RECOVERED to true; a null intent or missing
		// extras counts as top-most. For example, a child that finishes after being recreated
		// sends true, so this returns false.
		return data == null || (data.getExtras() == null || !data.getExtras().getBoolean("SMOOTH_RECOVERED"));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialogs owned by React fields are looked up by id first; unknown ids fall back to the
		// platform default.
		final Dialog dialog = TalsatraReactPackage.getReactFieldHelper().getFieldDialog(id);
		if (dialog != null) {
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public TaskHolder<?> getTaskHolder() {
		return taskHolder;
	}

	@Override
	public void onLoadFinished() {
		reactSailViewModel.onLoadFinished();
		// Restore success is logged only when an offline form is open and no recreated child has
		// returned to this screen.
		if (offlineFormUuid != null && isTopMostSmoothRecoveredActivity) {
			appStateRestorationLogger.logAppStateRestoreStatus(true,
					FormType.PROCESS_TASK_LINK.name().toLowerCase(Locale.getDefault()), true);
		}
	}

	public AppStateRestorationLogger getAppStateRestorationLogger() {
		return appStateRestorationLogger;
	}

	/**
	 * Launches a ReactSailActivity with the specified parameters in order to display the given report.
	 *
	 * @param dataServerUrl  url of the report
	 * @param reportTitle    report title to display in action bar
	 * @param startActivity  Activity to be used for launching ReactSailActivity.
	 * @param intentProvider IntentProvider to be used for launching ReactSailActivity.
	 */
	public static void startReactReport(
			Uri dataServerUrl,
			String reportTitle,
			Activity startActivity,
			IntentProvider intentProvider,
			String shareableLink
	) {
		// Supplies the four extras the injector requires plus the title, with a blank title
		// replaced by an empty string.
		Intent intent = new Intent(startActivity, ReactSailActivity.class);
		intent.putExtra("READONLY_DETAIL_URL", dataServerUrl);
		intent.putExtra("READONLY_NAME", Utils.isStringBlank(reportTitle) ? "" : reportTitle);
		intent.putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.REPORT);
		intent.putExtra("IS_CHAINING", false);
		intent.putExtra("IS_ACTION", false);
		intent.putExtra("SHAREABLE_LINK", shareableLink);
		intentProvider.startActivity(startActivity, intent);
	}

	/**
	 * Launches a ReactSailActivity with the specified parameters in order to display the given site data fabric insights.
	 *
	 * @param dataServerUrl  url of the site data fabric insights
	 * @param siteName       site name to display in action bar
	 * @param startActivity  Activity to be used for launching ReactSailActivity.
	 * @param intentProvider IntentProvider to be used for launching ReactSailActivity.
	 */
	public static void startReactSiteDataFabricInsights(
			Uri dataServerUrl,
			String siteName,
			Activity startActivity,
			IntentProvider intentProvider,
			String shareableLink
	) {
		// Same extras as startReactReport except the content type, which selects site insights.
		Intent intent = new Intent(startActivity, ReactSailActivity.class);
		intent.putExtra("READONLY_DETAIL_URL", dataServerUrl);
		intent.putExtra("READONLY_NAME", Utils.isStringBlank(siteName) ? "" : siteName);
		intent.putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.SITE_DATA_FABRIC_INSIGHTS);
		intent.putExtra("IS_CHAINING", false);
		intent.putExtra("IS_ACTION", false);
		intent.putExtra("SHAREABLE_LINK", shareableLink);
		intentProvider.startActivity(startActivity, intent);
	}

	/**
	 * Launches a ReactSailActivity with the specified parameters in order to display the given record list.
	 *
	 * @param dataServerUrl url of the record list
	 * @param recordName    record list title to display in action bar
	 * @param startActivity Activity to be used for launching ReactSailActivity.
	 */
	public static void startReactRecordList(
			Uri dataServerUrl,
			String recordName,
			Activity startActivity,
			String shareableLink
	) {
		// Same extras as the report launcher, but it starts straight from the given activity
		// instead of through IntentProvider.
		Intent intent = new Intent(startActivity, ReactSailActivity.class);
		intent.putExtra("READONLY_DETAIL_URL", dataServerUrl);
		intent.putExtra("READONLY_NAME", Utils.isStringBlank(recordName) ? "" : recordName);
		intent.putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.RECORD_LIST);
		intent.putExtra("IS_CHAINING", false);
		intent.putExtra("IS_ACTION", false);
		intent.putExtra("SHAREABLE_LINK", shareableLink);
		startActivity.startActivity(intent);
	}

	@Override
	public void setHasChanges(boolean hasChanges) {
		this.hasChanges = hasChanges;
	}

	@Override
	public void goToPreviousPlace(boolean useBackButton) {
		reactSailViewModel.goToPreviousPlace(useBackButton);
	}

	/**
	 * Downloaded files are cleared before finishing. ENTRY_ID identifies the entry, and
	 * FORM_DISMISSED tells a parent ReactSailActivity whether to refetch in onActivityResult.
	 */
	private void finishActivity(boolean shouldCallFormDimissCallback) {
		fileManager.clearDownloadedFiles();
		Intent intent = new Intent();
		intent.putExtra("ENTRY_ID", entryId);
		intent.putExtra("FORM_DISMISSED", shouldCallFormDimissCallback);
		finishWithSmoothRecoveryInfo(intent);
	}

	@Override
	public void onOfflineFormSubmitted() {
		reactSailViewModel.onOfflineFormSubmitted();
	}

	@Override
	public void onExpressionError(ReevaluationResult result, Callback callback, ReadableMap errorMap) {
		reactSailViewModel.onExpressionError(result, callback, errorMap);
	}

	@Override
	public void onLinkExecutionCompleted(LinkExecutionCompletionResult completionResult) {
		// hasChanges is passed along so the view model can take unsaved edits into account when
		// the link completes.
		reactSailViewModel.onLinkExecutionCompleted(hasChanges, completionResult);
	}

	@Override
	public void onCloseForm() {
		// Closing shares the cancel path, so the activity finishes through the discard observer.
		finishAndCleanUpOnCancel();
	}

	private void showExpressionErrorDetails(ReevaluationResult result) {
		Exception e = result.getE();
		// Sends the exception text and its stack trace; the EXPRESSION_ERROR request code makes
		// onActivityResult close the form when the details screen returns.
		startActivityForResult(intentProvider.createErrorDetailsIntent(
				this,
				e.toString(),
				Arrays.asList(e.getStackTrace()).toString()
		), ErrorDetailsComposeActivity.EXPRESSION_ERROR);
	}

	public void offlineSaveAndFinish() {
		reactSailViewModel.offlineSaveAndFinish();
	}

	private void showFormQueuedToast(boolean isAction) {
		Toast.makeText(this, isAction ? R.string.action_queued : R.string.task_queued, Toast.LENGTH_LONG).show();
	}

	/**
	 * Every finish path reports RESULT_OK, with SMOOTH_RECOVERED showing whether this instance had
	 * been restored.
	 */
	private void finishWithSmoothRecoveryInfo(Intent intent) {
		intent.putExtra("SMOOTH_RECOVERED", isActivityPreviouslyInitialized);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void finishWithSmoothRecoveryInfo() {
		finishWithSmoothRecoveryInfo(new Intent());
	}

	@Override
	public void invokeDefaultOnBackPressed() {
		onBackPressed();
	}

	private void showConfirmationDialog(String title, String message, String positiveButton, String negativeButton) {
		new GenericAlertDialogFragment.GenericAlertDialogFragmentBuilder(title, message)
				.positiveLabelButton(positiveButton)
				.negativeButton(negativeButton)
				.listener(new GenericAlertDialogFragment.DialogActions() {
					@Override
					public void onPositiveButtonClick(Activity activity) {
						finishAndCleanUpOnCancel();
					}

					@Override
					public void onNegativeButtonClick(Activity activity) {
						// do nothing
					}

					@Override
					public void onNeutralButtonClick() {
						// do nothing
					}
				}).create().show(getSupportFragmentManager(), "genericDialogFragmentTag");
	}

	@Override
	public void onBackPressed() {
		// Unsaved edits ask for confirmation first; both paths end in discardChanges, whose
		// observer finishes the activity.
		if (hasChanges) {
			showConfirmationDialog(
					getString(R.string.form_close_title),
					getString(R.string.form_close_confirm),
					getString(R.string.yes),
					getString(R.string.no));
		} else {
			finishAndCleanUpOnCancel();
		}
	}

	public void finishAndCleanUpOnCancel() {
		analyticsService.dropBreadCrumb(ReactSailActivity.class.getSimpleName(), "finishAndCleanUpOnCancel", "");
		// Only asks the view model to discard; the discard observer posts PendingFormsChanged and
		// finishes.
		reactSailViewModel.discardChanges();
	}

	@Override
	public boolean isAction() {
		return isAction;
	}

	@Override
	public boolean isTask() {
		return isTask;
	}

	@Override
	public void disablePullToRefresh() {
		//no-op
	}

	@Override
	public void startRefreshingAnimation() {
		//no-op
	}

	@Override
	public void stopRefreshingAnimation() {
		//no-op
	}

	@Override
	public void requestPermissions(
			String[] permissionsToBeRequested,
			int callbackId,
			PermissionListener permissionListener
	) {
		analyticsService.dropBreadCrumb(
				getClass().getSimpleName(),
				"requestPermissions",
				String.format(
						Locale.getDefault(),
						"Requesting permissions (requestCode=%d) for: %s",
						callbackId,
						Arrays.toString(permissionsToBeRequested)
				)
		);

		// The listener is stored before the request so onRequestPermissionsResult can pass the
		// outcome back through the helper.
		permissionHelper.setPermissionListener(permissionListener);
		ActivityCompat.requestPermissions(this, permissionsToBeRequested, callbackId);
	}

	@Override
	public LocationModule getLocationModule() {
		// Null until a successful initialization has added the fragment.
		ReactSailFragment reactSailFragment = getReactSailFragment();
		if (reactSailFragment != null) {
			return reactSailFragment.getLocationModule();
		}
		return null;
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults
	) {
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private ReactSailFragment getReactSailFragment() {
		return (ReactSailFragment) getSupportFragmentManager().findFragmentById(R.id.sail_fragment);
	}

	public GeolocationModule.GeolocationHandler getGeolocationHandler() {
		// Returns the fragment itself, so it is null before initialization succeeds.
		return getReactSailFragment();
	}

	@Override
	public void displayJsError() {
		// Fragment views may only be touched on the UI thread, so the error is posted there.
		// onLoadFinished runs at once on the calling thread, so loading ends even while the post
		// is pending.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getReactSailFragment().showInlineError(
						resources.getString(R.string.js_error_dialog_title),
						resources.getString(R.string.js_error_dialog_body)
				);
			}
		});
		onLoadFinished();
	}

	@Override
	public void forceRefresh(Callback errorCallback) {
		reactSailViewModel.forceRefresh(errorCallback);
	}

	public String getOfflineFormUuidForTesting() {
		return offlineFormUuid;
	}

	public String getEntryId() {
		return entryId;
	}

	@Override
	public boolean shouldApplyCustomFonts() {
		// Custom fonts apply only to a current sites account; no account gives false.
		Account account = accountsProvider.getCurrentAccount();
		return account != null && account.isSites();
	}

	public void setAppStateRestorationLoggerForTesting(AppStateRestorationLogger appStateRestorationLogger) {
		this.appStateRestorationLogger = appStateRestorationLogger;
	}

	@Override
	public void addDisposableComponent(DisposableActionComponent component) {
		// Null is ignored, so onDestroy only disposes real components.
		if (component != null) {
			disposableComponents.add(component);
		}
	}

	@Override
	public void startVisualMediaPicker() {
		// Does nothing if the gallery launcher was not registered.
		if (chooseFromGalleryResultLauncher != null) {
			mediaPickerService.startVisualMediaPicker(chooseFromGalleryResultLauncher);
		}
	}

	@Override
	public void handleActivityChain(Uri uri, boolean useBackButton, String fabId) {
		// The view model decides what happens next; one outcome reaches startActivityInChain
		// through the chain observer, and another finishes through the chain-success observer.
		reactSailViewModel.onActivityChain(uri, useBackButton, fabId);
	}

}
