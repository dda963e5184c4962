/*
 * Shows the actions the user can start, with a search box that filters the list through the
 * adapter's Filter. getItems fetches the actions from the feed service, stores them in the session
 * and, when offline mode is on, refreshes the offline action cache in the background. Tapping an
 * action packs its hrefs and flags into a Bundle and starts one loader, keyed by
 * LOAD_ACTION_LOADER. StartActionLoader fetches the form in the background, and
 * StartActionCallback passes the result to processStartFormResult, showing a dialog for the whole
 * span. The host activity must implement ActionsListFragmentListener, because onAttach enforces
 * it.
 */
package com.talsatra.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageButton;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.R;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.Utils;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.model.actions.Action;
import com.talsatra.android.model.actions.ActionFacade;
import com.talsatra.android.model.actions.FlatActionList;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LoggingContext;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.ui.BaseTalsatraActivity;
import com.talsatra.android.ui.FormType;
import com.talsatra.android.ui.adapters.ActionsAdapterFactory;
import com.talsatra.android.ui.adapters.UpdatableAdapter;
import com.talsatra.android.ui.tasks.SafeAsyncTaskLoader;
import com.talsatra.android.ui.tasks.SafeLoaderResult;
import com.talsatra.android.utils.SailActivityUtilsKt;
import com.talsatra.android.utils.TextChangeWatcher;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ActionsListFragment extends TalsatraTabListFragment<ActionFacade> {
  /**
   * The same id is used in three places: getLoaders registers it for reattachment,
   * getNewLoaderCallback maps it to a callback, and onListItemClicked starts it.
   */
  private static final int LOAD_ACTION_LOADER = R.id.loader_start_action;
  /**
   * These keys are written in onListItemClicked and read back by StartActionLoader and
   * StartActionCallback. Renaming one on only one side makes the reader get null.
   */
  private static final String BUNDLE_KEY_GET_HREF = "GET_HREF";
  private static final String BUNDLE_KEY_START_HREF = "START_HREF";
  private static final String BUNDLE_KEY_DISPLAY_LABEL = "DISPLAY_LABEL";
  private static final String BUNDLE_KEY_OFFLINE_ENABLED = "OFFLINE_ENABLED";
  private static final String BUNDLE_KEY_USE_REACT = "USE_REACT";
  private static final String BUNDLE_KEY_GET_SHAREABLE_LINK = "SHAREABLE_LINK";

  private EditText searchBoxText;
  private ImageButton searchClear;
  private View searchBox;
  /**
   * Set in onAttach and cleared in onDestroy, so onIndicatorUpdate only works between those two
   * calls.
   */
  private ActionsListFragmentListener listener;

  @Inject ActionsAdapterFactory adapterFactory;
  @Inject SessionManager session;
  @Inject FeedService feedService;
  @Inject FormService formService;
  @Inject FormsRepository formsRepository;
  @Inject OfflineFormManagerFactory offlineFormManagerFactory;
  @Inject TalsatraPreferences preferences;
  @Inject ReactFeatures reactFeatures;

  public interface ActionsListFragmentListener {
    void onIndicatorUpdate();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reuses the actions already in the session, so hasCachedItems can report a cache before any
    // fetch runs.
    if (session.isActionsRetrieved()) {
      items = session.getAvailableActions().getActions();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    listener = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    if (v != null) {
      searchClear = v.findViewById(R.id.action_search_clear);
      searchBoxText = v.findViewById(R.id.actions_search_text);
      searchBox = v.findViewById(R.id.actions_search_box);
      searchClear.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          clearFilterAndFocus();
        }
      });
      searchBoxText.addTextChangedListener(new TextChangeWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Every keystroke re-runs the filter with the full current text.
          filterItemsInList(s.toString());
        }
      });
    }
    itemList.setDivider(null);
    return v;
  }

  @Override
  protected void onOfflineException() {
    // When offline and nothing was ever loaded, swaps null for an empty list, so hasCachedItems
    // returns false instead of null.
    if (items == null) {
      items = Collections.emptyList();
    }
    handleOnConnectivityChange();
  }

  @Override
  public List<AutoLoaderReattachFragment.LoaderThing> getLoaders() {
    // Registering the loader lets a start-action load still in flight reconnect after the fragment
    // is recreated.
    return ImmutableList.of(new AutoLoaderReattachFragment.LoaderThing(LOAD_ACTION_LOADER));
  }

  @Override
  public LoaderManager.LoaderCallbacks<?> getNewLoaderCallback(int loaderId) {
    // Any other id yields null. The fresh callback made here has a null bundle, so onLoadFinished
    // falls back to the loader's own bundle.
    if (loaderId == LOAD_ACTION_LOADER) {
      return new StartActionCallback();
    }
    return null;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Any other host fails fast with IllegalStateException rather than failing later in
    // onIndicatorUpdate.
    if (activity instanceof ActionsListFragmentListener) {
      listener = (ActionsListFragmentListener) activity;
    } else {
      throw new IllegalStateException("This fragment can only be added to an Activity that implements " + ActionsListFragmentListener.class.getSimpleName());
    }
  }

  @Override
  public void onListItemClicked(ActionFacade item) {
    // Only ACTION items start anything; taps on other item types are ignored.
    if (item.getType() == ActionFacade.ActionType.ACTION) {
      final Action action = (Action) item;
      Bundle bundle = new Bundle();
      bundle.putParcelable(BUNDLE_KEY_GET_HREF, action.getFormHref());
      bundle.putParcelable(BUNDLE_KEY_START_HREF, action.getInitiateActionHref());
      bundle.putString(BUNDLE_KEY_DISPLAY_LABEL, action.getDisplayLabel());
      bundle.putBoolean(BUNDLE_KEY_OFFLINE_ENABLED, action.isOfflineEnabled());
      bundle.putBoolean(BUNDLE_KEY_USE_REACT, reactFeatures.isModernUiEnabled());
      bundle.putString(BUNDLE_KEY_GET_SHAREABLE_LINK, action.getShareableLink(session));

      // initLoader reuses an existing loader with this id and ignores the new bundle. A second tap
      // therefore starts nothing new until onLoadFinished destroys the loader.
      getLoaderManager().initLoader(LOAD_ACTION_LOADER, bundle, new StartActionCallback());
    }
  }

  @Override
  public void loadItemsInList(List<ActionFacade> itemsInList) {
    super.loadItemsInList(itemsInList);
    handleOnConnectivityChange();

    // Hide the action search box if there are no actions to filter.
    searchBox.setVisibility(itemsInList.size() == 0 ? View.GONE : View.VISIBLE);

    // A reload installs an unfiltered list, so any text still in the search box is applied again.
    String searchTerm = searchBoxText.getText().toString();
    if (!Utils.isStringBlank(searchTerm)) {
      filterItemsInList(searchTerm);
    }
  }

  private void filterItemsInList(String searchTerm) {
    // With an adapter that isn't Filterable, typing changes nothing and the clear button keeps its
    // current visibility.
    if (itemAdapter instanceof Filterable) {
      ((Filterable) itemAdapter).getFilter().filter(searchTerm);
      // If the searchTerm isn't empty, show the 'x' button.
      searchClear.setVisibility(Strings.isNullOrEmpty(searchTerm) ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Emptying the text fires the text watcher, which filters with "", restores the full list and
   * hides the clear button.
   */
  private void clearFilterAndFocus() {
    searchBoxText.setText("");
    searchBoxText.clearFocus();
    Activity activity = getActivity();
    // Once the fragment is detached there is no activity from which to get the input method
    // service, so the keyboard step is skipped.
    if (activity == null) {
      return;
    }
    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    if (inputMethodManager == null) {
      return;
    }
    inputMethodManager.hideSoftInputFromWindow(searchBoxText.getWindowToken(), 0);
  }

  @Override
  protected Boolean hasCachedItems() {
    if (items == null) {
      return null;
    }
    return !items.isEmpty();
  }

  @Override
  public int getNoItemsResourceId() {
    return R.string.no_actions_available;
  }

  @Override
  public List<ActionFacade> getItems() {
    // The first fetch in a session logs as foreground and later ones as requested. For example, if
    // getAvailableActions() is null, the foreground context is used.
    boolean actionsLoadedAtLeastOnce = session.getAvailableActions() != null;
    LoggingContext loggingContext = actionsLoadedAtLeastOnce
        ? LoggingContext.requested()
        : LoggingContext.foreground();
    FlatActionList actionList = feedService.getAvailableActions(session.getActionsUrl(), loggingContext);
    session.setAvailableActions(actionList);
    // The same flag doubles as acquireWriteLock, so only refreshes after the first one take the
    // write lock.
    if (session.isOfflineEnabled()) {
      refreshCachedActions(actionsLoadedAtLeastOnce);
    }
    return actionList.getActions();
  }

  @Override
  public void onLostConnectivity() {
    // Reloads only when non-empty cached actions exist; both null and false skip the refresh.
    Boolean hasCache = hasCachedItems();
    if (hasCache != null && hasCache.booleanValue()) {
      refresh();
    }
    super.onLostConnectivity();
  }

  @Override
  public UpdatableAdapter<ActionFacade> getAdapter(List<ActionFacade> listItems) {
    return adapterFactory.createActionsAdapter(listItems);
  }

  @Override
  public void onLoadingSuccess(List<ActionFacade> data) {
  }

  @Override
  public void onIndicatorUpdate() {
    listener.onIndicatorUpdate();
  }

  @Override
  public void onException(Exception e) {
    super.onException(e);
  }

  @Override
  public String getDefaultDialogErrorTitle() {
    return getString(R.string.actions_error_title);
  }

  /**
   * Refreshes the cached offline actions in the background.
   * Note: this is only called when offline mode is supported
   *
   * @param acquireWriteLock true if actions have already been retrieved within this session
   */
  private void refreshCachedActions(boolean acquireWriteLock) {
    // The time to live is read from resources, in hours, and passed on unchanged.
    int cachedActionTtl = getResources().getInteger(R.integer.cached_action_ttl_hours);
    // Runs on the io scheduler without observing the result, so getItems returns without waiting
    // for the cache update.
    formsRepository.updateOfflineActions(LoggingContext.foreground(), false, acquireWriteLock,
                                         null, cachedActionTtl, Collections.emptyList())
        .subscribeOn(Schedulers.io())
        .subscribe();
  }

  private class StartActionCallback implements LoaderManager.LoaderCallbacks<SafeLoaderResult<FormService.FormRetrievalResult>> {
    /**
     * Filled only when this callback created the loader; otherwise it stays null until
     * onLoadFinished.
     */
    private Bundle bundle;

    @Override
    public Loader<SafeLoaderResult<FormService.FormRetrievalResult>> onCreateLoader(int i, Bundle bundle) {
      // Paired with the dismissDialog in the finally block of onLoadFinished.
      showDialog();

      // Kept for onLoadFinished. A callback instance whose onCreateLoader never ran reads the
      // bundle from its loader instead.
      this.bundle = bundle;
      return new StartActionLoader(getActivity(), (Uri) bundle.get(BUNDLE_KEY_GET_HREF), (Uri) bundle.get(BUNDLE_KEY_START_HREF),
          bundle.getBoolean(BUNDLE_KEY_OFFLINE_ENABLED), formService, bundle, offlineFormManagerFactory);
    }

    @Override
    public void onLoadFinished(Loader<SafeLoaderResult<FormService.FormRetrievalResult>> safeLoader, SafeLoaderResult<FormService.FormRetrievalResult> result) {
      // stop task
      loaderManager.destroyLoader(safeLoader.getId());

      // The host must be a BaseTalsatraActivity, because both the error path and
      // processStartFormResult rely on it.
      BaseTalsatraActivity activity = (BaseTalsatraActivity) getActivity();

      try { //Dismiss the dialog if we can.
        // On error, control returns early, but the finally block still dismisses the dialog.
        if (result.hasException()) {
          activity.handleFormLoadingServerError(result.getException(), true);
          return;
        }

        if (bundle == null && safeLoader instanceof StartActionLoader) {
          bundle = ((StartActionLoader) safeLoader).getBundle();
        }
        // If neither this callback nor the loader has a bundle, no form opens and only the dialog
        // is closed.
        if (bundle == null) {
          return;
        }

        Uri getHref = (Uri) bundle.get(BUNDLE_KEY_GET_HREF);
        Uri startHref = (Uri) bundle.get(BUNDLE_KEY_START_HREF);
        String displayLabel = (String) bundle.get(BUNDLE_KEY_DISPLAY_LABEL);
        // React is used only when it was requested and the result is not offline. For example,
        // USE_REACT set to true with an offline result gives false.
        boolean useReactAndOnline = (boolean) bundle.get(BUNDLE_KEY_USE_REACT)
            && !result.getData().isOffline();
        String shareableLink = (String) bundle.get(BUNDLE_KEY_GET_SHAREABLE_LINK);

        // Caching happens only for an offline-enabled action whose result came from the server. An
        // offline-enabled action answered from the offline store is not cached again.
        boolean toCache = ((boolean) bundle.get(BUNDLE_KEY_OFFLINE_ENABLED))
            && !result.getData().isOffline();

        FormService.FormRetrievalResult actionStartResult = result.getData();

        SailActivityUtilsKt.processStartFormResult(actionStartResult, getHref, startHref, displayLabel, (BaseTalsatraActivity) getActivity(), useReactAndOnline, toCache, shareableLink, FormType.TEMPO_ACTION);

        // Runs only after a successful start, so a failed start never flags the tasks list for a
        // refresh.
        session.markTasksRefreshNeeded();
      } finally {
        dismissDialog();
      }
    }

    @Override
    public void onLoaderReset(Loader<SafeLoaderResult<FormService.FormRetrievalResult>> safeLoader) {
    }
  }

  /**
   * Static, so it holds no reference to the fragment. Everything it needs is passed in through the
   * constructor.
   */
  private static class StartActionLoader extends SafeAsyncTaskLoader<FormService.FormRetrievalResult> implements AutoLoaderReattachFragment.LoaderWithBundle {
    final Uri getUrl;
    final Uri startUrl;
    final FormService service;
    final Bundle bundle;
    final boolean isOfflineEnabled;
    OfflineFormManagerFactory offlineFormManagerFactory;

    public StartActionLoader(Context context, Uri getUri, Uri startUri, boolean isOfflineEnabled, FormService service, Bundle bundle,
                             OfflineFormManagerFactory offlineFormManagerFactory) {
      super(context);
      this.getUrl = getUri;
      this.startUrl = startUri;
      this.service = service;
      this.bundle = bundle;
      this.isOfflineEnabled = isOfflineEnabled;
      this.offlineFormManagerFactory = offlineFormManagerFactory;
    }

    /**
     * Exposes the start bundle so a callback created after recreation can still read the action's
     * hrefs and flags.
     */
    @Override
    public Bundle getBundle() {
      return bundle;
    }

    @Override
    public FormService.FormRetrievalResult safeLoadInBackground() {
      // Unboxes the flag without a null check, so the bundle must contain USE_REACT, which
      // onListItemClicked always sets.
      boolean useReact = (boolean) bundle.get(BUNDLE_KEY_USE_REACT);
      // An offline-enabled action is fetched as OFFLINE_ACTION and any other as ACTION.
      FormService.FetchType fetchType = isOfflineEnabled ? FormService.FetchType.OFFLINE_ACTION : FormService.FetchType.ACTION;
      FormService.FormRetrievalResult formRetrievalResult = service.getFormAndChainIfEmpty(
          getUrl, startUrl,
          isOfflineEnabled, useReact,
          fetchType, false);
      // A non-null offline form UUID means an offline form is involved, and that form is flagged
      // as a tempo action before the result is returned.
      if (formRetrievalResult.getOfflineFormUuid() != null) {
        offlineFormManagerFactory.get(formRetrievalResult.getOfflineFormUuid()).markAsTempoAction();
      }
      return formRetrievalResult;
    }
  }
}
