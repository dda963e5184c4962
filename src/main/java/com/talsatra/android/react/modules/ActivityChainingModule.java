/*
 * React Native bridge module that passes calls from JavaScript to the current Activity. Each
 * bridge method acts only when that Activity implements the interface it needs: the
 * pull-to-refresh listener, ActivityChainHandler, ReactSailFormHandler or OfflineActionListener.
 * Chaining payloads take one of two paths. The non-legacy path stores the payload as a React form
 * under its GET self link and hands that URI to the Activity. The legacy path parses an embedded
 * legacy form and stores it under a random URI before the shared form result handling runs.
 * handleGoToPrevious decides from the payload's "next" links whether the form counts as submitted,
 * logs analytics, then navigates back.
 */
package com.talsatra.android.react.modules;

import android.app.Activity;
import android.net.Uri;

import com.talsatra.android.Json;
import com.talsatra.android.Utils;
import com.talsatra.android.model.FeedEntryCategory;
import com.talsatra.android.model.JsonTaskForm;
import com.talsatra.android.model.forms.ReactUserInterface;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.ui.ActivityChainHandler;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.fragments.CustomInterfaceFragment;
import com.talsatra.android.utils.SailActivityUtilsKt;
import com.talsatra.android.widget.helper.PullToRefreshLayout;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import timber.log.Timber;

/**
 * Must match NAME, which getName returns; JavaScript finds the module under this name.
 */
