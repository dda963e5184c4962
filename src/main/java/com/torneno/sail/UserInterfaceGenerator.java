/*
 * Turns the client's queued save requests into a new UI configuration by applying each save to a
 * parsed UI expression and then re-evaluating that expression. The constructor reads the previous
 * UI config's updates from the script context bindings, converts them to SaveRequest objects and
 * compares the client and server context versions. generateUserInterface then picks a path: an
 * early no-content reply for pure async timer polls, one save per pass for offline forms, grouped
 * partial re-evaluation of isolated UIs, or batched full re-evaluation. Each batch runs the save
 * pass first, then one evaluation, and the two are bracketed by validation life-cycle callbacks.
 * Most outcomes of a save are signalled by exceptions, which processOneSaveRequest turns into
 * UiSource callbacks.
 */
package com.torneno.sail;

import static com.torneno.core.expr.SaveEncryption.prepareSaveForClient;
import static com.torneno.core.expr.SaveRequest.createSaveRequest;
import static com.torneno.core.expr.fn.task.SubmittedOfflineTaskIds.FLOW_SUBMITTED_OFFLINE_TASK_IDS;
import static com.torneno.core.expr.portable.Type.INTEGER;
import static com.torneno.core.expr.portable.Type.LIST_OF_VARIANT;
import static com.torneno.core.expr.portable.Value.isNull;
import static com.torneno.core.util.FluentRecord.create;
import static com.torneno.sail.portable.SaveRequestGenerator.generateSaveRequest;
import static java.util.Collections.singletonList;

import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalPathSegmentEncoder;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LocalSideEffect;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.SaveCompleted;
import com.torneno.core.expr.SaveFailedEvent;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AwaitScope;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.DismissalEvent;
import com.torneno.core.expr.exceptions.RestoreContextEvent;
import com.torneno.core.expr.exceptions.SaveNotFoundEvent;
import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.SaveRequestConstants;
import com.torneno.core.expr.portable.cdt.UiComponentsDeltaConstants;
import com.torneno.core.expr.portable.cdt.UiConfigConstants;
import com.torneno.core.expr.portable.repository.FunctionRepository.SearchMode;
import com.torneno.core.expr.tree.TimerInterval;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.monitoring.ReevaluationMetrics.Kind;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.exceptions.EvaluationEpochOverflowException;
import com.torneno.sail.async.AsyncEvaluationCompletionStatusService;
import com.torneno.sail.contracts.NestedUiSourceUpdater;
import com.torneno.sail.contracts.NestedUiSourceUpdater.EvaluateNestedUiResult;
import com.torneno.sail.contracts.SailFeatureContextTracker;
import com.torneno.sail.contracts.SailFileUploadHandler;
import com.torneno.sail.contracts.SailPreviousUiConfig;
import com.torneno.sail.contracts.SailReevaluationMetricFactory;
import com.torneno.sail.contracts.SailXrayLogger;
import com.torneno.sail.contracts.SailXrayLogger.OfflineFormSubmissionResult;
import com.torneno.services.ServiceContext;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.SafeTracer;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles SAIL UI Generation for a given {@link UiSource}
 *
 * Responsible for interpreting and applying Save Requests affected by the client, executing them against
 * the {@link UiSource} Expression, generating sideEffects, and returning the resulting UiConfig
 */
public class UserInterfaceGenerator {

  /**
   * The quoted form of this rule name is encoded as an eval path segment, and a dialog id is cut
   * back to its last occurrence to find the dialog's own eval path.
   */
  private static final String DIALOG_OPEN_SAVE_RULE_NAME = "dialogopensave";
  /**
   * Feature flag name passed to isFeatureEnabled; the async no-content shortcut applies only when
   * it is on.
   */
  private static final String IS_LOAD_ASYNC_NO_CONTENT_RESPONSE_FT = "ae.ui-flexibility.loadAsyncNoContentResponse.enabled";
  private static final String NAMED_TYPED_VALUE_NAME_KEY = "name";
  /**
   * Field of a NamedTypedValue update holding the value to save; it is devarianted before use.
   */
  private static final String NAMED_TYPED_VALUE_VALUE_KEY = "value";
  /**
   * Format string for assumeThat: the binding id comes first, then the actual type found.
   */
  private static final String WRONG_TYPE_FOR_DIALOG_SAVES =
      "Expected %s to be a Dictionary, but instead it was of type: %s. That should never happen.";
  /**
   * Element type of one of the four update list formats that toSaveRequestLists accepts.
   */
  public static final QName NAMED_TYPED_VALUE_QNAME = new QName("http://www.talsatra.com/ae/types/2009", "NamedTypedValue");

  public static final String ATTRIBUTES = "@attributes";

  private static final Logger LOG = LoggerFactory.getLogger(UserInterfaceGenerator.class);

  /**
   * Placed in the "ui" field of the minimal UiConfig returned when a timer poll has no server-side
   * change to report.
   */
  public static final Long ASYNC_NULL_UI_FLAG = -77l;

  private static final String[] EMPTY_STRING_ARRAY = new String[0];


  /**
   * Supplies the client state, environment, action lookup and the callbacks that every save
   * outcome reports to.
   */
  private final UiSource uiSource;
  /**
   * Full UI expression; saves are applied to it and it is re-evaluated, unless an isolated
   * sub-expression is used.
   */
  private final Parse parsedUiExpression;
  private final TalsatraScriptContext context;
  private final NestedUiSourceUpdater nestedUiSourceUpdater;
  private final SailXrayLogger sailXrayLogger;
  private final SailFeatureContextTracker sailFeatureContextTracker;
  private final SailFileUploadHandler sailFileUploadHandler;
  /**
   * Base eval path that each batch extends with performance log context and the current save
   * batch.
   */
  private final EvalPath initialEvalPath;
  /**
   * When true, saves are applied one at a time in their own pass and the client world state is
   * synced before each save.
   */
  private final boolean isOfflineForm;
  private final AsyncEvaluationCompletionStatusService asyncEvaluationCompletionStatusService;
  private final TalsatraBindings bindings;
  /**
   * Replaced after each UI evaluation with that run's metrics and handed to the nested UI updater.
   */
  private ReevaluationMetrics.Snapshot uiPerformanceMetrics;
  /**
   * Save requests decoded from the previous UI config in the constructor; empty when there were
   * none.
   */
  private final List<SaveRequest> updates;
  public static final String SYNC_OFFLINE_FORM_EVAL_PATH_SECONDARY_ACTION = "sail:sync-offline-form-eval-path";

  public static final String UPDATE_SUBMITTED_OFFLINE_TASK_ID_ACTION = "sail:update-submitted-offline-tasks";
  /**
   * Passed to generateSaveRequest for every save request built from a record.
   */
  private static final List<String> NON_USER_ACTIONS =
      ImmutableList.of(UPDATE_SUBMITTED_OFFLINE_TASK_ID_ACTION, SYNC_OFFLINE_FORM_EVAL_PATH_SECONDARY_ACTION);

