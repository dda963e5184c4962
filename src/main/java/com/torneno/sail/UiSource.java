/*
 * Turns a designer UI expression into a wrapped, evaluable form and runs the save operators for
 * it. getEffectiveUiExpression parses the designer expression and a submittable-form wrapper, then
 * stores the deferred designer tree and two flags in the source bindings. getInitialBindings
 * layers defaults under the subclass and client-state bindings. Saves flow through onSave and
 * onSaveRequest into onAction, which maps binding ids to actions, maintains the dirty flag and
 * records active validation groups; by default a flow-changing action ends in a DismissalEvent.
 * onBeforeContextSerialization resets per-request bindings before the context is stored, and
 * onUiResult writes context, uuid, i18n, form-factor, async and version data into the evaluated UI
 * record. Subclasses supply the designer expression, source bindings and links, and adjust
 * behavior through the many default hooks.
 */
package com.torneno.sail;

import com.torneno.core.Constants;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.DictionaryBuilder;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraBindingsTop;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalPathSegmentEncoder;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LocalSideEffect;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.SaveCompleted;
import com.torneno.core.expr.SaveFailedEvent;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.SentinelContext;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.DismissalEvent;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.core.expr.exceptions.UnwrappedExpressionExceptionDelegate;
import com.torneno.core.expr.portable.EncryptionSaltProvider;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.LinkConstants;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.validation.ValidationLifeCycle;
import com.torneno.core.expr.reaction.ExternalSideEffectListener;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.performancelog.PagePerformanceLogRowHolder;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.core.type.Cast;
import com.torneno.core.util.FluentDictionary;
import com.torneno.core.util.FluentRecord;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.record.service.visitor.DiscoverAllRecordBindings;
import com.torneno.sail.contracts.SailClientState;
import com.torneno.sail.contracts.SailEnvironment;
import com.torneno.sail.contracts.SailI18NInfo;
import com.torneno.sail.contracts.SailLink;
import com.torneno.sail.contracts.SailPreviousUiConfig;
import com.torneno.sail.contracts.UiStateSerializer;
import com.torneno.sail.portable.PortableSailI18nInfo;
import com.torneno.sail.tracing.Tag;
import com.torneno.sailapplication.sail.navigation.SailNavigationUriInfoBuilder;
import com.torneno.services.ServiceContext;
import com.torneno.suite.cfg.Features;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.SafeTracer;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents an application that can be rendered into the Sail array format and
 * supports the save operators.
 */