@ReactModule(name = "ActivityChainingModule")
public class ActivityChainingModule extends ReactContextBaseJavaModule implements
    PullToRefreshLayout.OnPullToRefreshListener {

  private static final String NAME = "ActivityChainingModule";
  private static final String OFFLINE_SUBMISSION = "offlineSubmission";
  private static final String GET = "GET";
  private static final String SELF = "self";
  private static final String ACTION = "action";
  private static final String METHOD = "method";

  private final FormService formService;
  private final SessionManager sessionManager;
  private final AnalyticsService analyticsService;

  public ActivityChainingModule(ReactApplicationContext reactContext,
                                FormService formService,
                                SessionManager sessionManager,
                                AnalyticsService analyticsService) {
    super(reactContext);
    this.formService = formService;
    this.sessionManager = sessionManager;
    this.analyticsService = analyticsService;
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * These three listener callbacks are empty; only forceRefresh is relayed to the Activity.
   */
  @Override
  public void disablePullToRefresh() {

  }

  @Override
  public void startRefreshingAnimation() {
  }

  @Override
  public void stopRefreshingAnimation() {
  }

  @ReactMethod
  @Override
  public void forceRefresh(Callback callback) {
    // If the Activity is not a refresh listener, the callback is never called.
    Activity activity = getCurrentActivity();
    if (activity instanceof PullToRefreshLayout.OnPullToRefreshListener) {
      ((PullToRefreshLayout.OnPullToRefreshListener) activity).forceRefresh(callback);
    }
  }

  @ReactMethod
  public void handleActivityChain(ReadableMap data, boolean useLegacy) {
    // handleActivityChain and handleGoBackPayload differ only in the isGoBack flag passed here.
    handlePayload(data, useLegacy, false);
  }

  @ReactMethod
  public void handleGoBackPayload(ReadableMap data, boolean useLegacy) {
    handlePayload(data, useLegacy, true);
  }

  @ReactMethod
  public void closeForm(String formId) {
    // Does nothing unless the Activity is an OfflineActionListener.
    Activity activity = getCurrentActivity();
    if (activity instanceof CustomInterfaceFragment.OfflineActionListener) {
      ((CustomInterfaceFragment.OfflineActionListener) activity).onCloseForm();
    }
  }

  private void handlePayload(ReadableMap data, boolean useLegacy, boolean isGoBack) {
    Activity currentActivity = getCurrentActivity();
    // With no Activity attached, the payload is dropped without any log.
    if (currentActivity == null) {
      return;
    }

    // Both stay false when the Activity is not a form handler.
    boolean isTask = false;
    boolean isAction = false;
    // If we're within a form, check if it's Type is ACTION or TASK
    ReactSailFormHandler sailHandler =
        currentActivity instanceof ReactSailFormHandler
            ? (ReactSailFormHandler) currentActivity
            : null;
    if (sailHandler != null) {
      isAction = sailHandler.isAction();
      isTask = sailHandler.isTask();
    }

    processPayloadForChaining(data, currentActivity, isAction, isTask, useLegacy, isGoBack);
  }

  private void processPayloadForChaining(ReadableMap data,
                                         Activity activity,
                                         boolean isAction,
                                         boolean isTask,
                                         boolean useLegacy,
                                         boolean isGoBack) {
    // Any exception on either path is only logged; JavaScript gets no error back.
    try {
      if (!useLegacy) {
        ActivityChainHandler handler = activity instanceof ActivityChainHandler
            ? (ActivityChainHandler) activity
            : null;

        if (handler == null) {
          Timber.d("Activity is not an instance of ActivityChainHandler %s", activity.getClass()
              .getSimpleName());
          return;
        }

        // A missing title becomes an empty string.
        String title = data.hasKey("title")
            ? data.getString("title")
            : "";

        Uri formUri = null;
        Map<String, Object> payloadMap = data.toHashMap();
        // A payload without "links" gives null here, and the loop's NullPointerException is caught
        // and logged below. The first link with method GET and rel self wins.
        List<Map<String, String>> actionLinks = (List<Map<String, String>>) payloadMap.get("links");
        for (Map<String, String> actionLink : actionLinks) {
          if (GET.equals(actionLink.get(METHOD)) && SELF.equals(actionLink.get("rel"))) {
            formUri = Uri.parse(actionLink.get("href"));
            break;
          }
        }

        if (formUri != null) {
          // write object back to json to pass to react
          String payloadString = Json.m().writeValueAsString(payloadMap);

          // The whole payload map is serialized, links included.
          ReactUserInterface form = new ReactUserInterface(title, payloadString);
          // The form is stored before the Activity gets the URI, so it is already in FormService
          // when handleActivityChain runs.
          formService.storeReactForm(formUri, form);
          handler.handleActivityChain(formUri, isGoBack, title);
        } else {
          Timber.w("Could not extract the URI's link from the payload.");
        }
      } else {
        // A random UUID path gives each legacy form its own storage key.
        Uri uri = new Uri.Builder().path(UUID.randomUUID().toString()).build();
        ReadableMap uiMap = data.getMap("ui");
        ReadableMap legacyForm = uiMap != null ? uiMap.getMap("legacyForm") : null;
        // The JSON sits at ui.legacyForm["#v"]; each missing level yields null and leads to the
        // warning below.
        String legacyFormJson = legacyForm != null ? legacyForm.getString("#v") : null;

        if (!Utils.isStringBlank(legacyFormJson)) {
          JsonTaskForm jsonTaskForm =
              Json.m().readValue(legacyFormJson, JsonTaskForm.class);
          // Only isAction and isGoBack come from the caller; the other arguments are fixed.
          SailActivityUtilsKt
              .processFormResult(formService.storeLegacyForm(uri, jsonTaskForm, FormService.FetchType.TASK),
                  uri, "entryId", isAction, true, isGoBack, true, activity);
        } else {
          Timber.w("Legacy Form json was blank.");
        }
      }
    } catch (Exception ex) {
      Timber.e(ex, "Unable to process React payload.");
    }
  }

  @ReactMethod
  public void handleGoToPrevious(ReadableMap config) {
    Activity activity = getCurrentActivity();

    // Calls from an Activity that is not a form handler are ignored.
    if (!(activity instanceof ReactSailFormHandler)) {
      return;
    }

    // An offline submission ends here: no analytics are logged and goToPreviousPlace is not
    // called.
    if (config.hasKey(OFFLINE_SUBMISSION) && config.getBoolean(OFFLINE_SUBMISSION)
        && activity instanceof CustomInterfaceFragment.OfflineActionListener) {
      ((CustomInterfaceFragment.OfflineActionListener) activity).onOfflineFormSubmitted();
      return;
    }

    // Stays true unless a "next" link has action GO_BACK or UNACCEPT, so a payload with no links
    // counts as submitted.
    boolean submitted = true;
    ReadableArray links =
        config.hasKey("links") ? Objects.requireNonNull(config.getArray("links")) : null;
    for (int i = 0; links != null && i < links.size(); i++) {
      ReadableMap link = Objects.requireNonNull(links.getMap(i));
      if ("next".equals(link.getString("rel"))) {
        String action = link.hasKey(ACTION) ? link.getString(ACTION) : null;
        if ("GO_BACK".equals(action) || "UNACCEPT".equals(action)) {
          submitted = false;
          break;
        }
      }
    }

    if (activity instanceof ReactSailActivity && submitted) {
      // The entry id gets the TASK prefix so it compares with task feed entry ids.
      String feedbackEntryId =
          FeedEntryCategory.TASK.addIdPrefix(((ReactSailActivity) activity).getEntryId());
      // If the latest task state holds this entry, an extra event is logged; the non-offline event
      // below is logged for every submitted ReactSailActivity form.
      if (sessionManager.getTasksWithLatestState() != null) {
        if (sessionManager.getTasksWithLatestState().stream()
            .anyMatch(task -> task.getTaskFeedEntryId().equals(feedbackEntryId))) {
          analyticsService.logOfflineFormRenderedInOnlineMode(feedbackEntryId);
        }
      }
      analyticsService.logNonOfflineFormSubmitted(feedbackEntryId);
    }

    ((ReactSailFormHandler) activity).goToPreviousPlace(submitted);
  }

  @ReactMethod
  public void handleGoBackLink(ReadableMap data) {
    // Always throws; JavaScript callers must use handleGoBackPayload.
    throw new UnsupportedOperationException("This method is not supported in Android. Did you mean to use handleGoBackPayload instead?");
  }

  @ReactMethod
  public void setDirtyFlag(boolean hasChanges) {
    Activity activity = getCurrentActivity();
    if (activity instanceof ReactSailFormHandler) {
      ((ReactSailFormHandler) activity).setHasChanges(hasChanges);
    }
  }

  /**
   * Activities implement this to take form navigation, form type queries and dirty-state updates
   * from the module.
   */
  public interface ReactSailFormHandler {
    void goToPreviousPlace(boolean submitted);

    boolean isTask();

    boolean isAction();

    void setHasChanges(boolean hasChanges);
  }
}