  /**
   * Reads the previous config's updates and context version, checks that version against the
   * server epoch, optionally records the raw updates into the bindings, and decodes the save
   * requests. A null sailPreviousUiConfig yields an empty update list.
   */
  UserInterfaceGenerator(
      UiSource uiSource,
      SailPreviousUiConfig sailPreviousUiConfig,
      Parse parsedUiExpression,
      TalsatraScriptContext context,
      NestedUiSourceUpdater nestedUiSourceUpdater,
      SailXrayLogger sailXrayLogger,
      SailFeatureContextTracker sailFeatureContextTracker,
      SailFileUploadHandler sailFileUploadHandler,
      SailReevaluationMetricFactory sailReevaluationMetricFactory) {

    this.uiSource = uiSource;
    this.parsedUiExpression = parsedUiExpression;
    this.context = context;
    this.nestedUiSourceUpdater = nestedUiSourceUpdater;
    this.sailXrayLogger = sailXrayLogger;
    this.sailFeatureContextTracker = sailFeatureContextTracker;
    this.sailFileUploadHandler = sailFileUploadHandler;
    // Derived once from the UiSource; every later eval path starts from it.
    this.initialEvalPath =
        uiSource.getInitialEvalPath().initializeUserInterfaceGenerator(context);
    this.isOfflineForm = uiSource.getSailClientState().forceSerialSaveProcessingForDynamicOffline();
    this.asyncEvaluationCompletionStatusService = uiSource.getSailEnvironment().asyncEvaluationCompletionStatusService();
    this.bindings = context.getBindings();
    // Starting snapshot, so the nested updater has metrics even before any evaluation.
    this.uiPerformanceMetrics = sailReevaluationMetricFactory.createSnapshot(Kind.UI);

    Value<?> previousFlowUpdatesRaw = sailPreviousUiConfig == null
                                      ? null
                                      : sailPreviousUiConfig.getUpdates();
    final String sailClientContextVersion = sailPreviousUiConfig == null
                                      ? null
                                      : sailPreviousUiConfig.getSailContextVersion();

    // The server's evaluation epoch, which updateEvaluationEpoch bumps on each evaluation, serves
    // as the context version the client echoes back.
    Value<String> serverContextVersionValue = (Value<String>) context.getBindings().get(UiSourceBindings.FLOW_EVALUATION_EPOCH);
    final String serverContextVersion = isNull(serverContextVersionValue)
                                        ? null
                                        : serverContextVersionValue.toString();

    // A mismatch only logs a warning and bumps a metric; generation still goes ahead with the
    // client's updates.
    if(sailClientContextVersion != null && serverContextVersion != null && !sailClientContextVersion.equals(serverContextVersion)){
      LOG.warn("Client and server SAIL lamport mismatch, client provided {}, server has {}",
          sailClientContextVersion, serverContextVersion);
      context
          .getExpressionEnvironment()
          .getExpressionsMonitor()
          .getIllegalStatesMetricsObserver()
          .observe(IllegalStateMetric.CONTEXT_VERSION_MISMATCH);
    }

    // Recording is best effort: any failure is logged at debug level and swallowed, so it cannot
    // stop construction.
    try{
      Value shouldRecordUpdatesRaw = context.getBindings().get(UiSourceBindings.FLOW_SHOULD_RECORD_UPDATES);
      // Recording happens only when the flag binding is present and true and there are previous
      // updates.
      if(previousFlowUpdatesRaw != null && shouldRecordUpdatesRaw != null && shouldRecordUpdatesRaw.booleanValue()){
        addUpdatesToBindingsIfRecording(context, previousFlowUpdatesRaw);
      }
    } catch(Exception e){
      if (LOG.isDebugEnabled()) {
        LOG.debug("Exception thrown calling addUpdatesToBindingsIfRecording", e);
      }
    }
    // Decoded last, after recording, so a recording failure does not change the parsed updates.
    this.updates = toSaveRequestLists(previousFlowUpdatesRaw, sailPreviousUiConfig);
  }

  /**
   * Appends the raw update value, wrapped as a variant, to the recorded-updates list binding. For
   * example, a list of two entries becomes a new array of three with the new entry at index 2. A
   * missing list starts a one-element array.
   */
  private void addUpdatesToBindingsIfRecording(TalsatraScriptContext context, Value<?> previousFlowUpdatesRaw){
    Value<Variant[]> flowRecordedUserUpdatesRaw = (Value<Variant[]>) context.getBindings().get(UiSourceBindings.FLOW_RECORDED_USER_UPDATES);

    final Variant[] currentValue = isNull(flowRecordedUserUpdatesRaw)? null :flowRecordedUserUpdatesRaw.getValue();
    final Variant flowUpdate = new Variant(Type.VARIANT.valueOf(new Variant(previousFlowUpdatesRaw)));
    final Variant[] newValue;
    if (currentValue == null) {
      newValue = new Variant[] {flowUpdate};
    } else {
      final int currentLength = currentValue.length;
      newValue = new Variant[currentLength + 1];
      System.arraycopy(currentValue, 0, newValue, 0, currentLength);
      newValue[currentLength] = flowUpdate;
    }

    final Value<Variant[]> updatedFlowRecordedUserUpdatesRaw = Type.LIST_OF_VARIANT.valueOf(newValue);
    context.getBindings().set(UiSourceBindings.FLOW_RECORDED_USER_UPDATES, updatedFlowRecordedUserUpdatesRaw);
  }

  /**
   * An action breaks a batch when it triggers a flow change or validation; a null action, such as
   * one for an unknown trap, never does.
   */
  private boolean actionRequiresUpToDateValidationState(SaveRequestEvent.Action action) {
    return action != null && (action.triggerFlowChange() || action.triggerValidation());
  }

  /**
   * Uses the update list decoded in the constructor.
   */
  final Value generateUserInterface(boolean isSaveRequestRecorded) {
    return generateUserInterface(this.updates, isSaveRequestRecorded);
  }

