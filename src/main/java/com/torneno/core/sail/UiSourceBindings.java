/*
 * Gathers, as constants, the Ids of the bindings that SAIL interface evaluation uses, each an Id
 * built from a Domain (DATA, ENVIRONMENT, FLOW or SAVE) and a name text. The class holds nothing
 * but these shared constants and cannot be instantiated, so callers refer to the fields through
 * the class name. A constant's prefix usually names its domain, but the Java name of a constant
 * does not always match its name text, so the text in the constructor call is what identifies the
 * binding.
 */
package com.torneno.core.sail;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;

/**
 * The bindings a SAIL interface is evaluated with: the environment of the client (env!), the flow
 * of the evaluation (flow!), the record data it loaded (data!) and the errors of its saves (save!).
 */
public final class UiSourceBindings {

  /**
   * All three DATA_ constants are in Domain.DATA; only the domain and the name text, such as
   * recordFields, go into the Id, not the Java field name.
   */
  public static final Id DATA_RECORD_FIELDS = new Id(Domain.DATA, "recordFields");
  public static final Id DATA_RECORD_RELATIONSHIPS = new Id(Domain.DATA, "recordRelationships");
  public static final Id DATA_RECORD_SEARCH_RESULTS = new Id(Domain.DATA, "recordSearchResults");
  /**
   * ENV_CAPTURE_SUBMISSION_LOCATION and ENV_SUBMISSION_LOCATION are two separate Ids with
   * different name texts, so one never stands for the other.
   */
  public static final Id ENV_CAPTURE_SUBMISSION_LOCATION = new Id(Domain.ENVIRONMENT, "captureSubmissionLocation");
  public static final Id ENV_CLIENT = new Id(Domain.ENVIRONMENT, "client");
  public static final Id ENV_CLIENT_FEATURES = new Id(Domain.ENVIRONMENT, "clientFeatures");
  /**
   * ENV_CLIENT_FORMFORMAT (clientFormFormat) and ENV_CLIENT_FORM_FACTOR (clientFormFactor) differ
   * by one word of their name texts; pick between them by the text, not by the similar constant
   * names.
   */
  public static final Id ENV_CLIENT_FORMFORMAT = new Id(Domain.ENVIRONMENT, "clientFormFormat");
  public static final Id ENV_CLIENT_FORM_FACTOR = new Id(Domain.ENVIRONMENT, "clientFormFactor");
  public static final Id ENV_CLIENT_LOCALE = new Id(Domain.ENVIRONMENT, "clientLocale");
  public static final Id ENV_CLIENT_MODE = new Id(Domain.ENVIRONMENT, "clientMode");
  public static final Id ENV_CLIENT_STATEFUL = new Id(Domain.ENVIRONMENT, "clientStateful");
  public static final Id ENV_CLIENT_STATE_METADATA = new Id(Domain.ENVIRONMENT, "clientStateMetadata");
  /**
   * The name text is clientUseragent, with a lower-case a, exactly as written here.
   */
  public static final Id ENV_CLIENT_USERAGENT = new Id(Domain.ENVIRONMENT, "clientUseragent");
  public static final Id ENV_CONTEXT_CACHE_KEY = new Id(Domain.ENVIRONMENT, "contextCacheKey");
  public static final Id ENV_IN_RECORD_ACTION_DIALOG = new Id(Domain.ENVIRONMENT, "inRecordActionDialog");
  public static final Id ENV_SUBMISSION_LOCATION = new Id(Domain.ENVIRONMENT, "submissionLocation");
  public static final Id ENV_UI_OFFLINE_ENABLED = new Id(Domain.ENVIRONMENT, "uiOfflineEnabled");
  public static final Id ENV_URI_INFO = new Id(Domain.ENVIRONMENT, "uriInfo");
  /**
   * Although it lacks the FLOW_ prefix, this Id is in Domain.FLOW, like the FLOW_ constants below
   * it.
   */
  public static final Id EVAL_START_TIME = new Id(Domain.FLOW, "evalStartTime");
  public static final Id FLOW_ACTIVE_REQUIREDNESS = new Id(Domain.FLOW, "activeRequiredness");
  public static final Id FLOW_ASYNC_EVENT_STREAMS = new Id(Domain.FLOW, "asyncEventStreams");
  public static final Id FLOW_BANNER_TEXT = new Id(Domain.FLOW, "bannerText");
  public static final Id FLOW_COMPONENT_PATH_TO_EXPAND = new Id(Domain.FLOW, "componentPathToExpand");
  /**
   * Five separate dialog bindings follow: dialogs, dialogClosedIds, dialogDummyState, dialogIds
   * and dialogSaveRequests, each its own Id.
   */
  public static final Id FLOW_DIALOGS = new Id(Domain.FLOW, "dialogs");
  public static final Id FLOW_DIALOG_CLOSED_IDS = new Id(Domain.FLOW, "dialogClosedIds");
  public static final Id FLOW_DIALOG_DUMMY_STATE = new Id(Domain.FLOW, "dialogDummyState");
  public static final Id FLOW_DIALOG_IDS = new Id(Domain.FLOW, "dialogIds");
  public static final Id FLOW_DIALOG_SAVE_REQUESTS = new Id(Domain.FLOW, "dialogSaveRequests");
  /**
   * The constant is named FLOW_DIRTY_FLAG, but its name text is only dirty.
   */
  public static final Id FLOW_DIRTY_FLAG = new Id(Domain.FLOW, "dirty");
  public static final Id FLOW_DISABLE_VALIDATION = new Id(Domain.FLOW, "disableValidation");
  /**
   * The fast and slow variants are two distinct Ids with their own name texts.
   */
  public static final Id FLOW_DYNAMIC_PARALLEL_FAST = new Id(Domain.FLOW, "dynamicParallelFast");
  public static final Id FLOW_DYNAMIC_PARALLEL_SLOW = new Id(Domain.FLOW, "dynamicParallelSlow");
  public static final Id FLOW_ES_ID = new Id(Domain.FLOW, "esId");
  public static final Id FLOW_EVALUATION_EPOCH = new Id(Domain.FLOW, "evaluationEpoch");
  public static final Id FLOW_EVAL_PATH_SEGMENT_CODES = new Id(Domain.FLOW, "evalPathSegmentCodes");
  public static final Id FLOW_FORM_FACTORS = new Id(Domain.FLOW, "formFactors");
  public static final Id FLOW_FORM_FACTOR_REFRESH_COUNT = new Id(Domain.FLOW, "formFactorRefreshCount");
  public static final Id FLOW_IS_EVAL = new Id(Domain.FLOW, "isEval");
  public static final Id FLOW_IS_FIRST_EVAL = new Id(Domain.FLOW, "isFirstEval");
  /**
   * lvTimerActivated and lvTimerRequested are separate bindings, one per constant.
   */
  public static final Id FLOW_LV_TIMER_ACTIVATED = new Id(Domain.FLOW, "lvTimerActivated");
  public static final Id FLOW_LV_TIMER_REQUESTED = new Id(Domain.FLOW, "lvTimerRequested");
  public static final Id FLOW_PREVIOUS_ASYNC_EVALS_IN_FLIGHT = new Id(Domain.FLOW, "previousAsyncEvalsInFlight");
  public static final Id FLOW_RECORDED_USER_UPDATES = new Id(Domain.FLOW, "recordedUserUpdates");
  /**
   * FLOW_REFRESH and the three refreshAfter constants that follow are four separate names in
   * Domain.FLOW.
   */
  public static final Id FLOW_REFRESH = new Id(Domain.FLOW, "refresh");
  public static final Id FLOW_REFRESH_AFTER_EXTERNAL_REACTION = new Id(Domain.FLOW, "refreshAfterExternalReaction");
  public static final Id FLOW_REFRESH_AFTER_RECORD_ACTION = new Id(Domain.FLOW, "refreshAfterRecordAction");
  public static final Id FLOW_REFRESH_AFTER_RECORD_SMART_SERVICE = new Id(Domain.FLOW, "refreshAfterRecordSmartService");
  public static final Id FLOW_SHOULD_RECORD_UPDATES = new Id(Domain.FLOW, "shouldRecordUpdates");
  public static final Id FLOW_TEST_COUNT = new Id(Domain.FLOW, "testCount");
  public static final Id FLOW_TIMERS = new Id(Domain.FLOW, "timers");
  public static final Id FLOW_UI_TRIGGERS = new Id(Domain.FLOW, "uiTriggers");
  public static final Id FLOW_UPLOADS = new Id(Domain.FLOW, "uploads");
  public static final Id FLOW_USER_FILTER_SET_DATA = new Id(Domain.FLOW, "userFilterSetData");
  public static final Id FLOW_VALIDATION_LIFE_CYCLE_ID = new Id(Domain.FLOW, "validationLifeCycleId");
  /**
   * SAVE_ERRORS is the only Id here in Domain.SAVE.
   */
  public static final Id SAVE_ERRORS = new Id(Domain.SAVE, "errors");

  /**
   * Private and empty, so no instance is made and the constants are reached only through the class
   * name.
   */
  private UiSourceBindings() {
  }
}