public abstract class UiSource implements LocalSideEffectListener,
                                          EncryptionSaltProvider
{

  /**
   * Compile-time constant, so getAsyncIdentifierPath can read it while the static
   * ASYNC_IDENTIFIER_PATH field is still being initialized; it names the attribute that onUiResult
   * fills with the joined async state identifier.
   */
  public static final String ASYNC_STATE_IDENTIFIER = "asyncStateIdentifier";

  /**
   * Compile-time constant read by getAsyncSSEPath during static initialization of ASYNC_SSE_PATH;
   * it names the attribute that onUiResult fills with the comma-joined async variable counters.
   */
  public static final String ASYNC_VARIABLE_COUNTER = "asyncVariableCounter";

  /**
   * Format string with three %s slots, filled in order by outerWrapExpression. The first takes the
   * inner wrapper's display form inside a!lvTimerWrapper, and the next two take the string forms
   * of IS_MULTIPART_UI_STRING_ID and IGNORE_AVAILABLE_DIALOGS_STRING_ID. getEffectiveUiExpression
   * binds those two ids to booleans, so the wrapper reads the flags by reference rather than as
   * literals.
   */
  private static final String SUBMITTABLE_FORM_FORMAT_WRAP =
          "a!util_uiSource(" +
          "  actions: a!uiSourceSecondaryActions()," +
          "  evaluatedUi: a!uiSubmittableForm(" +
          "a!lvTimerWrapper(%s), " +
          "flow!dirty, " +
          "flow!refresh, " +
          "flow!dialogs, " +
          "flow!dialogIds, " +
          "%s, " + // IS_MULTIPART_UI_STRING_ID
          "%s" + // IGNORE_AVAILABLE_DIALOGS_STRING_ID
          ")," +
          "  links: flow!links," +
          "  uiTriggers: flow!uiTriggers," +
          "  timers: flow!timers," +
          "  dialogIds: flow!dialogIds," +
          "  activeRequiredness: flow!activeRequiredness," +
          "  disableValidation: flow!disableValidation," +
          "  contextEncryptionSalt: parse!context," +
          "  bannerText: flow!bannerText," +
          "  validationLifeCycleId: flow!validationLifeCycleId" +
          ")";

  private static final Logger LOG = LoggerFactory.getLogger(UiSource.class);

  /**
   * Each action pairs a name, the key in nameToAction, with the Id of the binding whose save
   * triggers it, the key in idToAction. The two booleans are the action's flags, which onAction
   * reads through triggerFlowChange and triggerValidation.
   */
  public static final SaveRequestEvent.Action SUBMIT = new SaveRequestEvent.Action("SUBMIT",
                                                                                   new Id(Domain.FLOW, "submit"),
                                                                                   true,
                                                                                   true);
  public static final SaveRequestEvent.Action SAVE =
          new SaveRequestEvent.Action("SAVE", new Id(Domain.FLOW, "save"), false, false);
  public static final SaveRequestEvent.Action REJECT_TASK =
          new SaveRequestEvent.Action("REJECT_TASK", new Id(Domain.FLOW, "rejectTask"), true, false);
  public static final SaveRequestEvent.Action UNACCEPT =
          new SaveRequestEvent.Action("UNACCEPT", new Id(Domain.FLOW, "unaccept"), true, false);

  /**
   * Domain for UI-level ids such as SHOW_REASSIGN_MODAL, as opposed to the FLOW-domain ids used by
   * the other actions.
   */
  protected static final Domain UI_DOMAIN = Domain.getDomain("ui");

  public static final Id SHOW_REASSIGN_MODAL = new Id(UI_DOMAIN, "showReassignModal");

  public static final SaveRequestEvent.Action SHOW_REASSIGN_MODAL_ACTION =
          new SaveRequestEvent.Action("SHOW_REASSIGN_MODAL", SHOW_REASSIGN_MODAL, false, false);

  public static final Id ACCEPT = new Id(Domain.FLOW, "accept");
  public static final SaveRequestEvent.Action ACCEPT_ACTION = new SaveRequestEvent.Action("ACCEPT", ACCEPT, false, false);

  public static final SaveRequestEvent.Action GO_BACK =
          new SaveRequestEvent.Action("GO_BACK", new Id(Domain.FLOW, "goBack"), true, false);
  public static final SaveRequestEvent.Action SAVE_VALID =
          new SaveRequestEvent.Action("SAVE_VALID", new Id(Domain.FLOW, "saveValid"), false, true);
  public static final SaveRequestEvent.Action VALIDATE =
          new SaveRequestEvent.Action("VALIDATE", new Id(Domain.FLOW, "validate"), false, true);
  public static final SaveRequestEvent.Action PROFILE =
          new SaveRequestEvent.Action("PROFILE", new Id(Domain.FLOW, "profile"), true, false);
  public static final SaveRequestEvent.Action UPLOAD_FILES =
          new SaveRequestEvent.Action("UPLOAD_FILES", new Id(Domain.FLOW, "uploadFiles"), true, true);

  static final Id FLOW_METRICS = new Id(Domain.FLOW, "metrics");
  static final Id FLOW_SAVE_METRICS = new Id(Domain.FLOW, "saveMetrics");
  /**
   * updateHyperMediaControls rewrites this binding on every getInitialBindings call, either as a
   * list of link records or as a null value.
   */
  private static final Id FLOW_LINKS = new Id(Domain.FLOW, "links");
  static final Id FLOW_RECALCULATE_METRICS = new Id(Domain.FLOW, "recalculateMetrics");

  /**
   * Holds the deferred designer parse tree, which DEFAULT_WRAPPER_EXPRESSION evaluates through
   * a!eval. This id and the two flag ids below are left out of the serialized context by
   * includeInSerializedContext and copied back by copyNonserializedBindingsOnRestoreEvent.
   */
  public static final Id DESIGNER_UI_ID = new Id(Domain.CT, "designerUi");
  public static final Id IS_MULTIPART_UI_STRING_ID = new Id(Domain.CT, "isMultipartUiString");

  public static final Id IGNORE_AVAILABLE_DIALOGS_STRING_ID = new Id(Domain.CT, "ignoreAvailableDialogsString");

  /**
   * Built from the Id's string form, so the wrapper evaluates whatever tree
   * getEffectiveUiExpression stored under DESIGNER_UI_ID.
   */
  public static final Expression DEFAULT_WRAPPER_EXPRESSION =
          Expression.fromDisplayForm("a!eval(" + UiSource.DESIGNER_UI_ID + ")");
  /**
   * Single-key field paths into the evaluated UI record, used by onUiResult with Value.update.
   */
  private static final Value<?>[] CONTEXT_PATH = new Value<?>[] { Type.STRING.valueOf("context") };
  private static final Value<?>[] UUID_PATH = new Value<?>[] { Type.STRING.valueOf("uuid") };
  private static final Value<?>[] I18N_INFO_PATH = new Value<?>[] { Type.STRING.valueOf("i18nInfo") };
  private static final Value<?>[] FORM_FACTORS_PATH = new Value<?>[] { Type.STRING.valueOf("formFactors") };
  private static final Value<?>[] LAST_EVALUATED_FORM_FACTOR_PATH = new Value<?>[] { Type.STRING.valueOf(
          "lastEvaluatedFormFactor") };
  private static final Value<?>[] ASYNC_EVENT_STREAMS_PATH = new Value<?>[] { Type.STRING.valueOf("asyncEventStreams") };
  private static final Value<?>[] ASYNC_SSE_PATH = getAsyncSSEPath();
  private static final Value<?>[] CONTEXT_VERSION_PATH = new Value<?>[] { Type.STRING.valueOf("@attributes"),
          Type.STRING.valueOf("@anyAttribute"),
          Type.STRING.valueOf("sailContextVersion")
  };
  private static final Value<?>[] ASYNC_IDENTIFIER_PATH = getAsyncIdentifierPath();

  /**
   * Stays null until setPagePerformanceLogRowHolder is called.
   */
  private PagePerformanceLogRowHolder pagePerformanceLogRowHolder;
  /**
   * Random for each instance. Only getSaveEncryptionSalt reads it, and
   * setSaveEncryptionSaltForTests replaces it. It is distinct from getEncryptionSalt, which
   * hashCode, equals and the parse-context binding use.
   */
  private String saveEncryptionSalt = UUID.randomUUID().toString();
  /**
   * Never null, because the constructor falls back to Domain.DEFAULT.
   */
  final Domain defaultDomain;
  /**
   * Domains whose saves set the dirty flag in dirtyFlagOnCheck; empty when the constructor got
   * null.
   */
  private final List<Domain> checkedDomains;
  /**
   * Actions that reset the dirty flag when run, tested with contains in dirtyFlagOffCheck; empty
   * when the constructor got null.
   */
  private final List<SaveRequestEvent.Action> clearingActions;
  /**
   * Immutable name-to-action map, also handed to the ValidationLifeCycle; it always contains
   * VALIDATE and PROFILE.
   */
  public final ImmutableMap<String, SaveRequestEvent.Action> nameToAction;
  /**
   * Finds the action tied to a saved top-level binding id. getInitialBindings also gives each of
   * its keys a null default.
   */
  private final ImmutableMap<Id, SaveRequestEvent.Action> idToAction;
  /**
   * Not final: setValidationLifeCycle can replace it, and onSaveRequest and onAction always
   * consult the current one for the active action and validation groups.
   */
  private ValidationLifeCycle validationLifeCycle;
  /**
   * Replaceable through setSailClientState. It is read when initial bindings are built, and by
   * updateLiveBindings, shouldUseStatefulSail and, through getSailClientState, onUiResult.
   */
  private SailClientState sailClientState;
  protected final SailEnvironment sailEnvironment;

  protected UiSource(SaveRequestEvent.Action[] supportedActions,
                     Domain defaultDomain,
                     Domain[] domainsForDirtyCheck,
                     SaveRequestEvent.Action[] actionsClearingDirtyFlag,
                     SailClientState sailClientState,
                     SailEnvironment sailEnvironment)
  {
    this.defaultDomain = defaultDomain != null ? defaultDomain : Domain.DEFAULT;
    // A later entry with the same id or name overwrites an earlier one. VALIDATE and PROFILE are
    // put after the supplied actions, so they replace any supplied action that shares their id or
    // name.
    Map<Id, SaveRequestEvent.Action> idToAction = new HashMap<>();
    Map<String, SaveRequestEvent.Action> nameToAction = new HashMap<>();
    if (supportedActions != null) {
      for (SaveRequestEvent.Action a : supportedActions) {
        idToAction.put(a.getId(), a);
        nameToAction.put(a.getName(), a);
      }
    }
    // VALIDATE and PROFILE are always supported
    idToAction.put(VALIDATE.getId(), VALIDATE);
    nameToAction.put(VALIDATE.getName(), VALIDATE);
    idToAction.put(PROFILE.getId(), PROFILE);
    nameToAction.put(PROFILE.getName(), PROFILE);

    // The arrays' elements are copied into new lists, so later writes to the caller's arrays do
    // not reach this instance.
    this.checkedDomains = new ArrayList<>();
    if (domainsForDirtyCheck != null) {
      for (Domain domain : domainsForDirtyCheck) {
        this.checkedDomains.add(domain);
      }
    }
    this.clearingActions = new ArrayList<>();
    if (actionsClearingDirtyFlag != null) {
      for (SaveRequestEvent.Action action : actionsClearingDirtyFlag) {
        this.clearingActions.add(action);
      }
    }
    this.nameToAction = ImmutableMap.copyOf(nameToAction);
    this.idToAction = ImmutableMap.copyOf(idToAction);

    // Built only after nameToAction is assigned, because it receives that map. It also receives
    // this instance while sailClientState and sailEnvironment are still unset.
    this.validationLifeCycle = new ValidationLifeCycle(this, this.nameToAction);
    this.sailClientState = sailClientState;
    this.sailEnvironment = sailEnvironment;
  }

  final ValidationLifeCycle getValidationLifeCycle() {
    return validationLifeCycle;
  }

  /**
   * Replaces the life cycle; onSaveRequest and onAction read the field on each call, so the new
   * one takes effect for the next save.
   */
  final void setValidationLifeCycle(ValidationLifeCycle validationLifeCycle) {
    this.validationLifeCycle = validationLifeCycle;
  }

  protected Domain getDefaultDomain() {
    return defaultDomain;
  }

  /**
   * Parses both expressions and prepares sourceBindings for the wrapper, mutating it in place. The
   * returned designer parse is the raw parse. The tree stored under DESIGNER_UI_ID is the
   * deferred, possibly modified version.
   */
  protected final DesignerAndWrapperParses getEffectiveUiExpression(Expression designerExpression,
                                                                    TalsatraBindings sourceBindings,
                                                                    SafeTracer tracer,
                                                                    ExpressionEnvironment expressionEnvironment) {
    boolean isMultipartUi = isMultipartUi();
    // Value for the wrapper's last flag. The base getBooleanSdxBinding ignores the name and
    // returns the default false.
    final boolean ignoreAvailableDialogs = getBooleanSdxBinding("ignoreAvailableDialogs", false);
    Parse wrapperParse = getWrapperParse(expressionEnvironment);
    // Record bindings are discovered on this parse, before its tree is deferred, and stored in the
    // same sourceBindings.
    Parse designerParse = sailEnvironment.getUiExpressionParser().parse(designerExpression, expressionEnvironment);
    discoverAndStoreAllPresentRecordFieldBindings(designerParse, sourceBindings, tracer, expressionEnvironment);
    Tree parse = designerParse.getParseTree();
    final boolean alwaysRunAsSystemRule;
    // The system-rule decision works as follows. alwaysRunDesignerExpressionAsSystem wins if both
    // hooks return true, because it is checked first. Otherwise a FreeformRule tree takes the
    // isSystem flag of its rule, looked up with the initial eval path and
    // getContextForWrapperRuleLookup. Any other tree runs as non-system.
    if (alwaysRunDesignerExpressionAsSystem()) {
      alwaysRunAsSystemRule = true;
    } else if (neverRunDesignerExpressionAsSystem()) {
      alwaysRunAsSystemRule = false;
    } else {
      if (parse instanceof FreeformRule) {
        EvalPath initialEvalPath = getInitialEvalPath();
        TalsatraScriptContext contextForWrapperRuleLookup = getContextForWrapperRuleLookup();
        alwaysRunAsSystemRule =
                ((FreeformRule)parse).getRule(initialEvalPath, contextForWrapperRuleLookup).isSystem();
      } else {
        alwaysRunAsSystemRule = false;
      }
    }
    // The eval path carries the system-rule choice into the deferred tree. modifyDesignerTree then
    // sees that deferred tree, and by default returns it unchanged.
    EvalPath evalPath = getInitialEvalPath().insideSystemRule(alwaysRunAsSystemRule);
    Tree deferredDesignerTree = modifyDesignerTree(parse.defer(evalPath,
            SentinelContext.UNSAFE_EVALUATE_EXPRESSION_IN_PARENT_CONTEXT,
            null));

    // This is an alias, not a copy, so the three sets below write into the caller's
    // sourceBindings.
    TalsatraBindings staticBindings = sourceBindings;

    staticBindings.set(DESIGNER_UI_ID, Type.PARSE_TREE.valueOf(deferredDesignerTree));
    staticBindings.set(IS_MULTIPART_UI_STRING_ID, Type.getBooleanValue(isMultipartUi));
    staticBindings.set(IGNORE_AVAILABLE_DIALOGS_STRING_ID, Type.getBooleanValue(ignoreAvailableDialogs));
    return new DesignerAndWrapperParses(designerParse, wrapperParse);
  }

  /**
   * Override to create different wrappers for nested uis.
   */
  protected Expression getInnerWrapperExpression(Id innerUiId) {
    return DEFAULT_WRAPPER_EXPRESSION;
  }

  /**
   * Only the inner part comes from getInnerWrapperExpression, which receives DESIGNER_UI_ID. The
   * outer submittable-form wrap is always added before parsing.
   */
  protected Parse getWrapperParse(ExpressionEnvironment expressionEnvironment) {
    Expression wrapperExpression = getInnerWrapperExpression(DESIGNER_UI_ID);
    Expression outerWrapperExpression = outerWrapExpression(wrapperExpression);
    return sailEnvironment.getUiExpressionParser().parse(outerWrapperExpression,
                                                         expressionEnvironment);
  }

  /**
   * Surrounds the inner expression with the outer wrap of {@link #SUBMITTABLE_FORM_FORMAT_WRAP}.
   */
  public static Expression outerWrapExpression(final Expression innerWrapperExpression) {
    // With DEFAULT_WRAPPER_EXPRESSION the first slot becomes a!eval of the designer UI id, giving
    // a!lvTimerWrapper(a!eval(...)) followed by the flow! arguments and the two flag ids.
    return Expression.fromDisplayForm(String.format(SUBMITTABLE_FORM_FORMAT_WRAP,
                                         innerWrapperExpression.getDisplayExpression(),
                                         IS_MULTIPART_UI_STRING_ID,
                                         IGNORE_AVAILABLE_DIALOGS_STRING_ID));
  }

  /**
   * Restores the three bindings that includeInSerializedContext excludes. Without them, a restored
   * context would lack the designer tree and flags that the wrapper reads by id.
   */
  final void copyNonserializedBindingsOnRestoreEvent(final TalsatraBindings oldBindings, final TalsatraBindings newBindings) {
    newBindings.set(DESIGNER_UI_ID, oldBindings.get(DESIGNER_UI_ID));
    newBindings.set(IS_MULTIPART_UI_STRING_ID, oldBindings.get(IS_MULTIPART_UI_STRING_ID));
    newBindings.set(IGNORE_AVAILABLE_DIALOGS_STRING_ID, oldBindings.get(IGNORE_AVAILABLE_DIALOGS_STRING_ID));
  }

  /**
   * Discovers the record bindings present in the designer expression and stores them in the bindings.
   */
  protected final void discoverAndStoreAllPresentRecordFieldBindings(Parse designer, TalsatraBindings staticBindings,
                                                                     SafeTracer tracer,
                                                                     ExpressionEnvironment expressionEnvironment) {
    // Runs in its own tracing span. alwaysRediscoverRecordFields, false by default, is passed
    // through to the discovery.
    try (CloseableSpan span = tracer.createCloseableSpan(
            "UiSource#discoverAndStoreAllPresentRecordFieldBindings")) {
      DiscoverAllRecordBindings.discoverAndStoreAllPresentRecordBindings(designer,
              staticBindings,
              alwaysRediscoverRecordFields(),
              expressionEnvironment);
    }
  }

  public final TalsatraBindings getInitialBindings() {
    // The subclass-based bindings must not be null. Each default below goes through putIfAbsent,
    // so values already present from getInitialBindings0 are kept. Only the links binding is
    // written unconditionally.
    TalsatraBindings bindings = PortablePreconditions.checkNotNull(getInitialBindings0());
    // Each id in idToAction, VALIDATE and PROFILE included, gets a null value unless
    // getInitialBindings0 already bound it.
    for (Id actionId : this.idToAction.keySet()) {
      putIfAbsent(bindings, actionId, Type.NULL.valueOf(null));
    }

    // Make sure all initial runtime bindings have values
    putIfAbsent(bindings, UiSourceBindings.FLOW_ACTIVE_REQUIREDNESS, Type.LIST_OF_STRING.valueOf(new String[0]));
    putIfAbsent(bindings, UiSourceBindings.FLOW_UPLOADS, Type.DICTIONARY.valueOf(null));
    putIfAbsent(bindings, UiSourceBindings.FLOW_BANNER_TEXT, Type.NULL.nullValue());
    putIfAbsent(bindings, UiSourceBindings.FLOW_UI_TRIGGERS, Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    putIfAbsent(bindings, UiSourceBindings.FLOW_TIMERS, Type.MAP.nullValue());
    putIfAbsent(bindings, UiSourceBindings.FLOW_LV_TIMER_REQUESTED, Type.MAP.nullValue());
    putIfAbsent(bindings, UiSourceBindings.FLOW_LV_TIMER_ACTIVATED, Type.MAP.nullValue());
    putIfAbsent(bindings, UiSourceBindings.FLOW_DIALOG_SAVE_REQUESTS, Dictionary.empty());
    putIfAbsent(bindings, UiSourceBindings.FLOW_DIALOG_IDS, Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    putIfAbsent(bindings, UiSourceBindings.FLOW_DIALOGS, Dictionary.empty());
    putIfAbsent(bindings, UiSourceBindings.FLOW_DIALOG_DUMMY_STATE, Dictionary.empty());
    putIfAbsent(bindings, UiSourceBindings.FLOW_DIALOG_CLOSED_IDS, Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    putIfAbsent(bindings, UiSourceBindings.FLOW_IS_EVAL, Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE));
    putIfAbsent(bindings, UiSourceBindings.FLOW_IS_FIRST_EVAL, Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE));
    putIfAbsent(bindings, UiSourceBindings.FLOW_REFRESH, Type.NULL.nullValue());
    // Counters start at zero. onUiResult later casts FLOW_EVALUATION_EPOCH to a string and writes
    // it as the UI's sailContextVersion.
    putIfAbsent(bindings, UiSourceBindings.FLOW_EVALUATION_EPOCH, Type.INTEGER.valueOf(0));
    putIfAbsent(bindings, UiSourceBindings.FLOW_REFRESH_AFTER_RECORD_ACTION, Type.INTEGER.valueOf(0));
    putIfAbsent(bindings, UiSourceBindings.FLOW_REFRESH_AFTER_RECORD_SMART_SERVICE, Type.INTEGER.valueOf(0));
    putIfAbsent(bindings, UiSourceBindings.FLOW_REFRESH_AFTER_EXTERNAL_REACTION, Type.INTEGER.valueOf(0));
    putIfAbsent(bindings, UiSourceBindings.FLOW_FORM_FACTOR_REFRESH_COUNT, Type.INTEGER.valueOf(0));
    putIfAbsent(bindings, UiSourceBindings.FLOW_USER_FILTER_SET_DATA, Type.EMPTY_MAP_VALUE);
    putIfAbsent(bindings, UiSourceBindings.FLOW_COMPONENT_PATH_TO_EXPAND, Type.INTEGER.nullValue());

    // Starts clean. dirtyFlagOnCheck sets it to true, and dirtyFlagOffCheck or clearDirtyFlag put
    // it back to false.
    putIfAbsent(bindings, UiSourceBindings.FLOW_DIRTY_FLAG, Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));

    putIfAbsent(bindings, PROFILE.getId(), Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
    putIfAbsent(bindings, FLOW_RECALCULATE_METRICS, Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
    putIfAbsent(bindings, UiSourceBindings.FLOW_SHOULD_RECORD_UPDATES, Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
    putIfAbsent(bindings, UiSourceBindings.FLOW_RECORDED_USER_UPDATES, Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    putIfAbsent(bindings, UiSourceBindings.FLOW_DISABLE_VALIDATION, Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
    putIfAbsent(bindings, UiSourceBindings.FLOW_FORM_FACTORS, Type.LIST_OF_STRING.nullValue());
    putIfAbsent(bindings, UiSourceBindings.FLOW_ASYNC_EVENT_STREAMS, Type.EMPTY_MAP_VALUE);
    putIfAbsent(bindings, FLOW_SAVE_METRICS, Type.MAP.nullValue());
    putIfAbsent(bindings, UiSourceBindings.FLOW_DYNAMIC_PARALLEL_SLOW,
            Type.LIST_OF_INTEGER.nullValue());
    putIfAbsent(bindings, UiSourceBindings.FLOW_DYNAMIC_PARALLEL_FAST,
            Type.LIST_OF_INTEGER.nullValue());

    putIfAbsent(bindings, UiSourceBindings.FLOW_TEST_COUNT, Type.INTEGER.valueOf(0));
    putIfAbsent(bindings, UiSourceBindings.FLOW_VALIDATION_LIFE_CYCLE_ID, Type.INTEGER.valueOf(0));
    // One null placeholder for each id that ValidationLifeCycle reports, unless that id is already
    // bound.
    for (Id id : ValidationLifeCycle.getValidationBindingIds()) {
      putIfAbsent(bindings, id, Type.NULL.nullValue());
    }

    // Uses set rather than putIfAbsent, so links are rebuilt from getHypermediaControls with the
    // environment's base URI on every call.
    updateHyperMediaControls(bindings, getHypermediaControls(sailEnvironment.getBaseUri()));

    // The encryption salt for this evaluation.
    putIfAbsent(bindings, TalsatraBindings.PARSE_CONTEXT, Type.STRING.valueOf(getEncryptionSalt()));
    // onBeforeContextSerialization removes this key rather than nulling it, so this putIfAbsent,
    // or the one in updateLiveBindings, records a fresh start time next time.
    putIfAbsent(bindings, UiSourceBindings.EVAL_START_TIME,
            Type.TIMESTAMP.valueOf(Cast.toKTimestamp(System.currentTimeMillis())));
    putIfAbsent(bindings, UiSourceBindings.FLOW_ES_ID, Type.STRING.nullValue());
    // A new random UUID on each call, unless the key is already bound.
    putIfAbsent(bindings, UiSourceBindings.ENV_CONTEXT_CACHE_KEY, Type.STRING.valueOf(UUID.randomUUID().toString()));

    return bindings;
  }

  /**
   * A null or empty list binds FLOW_LINKS to a null value. Otherwise each SailLink becomes a
   * record through convertSailLink, and the array is wrapped as a list of the link type.
   */
  protected void updateHyperMediaControls(TalsatraBindings bindings, final List<SailLink> links) {
    Type linkType = Type.getType(LinkConstants.QNAME).listOf();
      if (links != null && !links.isEmpty()) {
        bindings.set(FLOW_LINKS,
          linkType.valueOf(links.stream().map(UiSource::convertSailLink).toArray(Record[]::new)));
      } else {
        bindings.set(FLOW_LINKS, Type.NULL.valueOf(null));
      }
  }

  /**
   * Leaves an existing binding alone, so callers can layer defaults under values set earlier. The
   * test is whether the key is held, not what value it holds.
   */
  static void putIfAbsent(final TalsatraBindings bindings, final Id id, final Value value) {
    if (!bindings.internallyContainsKey(id)) {
      bindings.set(id, value);
    }
  }

  /** Set value in {@link TalsatraBindings} if not set, or if currently set to a different value. */
  static void putIfAbsentOrDifferent(final TalsatraBindings bindings, final Id id, final Value value) {
    // Either way the id ends up bound to value; set runs only when the id is missing or its
    // current value differs by Objects.equals.
    if (!bindings.internallyContainsKey(id)) {
      bindings.set(id, value);
    } else if (!Objects.equals(bindings.get(id), value)){
      bindings.set(id, value);
    }
  }

  /**
   * Layering order: subclass bindings first, then client-state bindings, then
   * getBindingsWithClientState, which returns its input by default.
   */
  protected TalsatraBindings getInitialBindings0() {
    return getBindingsWithClientState(addClientStateBindings(getUiSourceSpecificBindings(), sailClientState));
  }

  protected SailClientState getSailClientState() {
    return sailClientState;
  }

  public void setSailClientState(SailClientState sailClientState) {
    this.sailClientState = sailClientState;
  }

  /**
   * The cast holds because addClientStateBindings returns the same object it received, or null
   * when that was null.
   */
  public static TalsatraBindingsTop addClientStateBindingsTop(TalsatraBindingsTop bindings, SailClientState sailClientState) {
    return (TalsatraBindingsTop) addClientStateBindings(bindings, sailClientState);
  }

  public static TalsatraBindings addClientStateBindings(TalsatraBindings bindings, SailClientState sailClientState) {
    // Does nothing and returns bindings as given when either argument is null.
    if (bindings != null && sailClientState != null) {
      // User-agent values only fill gaps. The client-mode, locale, form-format, features,
      // metadata, stateful and form-factor bindings below use putIfAbsentOrDifferent, so they
      // follow the latest client state.
      Value<String> userAgentValue = sailClientState.getUserAgentBinding();
      if (userAgentValue != null) {
        putIfAbsent(bindings, UiSourceBindings.ENV_CLIENT_USERAGENT, userAgentValue);
      }
      Value<String> userAgentClientValue = sailClientState.getUserAgentClientBinding();
      if (userAgentClientValue != null) {
        putIfAbsent(bindings, UiSourceBindings.ENV_CLIENT, userAgentClientValue);
      }
      // Offline and submission-location bindings default to false and null. A value set earlier is
      // kept, and that value is what the form-factor choice below reads.
      putIfAbsent(bindings, UiSourceBindings.ENV_UI_OFFLINE_ENABLED, Value.FALSE);
      putIfAbsent(bindings, UiSourceBindings.ENV_CAPTURE_SUBMISSION_LOCATION, Value.FALSE);
      putIfAbsent(bindings, UiSourceBindings.ENV_SUBMISSION_LOCATION, Type.NULL.nullValue());
      final Value<String> clientMode = sailClientState.getClientModeBinding();
      if (clientMode != null) {
        putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_CLIENT_MODE, clientMode);
      }
      final boolean isRecordActionDialog = sailClientState.isRecordActionDialog();
      // Always written, true or false, from the client state.
      putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_IN_RECORD_ACTION_DIALOG, Value.of(isRecordActionDialog));
      Value<Dictionary> clientStateMetaData = sailClientState.getStateFieldsValue();
      if (clientStateMetaData != null) {
        putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_CLIENT_STATE_METADATA, clientStateMetaData);
      }
      Locale clientLocale = sailClientState.getLocale();
      if (clientLocale != null) {
        // Stored as a BCP 47 language tag; for example Locale.US gives en-US.
        putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_CLIENT_LOCALE, Type.STRING.valueOf(clientLocale.toLanguageTag()));
      }
      FormFormats formFormat = sailClientState.getFormFormat();
      if (formFormat != null) {
        putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_CLIENT_FORMFORMAT, Type.STRING.valueOf(formFormat.name()));
      }
      Features features = sailClientState.getFeatures();
      if (features != null) {
        // Dictionary with a _HEXCODE entry holding features.toString(), plus one boolean entry for
        // each Features.Feature constant, keyed by that constant's toString.
        FluentDictionary clientFeatures = FluentDictionary.create();
        clientFeatures.put("_HEXCODE", Type.STRING.valueOf(features.toString()));
        for (Features.Feature feature : Features.Feature.values()) {
          clientFeatures.put(feature.toString(), Type.getBooleanValue(features.supports(feature)));
        }
        putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_CLIENT_FEATURES, clientFeatures.toValue());
        if (LOG.isDebugEnabled()) {
          LOG.debug("Adding client features to the bindings -- supportsReactClient: " + features.supportsReactClient());
        }
      }
      // Writes uri info only when the client state supplies path segments; otherwise the binding
      // is left as it was.
      updateUriInfoBindingFromClientState(bindings, sailClientState);

      // If the request does not enable stateful Sail execution, we will set env.client.statefulSail binding to false.
      final Value<Integer> isStatefulSail = sailClientState.isUsingStatefulSail() ? Value.TRUE : Value.FALSE;
      // isUsingStatefulSail maps to Value.TRUE or Value.FALSE and replaces a differing earlier
      // value.
      putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_CLIENT_STATEFUL, isStatefulSail);

      // Read back from the bindings, so a value bound before this method wins over the false
      // default added above.
      boolean uiOfflineEnabled = bindings.get(UiSourceBindings.ENV_UI_OFFLINE_ENABLED).booleanValue();
      boolean offlineEnabled =  (features != null) ? features.supportsOffline() : false;
      Value initialFormFactorValue = Type.STRING.nullValue();
      // The fallback form factor needs all four: the UI offline binding true, offline support in
      // features, a user agent and a form format. Otherwise the client's initial form factor is
      // used, or a null string value when the client has none.
      if (uiOfflineEnabled && offlineEnabled && userAgentValue != null && formFormat != null) {
        PageFormFactor formFactor = PageFormFactor.getFallback(offlineEnabled, userAgentValue.toString(), formFormat);
        initialFormFactorValue = formFactor.asValue();
      } else {
        PageFormFactor initialFormFactor = sailClientState.getInitialFormFactor();
        if (initialFormFactor != null){
          initialFormFactorValue = initialFormFactor.asValue();
        }
      }
      putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_CLIENT_FORM_FACTOR, initialFormFactorValue);
    }
    return bindings;
  }

  private static void updateUriInfoBindingFromClientState(TalsatraBindings bindings,
          SailClientState sailClientState) {
    // Null path segments mean the uri info binding is not touched.
    List<String> pathSegments = sailClientState.getUriPathSegments();
    if (pathSegments != null) {
      boolean supportsSailNavigation = sailClientState.supportsSailNavigation();

      // For example, raw segments sites, empty, home, empty give the path array [sites, home].
      // Because the last raw segment is empty, isDirectoryRequest also reports true.
      String[] segments = createPathSegmentsArray(pathSegments, supportsSailNavigation);
      boolean dirReq = isDirectoryRequest(pathSegments);

      Map<String, List<String>> queryParams = sailClientState.getUriQueryParameters();
      // Query names are lowercased and merged by createQueryImmutableDictionary; a null map gives
      // a null query.
      ImmutableDictionary query = createQueryImmutableDictionary(queryParams);

      ImmutableDictionary uriInfo = SailNavigationUriInfoBuilder.get()
              .path(segments)
              .query(query)
              .isDirectoryRequest(dirReq)
              .build();

      putIfAbsentOrDifferent(bindings, UiSourceBindings.ENV_URI_INFO, Type.MAP.valueOf(uriInfo));
    }
  }

  /**
   * Drops empty segments. When navigation is supported and nothing remains, it logs a warning but
   * still returns the empty array.
   */
  private static String[] createPathSegmentsArray(List<String> pathSegments, boolean supportsSailNavigation) {
    if (pathSegments == null) {
      if (supportsSailNavigation) {
        LOG.warn("pathSegments is null. This will result in a 403 on evaluation or a System Error on reevaluation "
                + "for SAIL Navigation");
      }
      return new String[0];
    }

    String[] segments = pathSegments.stream().filter(segment -> !segment.isEmpty()).toArray(String[]::new);
    if (segments.length == 0 && supportsSailNavigation) {
      LOG.warn("pathSegments is empty. This will result in a 403 on evaluation or a System Error on reevaluation " +
          "for SAIL Navigation");
    }

    return segments;
  }

  /**
   * True only for a non-empty list whose last element is the empty string.
   */
  private static boolean isDirectoryRequest(List<String> pathSegments) {
    if (pathSegments == null) {
      return false;
    }

    if (pathSegments.isEmpty()) {
      return false;
    }

    String lastSegment = pathSegments.get(pathSegments.size() - 1);
    return "".equals(lastSegment);
  }

  /**
   * Builds a dictionary keyed by lowercased query names, merging names that differ only in case. A
   * single value becomes a string; any other count becomes a list of strings.
   */
  private static ImmutableDictionary createQueryImmutableDictionary(final Map<String, List<String>> query) {
    if (query == null) {
      return null;
    }

    // TreeMap sorts by natural String order, which is case-sensitive. For the query b=[2], A=[1],
    // a=[3] the iteration order is A, a, b, so the merged result is a=[1,3] and b=2.
    Map<String, List<String>> caseInsensitiveQuery = new TreeMap<>(query);
    // LinkedHashMap keeps each lowercased key in the order it was first seen, which follows the
    // sorted order above.
    Map<String, List<String>> newQuery = new LinkedHashMap<>();

    for (Map.Entry<String, List<String>> entry : caseInsensitiveQuery.entrySet()) {
      List<String> newList = newQuery
              .computeIfAbsent(entry.getKey().toLowerCase(), k -> new ArrayList<>());
      newList.addAll(entry.getValue());
    }

    int newQuerySize = newQuery.size();
    String[] keys = new String[newQuerySize];
    Value[] values = new Value[newQuerySize];
    int i = 0;
    for (Map.Entry<String, List<String>> entry : newQuery.entrySet()) {
      keys[i] = entry.getKey();
      List<String> entryValues = entry.getValue();
      // An empty value list gives an empty list of strings, not a null value.
      values[i] = (entryValues.size() == 1)
              ? Type.STRING.valueOf(entryValues.get(0))
              : Type.LIST_OF_STRING.valueOf(entryValues.toArray(new String[0]));
      i++;
    }

    return new ImmutableDictionary(keys, values);
  }

  /**
   * Resets the dirty flag in the bindings.
   */
  void clearDirtyFlag(TalsatraBindings oldBindings) {
    // Unconditional reset, unlike dirtyFlagOffCheck, which resets only for clearing actions.
    oldBindings.set(UiSourceBindings.FLOW_DIRTY_FLAG, Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
  }

  /**
   * Resets the dirty flag to false if the action is one that clears it.
   *
   * @return true iff the dirty flag was reset
   */
  private boolean dirtyFlagOffCheck(SaveRequestEvent.Action target, TalsatraBindings detachedBindings) {
    // Called by onAction before onAction0, so subclass code already sees the cleared flag.
    if (clearingActions.contains(target)) {
      detachedBindings.set(UiSourceBindings.FLOW_DIRTY_FLAG, Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
      return true;
    }

    return false;
  }

  /**
   * Sets the dirty flag to true if the domain is checked for dirtiness.
   *
   * @return true iff the dirty flag was set
   */
  private boolean dirtyFlagOnCheck(Domain domain, TalsatraBindings detachedBindings) {
    // Only the domain of the saved top-level binding is tested. onSaveRequest stops at the first
    // side effect that sets the flag.
    if (checkedDomains.contains(domain)) {
      detachedBindings.set(UiSourceBindings.FLOW_DIRTY_FLAG, Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE));
      return true;
    }
    return false;
  }

  /**
   * Runs the action bound to the saved top level binding, if any, and then
   * the {@link #onSave0} hook.
   */
  @Override
  public final Value<?> onSave(final LocalSideEffect lse, final boolean flowChange, final SaveRequest saveRequest) {
    // The top-level binding id is matched against idToAction, so a save into the binding Id of
    // SAVE runs the SAVE action.
    Id id = lse.getTopLevelBindingId();
    SaveRequestEvent.Action save = this.idToAction.get(id);
    if (save != null) {
      // The side effect is wrapped in a new SaveRequestEvent. With the default onFlowChange, a
      // flow-changing action throws DismissalEvent here, which leaves onSave before onSave0 runs.
      onAction(save, lse);
    }
    onSave0(lse, flowChange, saveRequest);
    // Returns the side effect's new value unchanged.
    return lse.getNewValue();
  }

  /**
   * Runs the active action, sets the dirty flag when a checked domain is saved into
   * and dismisses validate requests.
   */
  @Override
  public final void onSaveRequest(SaveRequestEvent saveRequestEvent) throws SaveCompleted {
    // The source's string form keys the life cycle's lookup of the active action here, and of the
    // validation groups in onAction.
    final String source = saveRequestEvent.getSource().toString();

    SaveRequestEvent.Action active = this.validationLifeCycle.getActiveAction(source);
    if (active != null) {
      onAction(active, saveRequestEvent);
    }

    // The global context's bindings are changed in place by the dirty-flag check below and by
    // onAction above.
    TalsatraBindings detachedBindings = saveRequestEvent.getGlobalContext().getBindings();
    // Side effects without a top-level id are skipped. The loop stops once a checked domain has
    // set the flag, since later ones could only set it again.
    for (LocalSideEffect lse : saveRequestEvent.getSideEffects()) {
      Id id = lse.getTopLevelBindingId();
      if (id != null) {
        boolean flowChange = dirtyFlagOnCheck(id.getDomain(), detachedBindings);
        if (flowChange) {
          break;
        }
      }
    }
    // Reached only if onAction did not throw. When the active action is VALIDATE, the request is
    // dismissed here, after the dirty flag has been updated.
    if (VALIDATE.equals(active)) {
      throw new DismissalEvent(active, saveRequestEvent);
    }
  }

  /**
   * Overload used by onSave: wraps the single side effect in an event so both save paths share the
   * logic below.
   */
  private final void onAction(SaveRequestEvent.Action save, LocalSideEffect lse) {
    onAction(save, new SaveRequestEvent(lse));
  }

  private final void onAction(SaveRequestEvent.Action save, SaveRequestEvent saveRequestEvent) {
    // A SAVE while the global context has pending file uploads is refused with
    // SaveOperatorRuntimeException, before any binding is changed.
    if (SAVE.equals(save)) {
      if (sailEnvironment.getSailFileUploadHandler().hasSailFileUploads(saveRequestEvent.getGlobalContext())) {
        throw new SaveOperatorRuntimeException(new UnwrappedExpressionExceptionDelegate(ErrorCode.INLINE_FILE_UPLOAD_SAVE_NOT_SUPPORTED), false);
      }
    }

    TalsatraBindings detachedBindings = saveRequestEvent.getGlobalContext().getBindings();
    // The boolean result is not used here; the flag is cleared before onAction0, so subclass code
    // sees the cleared value.
    dirtyFlagOffCheck(save, detachedBindings);

    // Validation-triggering actions publish the active group names as a string list. For example,
    // groups a and b give [a, b], in the set's iteration order.
    if (save.triggerValidation()) {
      final String source = saveRequestEvent.getSource().toString();
      Set<String> activeValidationGroups = validationLifeCycle.getActiveValidationGroups(source);
      detachedBindings.set(UiSourceBindings.FLOW_ACTIVE_REQUIREDNESS,
              Type.LIST_OF_STRING.valueOf(activeValidationGroups.toArray(new String[0])));
    }

    // Flow-changing actions let a DismissalEvent from onAction0 or onFlowChange propagate to the
    // caller. For other actions, a DismissalEvent from onAction0 is logged and swallowed, so the
    // save continues.
    if (save.triggerFlowChange()) {
      onAction0(save, saveRequestEvent);
      onFlowChange(save, saveRequestEvent);
    } else {
      try {
        onAction0(save, saveRequestEvent);
      } catch (DismissalEvent e) {
        // This should never happen, but in case it does, we log it without crashing.
        LOG.error(save + " cannot trigger a flow change!");
      }
    }
  }

  /**
   * By default, throws a DismissalEvent.
   */
  protected void onFlowChange(SaveRequestEvent.Action save, SaveRequestEvent saveRequestEvent) {
    // Subclasses can override this to handle a flow change without dismissing the request.
    throw new DismissalEvent(save, saveRequestEvent);
  }

  @Override
  public final int hashCode() {
    // Identity follows getEncryptionSalt from the EncryptionSaltProvider contract, not
    // saveEncryptionSalt; two instances with equal salts hash alike.
    return Objects.hashCode(getEncryptionSalt());
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires an exact runtime class match, so a subclass instance never equals an instance of
    // another class, even with the same salt.
    if (getClass() != obj.getClass()) {
      return false;
    }
    UiSource other = (UiSource) obj;
    String salt = this.getEncryptionSalt();
    String otherSalt = other.getEncryptionSalt();
    return Objects.equals(salt, otherSalt);
  }

  /**
   * By default, the initial eval path is empty (meaning inside of no system rule).
   */
  protected EvalPath getInitialEvalPath() {
    return EvalPath.init();
  }

  /**
   * The designer UI and the wrapper flags are not kept in the serialized context.
   */
  protected boolean includeInSerializedContext(Id id) {
    // Exactly the ids that copyNonserializedBindingsOnRestoreEvent copies back; a new excluded id
    // needs adding in both places.
    return !DESIGNER_UI_ID.equals(id)
        && !IS_MULTIPART_UI_STRING_ID.equals(id)
        && !IGNORE_AVAILABLE_DIALOGS_STRING_ID.equals(id);
  }

  protected void placeSaveFailureInBindings(SaveFailedEvent failure, TalsatraScriptContext current) {
    Value m = Type.STRING.valueOf(failure.getErrorMessage(current.getLocale()));
    Value<Integer> booleanValue =  Type.getBooleanValue(false);
    // valid and syntaxError are both false, and value holds the failure message in the context's
    // locale. clearSaveErrorBindings later resets SAVE_ERRORS to null.
    Value dictValue = Type.DICTIONARY.valueOf(new Dictionary(new String[]{"valid", "syntaxError", "value"},
                                                          new Value[]{booleanValue, booleanValue, m}));
    current.getBindings().set(UiSourceBindings.SAVE_ERRORS, dictValue);
    failure.markAsHandled();
  }

  protected void clearSaveErrorBindings(TalsatraBindings topLevelBindings) {
    topLevelBindings.set(UiSourceBindings.SAVE_ERRORS, Type.NULL.getNull());
  }

  /**
   * Clears the transient bindings before the context is serialized.
   */
  final void onBeforeContextSerialization(TalsatraScriptContextTop scriptContextTop) {
    // All writes go to the live top-level bindings, so these reset values are what gets serialized
    // unless onBeforeContextSerialization0 changes them afterwards.
    TalsatraBindings bindings = scriptContextTop.getBindings();
    bindings.set(UiSourceBindings.FLOW_UI_TRIGGERS, Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    bindings.set(UiSourceBindings.FLOW_TIMERS, Type.MAP.nullValue());

    // Activated timers survive serialization only when shouldClearTimerActivations is overridden
    // to return false.
    if (shouldClearTimerActivations()) {
      bindings.set(UiSourceBindings.FLOW_LV_TIMER_ACTIVATED, Type.MAP.nullValue());
    }

    bindings.set(UiSourceBindings.FLOW_LV_TIMER_REQUESTED, Type.MAP.nullValue());
    bindings.set(UiSourceBindings.FLOW_DIALOG_CLOSED_IDS, Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    bindings.set(UiSourceBindings.FLOW_BANNER_TEXT, Type.NULL.getNull());
    setEvalPathSegmentCodes(scriptContextTop, bindings);

    // Read by position: index 0 feeds the slow binding and index 1 the fast one.
    Value[] dynamicResourceBoundCategories = scriptContextTop.getDynamicResourceBoundCategoriesAsValue();
    bindings.set(UiSourceBindings.FLOW_DYNAMIC_PARALLEL_SLOW, dynamicResourceBoundCategories[0]);
    bindings.set(UiSourceBindings.FLOW_DYNAMIC_PARALLEL_FAST, dynamicResourceBoundCategories[1]);

    bindings.set(UiSourceBindings.FLOW_REFRESH, Type.NULL.getNull());

    bindings.set(UiSourceBindings.FLOW_DIALOGS, Dictionary.empty());

    // Keeps the form factors evaluated so far in the bindings; onUiResult writes the same list
    // into the UI record.
    String[] formFactors = scriptContextTop.getFormFactors();
    Value formFactorsBindingsValue = Type.LIST_OF_STRING.valueOf(formFactors);
    bindings.set(UiSourceBindings.FLOW_FORM_FACTORS, formFactorsBindingsValue);

    bindings.set(UiSourceBindings.FLOW_TEST_COUNT, Type.INTEGER.valueOf(0));
    // Removed rather than nulled, so that putIfAbsent in getInitialBindings or updateLiveBindings
    // records a new start time.
    bindings.remove(UiSourceBindings.EVAL_START_TIME);
    bindings.set(UiSourceBindings.FLOW_ES_ID, Type.STRING.nullValue());

    // With nothing in flight, the previous-evaluations binding keeps whatever value it already
    // had.
    AsyncOperationKey[] previousAsyncEvalsInFlight = scriptContextTop.getCurrentAsyncInFlightKeys();
    if (previousAsyncEvalsInFlight.length > 0) {
      // If we have previous async evals still in flight,
      // we serialize the async keys for this context.
      Value asyncEvaluationValue = Type.LIST_OF_STRING.valueOf(AsyncOperationKey.serialize(previousAsyncEvalsInFlight));
      bindings.set(UiSourceBindings.FLOW_PREVIOUS_ASYNC_EVALS_IN_FLIGHT, asyncEvaluationValue);
    }

    // Sub classes still have a chance to clean things up.
    onBeforeContextSerialization0(bindings);
  }

  /**
   * Allow subclasses to set eval path segment codes. Default behavior is to include all segment codes.
   */
  protected void setEvalPathSegmentCodes(TalsatraScriptContextTop scriptContextTop, TalsatraBindings bindings) {
    // Stores every eval path segment of the context as a string; a subclass override can store a
    // subset.
    bindings.set(UiSourceBindings.FLOW_EVAL_PATH_SEGMENT_CODES,
            Type.LIST_OF_STRING.valueOf(scriptContextTop.evalPathSegmentsAsStringArray()));
  }

  /**
   * Adds the context, UUID, i18n info, form factors, async metadata and context version
   * to the evaluated UI, then passes it to {@link #onUiResult0}.
   */
  final Value<Record> onUiResult(SailPreviousUiConfig sailPreviousUiConfig,
                                 Value<Record> ui,
                                 ContextContainer context,
                                 TalsatraBindings detachedBindings,
                                 Session scriptContext,
                                 Set<String> asyncVariableCounters,
                                 Map<String, String> asyncStateIdentifier)
  {
    // Each update returns a new record value, so ui is reassigned every time. The context goes in
    // as a value when the client features support non-string context, otherwise in string form;
    // getFeatures must be non-null here.
    ui = ui.update(scriptContext,
                   getSailClientState().getFeatures().supportsNonStringContext() ?
                       context.toValue() : context.toStringValue(), CONTEXT_PATH);
    // Reuses the previous config's uuid unless it is null or empty, in which case a fresh random
    // UUID is written.
    String uuid = sailPreviousUiConfig != null ? sailPreviousUiConfig.getUuid() : null;
    ui = ui.update(scriptContext, Type.STRING.valueOf(Strings.isNullOrEmpty(uuid) ? UUID.randomUUID().toString() : uuid),
            UUID_PATH);
    Value i18nInfoValue = getI18nInfoValue(sailPreviousUiConfig,
                                           (TalsatraScriptContext) scriptContext);
    ui = ui.update(scriptContext, i18nInfoValue, I18N_INFO_PATH);

    TalsatraScriptContext talsatraScriptContext = (TalsatraScriptContext) scriptContext;
    String[] formFactors = talsatraScriptContext.getFormFactors();
    Value formFactorsValue = Type.LIST_OF_STRING.valueOf(formFactors);
    ui = ui.update(scriptContext, formFactorsValue, FORM_FACTORS_PATH);

    String latestEvaluatedFormFactor = talsatraScriptContext.getLastEvaluatedFormFactor();
    Value latestEvaluatedFormFactorValue = Type.STRING.valueOf(latestEvaluatedFormFactor);
    ui = ui.update(scriptContext, latestEvaluatedFormFactorValue, LAST_EVALUATED_FORM_FACTOR_PATH);

    // Handle async event streaming ui record field
    Type type = ui.getType();
    // asyncEventStreams is written only when the UI record's type declares that key.
    if (type.keys().contains("asyncEventStreams")) {
      String[] asyncEventStreams = talsatraScriptContext.getAsyncEventStreams();
      Value asyncEventStreamsValue = Type.LIST_OF_STRING.valueOf(asyncEventStreams);
      ui = ui.update(scriptContext, asyncEventStreamsValue, ASYNC_EVENT_STREAMS_PATH);
    }

    // make sure to tag any variable definitions with a new asyncSSE counter
    if (!asyncVariableCounters.isEmpty()) {
      // Counters are joined with commas, for example 3 and 7 give "3,7". The identifier map
      // becomes key/value pairs, for example a=1 and b=2 give "a/1,b/2", in the map's iteration
      // order. Neither attribute is written when there are no counters.
      Value<String> asyncSSEValue = Value.of(String.join(",", asyncVariableCounters));
      ui = ui.update(scriptContext, asyncSSEValue, ASYNC_SSE_PATH);

      String stateIdentifier = asyncStateIdentifier.entrySet()
            .stream()
            .map(entry -> entry.getKey() + "/" + entry.getValue())
            .collect(Collectors.joining(","));
      ui = ui.update(scriptContext, Value.of(stateIdentifier), ASYNC_IDENTIFIER_PATH);
    }

    // The integer epoch, for example 4, is cast to the string "4" and written as
    // sailContextVersion.
    Value epoch = Type.STRING.cast(detachedBindings.get(UiSourceBindings.FLOW_EVALUATION_EPOCH), scriptContext);
    ui = ui.update(scriptContext, epoch, CONTEXT_VERSION_PATH);
    // onUiResult0 receives the fully updated record; its default returns the record unchanged.
    return onUiResult0(ui, detachedBindings, scriptContext);
  }

  private Value getI18nInfoValue(final SailPreviousUiConfig sailPreviousUiConfig,
                                TalsatraScriptContext scriptContext) {
    SailI18NInfo sailI18nInfo = null;
    // i18n info from the previous UI config is reused when present. Otherwise it is built from the
    // script context's service context, using DecimalFormatSymbols for that context's locale.
    if (sailPreviousUiConfig != null) {
      sailI18nInfo = sailPreviousUiConfig.getSailI18nInfo();
    }
    if (sailI18nInfo == null) {
      ServiceContext currentServiceContext = scriptContext.getServiceContext();
      sailI18nInfo = createI18nInfo(currentServiceContext,
                new DecimalFormatSymbols(currentServiceContext.getLocale()),
                sailEnvironment);
    }
    return sailI18nInfo.toValue();
  }

  SailI18NInfo createI18nInfo(ServiceContext currentServiceContext,
      DecimalFormatSymbols symbols,
      SailEnvironment sailEnvironment) {
    Locale locale = currentServiceContext.getLocale();
    boolean isRtl = currentServiceContext.isRtl();
    String calendarId = currentServiceContext.getCalendarID();
    // The time zone id passes through the environment's getValidTimeZoneId rather than being used
    // as given.
    String timezoneId = sailEnvironment.getValidTimeZoneId(currentServiceContext.getTimeZone());
    // Separators are single characters from DecimalFormatSymbols; for Locale.GERMANY the decimal
    // separator is "," and the grouping separator is ".".
    String decimalSeparator = String.valueOf(symbols.getDecimalSeparator());
    String groupingSeparator = String.valueOf(symbols.getGroupingSeparator());
    return PortableSailI18nInfo.builder()
        .setLocale(locale.toLanguageTag())
        .setTimezoneId(timezoneId)
        .setCalendarId(calendarId)
        .setDecimalSeparator(decimalSeparator)
        .setGroupingSeparator(groupingSeparator)
        .setIsRtl(isRtl)
        .build();
  }

  protected String getPerformanceLogName()
  {
    return "UiSource";
  }

  /**
   * All three must hold: the subclass honors stateful requests (true by default), the client asks
   * for stateful Sail, and the environment enables stateful UIs.
   */
  protected boolean shouldUseStatefulSail() {
    return isHonorStatefulRequest() && sailClientState.isUsingStatefulSail() && sailEnvironment.isStatefulUiEnabled();
  }

  protected Collection<Tag> getTracingTags() {
    return Collections.emptyList();
  }

  protected Optional<EvalPathSegmentEncoder> getEvalPathSegmentEncoder()
  {
    return Optional.empty();
  }

  protected Optional<ExternalSideEffectListener> getExternalSideEffectListener()
  {
    return Optional.empty();
  }

  // For tests only: replaces the random save encryption salt.
  public void setSaveEncryptionSaltForTests(String encryptionSalt) {
    saveEncryptionSalt = encryptionSalt;
  }

  /**
   * Returns the random salt set when the instance was created, unless
   * setSaveEncryptionSaltForTests replaced it.
   */
  public String getSaveEncryptionSalt() {
    return saveEncryptionSalt;
  }

  /**
   * The default returns the cause unchanged.
   */
  protected Throwable transformException(Throwable cause)
  {
    return cause;
  }

  boolean shouldSetStateOnDismissal() {
    return false;
  }

  /**
   * Read by onBeforeContextSerialization; true, the default, clears FLOW_LV_TIMER_ACTIVATED before
   * the context is stored.
   */
  protected boolean shouldClearTimerActivations() {
    return true;
  }

  public boolean shouldValidateSerializedContextUserUuid() {
    return true;
  }

  protected boolean isHonorStatefulRequest() {
    return true;
  }

  protected final void setPagePerformanceLogRowHolder(PagePerformanceLogRowHolder pagePerformanceLogRowHolder)
  {
    this.pagePerformanceLogRowHolder = pagePerformanceLogRowHolder;
  }

  final PagePerformanceLogRowHolder getPagePerformanceLogRowHolder()
  {
    return pagePerformanceLogRowHolder;
  }

  /**
   * Returns a new DefaultExpressionEnvironment on each call.
   */
  protected ExpressionEnvironment getExpressionEnvironment() {
    return new DefaultExpressionEnvironment();
  }

  protected SailEnvironment getSailEnvironment() {
    return sailEnvironment;
  }

  /**
   * The hypermedia links written to the links binding.
   */
  protected abstract List<SailLink> getHypermediaControls(final String baseUri);


  /**
   * Unlike addClientStateBindings, this always overwrites the form factor with the client's
   * initial one when present, without the offline fallback. The start time is set only when it is
   * missing.
   */
  public void updateLiveBindings(TalsatraBindings boundBindings) {
    SailClientState clientState = getSailClientState();
    if (clientState != null) {
      PageFormFactor initialFormFactor = clientState.getInitialFormFactor();
      if (initialFormFactor != null) {
        boundBindings.set(UiSourceBindings.ENV_CLIENT_FORM_FACTOR, initialFormFactor.asValue());
      }
    }
    putIfAbsent(boundBindings, UiSourceBindings.EVAL_START_TIME,
            Type.TIMESTAMP.valueOf(Cast.toKTimestamp(System.currentTimeMillis())));
  }

  protected abstract Expression getDesignerUiExpression();

  protected abstract void logExpressionError(ExpressionRuntimeException expressionError);

  protected void onEvaluationSuccess() {
  }

  /**
   * Tree transform hook, applied to the deferred designer tree.
   */
  protected Tree modifyDesignerTree(Tree designerUi)
  {
    // The default returns the deferred tree unchanged; the result is what getEffectiveUiExpression
    // stores under DESIGNER_UI_ID.
    return designerUi;
  }

  /**
   * If both this and neverRunDesignerExpressionAsSystem return true, this one wins, because
   * getEffectiveUiExpression checks it first.
   */
  protected boolean alwaysRunDesignerExpressionAsSystem() { return false; }

  protected boolean neverRunDesignerExpressionAsSystem() { return false; }

  /**
   * Begin the lifecycle
   */
  protected void onInit() {
  }

  protected void onEnd() {
  }

  protected void onEvaluationError() {
  }

  /**
   * Hook called on each save.
   */
  protected void onSave0(LocalSideEffect lse, final boolean flowChange, final SaveRequest saveRequest) {
  }

  /*
   * Process a save action.
   */
  @Deprecated
  protected void onAction0(SaveRequestEvent.Action save, SaveRequestEvent saveRequestEvent) {
  }

  protected void onSaveCompleted(SaveCompleted sce, TalsatraScriptContext scriptContext,
                                 final SaveRequest saveRequest) {
  }

  /**
   * Hook for subclasses to clean up the bindings before the context is serialized.
   */
  protected void onBeforeContextSerialization0(TalsatraBindings bindings) {

  }

  /**
   * Hook to post-process the UI result.
   */
  protected Value<Record> onUiResult0(Value<Record> ui, TalsatraBindings current, Session scriptContext) {
    return ui;
  }

  protected void onSaveFailed(SaveFailedEvent event, TalsatraScriptContext current) {
  }

  protected void onSaveTargetNotFound(TalsatraScriptContext current, final SaveRequest saveRequest) {
  }

  protected void onDismissalEvent(DismissalEvent event, TalsatraScriptContext current) {
  }

  public String getUserContextOverride()
  {
    return null;
  }

  protected boolean isTempoOrLegacyForm() {
    return false;
  }

  /**
   * Used to differentiate multipart UI sources from those always returning a single UI string.
   *
   * @return true if the UI is multipart, else false
   */
  protected boolean isMultipartUi() {
    // getEffectiveUiExpression binds this value under IS_MULTIPART_UI_STRING_ID, which the wrapper
    // references in its first flag slot.
    return false;
  }

  boolean isNestedUiSource() { return false; }

  protected String getCacheKey() {
    return null;
  }

  @Deprecated
  public abstract FormFormats getFormFormats();

  /**
   * Null by default; passed to FreeformRule.getRule when deciding whether the designer expression
   * runs as a system rule.
   */
  protected TalsatraScriptContext getContextForWrapperRuleLookup() {
    return null;
  }

  /**
   * Passed to DiscoverAllRecordBindings by discoverAndStoreAllPresentRecordFieldBindings.
   */
  protected boolean alwaysRediscoverRecordFields() {
    return false;
  }

  protected abstract UiStateSerializer getUiStateSerializer();

  /**
   * Starting point of getInitialBindings0. A null result fails the not-null check in
   * getInitialBindings unless getBindingsWithClientState replaces it.
   */
  protected abstract TalsatraBindings getUiSourceSpecificBindings();

  /**
   * Last step of getInitialBindings0; the default returns its input unchanged.
   */
  protected TalsatraBindings getBindingsWithClientState(TalsatraBindings bindings) {
    return bindings;
  }

  /**
   * The default ignores the name. getEffectiveUiExpression asks for ignoreAvailableDialogs with a
   * false default.
   */
  protected boolean getBooleanSdxBinding(String booleanBindingName, boolean defaultValue) {
    return defaultValue;
  }

  /**
   * Pair returned by getEffectiveUiExpression: the designer parse before deferring, and the parsed
   * outer wrapper.
   */
  public static class DesignerAndWrapperParses {

    private final Parse designerParse;
    private final Parse wrapperParse;

    public DesignerAndWrapperParses(Parse designerParse, Parse wrapperParse) {
      this.designerParse = designerParse;
      this.wrapperParse = wrapperParse;
    }

    public Parse getDesignerParse() {
      return designerParse;
    }

    public Parse getWrapperParse() {
      return wrapperParse;
    }
  }

  private static Record convertSailLink(SailLink link) {
    Type linkType = Type.getType(LinkConstants.QNAME);

    FluentRecord linkRecord = FluentRecord.create(linkType);
    // Relies on the attributes property being first among the link type's instance properties.
    FluentRecord linkAttrType = FluentRecord.create(linkType.getInstanceProperties()[0].getType());
    linkAttrType.put("href", Type.STRING.valueOf(link.getHref()));
    linkAttrType.put("rel", Type.STRING.valueOf(link.getRel()));
    linkAttrType.put("title", Type.STRING.valueOf(link.getTitle()));

    DictionaryBuilder dictionaryBuilder = DictionaryBuilder.builder();

    // Each foreign attribute is keyed by its name's toString, and its value is stored as a string.
    link.getForeignAttributes().forEach((k, v) -> dictionaryBuilder.put(k.toString(), Type.STRING.valueOf(v)));
    linkAttrType.put("@anyAttribute", dictionaryBuilder.build());
    linkRecord.put("@attributes", linkAttrType.toRecord());

    return linkRecord.toRecord();
  }

  public static Value<?>[] getAsyncSSEPath() {
    return new Value<?>[] { Type.STRING.valueOf("@attributes"), Type.STRING.valueOf("@anyAttribute"),
        Type.STRING.valueOf(ASYNC_VARIABLE_COUNTER) };
  }

  public static Value<?>[] getAsyncIdentifierPath() {
    return new Value<?>[] { Type.STRING.valueOf("@attributes"), Type.STRING.valueOf("@anyAttribute"),
        Type.STRING.valueOf(ASYNC_STATE_IDENTIFIER) };
  }
}