  /**
   * Chooses the evaluation strategy for a list of saves and returns the UI value from the last
   * evaluation performed.
   */
  final Value generateUserInterface(List<SaveRequest> updates, boolean isSaveRequestRecorded) {
    // With no saves there is still one evaluation, which simply re-renders the UI.
    if (updates.isEmpty()) {
      return generateUserInterfaceForBatch(updates, isSaveRequestRecorded);
    }
    final boolean isAsyncNoContentResponseEnabled = isFeatureEnabled(IS_LOAD_ASYNC_NO_CONTENT_RESPONSE_FT);
    final boolean doesClientSupportNoContentResponse = uiSource.getSailClientState()
        .getFeatures()
        .supportsNoContentResponse();
    //Async requests only apply to UiSources that are not Nested UI Sources
    //Only return the NULL flag if we don't get updates
    if (!uiSource.isNestedUiSource() && isAsyncNoContentResponseEnabled && doesClientSupportNoContentResponse && isTimerRequestWithNoServerUpdates(updates)) {
      // Minimal UiConfig carrying only the flag and the current URI info; the UI expression is not
      // evaluated at all.
      return Type.getType(UiConfigConstants.QNAME).valueOf(
          create(Type.getType(UiConfigConstants.QNAME))
              .put("ui", INTEGER.valueOf(ASYNC_NULL_UI_FLAG.intValue()))
              .put("uriInfo", (Value<Record>) context.getBindings().get(UiSourceBindings.ENV_URI_INFO))
              .toRecord()
      );
    }

    // Compared with Value.TRUE, so a missing or non-true binding leaves the optimization off.
    boolean offlineBatchedRequestsOptimizationEnabled = Value.TRUE.equals(context.getBindings().get("offlineBatchedRequestsOptimizationEnabled"));

    if (offlineBatchedRequestsOptimizationEnabled) {
      LOG.info("Batched request optimization for offline forms is enabled");
    }

    if (isOfflineForm) {
      // Reports one less than the number of updates; for example, four queued offline updates
      // report 3.
      final int saveRequestCount = updates.size() - 1;
      sailXrayLogger.notifyOfflineEvaluationCount(saveRequestCount);
    }

    // Without the optimization each offline save gets its own full pass, and only the UI from the
    // last pass is returned.
    if (isOfflineForm && !offlineBatchedRequestsOptimizationEnabled) {
      Value uiFromLastUpdate = null;
      for (final SaveRequest update : updates) {
        uiFromLastUpdate = generateUserInterfaceForBatch(ImmutableList.of(update), isSaveRequestRecorded);
      }
      return uiFromLastUpdate;
    }

    // Maps a trap id (an eval path) to the name of its active action; that name is looked up in
    // uiSource.nameToAction.
    final Map<String, String> activeActionNameByEvalPath = context.getValidationLifeCycle().getEvalPathToActiveActionName(this.bindings);

    // The isolated path is taken only if every update qualifies; otherwise the full path handles
    // them all.
    boolean isolatedUiAllowed = isIsolatedUiCapable(updates, activeActionNameByEvalPath);
    if (isolatedUiAllowed) {
      return generateIsolatedUserInterface(updates, isSaveRequestRecorded);
    }
    else {
      return generateFullUserInterface(updates, isSaveRequestRecorded, activeActionNameByEvalPath);
    }
  }

  /**
   * Groups consecutive saves into batches that share one evaluation, flushing a batch whenever a
   * save's action needs current validation state or the save marks a batch end. For updates A, B,
   * C where B triggers validation: A is queued, B flushes A as its own batch, B then runs alone,
   * the action map is reloaded, and C runs in a final batch. Returns the UI from the last
   * evaluation.
   */
  private Value<?> generateFullUserInterface(List<SaveRequest> updates, boolean isSaveRequestRecorded, Map<String, String> activeActionNameByEvalPath) {
    List<SaveRequest> pendingUiReevaluationUpdates = new ArrayList<>();
    Value<?> uiReevaluated = null;
    for (SaveRequest update : updates) {
      String trapId = String.valueOf(update.getTrapId());
      // A trap with no active action name yields a null action, which does not break the batch.
      SaveRequestEvent.Action action = uiSource.nameToAction.get(activeActionNameByEvalPath.get(trapId));
      boolean batchBroken = actionRequiresUpToDateValidationState(action) || update.isBatchEnd();
      if (!batchBroken) {
        pendingUiReevaluationUpdates.add(update);
        continue;
      }

      // A batch-breaking action that triggers validation increments the validation life cycle ID
      if (action != null && action.triggerValidation()) {
        // The stored life cycle id must already be an Integer; it is read, increased by one and
        // written back before the pending batch runs.
        int nextLifeCycleId = ((Integer) context.getBindings().get(UiSourceBindings.FLOW_VALIDATION_LIFE_CYCLE_ID).getValue()) + 1;
        context.getBindings().set(UiSourceBindings.FLOW_VALIDATION_LIFE_CYCLE_ID, INTEGER.valueOf(nextLifeCycleId));
      }

      // Evaluate batch that accrued before encountering batch-breaking update
      if (!pendingUiReevaluationUpdates.isEmpty()) {
        uiReevaluated = generateUserInterfaceForBatch(
            ImmutableList.copyOf(pendingUiReevaluationUpdates),
            isSaveRequestRecorded);
        pendingUiReevaluationUpdates.clear();
      }

      // Evaluate batch-breaking update
      uiReevaluated = generateUserInterfaceForBatch(ImmutableList.of(update), isSaveRequestRecorded);

      // Reload ActiveActionNameByEvalPath
      activeActionNameByEvalPath = context.getValidationLifeCycle().getEvalPathToActiveActionName(this.bindings);
    }
    // Saves left after the last batch break, or all of them if nothing broke a batch, are
    // evaluated here.
    if (!pendingUiReevaluationUpdates.isEmpty()) {
      uiReevaluated = generateUserInterfaceForBatch(
          ImmutableList.copyOf(pendingUiReevaluationUpdates),
          isSaveRequestRecorded);
    }
    return uiReevaluated;
  }

  /**
   * Isolated evaluation needs a non-offline form, no open dialog, and an isolated UI id on every
   * update whose action does not need current validation state; the first failing update decides.
   */
  private boolean isIsolatedUiCapable(List<SaveRequest> updates, Map<String, String> activeActionNameByEvalPath) {
    if (isOfflineForm) {
      return false;
    }

    if (getCurrentDialogEvalPath(context).orElse(null) != null) {
      return false;
    }

    for (SaveRequest update : updates) {
      String isolatedUiId = update.getIsolatedUiId();
      if (isolatedUiId == null) {
        return false;
      }

      String trapId = String.valueOf(update.getTrapId());
      SaveRequestEvent.Action action = uiSource.nameToAction.get(activeActionNameByEvalPath.get(trapId));
      if (actionRequiresUpToDateValidationState(action)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Splits the updates into runs of consecutive equal isolated UI ids and evaluates each run
   * against its own cached sub-expression; ids X, X, Y give runs [X, X] and [Y]. Partial results
   * are collected as component deltas. If any run caused saves outside its isolated UI, the shared
   * flag switches to full UI, later runs evaluate the full expression, and the last of those
   * results is returned in place of the deltas.
   */
  private Value<?> generateIsolatedUserInterface(List<SaveRequest> updates, boolean isSaveRequestRecorded) {
    List<SaveRequest> saveRequestsReversedById = new ArrayList<>();
    List<Variant> isolatedUiUpdates = new ArrayList<>();
    final AtomicBoolean shouldReturnFullUi = new AtomicBoolean(false);
    String currentIsolatedUiId = null;
    Value<?> uiReevaluated = null;
    for (SaveRequest update : updates) {
      String isolatedUiId = update.getIsolatedUiId();
      if (currentIsolatedUiId == null) {
        // The first update fixes the current id, so a null id here would only be compared against
        // later ids.
        currentIsolatedUiId = isolatedUiId;
      }
      else if (!currentIsolatedUiId.equals(isolatedUiId)) {
        uiReevaluated = generateUserInterfaceForBatchIsolated(saveRequestsReversedById, currentIsolatedUiId,
            isSaveRequestRecorded, shouldReturnFullUi);
        if (!shouldReturnFullUi.get()) {
          isolatedUiUpdates.add(Variant.toVariant(uiReevaluated));
        }
        saveRequestsReversedById.clear();
        currentIsolatedUiId = isolatedUiId;
      }
      saveRequestsReversedById.add(update);
    }
    if (!saveRequestsReversedById.isEmpty()) {
      uiReevaluated = generateUserInterfaceForBatchIsolated(saveRequestsReversedById, currentIsolatedUiId,
          isSaveRequestRecorded, shouldReturnFullUi);
      if (!shouldReturnFullUi.get()) {
        isolatedUiUpdates.add(Variant.toVariant(uiReevaluated));
      }
    }
    // Deltas are wrapped into a UiConfig only while every run stayed isolated.
    return !shouldReturnFullUi.get() ? convertUpdatesToUiConfigWithDeltas(isolatedUiUpdates) : uiReevaluated;
  }

  /**
   * Builds a UiConfig whose "ui" is a delta record listing the modified components, with the
   * flow's links and an empty timer list. A fresh random UUID is then written at CID_PATH, so each
   * response carries a distinct id.
   */
  private Value<?> convertUpdatesToUiConfigWithDeltas(List<Variant> isolatedUiUpdates) {
    Value<?> uiComponentsDelta = create(Type.getType(UiComponentsDeltaConstants.QNAME))
        .put("modifiedComponents", LIST_OF_VARIANT.valueOf(isolatedUiUpdates.toArray(new Variant[0])))
        .toValue();

    Value<?> baseRec = create(Type.getType(UiConfigConstants.QNAME))
        .put("ui", uiComponentsDelta)
        .put("links", context.getAttribute(FLOW_LINKS))
        .put("timers", Type.LIST_OF_VARIANT.valueOf(new Variant[]{}))
        .toValue();

    return Data.update(baseRec, CID_PATH, Type.getStringValue(UUID.randomUUID().toString()), context);
  }

  /**
   * Flow-domain attribute holding the links copied into delta UiConfigs.
   */
  protected static final Id FLOW_LINKS = new Id(Domain.FLOW, "links");

  /**
   * Applies one run of saves to the isolated sub-expression cached under isolatedUiId and
   * re-evaluates it. The expression text is read from the "tree" field of a flow binding keyed by
   * the encrypted id and parsed; a missing entry or a parse failure raises the same
   * IllegalStateException. When a save produces external saves on the top parent, a save addressed
   * to the isolated id with a null value is applied to the full expression and shouldReturnFullUi
   * is set.
   */
  private Value<?> generateUserInterfaceForBatchIsolated(List<SaveRequest> saveRequestsReversedById, String isolatedUiId, boolean isSaveRequestRecorded, AtomicBoolean shouldReturnFullUi) {
    String perfLogContext = uiSource.getPerformanceLogName();
    String eqPath = "";
    if (perfLogContext != null) {
      eqPath = "/" + perfLogContext;
    }
    // Encoded into isolatedUiId
    EvalPath evalPathForIsolatedUi = EvalPath.fromCodedString(context, isolatedUiId)
        .addTracedRules(initialEvalPath.getTracedRules())
        .insideSystemRule(initialEvalPath.isInsideSysRule())
        .appendPerformanceLogContext(eqPath)
        .currentSaveRequestBatch(saveRequestsReversedById);

    if (evalPathForIsolatedUi == null) {
      throw new IllegalStateException("Could not find Isolated UI expression from cache, aborting.");
    }

    if(isSaveRequestRecorded) {
      evalPathForIsolatedUi = evalPathForIsolatedUi.captureSaveMetrics();
    }

    // Paired with onAfterEval, which evaluateUiExpression calls in its finally block.
    context.getValidationLifeCycle().onBeforeEval(bindings);
    SafeTracer tracer = context.getExpressionEnvironment().getTracer();
    // The cache and the returned _isolatedUiId attribute both use the encrypted form of the id.
    String encryptedIsolatedUiId = prepareSaveForClient(isolatedUiId, context);
    Value lambdaValue = Data.select(
        context.getTalsatraTopParent().getBindings().get(new Id(Domain.FLOW, encryptedIsolatedUiId)),
        new Value<?>[] {Value.of("tree")},
        Value.getNull(),
        context);
    if (isNull(lambdaValue)) {
      throw new IllegalStateException("Could not find Isolated UI expression from cache, aborting.");
    }
    Parse isolatedUiExpressionToEvaluate;
    try{
      isolatedUiExpressionToEvaluate = ParseFactory.create(lambdaValue.toString(context), context.getExpressionEnvironment());
    } catch(ScriptException e){
      throw new IllegalStateException("Could not find Isolated UI expression from cache, aborting.");
    }
    try (CloseableSpan ignoredSpan = tracer.createCloseableSpan("Save Activation")) {
      for (SaveRequest currentSaveRequest : saveRequestsReversedById) {
        processOneSaveRequest(evalPathForIsolatedUi, isolatedUiExpressionToEvaluate, currentSaveRequest);
        // Checked after each save, so a single external save is enough to switch the whole
        // response to the full UI.
        if (!context.getTalsatraTopParent().getIsolatedUiExternalSaves().isEmpty()) {
          shouldReturnFullUi.set(true);
          SaveRequest saveRequestOnParent = new SaveRequest(isolatedUiId, null, context);
          processOneSaveRequest(initialEvalPath.appendPerformanceLogContext(eqPath), parsedUiExpression, saveRequestOnParent);
        }
      }
    }

    if (shouldReturnFullUi.get()) {
      // Once full UI is required, the full expression is evaluated under the base path instead of
      // the isolated one.
      return evaluateUiExpression(initialEvalPath.appendPerformanceLogContext(eqPath), parsedUiExpression);
    }
    else {
      // The isolated result is stamped with the encrypted id so the client can tell which part of
      // the UI it replaces.
      Value<?> uiConfig = Data.update(evaluateUiExpression(evalPathForIsolatedUi, isolatedUiExpressionToEvaluate), ISOLATED_ID_PATH, Type.STRING.valueOf(encryptedIsolatedUiId), context);
      if(LOG.isDebugEnabled()){
        LOG.debug("Generated Isolated UI: {}", uiConfig);
      }
      return uiConfig;
    }
  }
  Value[] ISOLATED_ID_PATH = { Type.STRING.valueOf(ATTRIBUTES), Type.STRING.valueOf("@anyAttribute"), Type.STRING.valueOf("_isolatedUiId") };
  /**
   * Same attribute path, but ending at the local part of the XSD datatype id attribute name.
   */
  Value [] CID_PATH = {Type.STRING.valueOf(ATTRIBUTES), Type.STRING.valueOf("@anyAttribute"), Type.STRING.valueOf(Constants.XSD_DATATYPE_ATTR_ID.getLocalPart())};

  /**
   * Applies one batch of saves to the full UI expression, applies any pending dialog save last,
   * and evaluates the expression once. A nested UI source may instead receive a replacement value
   * from its updater, in which case that value is returned without evaluation.
   */
  private Value generateUserInterfaceForBatch(List<SaveRequest> updateBatch, boolean isSaveRequestRecorded) {
    String perfLogContext = uiSource.getPerformanceLogName();
    String eqPath = "";
    if (perfLogContext != null) {
      eqPath = "/" + perfLogContext;
    }
    // The batch is attached to the eval path, so evaluation can see which saves were part of this
    // pass.
    EvalPath evalPath = initialEvalPath.appendPerformanceLogContext(eqPath).currentSaveRequestBatch(updateBatch);

    if(isSaveRequestRecorded && evalPath != null) {
      evalPath = evalPath.captureSaveMetrics();
    }

    context.getValidationLifeCycle().onBeforeEval(bindings);
    // Computed once before the loop, so saves in this batch cannot change which dialog filters
    // them.
    final Optional<String> currentDialogEvalPath = getCurrentDialogEvalPath(context);
    SafeTracer tracer = context.getExpressionEnvironment().getTracer();
    try (CloseableSpan ignoredSpan = tracer.createCloseableSpan("Save Activation")) {

      for (SaveRequest currentSaveRequest : updateBatch) {

        if (isOfflineForm) {
          //we need to ensure we maintain the worldState of the offline after submissions (eg. if there are multiple offline saves)
          syncClientWorldStateForOfflineFormProcessing(currentSaveRequest.getWorldState());
        }
        // While a dialog is open, saves whose trap id does not start with the dialog's eval path
        // are skipped, unless the allowBackgroundUpdates binding is true.
        if(currentDialogEvalPath.isPresent() &&
            !currentSaveRequest.doesTrapIdStartWith(currentDialogEvalPath.get()) &&
            !uiSource.getBooleanSdxBinding("allowBackgroundUpdates", false)) {
           //we need to check to ensure this update isn't coming from a component in the background.
          if (LOG.isDebugEnabled()){
            LOG.debug("Update not applied since its source is from a component in the background");
          }
          continue;
        }


        processOneSaveRequest(evalPath, parsedUiExpression, currentSaveRequest);
      }

      // dialog updates are always evaluated last
      final Optional<SaveRequest> dialogUpdate = getCurrentDialogUpdate();
      if (dialogUpdate.isPresent()) {
        // evalPath is replaced here, so the final evaluation below also runs with the dialog flag
        // and the "/dialog" log context.
        evalPath = initialEvalPath
            .setDialogUiEval(true)
            .appendPerformanceLogContext(eqPath + "/dialog")
            .currentSaveRequestBatch(singletonList(dialogUpdate.get()));
        processOneSaveRequest(evalPath, parsedUiExpression, dialogUpdate.get());
      }

      if(uiSource.isNestedUiSource()){
        // Runs inside the span, after the saves, so the updater sees the state every save left
        // behind.
        final EvaluateNestedUiResult evaluateNestedUiResult = nestedUiSourceUpdater.updateNestedUiSourceBeforeEvaluation(uiSource);
        if(!evaluateNestedUiResult.shouldEvaluateNestedUi()){
          return evaluateNestedUiResult.getEvaluationReplacement();
        }
      }
    }

    // Evaluated after the span closes, so save time and evaluation time are traced apart.
    final Value toReturn = evaluateUiExpression(evalPath, parsedUiExpression);

    if(uiSource.isNestedUiSource()){
      nestedUiSourceUpdater.updateNestedUiSourceAfterEvaluation(uiSource, bindings, uiPerformanceMetrics, toReturn);
    }

    if(LOG.isDebugEnabled()){
      LOG.debug("Generated UI: {}", toReturn);
    }

    return toReturn;
  }

  /**
   * Copies the fields of an offline client world state into the bindings and service context; a
   * null state changes nothing, and each null field is left as it was.
   */
  private void syncClientWorldStateForOfflineFormProcessing(Record worldState) {
    if (worldState == null) {
      return;
    }
    Value clock = worldState.getValue("clock");
    if (!isNull(clock)){
      context.getBindings().set(UiSourceBindings.EVAL_START_TIME, clock);
    }

    Value submittedTasks = worldState.getValue("submittedTaskIds");
    if (!isNull(submittedTasks)) {
      context.getBindings().set(FLOW_SUBMITTED_OFFLINE_TASK_IDS, submittedTasks);
    }

    Value timezoneId = worldState.getValue("timezoneId");

    applyClientLocaleAndTimezoneForOfflineFormProcessing(worldState.getValue("languageTag"), timezoneId);
  }

  /**
   * Applies the client's time zone and language tag to the service context and stores the context
   * back. TimeZone.getTimeZone falls back to GMT for an id it does not recognize; a tag such as
   * "en-US" becomes the matching Locale.
   */
  private void applyClientLocaleAndTimezoneForOfflineFormProcessing(Value clientLocale, Value timezoneId) {
    if (isNull(clientLocale) && isNull(timezoneId)) {
      return;
    }

    ServiceContext serviceContext = this.context.getServiceContext();
    if (!isNull(timezoneId)) {
      serviceContext.setTimeZone(TimeZone.getTimeZone(timezoneId.getValue().toString()));
    }

    if (!isNull(clientLocale)){
      //converts the language tag into corresponding Locale
      serviceContext.setLocale(Locale.forLanguageTag(clientLocale.getValue().toString()));
      context.getBindings().set(UiSourceBindings.ENV_CLIENT_LOCALE, clientLocale);
    }
    this.context.setServiceContext(serviceContext);
  }

  /**
   * The dialog ids binding acts as a stack, with the current dialog last; ["a", "b"] yields "b". A
   * missing or empty list means no dialog is open.
   */
  private Optional<String> getCurrentDialogId() {
    final Value<Variant[]> dialogIdsRaw = (Value<Variant []>) context.getBindings().get(UiSourceBindings.FLOW_DIALOG_IDS);
    if(isNull(dialogIdsRaw)){
      return Optional.empty();
    }

    final Variant[] dialogIds = dialogIdsRaw.getValue();
    if(dialogIds.length == 0){
      return Optional.empty();
    }

    final Variant currentDialogIdVariant = dialogIds[dialogIds.length-1];
    return Optional.of((String)currentDialogIdVariant.getRuntimeValue().getValue());
  }

  public Parse getParsedUiExpression() {
    return parsedUiExpression;
  }

  /**
   * Looks up the current dialog's pending save in a dictionary binding keyed by dialog id and
   * decodes it the same way as record-based updates. It is empty when there is no dialog, no
   * dictionary, or no entry for that id; a non-dictionary value raises IllegalStateException.
   */
  private Optional<SaveRequest> getCurrentDialogUpdate() {
    final Optional<String> dialogId = getCurrentDialogId();
    if(!dialogId.isPresent()){
      return Optional.empty();
    }

    final Value saveRequestMapRaw = context.getBindings().get(UiSourceBindings.FLOW_DIALOG_SAVE_REQUESTS).getRuntimeValue();

    if(isNull(saveRequestMapRaw)){
      return Optional.empty();
    }
    final Value actualSaveRequestsMap = saveRequestMapRaw.getRuntimeValue();
    assumeThat(TalsatraTypeLong.DICTIONARY.equals(actualSaveRequestsMap.getLongType()),
        WRONG_TYPE_FOR_DIALOG_SAVES,
        UiSourceBindings.FLOW_DIALOG_SAVE_REQUESTS,
        actualSaveRequestsMap.getType());

    final Dictionary saveRequestsDict = (Dictionary) actualSaveRequestsMap.getValue();
    final Value dialogSaveRequestUnwrapped = saveRequestsDict.get(dialogId.get());
    if(isNull(dialogSaveRequestUnwrapped)){
      return Optional.ofNullable(null);
    }

    return Optional.of(generateSaveRequest((Record) dialogSaveRequestUnwrapped.getValue(), context, sailXrayLogger, NON_USER_ACTIONS, isOfflineForm));
  }

  /**
   * Derives the dialog's eval path by cutting the dialog id back to the last occurrence of the
   * encoded open-save rule segment. Because Optional.map turns a null into empty, an encoder
   * returning null or a failed trim both yield an empty result.
   */
  private Optional<String> getCurrentDialogEvalPath(final EvalPathSegmentEncoder evalPathSegmentEncoder) {
    final Optional<String> dialogId = getCurrentDialogId();
    return dialogId.map(new Function<String, String>() {
          @Override
          public String apply(String s) {
            final String closeSegmentForDialog = evalPathSegmentEncoder.encodeEvalPathSegment("\"" + DIALOG_OPEN_SAVE_RULE_NAME + "\"");
            if (closeSegmentForDialog == null) {
              return null;
            }
            return EvalPath.trimToLast(s, closeSegmentForDialog).orElse(null);
          }
        }
    );
  }

  /**
   * Evaluates the expression inside an await scope for this context's cache key, timing it as UI
   * work. The finally block always stores the metrics snapshot and ends the validation life cycle,
   * even when evaluation throws.
   */
  private Value evaluateUiExpression(EvalPath evalPath, Parse uiExpression) {
    ReevaluationMetrics metrics = context.getExpressionEnvironment().getReevaluationMetrics();
    metrics.start(Kind.UI);
    try (AwaitScope ignored = uiSource.getSailEnvironment().awaitScopeManager().prepareScope(context.getCacheKey())) {
      return doEvaluation(evalPath.appendPerformanceLogContext("/eval"), uiExpression, context);
    } finally {
      uiPerformanceMetrics = metrics.getSnapshot();
      metrics.stop(Kind.UI);
      context.getValidationLifeCycle().onAfterEval(bindings);
    }
  }

  /**
   * Applies one save. Already handled saves are skipped, inactive buttons and assignments to
   * existing local bindings take shortcuts, and anything else is applied by evaluating the
   * expression in save mode. The outcome arrives as an exception: SaveCompleted means success, the
   * others mean not found, dismissal, failure or a context restore. A normal return means no
   * target claimed the save, so it is treated as not found.
   */
  private void processOneSaveRequest(EvalPath evalPath, Parse uiExpression, SaveRequest currentSaveRequest) throws SaveCompleted {
    if(currentSaveRequest.isHandled()){
      return;
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug("Processing Save Request: {}", currentSaveRequest);
    }

    final String addressedTargetTrapKey = String.valueOf(currentSaveRequest.getTrapId());

    if (context.getValidationLifeCycle().isInactiveButton(addressedTargetTrapKey)) {
      handleInactiveButton(currentSaveRequest);
      return;
    }
    // True means the save was an assignment to a local binding and is already fully applied, so no
    // expression evaluation is needed.
    if(handleProgrammaticallyCreatedSaveRequest(currentSaveRequest, evalPath.getCurrentSaveRequestNotNull(), evalPath.getSaveRequest()))
       return;

    // Installed below as the listener that runs before external side effects are activated during
    // this save.
    SingleReactionActivationEnforcer saveReenvaluationActivator = new SingleReactionActivationEnforcer();

    ReevaluationMetrics metrics = context.getExpressionEnvironment().getReevaluationMetrics();
    metrics.start(Kind.SAVE);

    try (AwaitScope ignored = uiSource.getSailEnvironment().awaitScopeManager().prepareScope(context.getCacheKey())) {
      // Delayed executions collected during the save are written only when it completes or is
      // dismissed.
      context.clearDelayedExecutionContext();
      // Live bindings are refreshed right before evaluation, so the save sees current state.
      uiSource.updateLiveBindings(context.getBindings());
      doSaveEvaluation(evalPath
          .beforeExternalSideEffectActivationListener(saveReenvaluationActivator)
          .appendPerformanceLogContext("/save")
          .localSideEffectListener(uiSource)
          .saveRequest(currentSaveRequest), uiExpression, context);
      debugLogSaveTargetNotFound(currentSaveRequest);
      uiSource.onSaveTargetNotFound(context, currentSaveRequest);
    } catch (SaveNotFoundEvent e) {
      debugLogSaveTargetNotFound(currentSaveRequest);
      uiSource.onSaveTargetNotFound(context, currentSaveRequest);
    } catch (DismissalEvent e) {
      uiSource.onSaveCompleted(e, context, currentSaveRequest);
      handleDismissalEvent(e);
    }
    catch (SaveOperatorRuntimeException e) {
      signalSaveFailed(e, currentSaveRequest);
    } catch (RestoreContextEvent e) {
      // Bindings are swapped before onSaveCompleted, so the callback sees the restored state.
      handleRestoreContext(e);
      uiSource.onSaveCompleted(e, context, currentSaveRequest);
    } catch (SaveCompleted e) {
      context.writeDelayedExecutions();
      uiSource.onSaveCompleted(e, context, currentSaveRequest);
    } finally {
      metrics.stop(Kind.SAVE);
    }
  }

  /**
   * Reports a save on an inactive button as an event with no side effects. If the UiSource answers
   * with a dismissal, it is counted as a validation failure of an offline submission and not
   * propagated.
   */
  private void handleInactiveButton(final SaveRequest currentSaveRequest) {
    SaveRequestEvent inactiveButtonEvent =
        new SaveRequestEvent(context, currentSaveRequest.getTrapId(), Collections.emptyList());

    try {
      context.onSaveRequest();
      uiSource.onSaveRequest(inactiveButtonEvent);
    } catch (DismissalEvent e) {
      sailXrayLogger.notifyOfflineFormSubmission(OfflineFormSubmissionResult.VALIDATION_FAILURE);
    }
  }

  /**
   * Replaces the context bindings with those deserialized from the event, after copying across the
   * bindings that are not serialized. Nested UI sources reject this.
   */
  private void handleRestoreContext(RestoreContextEvent restoreContextEvent) {
    if(uiSource.isNestedUiSource()){
      throw new UnsupportedOperationException("Restoring the context is not supported in instances of NestedUiSource");
    }
    byte[] serializedState = (byte[]) restoreContextEvent.getSerializedBindings();
    TalsatraBindings newBindings = uiSource.getUiStateSerializer().getBindingsFromSerializedState(serializedState, this.context.getCacheKey(), true, true);
    uiSource.copyNonserializedBindingsOnRestoreEvent(this.context.getBindings(), newBindings);
    this.context.setBindings(newBindings, this.context.getScope());
  }

  /**
   * Logs only when debug logging is on, adding the decoded eval path of the trap id.
   */
  private void debugLogSaveTargetNotFound(final SaveRequest currentSaveRequest) {
    if (!LOG.isDebugEnabled()) {
      return;
    }
    LOG.debug("Save Target not found: {}. (Decoded: {})", currentSaveRequest,
        EvalPath.fromCodedString(context, currentSaveRequest.getTrapId()));
    return;
  }

  /**
   * PROFILE, VALIDATE and UPLOAD_FILES dismissals are absorbed here, so processing continues with
   * the next save. PROFILE flips a boolean binding, VALIDATE clears the active requiredness list,
   * and UPLOAD_FILES clears pending uploads after handling them. SUBMIT handles uploads and then,
   * like every other action, records the submission, notifies the UiSource and rethrows the event.
   */
  private void handleDismissalEvent(final DismissalEvent e) throws DismissalEvent {
    context.writeDelayedExecutions();

    final SaveRequestEvent.Action action = e.getAction();

    if (UiSource.PROFILE.equals(action)) {
      final Id cachedShowProfileSection = UiSource.PROFILE.getId();

      bindings.set(cachedShowProfileSection,
          Type.BOOLEAN.valueOf(!bindings.get(cachedShowProfileSection).booleanValue() ? 1 : 0));
      return;
    }

    if (UiSource.VALIDATE.equals(action)) {
      bindings.set(UiSourceBindings.FLOW_ACTIVE_REQUIREDNESS,
          Type.LIST_OF_STRING.valueOf(EMPTY_STRING_ARRAY));
      return;
    }

    if (UiSource.SUBMIT.equals(action) || UiSource.UPLOAD_FILES.equals(action)) {
      sailFileUploadHandler.handleSailFileUploads(e.getGlobalContext(), null);
      if (UiSource.UPLOAD_FILES.equals(action)) {
        context.getBindings().set(UiSourceBindings.FLOW_UPLOADS, Type.DICTIONARY.valueOf((Dictionary) null));
        return;
      }
    }

    sailXrayLogger.notifySubmission();
    sailXrayLogger.notifyOfflineFormSubmission(OfflineFormSubmissionResult.SUCCEEDED);

    uiSource.onDismissalEvent(e, context);
    throw e;
  }

  /**
   * Handles a save whose assign id names an existing binding outside the PARSE domain. The
   * UiSource computes the new value from a before-event, the value is stored, and an after-event
   * carrying copies of the old and new values is fired. Returns true when handled, false when the
   * caller must evaluate the expression.
   */
  private boolean handleProgrammaticallyCreatedSaveRequest(final SaveRequest currentSaveRequest,
                                                           final boolean isPureFunctionContext, final SaveRequest saveRequest) throws SaveCompleted {
    Id assignId = currentSaveRequest.getAssignId();
    if(Domain.PARSE == assignId.getDomain() || !bindings.containsKey(assignId)){
      return false;
    }

    Value currentValue = bindings.get(assignId);
    String variableName = assignId.getName();

    LocalSideEffect localSaveRequestBeforeEvent = new LocalSideEffect(variableName, assignId, currentValue, currentSaveRequest.getAssignValue(), context);

    Value newValue = uiSource.onSave(localSaveRequestBeforeEvent, isPureFunctionContext, saveRequest);

    bindings.set(assignId, newValue);

    // Copies are taken so listeners of the event cannot change the values now stored in the
    // bindings.
    LocalSideEffect localSaveRequestAfterEvent = new LocalSideEffect(variableName, assignId, currentValue == null ? null : currentValue.clone(), newValue == null ? null : newValue.clone(), context);
    context.onSaveRequest();
    SaveRequestEvent saveRequestEvent = new SaveRequestEvent(localSaveRequestAfterEvent);
    uiSource.onSaveRequest(saveRequestEvent);
    return true;
  }

  /**
   * Accepts four storage shapes: a single deferred SaveRequest, a list of deferred ones, a list of
   * SaveRequest records, or a list of NamedTypedValue records. A null value yields an empty list;
   * any other type raises UnsupportedOperationException with the type name.
   */
  private List<SaveRequest> toSaveRequestLists(final Value previousFlowUpdatesRaw, SailPreviousUiConfig sailPreviousUiConfig) {
    if (previousFlowUpdatesRaw == null || previousFlowUpdatesRaw.getValue() == null) {
      return Collections.emptyList();
    }

    final Long previousFlowUpdatesType = previousFlowUpdatesRaw.getLongType();
    if (Type.DEFERRED.getTypeId().equals(previousFlowUpdatesType)) {
      final SaveRequest saveRequest = (SaveRequest) previousFlowUpdatesRaw.getValue();
      return Collections.singletonList(saveRequest);
    } else if (Type.LIST_OF_DEFERRED.getTypeId().equals(previousFlowUpdatesType)) {
      final Object[] saveRequestsRaw = (Object[]) sailPreviousUiConfig.getUpdates().getValue();
      final List<SaveRequest> saveRequests = new ArrayList<>();

      for (final Object saveRequestObj : saveRequestsRaw) {
        saveRequests.add((SaveRequest) saveRequestObj);
      }

      return saveRequests;
    } else if (previousFlowUpdatesType.equals(Type.getType(SaveRequestConstants.QNAME).listOf().getTypeId())) {
      return saveRequestCdtToSaveRequestList(previousFlowUpdatesRaw);
    } else if(previousFlowUpdatesType.equals(Type.getType(NAMED_TYPED_VALUE_QNAME).listOf().getTypeId())) {
      return namedTypeListToSaveRequestsList(previousFlowUpdatesRaw);
    } else {
      throw new UnsupportedOperationException("Unsupported update list type " + Type.getType(previousFlowUpdatesType).getTypeName() + " =" + previousFlowUpdatesRaw);
    }
  }

  private List<SaveRequest> namedTypeListToSaveRequestsList(final Value from) {
    final Record[] updates = (Record[]) from.getValue();
    final List<SaveRequest> saveRequests = new ArrayList<>(updates.length);
    for (Record update : updates) {
      saveRequests.add(
          createSaveRequest(
              (String) ((Record) update.getValue(ATTRIBUTES).getValue()).get(NAMED_TYPED_VALUE_NAME_KEY),
              Devariant.devariant(update.getValue(NAMED_TYPED_VALUE_VALUE_KEY)),
              context
          )
      );
    }
    return saveRequests;
  }

  /**
   * Converts each SaveRequest record the same way dialog saves are converted, keeping input order.
   */
  private List<SaveRequest> saveRequestCdtToSaveRequestList(final Value<Record[]> from) {
    final Record[] saveRequestCdt = from.getValue();
    final List<SaveRequest> saveRequests = new ArrayList<>(saveRequestCdt.length);

    for (Record saveRequestRec : saveRequestCdt) {
      saveRequests.add(generateSaveRequest(saveRequestRec, context, sailXrayLogger, NON_USER_ACTIONS, isOfflineForm));
    }

    return saveRequests;
  }

  /**
   * Lets the UiSource handle the failure; if no handler marks the event as handled, the original
   * exception propagates.
   */
  private void signalSaveFailed(final SaveOperatorRuntimeException e, final SaveRequest saveRequest) {
    final SaveFailedEvent event = new SaveFailedEvent(e, saveRequest.getTrapId());
    uiSource.onSaveFailed(event, context);

    // nobody has acted on the failure
    if (!event.wasHandled()) {
      throw e;
    }
  }

  /**
   * Runs the save pass with FLOW_IS_EVAL set to false, so the expression can tell it is applying
   * saves rather than rendering. The finally block restores true even when the save signals its
   * outcome by throwing, which is the normal case.
   */
  private void doSaveEvaluation(final EvalPath evalPath, final Parse uiExpression, final TalsatraScriptContext context) {
    sailFeatureContextTracker.trackMethod(
        UserInterfaceGenerator.class,
        "doSaveEvaluation",
        () -> {
          context.getBindings().set(UiSourceBindings.FLOW_IS_EVAL, Value.FALSE);
          try {
            // The epoch advances on save passes too, not only on rendering passes.
            updateEvaluationEpoch(context.getBindings());
            uiExpression.eval(evalPath, context, false, false);
          } finally {
            context.getBindings().set(UiSourceBindings.FLOW_IS_EVAL, Value.TRUE);
          }
        });
  }

  private Value<Record> doEvaluation(final EvalPath evalPath, final Parse uiExpression, final TalsatraScriptContext context) {
    updateEvaluationEpoch(context.getBindings());
    return sailFeatureContextTracker.trackMethod(
        UserInterfaceGenerator.class,
        "doEvaluation",
        () -> uiExpression.eval(evalPath, context, false, false));
  }

  /**
   * Increments the evaluation epoch binding, starting at 1 when it is absent; 41 becomes 42. At
   * Integer.MAX_VALUE, addExact throws and the overflow is rethrown as
   * EvaluationEpochOverflowException.
   */
  private void updateEvaluationEpoch(TalsatraBindings bindings) {
    try {
      Value<Integer> flowEvaluationEpoch = (Value<Integer>)bindings.get(UiSourceBindings.FLOW_EVALUATION_EPOCH);
      int nextEpoch = (flowEvaluationEpoch != null)? StrictMath.addExact(flowEvaluationEpoch.intValue(), 1) : 1;

      bindings.set(UiSourceBindings.FLOW_EVALUATION_EPOCH, INTEGER.valueOf(nextEpoch));
    } catch (ArithmeticException e) {
      throw new EvaluationEpochOverflowException(e);
    }
  }

  /**
   * True only when every update is either not a full save or an async polling save, async
   * evaluations were in flight on the previous pass, and none of them has finished. For example,
   * two in-flight keys with no completion give true, so the caller replies without evaluating the
   * UI.
   */
  protected boolean isTimerRequestWithNoServerUpdates(final List<SaveRequest> updates) {
    //Any full save means it was a user initiated update, short circuit
    for(SaveRequest update : updates){
      if(update.getFullSave() != null && !isAsyncPollingRequest(update)){
        return false;
      }
    }

    final Value<String[]> previousAsyncInFlight = ((Value<String[]>)context.getBindings().get(
        UiSourceBindings.FLOW_PREVIOUS_ASYNC_EVALS_IN_FLIGHT));

    // With nothing recorded in flight, or no status service to ask, there is nothing to wait for
    // and normal evaluation runs.
    if(isNull(previousAsyncInFlight)){
      return false;
    }
    if(asyncEvaluationCompletionStatusService == null) {
      return false;
    }

    final String[] asyncInFlight = Optional.ofNullable(Type.LIST_OF_STRING.castStorage(previousAsyncInFlight, context))
        .orElse(new String[0]);
    return asyncInFlight.length > 0
        && !asyncEvaluationCompletionStatusService.anyAsyncTaskFinished(AsyncOperationKey.parse(asyncInFlight));
  }

  /**
   * Requires a non-null full save; the only caller checks this before calling.
   */
  private boolean isAsyncPollingRequest(SaveRequest saveRequest){
    return Type.STRING.valueOf(TimerInterval.ASYNC_TIMER.getName()).equals(saveRequest.getFullSave().getValue("label"));
  }

  /**
   * Asks the a!isFeatureEnabled function in a fresh top-level context under a system-rule eval
   * path. A missing function, a null result or any script or runtime error yields false, and
   * errors are logged with the flag name.
   */
  private boolean isFeatureEnabled(final String feature) {
    try {
      final Evaluable isFeatureEnabledFunc = context.getExpressionEnvironment().getFunctionRepository()
          .getFunction("a!isFeatureEnabled", SearchMode.ANY);
      if (isFeatureEnabledFunc == null) {
        return false;
      }

      final TalsatraScriptContextTop scriptContext = TalsatraScriptContextBuilder.init().buildTop();

      final EvalPath evalPath = EvalPath.init().insideSystemRule(true);

      final Value<Boolean> isFeatureEnabled = isFeatureEnabledFunc.eval(evalPath, new String[] { "feature" },
          new Value[] { Type.STRING.valueOf(feature) }, scriptContext);
      return !Value.isNull(isFeatureEnabled) && isFeatureEnabled.booleanValue();

    } catch (ScriptException | RuntimeException e) {
      LOG.error("isFeatureEnabled call failed with error for: " + feature);
      return false;
    }
  }

  /**
   * Raises IllegalStateException with the formatted message when the condition is false.
   */
  private static void assumeThat(boolean bool, final String message, final Object... args) {
    if (!bool) {
      throw new IllegalStateException(String.format(message, args));
    }
  }
}
