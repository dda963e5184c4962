/*
 * Models an immutable, parent-linked path of segments (keywords, positions and nested paths) that
 * marks where a value sits during expression evaluation, and carries an EvalState map of flags,
 * listeners and handlers along that path. New paths are made only through the Builder. Appending a
 * segment creates a child node, while a state change makes a "virtual" copy with the same parent
 * and segment. A path renders to a display string that valueOf parses back, and to a comma-joined
 * coded string, built through an EvalPathSegmentEncoder, that fromCodedString decodes. When a
 * SaveRequest is attached, its trap id becomes a stack of expected segments that each later append
 * pops, so every node knows whether it is still heading for the save target.
 */
package com.torneno.core.expr;

import com.torneno.core.CharsetConstants;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.fn.looping.HofParallelState;
import com.torneno.core.expr.fn.serialization.HexUtils;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.reaction.BeforeExternalSideEffectActivationListener;
import com.torneno.core.expr.reaction.ReactionKeyWithOptions;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.LocalVariableDependency;
import com.torneno.core.expr.tree.LocalVariablesAssignmentDependencyListener;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.util.ImmutableStack;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.core.util.StringInterner;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

///////////////////////////////////////////////////////////////////////////////

/**
 * Path used for reporting values in the interpreter.
 * Immutable.
 */
@SuppressWarnings("boxing")
public final class EvalPath implements Serializable {

  private static final long serialVersionUID = 2L;

  private static final Logger LOG = LoggerFactory.getLogger(EvalPath.class);

  /**
   * Root-level paths (built without a parent) start with these cached values, so every such path
   * hashes to 0, prints as "[]" and has an empty component id.
   */
  private static final Integer DEFAULT_HASH_CODE = 0;
  private static final String DEFAULT_AS_STRING = "";
  private static final String DEFAULT_COMPONENT_ID = "";

  /**
   * Starting value used the first time a performance segment is appended.
   */
  private static final String DEFAULT_PERFORMANCE_LOG_CONTEXT = "";

  /**
   * Separates segment codes in coded strings, e.g. "12,7,30"; isPrefix and trimToLast depend on
   * it.
   */
  private static final char SEGMENT_JOINER_CHAR = ',';
  private static final String SEGMENT_JOINER = String.valueOf(SEGMENT_JOINER_CHAR);
  private static final char QUOTE = '"';

  /**
   * Marks a coded token that is decoded with the async operation's cached segment codes instead of
   * the base encoder.
   */
  public static final char ASYNC_SEGMENT_PREFIX = '@';

  /**
   * Separates a coded path from the async operation key appended after it; fromCodedString splits
   * at its first occurrence.
   */
  public static final char ASYNC_KEY_SEGMENT_PREFIX = '\u03A8';

  private static final char OPEN_BRACKET = '[';
  private static final char CLOSE_BRACKET = ']';

  /**
   * Written as a loop segment ahead of each looping-function position or keyword, so those nodes
   * can be dropped from the loop-free coded string.
   */
  private static final String LOOPING_FN_MARKER = "\u039e";

  /**
   * Shared empty root: no parent, null segment, size 0, empty EvalState and no save stack.
   */
  private static final EvalPath INIT = new EvalPath();

  //Query keys for evalState

  private static final EvalState.Key<ImmutableStack<BeforeExternalSideEffectActivationListener>> BESEA_LISTENERS =
      EvalState.generateKey("Before External Side Effect Activation Listeners");
  private static final EvalState.Key<Boolean>                CAPTURE_SAVE_METRICS            = EvalState.generateKey("Capture Save Metrics");
  /**
   * Batch of requests scanned by getNestedUiUpdates; copySaveState copies it between paths.
   */
  private static final EvalState.Key<List<SaveRequest>>      CURRENT_SAVE_REQUEST_BATCH      = EvalState.generateKey("Current Save Request Batch");
  /**
   * Latched flag: while it is set, saveRequest stores the request without building a save stack,
   * isTrapIdMatch returns false and abortOnMissingActivationPoint does nothing.
   */
  private static final EvalState.Key<Boolean> CURRENT_SAVE_REQUEST_NOT_NULL = EvalState.generateKey("Current Save Request Not Null");
  /**
   * Flag set while evaluating a reaction activation.
   */
  private static final EvalState.Key<Boolean> IS_WITHIN_REACTION_ACTIVATION              = EvalState.generateKey("Is within reaction activation evaluation");
  private static final EvalState.Key<Boolean> DIALOG_UI_EVAL                             = EvalState.generateKey("Dialog UI Eval");
  /**
   * Only its presence is read here, by isFinalEvalPass.
   */
  private static final EvalState.Key<Value>   DIALOG_ID                                  = EvalState.generateNameKey("dialogId"); // This is a special key in that it does not call generateKey.
  private static final EvalState.Key<EvaluationResultHandler> EVALUATION_RESULT_HANDLER = EvalState.generateKey("Evaluation Result Handler");
  /**
   * Holds the parallel state; inHofParallel nests a new state inside it on each further parallel
   * entry.
   */
  private static final EvalState.Key<HofParallelState> HOF_PSTATE                        = EvalState.generateKey("HOF Parallel Depth");
  private static final EvalState.Key<Boolean> INSIDE_DIFF_GET_OBJECT_FUNCTION            = EvalState.generateKey("Inside Diff Get Object Function");
  private static final EvalState.Key<Boolean> INSIDE_SUBSTITUTED_FUNCTION                = EvalState.generateKey("Inside Substituted Function");
  private static final EvalState.Key<Boolean> INSIDE_SYSTEM_RULE                         = EvalState.generateKey("Inside System Rule");
  private static final EvalState.Key<TalsatraScriptContext> LAMBDA_EXECUTION_CONTEXT       = EvalState.generateKey("Lambda Execution Context");
  private static final EvalState.Key<Throwable> LAST_EXCEPTION                           = EvalState.generateKey("Last Exception");
  /**
   * pushRule removes this for every non-lambda rule.
   */
  private static final EvalState.Key<LetAssignmentHandler> LET_ASSIGNMENT_HANDLER        = EvalState.generateKey("Let Assignment Handler");
  /**
   * Dropped when a lambda execution context is entered.
   */
  private static final EvalState.Key<Boolean> LIST_OF_SAVE_AS_CHAIN_TREES                = EvalState.generateKey("List of Save as Chain Trees");
  private static final EvalState.Key<ContextReference> LOAD_STORAGE                      = EvalState.generateKey("Load Storage");
  private static final EvalState.Key<LocalSideEffectListener> LOCAL_SIDE_EFFECT_LISTENER = EvalState.generateKey("Local Side Effect Listener");
  private static final EvalState.Key<LoopState> LOOP_STATE                               = EvalState.generateKey("Loop State");
  /**
   * Stack of dependency listeners; the propagate methods notify every listener on it, and
   * Builder.evalPath takes it over from a nested path.
   */
  private static final EvalState.Key<ImmutableStack<LocalVariablesAssignmentDependencyListener>> LVAD_LISTENERS =
      EvalState.generateKey("Local Variables Assignment Dependency Listeners");
  /**
   * Concatenated text built up by appendPerformanceLogContext.
   */
  private static final EvalState.Key<String> PERFORMANCE_LOG_CONTEXT                     = EvalState.generateKey("Performance Log Context");
  /**
   * Stack of RuleState entries pushed by pushRule; its top gives the current rule and all entries
   * feed getStackElements.
   */
  private static final EvalState.Key<ImmutableStack<RuleState>> RULE_STATES              = EvalState.generateKey("Rule States");
  private static final EvalState.Key<SaveRequest> SAVE_REQUEST                           = EvalState.generateKey("Save Request");
  /*
   * If SINGLE_THREADED is present the evaluation requires serial processing (see requiresSerial()).
   */
  public static final EvalState.Key<Boolean> SINGLE_THREADED       = EvalState.generateKey("Single Threaded");
  private static final EvalState.Key<Boolean> DISABLE_ASYNC        = EvalState.generateKey("Disable Async");
  /**
   * Set of traced rule names, replaced as a whole (not merged) by addTracedRules.
   */
  private static final EvalState.Key<Set<String>> TRACED_RULES     = EvalState.generateKey("Traced Rules");

  // This is called "FORCE" in that it is an override of the serial requirement (see requiresSerial()).
  public static final EvalState.Key<Boolean> FORCE_ALLOW_PARALLEL_UNSAFE = EvalState.generateNameKey("Force Allow Parallel");

  public static final EvalState.Key<Boolean> BLOCK_FAST_DYNAMIC_CATEGORIZATION =
      EvalState.generateNameKey("Block Fast Dynamic Categorization");

  /**
   * Bottom marker of every save stack; isTrapIdMatch compares the top against it by identity, so
   * seeing it on top means every trap segment has been matched.
   */
  private final static Object SENTINEL_SAVE_PATH = new Object();

  /**
   * Previous node; null only for root-level paths such as INIT and its virtual copies.
   */
  private final EvalPath parent;

  /**
   * Equality and hashing use only this chain of segments, never the EvalState or the save stack.
   */
  private final Object segment; //either keyword name or position or EvalPath or null (for rule invocations)

  /**
   * True for segments added through Builder.loopSegment; such nodes are left out of the coded
   * string without loop segments.
   */
  private final boolean loopSegment;

  /**
   * Number of appended segments up to the root; a virtual copy keeps the source's size. E.g.
   * INIT.addKeyword("a").addPosition(2) has size 2.
   */
  private final int size; //how long is the eval path, recursive growth by one

  /**
   * Like size, but a nested path counts with its own flattenedSize instead of 1: appending a
   * nested path of flattened size 3 to a path of 2 gives 5, while size becomes 3.
   */
  private final int flattenedSize; //how many segments are actually defined within this path (subtrees are segment)

  /**
   * Lazily filled caches; the builder never copies them, so each new node, virtual copies
   * included, computes its own.
   */
  private Integer hashCode; //cache the hashCode so we don't need to rehash the whole object if in a loop
  private String asString; //cache the asString for toString calls
  private String componentId; //cache the componentId

  /**
   * Transient, so a Java-deserialized path holds null here and in saveRequestStack.
   */
  private final transient EvalState evalState;
  /**
   * Segments still expected on the way to the save target, stacked above SENTINEL_SAVE_PATH; null
   * when the path is not on a save path.
   */
  private final transient ImmutableStack<Object> saveRequestStack;
  /**
   * Size of saveRequestStack when it was last set or popped, or -1 without a stack; handed to
   * SaveRequest.assertStillOnSavePath.
   */
  private final int distanceToActivationPoint;

  // These fields will be calculated on-demand the first time a path is encoded, then cached for reuse
  private String asCodedString;
  private String asCodedStringNoLoopSegments;

  ////////////////////////////////////////////////////////////////////////////////////////////////

  //returns whether a serialization of an EvalPath is a prefix of the other one
  public static boolean isPrefix(String codedEvalPath, String codedEvalPathPrefix) {
    // A plain startsWith is not enough, since "1,23" also starts with "1,2"; the boundary check
    // below rejects that case.
    if (!codedEvalPath.startsWith(codedEvalPathPrefix)) {
      return false;
    }
    int prefixSize = codedEvalPathPrefix.length();
    // An empty prefix matches every coded path.
    if (prefixSize == 0) {
      return true;
    }
    // Equal strings count as prefixes of each other.
    if (prefixSize == codedEvalPath.length()) {
      return true; //equal
    }
    // The next character must be the joiner: "1,2,3" has the prefix "1,2" because a comma follows
    // it.
    return codedEvalPath.charAt(prefixSize) == SEGMENT_JOINER_CHAR;
  }

  //scans backward for the target segment and returns the base at that point if found
  public static Optional<String> trimToLast(String codedEvalPath, String codedTargetSegment) {
    // Walks segments from the end while lengthSoFar marks where segment i ends; for "5,7,9,7,4"
    // and target "7" it skips "4" (9-2=7) and returns "5,7,9,7", the prefix ending at the last
    // match.
    int lengthSoFar = codedEvalPath.length();
    String[] segments = codedEvalPath.split(SEGMENT_JOINER);
    for (int i = segments.length - 1; i >= 0; --i) {
      if (codedTargetSegment.equals(segments[i])) {
        return Optional.of(codedEvalPath.substring(0, lengthSoFar));
      }
      lengthSoFar -= segments[i].length() + 1;
    }
    return Optional.empty();
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////

  private EvalPath() {
    // Only INIT is built this way; a distance of -1 means no save stack.
    parent = null;
    segment = null;
    loopSegment = false;
    size = 0;
    flattenedSize = 0;
    hashCode = DEFAULT_HASH_CODE;
    asString = DEFAULT_AS_STRING;
    componentId = DEFAULT_COMPONENT_ID;
    evalState = EvalState.EMPTY;
    saveRequestStack = null;
    distanceToActivationPoint = -1;
  }

  private EvalPath(final Builder builder) {
    // A root-level node gets the default caches instead of computing them, which makes all
    // root-level paths equal to each other whatever their EvalState.
    if (builder.parent == null) {
      hashCode = DEFAULT_HASH_CODE;
      asString = DEFAULT_AS_STRING;
      componentId = DEFAULT_COMPONENT_ID;
    }
    this.parent = builder.parent;
    this.segment = builder.segment;
    this.loopSegment = builder.loopSegment;
    this.size = builder.size;
    this.flattenedSize = builder.flattenedSize;
    this.evalState = builder.evalState;
    this.saveRequestStack = builder.saveRequestStack;
    this.distanceToActivationPoint = builder.distanceToActivationPoint;
  }

  /**
   * Returns the shared root; evaluation starts here and adds segments and state.
   */
  public static EvalPath init() {
    return INIT;
  }

  /**
   * Pretty much standard init() except adds evaluation result handler
   */
  public static EvalPath init(final EvaluationResultHandler evaluationResultHandler) {
    // A virtual copy of the root, so the result is still root-level with size 0.
    return Builder
      .initVirtual(INIT)
      .evaluationResultHandler(evaluationResultHandler)
      .build();
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////

  EvalState evalState() {
    return this.evalState;
  }

  public boolean checkFlag(EvalState.Key<Boolean> key) {
    return this.evalState.checkFlag(key);
  }

  /**
   * EvalState.put returns the same instance when nothing changes, and then this path is reused
   * instead of copied. Otherwise a virtual copy keeps the parent, segment and save stack and
   * replaces only the state.
   */
  public <T> EvalPath putEvalState(EvalState.Key<T> key, T v) {
    EvalState newEvalState = evalState.put(key, v);
    if (newEvalState == evalState) {
      return this;
    }
    return Builder.initVirtual(this).evalState(newEvalState).build();
  }

  public EvalPath removeEvalState(EvalState.Key<?> key) {
    // Relies on putEvalState treating a null value as removal of the key.
    return putEvalState(key, null);
  }

  /**
   * Empty Optional when the key is absent; getEvalStateOrNull returns null instead.
   */
  public <T> Optional<T> getEvalState(EvalState.Key<T> key) {
    return evalState.get(key);
  }

  public <T> T getEvalStateOrNull(EvalState.Key<T> key) {
    return evalState.getOrNull(key);
  }

  /**
   * This is optimized to not generate a garbage value if its already set.
   * @param key The flag we are setting
   */
  public EvalPath setFlag(EvalState.Key<Boolean> key) {
    EvalState newEvalState = evalState.setFlag(key);
    if (newEvalState == evalState) {
      return this;
    }
    return Builder.initVirtual(this).evalState(newEvalState).build();
  }

  /**
   * Sets the flag when the value is true and removes it otherwise.
   */
  public EvalPath setFlag(EvalState.Key<Boolean> key, boolean v) {
    // False removes the key instead of storing Boolean.FALSE, so the flag is simply absent.
    return putEvalState(key, v ? Boolean.TRUE : null);
  }

  public EvalPath modifyEvalState(Consumer<Map<EvalState.Key<?>, Object>> consumer) {
    // The consumer edits a map view of the state; an unchanged result returns this path.
    EvalState newEvalState = evalState.modify(consumer);
    if (newEvalState == evalState) {
      return this;
    }
    return Builder.initVirtual(this).evalState(newEvalState).build();
  }

  public EvalPath loadStorage(final ContextReference loadStorage) {
    return putEvalState(LOAD_STORAGE, loadStorage);
  }

  /**
   * Sets the lambda execution context and copies the inside-system-rule state from the location.
   *
   * @param context Lambda execution context
   * @param location Object to copy the inside-system-rule state from
   * @return A new EvalPath
   */
  public EvalPath lambdaExecutionContext(final TalsatraScriptContext context, EvalPath location) {
    // Always builds a new virtual copy: the system-rule flag comes from location, the context is
    // stored and the save-chain-trees flag is dropped.
    return Builder.initVirtual(this)
      .evalState(
        evalState
        .copy(location.evalState(), INSIDE_SYSTEM_RULE)
        .put(LAMBDA_EXECUTION_CONTEXT, context)
        .remove(LIST_OF_SAVE_AS_CHAIN_TREES))
      .build();
  }

  public EvalPath listOfSaveAsChainTrees(final boolean value) {
    return setFlag(LIST_OF_SAVE_AS_CHAIN_TREES, value);
  }

  private <T> EvalPath pushStackEvalState(EvalState.Key<ImmutableStack<T>> stackKey, T value) {
    // Puts value on top of the stack under stackKey and always returns a new virtual copy, even
    // for a duplicate value.
    EvalState newEvalState = this.evalState.modify(stackKey, stack -> ImmutableStack.append(stack, value));
    return Builder.initVirtual(this).evalState(newEvalState).build();
  }

  private <T> T peekStackEvalState(EvalState.Key<ImmutableStack<T>> stackKey) {
    // Null when no stack is stored under the key.
    return this.evalState.get(stackKey).map(ImmutableStack::peek).orElse(null);
  }

  public EvalPath localVariablesAssignmentDependencyListener(final LocalVariablesAssignmentDependencyListener listener) {
    return pushStackEvalState(LVAD_LISTENERS, listener);
  }

  public EvalPath lastException(final Throwable exception) {
    return putEvalState(LAST_EXCEPTION, exception);
  }

  public EvalPath onLoopingFunctionStart(final ReevaluationMetrics.Kind loopingFunctionKind, final String loopingFunctionName,
      final boolean managedByFunction
    ) {
    // Replaces any enclosing loop state instead of nesting it, so only the innermost looping
    // function is seen.
    LoopState newState = new LoopState(loopingFunctionKind, loopingFunctionName, managedByFunction);
    return putEvalState(LOOP_STATE, newState);
  }

  public HofParallelState peekHofPState() {
    return getEvalStateOrNull(HOF_PSTATE);
  }

  // Starts a parallel state, or nests it within the current parallel state if one exists.
  public EvalPath inHofParallel(final int processors) {
    // E.g. the first call stores HofParallelState.initial(processors); a call on the returned path
    // then nests inside that state.
    final HofParallelState oldParallelState = peekHofPState();
    return putEvalState(
        HOF_PSTATE,
        (oldParallelState == null)
            ? HofParallelState.initial(processors)
            : oldParallelState.nest(processors));
  }

  public EvalPath currentSaveRequestBatch(final List<SaveRequest> batch) {
    return putEvalState(CURRENT_SAVE_REQUEST_BATCH, batch);
  }

  public List<SaveRequest> getCurrentSaveRequestBatch() {
    return getEvalStateOrNull(CURRENT_SAVE_REQUEST_BATCH);
  }

  public EvalPath setCurrentSaveRequestNotNull(final boolean latchedOpen) {
    return setFlag(CURRENT_SAVE_REQUEST_NOT_NULL, latchedOpen);
  }

  public boolean getCurrentSaveRequestNotNull() {
    return checkFlag(CURRENT_SAVE_REQUEST_NOT_NULL);
  }

  /**
   * @return Returns true if we are inside of a reaction activation evaluation, false otherwise
   */
  public boolean isWithinReactionActivationEvaluation() {
    return checkFlag(IS_WITHIN_REACTION_ACTIVATION);
  }

  public EvalPath withinReactionActivationEvaluation() {
    return setFlag(IS_WITHIN_REACTION_ACTIVATION, true);
  }

  public boolean isInsideSysRule() {
    return checkFlag(INSIDE_SYSTEM_RULE);
  }

  public boolean isAsyncDisabled() {
    return checkFlag(DISABLE_ASYNC);
  }

  public boolean isInsideSubstitutedFunction() {
    return checkFlag(INSIDE_SUBSTITUTED_FUNCTION);
  }

  public boolean isInsideDiffGetObjectFunction() {
    return checkFlag(INSIDE_DIFF_GET_OBJECT_FUNCTION);
  }

  public boolean isDialogUiEval() {
    return checkFlag(DIALOG_UI_EVAL);
  }

  public EvalPath setDialogUiEval(boolean dialogUiEval) {
    return setFlag(DIALOG_UI_EVAL, dialogUiEval);
  }

  public boolean isFinalEvalPass() {
    // True outside save mode; in save mode only a dialog UI evaluation that also carries a dialog
    // id counts as final.
    boolean isSubDialog = getEvalState(DIALOG_ID).isPresent();
    return !isSaveMode() || (isDialogUiEval() && isSubDialog);
  }

  public EvalPath letAssignmentHandler(final LetAssignmentHandler letAssignmentHandler) {
    return putEvalState(LET_ASSIGNMENT_HANDLER, letAssignmentHandler);
  }

  public EvalPath letAssignmentHandler(final EvalPath lexicalEvalPath) {
    // Copies lexicalEvalPath's handler; a null handler there clears this path's handler, while a
    // null lexicalEvalPath leaves this path unchanged.
    return lexicalEvalPath == null ? this : letAssignmentHandler(lexicalEvalPath.getLetAssignmentHandler());
  }

  public EvalPath pushRule(final Rule rule, final TokenText source) {
    // The new RuleState records this path and the current top state as they are before the push.
    final RuleState newRuleState = new RuleState(this, peekRuleState(), rule, source);
    return modifyEvalState(m -> {
      m.put(RULE_STATES, ImmutableStack.append(m.get(RULE_STATES), newRuleState));

      // Map.compute removes the key when the function returns null, so a non-system rule clears a
      // system flag inherited from its caller.
      m.compute(INSIDE_SYSTEM_RULE, (k, oldVal) -> rule.isSystem() ? Boolean.TRUE : null);
      // A lambda keeps its caller's let assignment handler; any other rule starts without one.
      if (!rule.isLambda()) {
        m.remove(LET_ASSIGNMENT_HANDLER);
      }
    });
  }

  public EvalPath insideSubstitutedFunction() {
    return setFlag(INSIDE_SUBSTITUTED_FUNCTION);
  }

  public EvalPath insideDiffGetObjectFunction() {
    return setFlag(INSIDE_DIFF_GET_OBJECT_FUNCTION);
  }

  public EvalPath insideSystemRule() {
    return setFlag(INSIDE_SYSTEM_RULE);
  }

  public EvalPath clearInsideSystemRule() {
    return removeEvalState(INSIDE_SYSTEM_RULE);
  }

  //overrides the inside system rule with a custom value
  public EvalPath insideSystemRule(boolean systemRule) {
    return setFlag(INSIDE_SYSTEM_RULE, systemRule);
  }

  public EvalPath disableAsync() {
    return setFlag(DISABLE_ASYNC);
  }

  public EvalPath beforeExternalSideEffectActivationListener(final BeforeExternalSideEffectActivationListener eseaListener) {
    return pushStackEvalState(BESEA_LISTENERS, eseaListener);
  }

  public EvalPath saveRequest(final SaveRequest saveRequest) {
    // Read before the put so it can be compared with the new request's trap id.
    final SaveRequest oldSaveRequest = getSaveRequest();
    EvalPath newEvalPath = putEvalState(SAVE_REQUEST, saveRequest);

    // Clearing the request also drops the save stack; the virtual build stops this node from
    // popping it.
    if (saveRequest == null) {
      return (saveRequestStack == null) ? newEvalPath : Builder.initVirtual(newEvalPath).saveStack(null).build();
    }

    // While the latched flag is set the request is only stored and no save stack is built.
    if (getCurrentSaveRequestNotNull()) {
      return newEvalPath;
    }

    EvalPathSegmentEncoder encoder = saveRequest.getEvalPathSegmentEncoder();

    // Only reported; the new request still replaces the old one.
    if (oldSaveRequest != null && !Objects.equals(oldSaveRequest.getTrapId(), saveRequest.getTrapId())) {
      logIllegalState(encoder, "SaveRequest added to EvalPath with existing SaveRequest");
    }

    String codedEvalPathToSave = saveRequest.getTrapId();
    if (codedEvalPathToSave == null) {
      // Nothing to decode without a trap id
      return newEvalPath;
    }

    Object[] segments;
    try {
      // Decoded segments are keywords, positions or nested paths, the same kinds getSegments
      // returns for this path.
      segments = EvalPath.fromCodedString(encoder, codedEvalPathToSave).getSegments();
    } catch (IllegalArgumentException e) {
      // If the trap id cannot be decoded, fall back to its raw coded segments
      segments = codedEvalPathToSave.split(",");
    }

    // Number of trap segments beyond this path; e.g. this path ["a"] (size 1) and trap ["a" 2 "b"]
    // give 2.
    final int segmentCount = segments.length - size;
    // A trap shorter than this path, or one whose leading segments differ, leaves the path off the
    // save path.
    if (!assertValidSaveStackForEvalPath(segmentCount, encoder, segments)) {
      return newEvalPath;
    }

    // Arrays.asList is a view, so reversing it reverses segments in place: ["a" 2 "b"] becomes
    // ["b" 2 "a"].
    List<Object> segmentsAsList = Arrays.asList(segments);
    Collections.reverse(segmentsAsList);
    // Keeping the first segmentCount entries drops this path's own segments, leaving {"b", 2}; at
    // size 0 the whole array is already the remainder.
    if (size != 0) {
      segments = Arrays.<Object>copyOfRange(segments, 0, segmentCount);
    }
    // Sentinel at the bottom; each later non-virtual append whose segment equals the top pops it
    // (here 2, then "b"), and reaching the sentinel means the trap path is reached.
    final ImmutableStack<Object> newSaveRequestStack = ImmutableStack.of(SENTINEL_SAVE_PATH, segments);
    // The request learns the stack size between this node and the target.
    saveRequest.setDistanceToActivationPoint(newSaveRequestStack.size());

    return Builder.initVirtual(newEvalPath).saveStack(newSaveRequestStack).build();
  }

  private boolean assertValidSaveStackForEvalPath(final int segmentCount, EvalPathSegmentEncoder encoder, Object[] segments) {
    // Negative when this path is deeper than the trap path.
    if (segmentCount < 0) {
      logIllegalState(encoder, "This saveRequest is added to an EvalPath that it cannot match and currentSaveRequest is null");

      return false;
    }

    // Root-level paths have size 0 and need no comparison.
    if (parent != null) {
      Object[] ourSegments = getSegments();
      for (int k = 0; k < size; k++) {
        // Compares index by index from the root, e.g. ours ["a"] against trap ["a" 2 "b"] checks
        // only index 0.
        if (!segments[k].equals(ourSegments[k])) {
          logIllegalState(encoder, "This saveRequest does not match the current EvalPath");

          return false;
        }
      }
    }

    return true;
  }

  private void logIllegalState(EvalPathSegmentEncoder encoder, String message) {
    // Reported only when the encoder is an TalsatraScriptContext. Otherwise nothing happens.
    if (encoder instanceof TalsatraScriptContext) {
      ((TalsatraScriptContext)encoder)
          .getExpressionEnvironment()
          .getExpressionsMonitor()
          .getIllegalStatesMetricsObserver()
          .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, message);
    }
  }

  /**
   * Sets the listener for local side effects.
   */
  public EvalPath localSideEffectListener(final LocalSideEffectListener listener) {
    return putEvalState(LOCAL_SIDE_EFFECT_LISTENER, listener);
  }

  public EvalPath captureSaveMetrics() {
    return setFlag(CAPTURE_SAVE_METRICS);
  }

  public boolean isCapturingSaveMetrics() {
    return checkFlag(CAPTURE_SAVE_METRICS);
  }

  public EvalPath singleThreaded() {
    return setFlag(EvalPath.SINGLE_THREADED);
  }

  public EvalPath addTracedRules(Set<String> tracedRules) {
    return putEvalState(TRACED_RULES, tracedRules);
  }

  public Set<String> getTracedRules() {
    return getEvalState(TRACED_RULES).orElse(Collections.emptySet());
  }

  public EvalPath initializeUserInterfaceGenerator(TalsatraScriptContext talsatraScriptContext) {
    // Drops all save-related state, marks the run as inside a system rule and stores the
    // configured traced rules.
    EvalState newEvalState = evalState
      .remove(
        LOAD_STORAGE,
        CURRENT_SAVE_REQUEST_BATCH,
        SAVE_REQUEST,
        LOCAL_SIDE_EFFECT_LISTENER,
        CURRENT_SAVE_REQUEST_NOT_NULL
      )
      .put(INSIDE_SYSTEM_RULE, true)
      .put(TRACED_RULES, talsatraScriptContext
          .getExpressionEnvironment()
          .getSettingsProvider()
          .getTracingConfiguration()
          .getWatchedTraceSet(talsatraScriptContext));
    if (newEvalState == evalState) {
      return this;
    }

    // The save stack is cleared too, so generation is not treated as being on a save path.
    return Builder.initVirtual(this).evalState(newEvalState).saveStack(null).build();
  }

  /**
   * Copies the save request related state and the force-allow-parallel flag from another EvalPath.
   *
   * @param savePriorityEvalPath The EvalPath from which we copy the state.
   */
  public EvalPath copyLexicalPiercingState(EvalPath savePriorityEvalPath) {
    // Save state is copied first; then only a set force-parallel flag is copied, so an unset flag
    // on the other path does not clear it here.
    EvalPath result = copySaveState(savePriorityEvalPath);
    if (savePriorityEvalPath.checkFlag(FORCE_ALLOW_PARALLEL_UNSAFE)) {
      result = result.setFlag(FORCE_ALLOW_PARALLEL_UNSAFE);
    }
    return result;
  }

  private EvalPath copySaveState(EvalPath oldEvalPath) {
    // May be null, in which case the request is cleared on this path.
    final SaveRequest newSaveRequest = oldEvalPath.evalState.getOrNull(SAVE_REQUEST);
    // Takes the batch and latched-flag values from oldEvalPath.
    EvalState newEvalState = evalState.copy(
      oldEvalPath.evalState,
      CURRENT_SAVE_REQUEST_BATCH,
      CURRENT_SAVE_REQUEST_NOT_NULL
    );

    // Same request object: only the state changes and the save stack stays as it is.
    if (newSaveRequest == evalState.getOrNull(SAVE_REQUEST)) {
      if (newEvalState == evalState) {
        return this;
      }
      return Builder.initVirtual(this).evalState(newEvalState).build();
    }

    // A different request goes through saveRequest so the save stack is rebuilt against this
    // path's segments.
    return Builder.initVirtual(this)
      .evalState(newEvalState)
      .build()
      .saveRequest(newSaveRequest);
  }

  public SaveRequest getSaveRequest() {
    return getEvalStateOrNull(SAVE_REQUEST);
  }

  public final boolean isSaveMode() {
    // The latched flag alone also counts as save mode.
    return getSaveRequest() != null || getCurrentSaveRequestNotNull();
  }

  public LocalSideEffectListener getLocalSideEffectListener() {
    return getEvalStateOrNull(LOCAL_SIDE_EFFECT_LISTENER);
  }

  public EvalPath appendPerformanceLogContext(final String performanceSegment) {
    // Starts from the empty default and concatenates, e.g. "A" then "B" gives "AB"; no separator
    // is added.
    EvalState newEvalState = evalState.modify(PERFORMANCE_LOG_CONTEXT, DEFAULT_PERFORMANCE_LOG_CONTEXT, v -> v + performanceSegment);
    if (newEvalState == evalState) {
      return this;
    }
    return Builder.initVirtual(this).evalState(newEvalState).build();
  }

  /**
   * Null until appendPerformanceLogContext has run on this path or an ancestor it was built from.
   */
  public String getPerformanceLogContext() {
    return getEvalStateOrNull(PERFORMANCE_LOG_CONTEXT);
  }

  public String getCurrentlyActiveDesignerRule() {
    final Rule rule = peekCurrentlyActiveDesignerRule();
    // Empty string, not null, when no designer rule is active.
    return rule != null ? rule.getUuid() : "";
  }

  public String getTopMostDesignerRule() {
    final Rule rule = peekTopMostDesignerRule();
    return rule != null ? rule.getUuid() : "";
  }

  private Rule peekCurrentlyActiveDesignerRule() {
    final RuleState ruleState = peekRuleState();
    return ruleState != null ? ruleState.getCurrentlyActiveDesignerRule() : null;
  }

  private Rule peekTopMostDesignerRule() {
    final RuleState ruleState = peekRuleState();
    return ruleState != null ? ruleState.getTopmostDesignerRule() : null;
  }

  private <T> void forEachStackEvalState(EvalState.Key<ImmutableStack<T>> stackKey, Consumer<T> consumer) {
    // Does nothing when no stack is stored.
    this.evalState.get(stackKey).ifPresent(stack -> stack.forEach(consumer));
  }

  public void activateBeforeExternalSideEffectActivationListener(final ReactionKeyWithOptions reactionKeyWithOptions) {
    // Every listener on the stack is called, not just the top one.
    forEachStackEvalState(BESEA_LISTENERS, listener -> listener.beforeExternalSideEffectActivation(reactionKeyWithOptions));
  }

  public RuleState peekRuleState() {
    return peekStackEvalState(RULE_STATES);
  }

  public Rule peekRule() {
    // Null when no rule has been pushed.
    final RuleState ruleState = peekRuleState();
    return ruleState != null ? ruleState.getRule() : null;
  }

  public boolean hasLetAssignmentHandler() {
    return evalState.get(LET_ASSIGNMENT_HANDLER).isPresent();
  }

  public LetAssignmentHandler getLetAssignmentHandler() {
    return getEvalStateOrNull(LET_ASSIGNMENT_HANDLER);
  }

  public boolean insideLoopingFunction() {
    // Any loop state counts, whether or not the looping function uses custom identifiers.
    return peekLoopState() != null;
  }

  public LoopState peekLoopState() {
    return getEvalStateOrNull(LOOP_STATE);
  }

  public boolean isUsingCustomIdentifiers() {
    LoopState state = peekLoopState();
    return state != null && state.hasCustomIdentifiers();
  }

  public boolean insideLoopingFunction(final ReevaluationMetrics.Kind kind, final String name) {
    final LoopState state = peekLoopState();
    return state != null
      && state.insideLoopingFunction(kind, name);
  }

  public void assertNotInsideLoopingFunction(final ErrorCode errorCode, final Object ... args) {
    final LoopState loopState = peekLoopState();
    // Loops with custom identifiers are allowed; any other loop throws with the given error code
    // and arguments.
    if (loopState != null && !loopState.hasCustomIdentifiers()) {
      throw new ExpressionRuntimeException(errorCode, args);
    }
  }

  public ContextReference getLoadStorage() {
    return getEvalStateOrNull(LOAD_STORAGE);
  }

  public boolean hasLoadStorage() {
    return getEvalState(LOAD_STORAGE).isPresent();
  }

  public TalsatraScriptContext getLambdaExecutionContext() {
    return getEvalStateOrNull(LAMBDA_EXECUTION_CONTEXT);
  }

  public boolean isListOfSaveAsChainTrees() {
    return checkFlag(LIST_OF_SAVE_AS_CHAIN_TREES);
  }

  public Throwable getLastException() {
    return getEvalStateOrNull(LAST_EXCEPTION);
  }

  /**
   * Sets the evaluation result handler in the eval path, replacing any previous one.
   */
  public EvalPath addEvaluationResultHandler(final EvaluationResultHandler evaluationResultHandler) {
    // Always a virtual copy; a handler reporting a system rule also sets the inside-system-rule
    // flag, but one that does not leaves an existing flag alone.
    return Builder.initVirtual(this)
      .evaluationResultHandler(evaluationResultHandler)
      .build();
  }

  private EvalPath add(final String segment) {
    // Non-virtual, so Builder.build may pop or drop the save stack.
    return Builder.initSegment(this)
                  .segment(segment)
                  .build();
  }

  private EvalPath add(final Long segment) {
    return Builder.initSegment(this)
                  .segment(segment)
                  .build();
  }

  EvalPath add(final Object segment) {
    // Dispatches on runtime type; Integer and any other type are rejected, so positions must
    // arrive as Long.
    if (segment instanceof String) {
      return add((String)segment);
    } else if (segment instanceof Long) {
      return add((Long)segment);
    } else if (segment instanceof EvalPath) {
      return addEvalPath((EvalPath)segment);
    } else {
      throw new IllegalArgumentException("Unexpected class for EvalPath add");
    }
  }

  //for positions, there is no label for segments
  private Long position(final int position) {
    // Positions are stored as Long, which is also what valueOfDefault produces through
    // addPosition.
    return Long.valueOf(position);
  }

  public EvalPath addPosition(final int position) {
    return add(position(position));
  }

  public EvalPath[] positions(final int size) {
    // Each entry is a separate child of this path: for size 3 the paths end in 0, 1 and 2.
    EvalPath[] eps = new EvalPath[size];
    for (int i = 0; i < size; ++i) {
      eps[i] = addPosition(i);
    }
    return eps;
  }

  public EvalPath addKeyword(final String keyword) {
    return add(keyword);
  }

  public EvalPath[] keywords(final Object[] keywords) {
    if (keywords == null) {
      // Null input gives an empty array instead of throwing.
      return new EvalPath[0];
    }
    EvalPath[] eps = new EvalPath[keywords.length];
    for (int i = 0; i < keywords.length; ++i) {
      // Each keyword is interned; where that gives null, the index i becomes a position segment
      // instead.
      eps[i] = addKeyword(StringInterner.get(keywords[i]), i);
    }
    return eps;
  }

  public EvalPath addRuleInvocation(final String keyword) {
    // Appends the rule keyword as a regular, non-virtual segment while keeping the evaluation
    // result handler in the copied state.
    return Builder.initSegment(this)
                  .segment(keyword)
                  .evalState(evalState.modify(EVALUATION_RESULT_HANDLER, handler -> handler))
                  .build();
  }

  public EvalPath addKeyword(final String keyword, final int position) {
    // A null keyword falls back to the position.
    return (keyword == null) ? addPosition(position) : addKeyword(keyword);
  }

  public EvalPath addLoadBindingKey(final Id key, final int position) {
    // A missing key becomes the interned text of the position, added as a keyword segment, not as
    // a Long position.
    return key == null ? addKeyword(StringInterner.get(position)) : addKeyword(key.getKey());
  }

  public EvalPath addEvalPath(EvalPath evalPath) {
    // The nested path becomes the segment; Builder.evalPath sums flattened sizes and takes over
    // its system-rule flag and dependency listeners.
    return Builder.initSegment(this)
                  .evalPath(evalPath)
                  .build();
  }

  public int flattenedSize() {
    return flattenedSize;
  }

  public EvalPath addLoopingFnPosition(final int position) {
    // Adds two nodes, the marker and then the position, both flagged as loop segments; each is
    // built non-virtually, so each can advance the save stack.
    EvalPath.Builder evalPathBuilder = EvalPath.Builder.initSegment(this);
    evalPathBuilder.loopSegment(LOOPING_FN_MARKER);
    evalPathBuilder = EvalPath.Builder.initSegment(evalPathBuilder.build());
    evalPathBuilder.loopSegment(position(position));
    return evalPathBuilder.build();
  }

  public EvalPath addLoopingFnKeyword(final String keyword) {
    EvalPath.Builder evalPathBuilder = EvalPath.Builder.initSegment(this);
    evalPathBuilder.loopSegment(LOOPING_FN_MARKER);
    evalPathBuilder = EvalPath.Builder.initSegment(evalPathBuilder.build());
    evalPathBuilder.loopSegment(keyword);
    return evalPathBuilder.build();
  }

  public List<SaveRequest> getNestedUiUpdates(final EvalPathSegmentEncoder segmentEncoder) {
    final SaveRequest originalSaveRequest = this.getSaveRequest();
    // Null, not an empty list, when there is no request or no batch.
    if (originalSaveRequest == null) {
      return null;
    }
    final List<SaveRequest> updates = new ArrayList<>();
    final List<SaveRequest> currentBatch = this.getCurrentSaveRequestBatch();
    if (currentBatch == null) {
      return null;
    }
    final int currentBatchSize = currentBatch.size();
    // Located by identity; a request missing from the batch raises IllegalStateException.
    int currentIdx = indexOfByIdentity(currentBatch, originalSaveRequest);

    // Collects the request itself and the consecutive ones after it whose trap id starts with this
    // path's coded string, stopping at the first that does not.
    while (currentIdx < currentBatchSize) {
      final SaveRequest saveRequest = currentBatch.get(currentIdx);
      if (!saveRequest.doesTrapIdStartWith(this.toCodedString(segmentEncoder))) {
        break;
      }
      updates.add(saveRequest);
      ++currentIdx;
    }
    return updates;
  }
  private static <T> int indexOfByIdentity(final List<T> haystack, final T needle) {
    PortablePreconditions.checkNotNull(haystack);
    int ix = 0;
    for (T candidate : haystack) {
      if (candidate == needle) {
        return ix;
      }
      ++ix;
    }
    throw new IllegalStateException(String.format("Couldn't find update [%s] on current batch [%s]", needle, haystack));
  }

  @SuppressWarnings("SuspiciousMethodCalls")
  public final boolean isTrapIdMatch() {
    // True only when every trap segment has been popped and the sentinel is on top, i.e. this node
    // is the save target, and the latched flag is off.
    return !this.getCurrentSaveRequestNotNull() && this.saveRequestStack != null && this.saveRequestStack.peek() == SENTINEL_SAVE_PATH;
  }

  public final void abortOnMissingActivationPoint() {
    if (this.getCurrentSaveRequestNotNull()) {
      return;
    }

    // Lets the request check whether this node is still on its save path, using the distance
    // recorded when the stack was last set or popped.
    evalState.get(SAVE_REQUEST)
        .ifPresent(saveRequest -> saveRequest.assertStillOnSavePath(distanceToActivationPoint));
  }

  public boolean requiresSerial() {
    // The force flag wins over both reasons for serial work.
    if (evalState.checkFlag(FORCE_ALLOW_PARALLEL_UNSAFE)) {
      return false;
    } else {
      return this.isOnSavePath() || this.evalState.checkFlag(SINGLE_THREADED);
    }
  }

  public boolean isOnSavePath() {
    return this.saveRequestStack != null;
  }

  public Object getSegment() {
    return this.segment;
  }

  public List<Object> getListOfSegments() {
    // Read-only view of a fresh array, ordered from root to this node.
    return Collections.<Object>unmodifiableList(Arrays.asList(getSegments()));
  }

  private Object[] getSegments() {
    // Filled from the end while walking up, e.g. for ["a" 2] index 1 gets 2 and index 0 gets "a";
    // the root's null segment is not reached because size counts only appended nodes.
    Object[] result = new Object[this.size];
    EvalPath path = this;
    int currentIndex = this.size - 1;
    while (currentIndex >= 0 && path != null) {
      result[currentIndex--] = path.segment;
      path = path.parent;
    }
    return result;
  }

  public List<Object> getListOfFlattenedSegments() {
    // Nested paths are expanded in place, so the list has flattenedSize entries.
    final List<Object> result = new ArrayList<>(this.flattenedSize);
    Object[] localArray = new Object[this.flattenedSize];
    this.flatten(localArray, this.flattenedSize);
    result.addAll(Arrays.asList(localArray));
    return result;
  }

  //returns how many segments this added
  private int flatten(final Object[] a, int index) {
    // Fills the array backwards from index, letting a nested path fill its own entries and moving
    // index past them; e.g. ["a" ["b" "c"]] ends with "c" at 2, "b" at 1 and "a" at 0.
    EvalPath currPath = this;
    while (index > 0) {
      Object currSegment = currPath.segment;
      if (currSegment instanceof EvalPath) {
        index -= ((EvalPath)currSegment).flatten(a, index);
      } else {
        a[--index] = currSegment;
      }
      currPath = currPath.parent;
      if (currPath == null) {
        break;
      }
    }
    return this.flattenedSize;
  }

  public static EvalPath fromCodedString(final EvalPathSegmentEncoder encoder, String codedString) {
    EvalPathSegmentEncoder newEncoder;
    // Only the first async key marker counts; the text after it is the async operation key and is
    // cut off before decoding.
    int index = codedString.indexOf(ASYNC_KEY_SEGMENT_PREFIX);
    if (index != -1) {
      String key = codedString.substring(index + 1);
      Dictionary d = EvaluationEnvironment.getAsyncVariableResultsService().getCachedEvalPathSegmentCodes(key);
      // Async segments are decoded with the cached segment codes of their async operation
      Function<String, String> segmentInterner = getSegmentInterner(encoder);
      newEncoder = new DefaultEvalPathSegmentEncoder(d, segmentInterner);
      codedString = codedString.substring(0, index);
    } else {
      newEncoder = encoder;
    }
    // baseEncoder decodes plain tokens and newEncoder those with the async segment prefix; without
    // a key both are the caller's encoder.
    return fromCodedStringInner(encoder, newEncoder, codedString);
  }

  private static Function<String, String> getSegmentInterner(EvalPathSegmentEncoder encoder) {
    // Uses the interner of the top context, reached directly or through a child context; any other
    // encoder leaves segments as they are.
    if (encoder instanceof TalsatraScriptContextTop) {
      return ((TalsatraScriptContextTop)encoder).buildSegmentInterner();
    }
    if (encoder instanceof TalsatraScriptContextChildBase) {
      TalsatraScriptContextTop parent = ((TalsatraScriptContextChildBase)encoder).getTalsatraTopParent();
      return parent.buildSegmentInterner();
    }
    return Function.identity();
  }

  private static EvalPath fromCodedStringInner(
      EvalPathSegmentEncoder baseEncoder,
      EvalPathSegmentEncoder encodingToUse,
      String codedString
    ) {
    // Null or empty input is rejected before anything is split.
    if (codedString == null || codedString.isEmpty()) {
      throw new IllegalArgumentException("Argument not an encoded eval path: " + codedString);
    }

    // With the feature toggle on, decoding is delegated and the text-based path below is skipped.
    if (EvaluationEnvironment.getEvaluatorFeatureTogglesProvider()
        .getFeatureToggles()
        .isFasterFromCodedStringEnabled()) {
      return EvalPathDecoderV2.fromCodedString(baseEncoder, encodingToUse, codedString);
    }

    // Builds the display form: codes "4,9" that decode to the quoted keyword a and the number 2
    // yield ["a" 2], which valueOf then parses.
    StringBuilder builder = new StringBuilder();
    builder.append(OPEN_BRACKET);
    String[] tokens = codedString.split(SEGMENT_JOINER);
    boolean hasSegment = false;
    for (String token : tokens) {
      String segment;
      try {
        EvalPathSegmentEncoder encoder;
        // A token starting with the async segment prefix loses that prefix and is decoded with the
        // async dictionary.
        boolean isAsyncSegment = token.charAt(0) == ASYNC_SEGMENT_PREFIX;
        if (isAsyncSegment) {
          encoder = encodingToUse;
          token = token.substring(1);
        } else {
          encoder = baseEncoder;
        }
        int code = Integer.parseInt(token);
        // Code 0 adds no segment.
        if (code == 0) {
          continue;
        }
        segment = encoder.decodeEvalPathSegmentCode(code);
        if (segment == null) {
          EvaluationEnvironment.getExpressionsMonitor()
            .getIllegalStatesMetricsObserver()
            .observe(
              IllegalStateMetric.CANNOT_DECODE_ENTIRE_SAVE,
              String.format(
                "Save Request segment not found for code: %d. Coded string: %s.",
                code,
                codedString
              ),
              String.format("Decoded so far: %s. Segment dictionary: %s",
                  builder,
                  encoder.evalPathSegmentCodesAsValue())
            );
          // Decoding stops at the first unknown code after reporting it, so the result holds only
          // the segments decoded before it.
          break;
        }
      } catch (NumberFormatException e) {
        // Non-numeric tokens surface as IllegalArgumentException, which saveRequest catches to
        // fall back to raw codes.
        throw new IllegalArgumentException("Argument not an encoded eval path: " + codedString, e);
      }
      // Segments are separated by spaces, as in toString.
      if (hasSegment) {
        builder.append(' ');
      }
      // Nested eval paths drop their async key suffix before being decoded
      if (!segment.isEmpty() && segment.charAt(0) == OPEN_BRACKET) {
        int asyncSymbolIndex = segment.indexOf(ASYNC_KEY_SEGMENT_PREFIX);
        if (asyncSymbolIndex != -1) {
          segment = segment.substring(0, asyncSymbolIndex) + CLOSE_BRACKET;
        }
        // The decoded text of a nested path is itself a coded path, decoded recursively and
        // appended in its bracketed display form.
        builder.append(
            fromCodedStringInner(
                baseEncoder,
                encodingToUse,
                segment.substring(1, segment.length() - 1)
            )
        );
      } else {
        // Other decoded text is appended unchanged and must already be in the form valueOf reads,
        // a quoted keyword or a number.
        builder.append(segment);
      }
      hasSegment = true;
    }
    builder.append(CLOSE_BRACKET);
    String s = builder.toString();
    if (LOG.isDebugEnabled()) {
      LOG.debug("Decoded save string {} to {}", codedString, s);
    }

    return EvalPath.valueOf(s);
  }

  /**
   * Parses an EvalPath from its toString() representation.
   */
  public static EvalPath valueOf(final String str) {
    final int errorIndex;
    EvalPathAndPosition evalPathAndPosition;
    errorIndex = str.length();
    // Outer brackets are optional; when both are present parsing starts after the opening one and
    // stops at its matching close.
    final boolean stable = (errorIndex >= 2) && (str.charAt(0) == OPEN_BRACKET) && (str.charAt(errorIndex - 1) == CLOSE_BRACKET);
    evalPathAndPosition = valueOf(str, stable ? 1 : 0);
    int k = evalPathAndPosition.getIndex();
    // Trailing spaces are allowed; any other unparsed text is an error.
    for (; k < errorIndex && str.charAt(k) == ' '; k++) ;
    if (k != str.length()) {
      throw new IllegalArgumentException("Early termination of EvalPath");
    }
    return evalPathAndPosition.getEvalPath();
  }

  private static EvalPathAndPosition valueOfQuote(final String str, int index, EvalPath current) {
    // A keyword ends at the next quote; there is no escaping.
    final int nextEnd = str.indexOf(QUOTE, index);
    if (nextEnd < 0) {
      throw new IllegalArgumentException("Unterminated String in EvalPath");
    }
    final String keyword = str.substring(index, nextEnd);
    current = current.addKeyword(keyword);
    index = nextEnd + 1;
    return new EvalPathAndPosition(current, index);
  }

  private static EvalPathAndPosition valueOfDefault(final String str, int index, EvalPath current) {
    // Steps back to the first digit, which the caller already consumed.
    index--;
    // The number ends at whichever comes first, the next space or the next closing bracket.
    int nextEnd = str.indexOf(' ', index);
    if (nextEnd < 0) {
      nextEnd = str.indexOf(CLOSE_BRACKET, index);
    } else {
      final int nextEnd1 = str.indexOf(CLOSE_BRACKET, index);
      if (nextEnd1 >= 0 && nextEnd1 < nextEnd) {
        nextEnd = nextEnd1;
      }
    }
    if (nextEnd < 0) {
      if (index == str.length()) {
        return new EvalPathAndPosition(current, str.length());
      }
      throw new IllegalArgumentException("Invalid serialization");
    }
    // Integer.parseInt throws NumberFormatException for any other text, e.g. an unquoted word.
    final int position = Integer.parseInt(str.substring(index, nextEnd));
    current = current.addPosition(position);
    // Stops at the delimiter without consuming it, so the caller reads the space or bracket next.
    index = nextEnd;
    return new EvalPathAndPosition(current, index);
  }

  /**
   * Parses segments until a closing bracket and returns the path with the index just past that
   * bracket, or with the end of the string.
   */
  static EvalPathAndPosition valueOf(final String str, int index) {
    final int errorIndex = str.length();
    EvalPath current = INIT;
    while (index < errorIndex) {
      final char ch = str.charAt(index++);
      switch (ch) {
        case ' ':
          continue;

        case CLOSE_BRACKET:
          // index already points past the bracket here.
          return new EvalPathAndPosition(current, index);

        case OPEN_BRACKET:
          // A nested bracket is parsed recursively and added as a single nested-path segment.
          final EvalPathAndPosition subEvalPathAndPosition = valueOf(str, index);
          current = current.addEvalPath(subEvalPathAndPosition.getEvalPath());
          index = subEvalPathAndPosition.getIndex();
          continue;

        case QUOTE:
          final EvalPathAndPosition evalPathAndPosition = valueOfQuote(str, index, current);
          current = evalPathAndPosition.getEvalPath();
          index = evalPathAndPosition.getIndex();
          break;

        default:
          final EvalPathAndPosition evalPathAndPosition1 = valueOfDefault(str, index, current);
          current = evalPathAndPosition1.getEvalPath();
          index = evalPathAndPosition1.getIndex();
      }
    }
    return new EvalPathAndPosition(current, index);
  }

  public int size() {
    return size;
  }

  public EvalPath getParent() {
    // One step up, counting every node, including nodes without a segment.
    return getParent(1, false);
  }

  public EvalPath getSegmentParent() {
    // One step up that skips nodes without a segment.
    return getParent(1, true);
  }

  /**
   * Returns INIT if there is no such parent.
   *
   * @param stepsUp How many times to traverse up the eval path
   * @param stepOverNullSegments If true, paths without a segment do not count as a step,
   *      and ancestors without a segment are skipped when setting up the return value.
   * @return EvalPath
   */
  private EvalPath getParent(int stepsUp, boolean stepOverNullSegments) {
    EvalPath current = this;
    // E.g. for ["a" 2 "b"] and stepsUp 2 the loop stops at ["a"]; more steps than the depth run
    // past the root to null, returned as INIT.
    while (stepsUp > 0) {
      if (!stepOverNullSegments || current.segment != null) {
        stepsUp--;
      }
      current = current.parent;
      if (current == null) {
        break;
      }
    }

    if (stepOverNullSegments) {
      // Lands on the nearest ancestor that has a segment, or runs past the root.
      while (current != null && current.segment == null) {
        current = current.parent;
      }
    }

    if (current == null) {
      return INIT;
    }

    return current;
  }

  /**
   * Whether this EvalPath starts with the given one.
   * @param startWith Right handed "sub" EvalPath to check
   * @param checkSegments If true, ancestors without a segment are stepped over while walking up.
   * @return true if the ancestor at the matching depth equals startWith
   */
  private boolean startsWith(final EvalPath startWith, boolean checkSegments) {
    if (startWith == null) {
      return false;
    }
    // startWith is compared against this path's ancestor at its depth; a longer startWith fails,
    // and stepsUp 0 compares this path itself.
    final int stepsUp = this.size() - startWith.size();
    if (stepsUp < 0) {
      return false;
    }
    return this.getParent(stepsUp, checkSegments).equals(startWith);
  }

  public boolean startsWith(final EvalPath startWith) {
    return startsWith(startWith, true);
  }

  public boolean startsWithIgnoreSegments(final EvalPath startWith) {
    return startsWith(startWith, false);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof EvalPath)) return false;
    final EvalPath other = (EvalPath) o;
    // Size and the cached hash are cheap rejections before the segment walk.
    if (this.size != other.size()) {
      return false;
    }
    if (this.hashCode() != other.hashCode()) {
      // differing hash codes mean the paths differ
      return false;
    }
    return segmentsEqual(other);
  }

  private boolean segmentsEqual(final EvalPath other) {
    EvalPath p1 = this;
    EvalPath p2 = other;
    // Walks both chains from leaf to root and stops early once both reach the same node object,
    // since the rest is shared.
    while (p1 != p2) {
      if (p1 == null || p2 == null) {
        return p1 == p2;
      }
      if (!Objects.equals(p1.segment, p2.segment)) {
        return false;
      }
      p1 = p1.parent;
      p2 = p2.parent;
    }
    return true;
  }

  @Override
  public int hashCode() {
    if (this.hashCode == null) {
      // E.g. ["a"]: 1<<1 = 2 plus "a".hashCode() 97 gives 99, then 99*7 plus the root's 0 gives
      // 693.
      int hash = 1 << this.size;
      if (segment != null) {
        hash += segment.hashCode();
      }
      // Parent hashes are cached too, so a long chain is walked only once.
      this.hashCode = (parent == null) ? hash : hash * 7 + parent.hashCode();
    }
    return this.hashCode;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////

  public String toCodedString(final EvalPathSegmentEncoder segmentEncoder) {
    return asCodedString(segmentEncoder);
  }

  private String asCodedString(final EvalPathSegmentEncoder segmentEncoder) {
    // The cache ignores which encoder later calls pass.
    String value = this.asCodedString;
    if (value != null) {
      return value;
    }
    final StringBuilder sb = new StringBuilder();
    this.appendCodedString(segmentEncoder, sb);
    String result = sb.toString();
    // Paths containing async segments are suffixed with the async operation key
    if (result.indexOf(ASYNC_SEGMENT_PREFIX) != -1) {
      // This branch needs the encoder to be a child context whose load assignment target is an
      // async child; the appended key is lowercased.
      result = result + ASYNC_KEY_SEGMENT_PREFIX + ((TalsatraScriptContextAsyncChild)((TalsatraScriptContextChildBase)segmentEncoder)
          .getLoadAssignmentTarget()).getAsyncOperationKey().expressionIdentifier().toLowerCase();
    }
    // The interned result is what gets cached.
    result = segmentEncoder.internCodedString(result);
    this.asCodedString = result;
    return result;
  }

  private void appendCodedString(final EvalPathSegmentEncoder segmentEncoder, final StringBuilder sb) {
    String value = this.asCodedString;
    // A cached ancestor string is reused instead of walking further up.
    if (value != null) {
      sb.append(value);
      return;
    }
    int start = sb.length();
    if (this.parent != null) {
      this.parent.appendCodedString(segmentEncoder, sb);
    }
    String segmentCode = this.segmentCode(segmentEncoder);
    // Empty codes add nothing and no joiner goes before the first code, e.g. codes 4 and 9 give
    // "4,9".
    if (!segmentCode.isEmpty() && start != sb.length()) {
      sb.append(SEGMENT_JOINER_CHAR);
    }
    sb.append(segmentCode);
    return;
  }

  private String segmentCode(final EvalPathSegmentEncoder segmentEncoder) {
    // Before encoding, keywords are quoted, nested paths wrapped in brackets and positions written
    // as numbers.
    return segmentEncoder.encodeEvalPathSegment(this.segmentCodedString(segmentEncoder));
  }

  /**
   * @return a string representation of evalPath for display
   */
  @Override
  public String toString() {
    // Brackets go around the cached inner text, e.g. ["a" 2].
    return OPEN_BRACKET + asString() + CLOSE_BRACKET;
  }

  private String asString() {
    String value = this.asString;
    if (value != null) {
      return value;
    }
    final StringBuilder sb = new StringBuilder();
    this.appendString(sb);
    String result = sb.toString();
    this.asString = result;
    return result;
  }

  String removeLoopingFnSegmentToCodedString(final EvalPathSegmentEncoder segmentEncoder) {
    return asCodedStringNoLoopSegments(segmentEncoder);
  }

  public String getManagedLoadStorageKeyString(final EvalPathSegmentEncoder segmentEncoder) {
    // Inside a looping function without custom identifiers the loop segments are dropped, so every
    // iteration maps to the same storage key.
    return insideLoopingFunction() && !isUsingCustomIdentifiers()
      ? removeLoopingFnSegmentToCodedString(segmentEncoder)
      : toCodedString(segmentEncoder);
  }

  private String asCodedStringNoLoopSegments(final EvalPathSegmentEncoder segmentEncoder) {
    // Cached separately from the full coded string; the first encoder passed decides it here too.
    String value = this.asCodedStringNoLoopSegments;
    if (value != null) {
      return value;
    }
    final StringBuilder sb = new StringBuilder();
    appendCodedStringNoLoopSegments(segmentEncoder, sb);
    String result = sb.toString();
    result = segmentEncoder.internCodedString(result);
    this.asCodedStringNoLoopSegments = result;
    return result;
  }

  private String segmentCodedString(final EvalPathSegmentEncoder segmentEncoder) {
    if (this.segment instanceof String) {
      return QUOTE + (String) this.segment + QUOTE;
    } else if (this.segment instanceof EvalPath) {
      // A nested path contributes its own coded string in brackets, which is then encoded as one
      // segment.
      return OPEN_BRACKET + ((EvalPath)this.segment).asCodedString(segmentEncoder) + CLOSE_BRACKET;
    } else if (this.segment == null) {
      return "";
    }
    return this.segment.toString();
  }

  /**
   * Same shapes as segmentCodedString, but a nested path shows its display text.
   */
  private String segmentString() {
    if (this.segment instanceof String) {
      return QUOTE + (String) this.segment + QUOTE;
    } else if (this.segment instanceof EvalPath) {
      return OPEN_BRACKET + ((EvalPath)this.segment).asString() + CLOSE_BRACKET;
    } else if (this.segment == null) {
      return "";
    }
    return this.segment.toString();
  }

  private void appendString(final StringBuilder sb) {
    String value = this.asString;
    if (value != null) {
      sb.append(value);
      return;
    }
    int start = sb.length();
    if (this.parent != null) {
      this.parent.appendString(sb);
    }
    String segmentCodedString = this.segmentString();
    // Space separated, with no space before the first non-empty segment.
    if (!segmentCodedString.isEmpty() && start != sb.length()) {
      sb.append(' ');
    }
    sb.append(segmentCodedString);
    return;
  }

  private void appendCodedStringNoLoopSegments(final EvalPathSegmentEncoder segmentEncoder, final StringBuilder sb) {
    String value = this.asCodedStringNoLoopSegments;
    if (value != null) {
      sb.append(value);
      return;
    }
    int start = sb.length();
    if (this.parent != null) {
      this.parent.appendCodedStringNoLoopSegments(segmentEncoder, sb);
    }
    // Loop nodes contribute nothing, but their ancestors are still written.
    if (!this.loopSegment) {
      String segmentCode = this.segmentCode(segmentEncoder);
      if (segmentCode.length() > 0 && start != sb.length()) {
        sb.append(SEGMENT_JOINER_CHAR);
      }
      sb.append(segmentCode);
    }
    return;
  }

  public EvaluationResultHandler getEvaluationResultHandler() {
    return getEvalStateOrNull(EVALUATION_RESULT_HANDLER);
  }

  public String getComponentId(final EvalPathSegmentEncoder segmentEncoder) {
    // Root-level paths are preset to the empty id and never hashed.
    if (this.componentId == null) {
      final String key = this.toCodedString(segmentEncoder);
      final byte[] bytes;
      try {
        // The id is the MD5 digest of the UTF-8 coded string, hex encoded in lower case, so equal
        // coded strings give equal ids.
        bytes = key.getBytes(CharsetConstants.UTF8);
      } catch (final Exception e) {
        throw new RuntimeException(key, e);
      }
      final MessageDigest md;
      try {
        md = MessageDigest.getInstance("MD5");
      } catch (final NoSuchAlgorithmException e) {
        throw new IllegalStateException(e); //The system does not meet our requirements for running
      }
      final byte[] bytes2;
      try {
        bytes2 = md.digest(bytes);
      } catch (final Exception e) {
        throw new RuntimeException(key, e);
      }
      this.componentId = HexUtils.bytesToHexLower(bytes2);
    }
    return this.componentId;
  }

  public void printStackTrace() {
    printStackTrace(System.err);
  }

  public void printStackTrace(PrintStream out) {
    // The first element is printed as is; every later one gets a tab and "at " in front, as in a
    // Java stack trace.
    boolean first = false;
    StackElement[] stackElements = getStackElements();
    for (StackElement stackElement : stackElements) {
      StringBuilder line = new StringBuilder();
      if (first) {
        line.append("\tat ").append(stackElement.toString());
      } else {
        line.append(stackElement.toString());
        first = true;
      }
      out.println(line.toString());
    }
  }

  public String getStackElementsAsString() {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    PrintStream ps;
    try {
      // The Java platform must support UTF-8, so this catch is not expected to run.
      ps = new PrintStream(os, false, StandardCharsets.UTF_8.name());
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Unexpected failure to encode UTF-8", e); // bail, there's something way more wrong.
    }
    printStackTrace(ps);
    ps.flush();
    return new String(os.toByteArray(), StandardCharsets.UTF_8);
  }

  public StackElement getFirstParent() {
    final Rule rule = peekRule();
    // Lambdas and an empty rule stack give no element.
    if (rule == null || rule.isLambda()) {
      return null;
    }

    // Built from the current rule alone, with no call line (-1).
    return new StackElement(rule.getId(), false, -1, rule.getUuid(), rule.isSystem());
  }

  public StackElement[] getStackElements() {
    List<Rule> allRules = new ArrayList<>();
    List<TokenText> allSources = new ArrayList<>();
    // Rules and their call sources are gathered in the stack's iteration order.
    forEachStackEvalState(RULE_STATES, ruleState -> {
      allRules.add(ruleState.getRule());
      allSources.add(ruleState.getSource());
    });
    Rule[] rules = allRules.toArray(new Rule[0]);
    TokenText[] sources = allSources.toArray(new TokenText[0]);
    int length = rules.length;
    StackElement[] stackElements = new StackElement[length];
    for (int i = 0; i < length; ++i) {
      Rule rule = rules[i];
      // Element i takes its call line from the source recorded with entry i-1; the first entry has
      // none and gets -1.
      TokenText source = (i > 0) ? sources[i - 1] : null;
      Id id = rule.getId();
      boolean lambda = rule.isLambda();
      if (lambda) {
        final TokenText tokenText = rule.getTokenText();

        Rule parentRule = null;
        // Finds the first non-lambda rule later in the order.
        for (int j = i + 1; j < length && j >= 0; j++) {
          Rule currRule = rules[j];
          if (currRule != null) {
            if (!currRule.isLambda()) {
              parentRule = currRule;
              break;
            }
          }
        }
        // A lambda's line comes from its own token text, -1 when it has none.
        int line = -1;
        if (tokenText != null) {
          line = tokenText.getLine();
        }

        // A lambda is reported under its enclosing rule, without a uuid.
        if (parentRule != null) {
          stackElements[i] = new StackElement(parentRule.getId(), true, line, null, parentRule.isSystem());
        } else {
          // Without an enclosing rule the element has no id and is not marked as a system rule.
          stackElements[i] = new StackElement((String) null, true, line, (String) null, false);
        }
      } else {
        // Non-lambda rules report their own id and uuid.
        int ruleCallLine = (source != null) ? source.getLine() : -1;
        stackElements[i] = new StackElement(id, false, ruleCallLine, rule.getUuid(), rule.isSystem());
      }
    }
    return stackElements;
  }

  /**
   * Propagates up the call stack that we found a new dependency when evaluating the expression.
   *
   * @param id the id of the object / rule that we found a dependency on
   */
  public void propagateDiscoveryOfNewDependency(Id id) {
    propagateDiscoveryOfNewDependency(LocalVariableDependency.buildLocalVariableDependency(id));
  }

  /**
   * Propagates up the call stack that we found a new dependency when evaluating the expression.
   *
   * @param id the id of the object / rule that we found a dependency on
   * @param attributeParts The attribute values we found when evaluating this dependency.
   */
  public void propagateDiscoveryOfNewDependency(Id id, String... attributeParts) {
    propagateDiscoveryOfNewDependency(LocalVariableDependency.buildLocalVariableDependency(id, attributeParts));
  }

  /**
   * Propagates up the call stack that we found a new dependency when evaluating the expression.
   *
   * @param localVariableDependency the dependency that we found
   */
  private void propagateDiscoveryOfNewDependency(LocalVariableDependency localVariableDependency) {
    // Every listener on the stack hears of the dependency.
    forEachStackEvalState(LVAD_LISTENERS, l -> l.onNewHiddenDependencyFound(localVariableDependency));
  }

  /**
   * Propagates up the call stack that we found an async dependency when evaluating the expression.
   */
  public void propagateNewAsyncDependency() {
    // Every listener on the stack is told, not just the top one.
    forEachStackEvalState(LVAD_LISTENERS, LocalVariablesAssignmentDependencyListener::onNewAsyncDependencyFound);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////

  private static class EvalPathAndPosition {
    /**
     * Parser result: the path built so far and the index where parsing resumes.
     */
    private final EvalPath evalPath;
    private final int index;

    public EvalPathAndPosition(final EvalPath evalPath, final int index) {
      this.evalPath = evalPath;
      this.index = index;
    }

    public EvalPath getEvalPath() {
      return evalPath;
    }

    public int getIndex() {
      return index;
    }
  }

  /**
   * Copies every field from a source node; build then applies save-stack popping for non-virtual
   * builds before constructing the node.
   */
  private static final class Builder {
    private final EvalPath parent;
    private Object segment;
    private boolean loopSegment;
    private int size;
    private int flattenedSize;
    private EvalState evalState;
    private ImmutableStack<Object> saveRequestStack;
    private int distanceToActivationPoint;
    /*
     * Set virtual to true when the built path should not be unwound on the saveStack.
     */
    private boolean virtual;

    /*
     * Initialize a Builder by copying the prior state, but marking the Builder as virtual.
     */
    public static Builder initVirtual(final EvalPath source) {
      // The copy gets the source's parent, so it replaces the source at the same depth instead of
      // sitting below it.
      Builder result = new Builder(source.parent, source);
      result.virtual = true;
      return result;
    }

    /*
     * Build up a sub-Segment from the prior EvalPath.
     */
    public static Builder initSegment(final EvalPath source) {
      // The new node's parent is source; its segment is still the source's until segment,
      // loopSegment or evalPath sets it.
      Builder result = new Builder(source, source);
      result.size = source.size + 1;
      result.flattenedSize = source.flattenedSize + 1;
      return result;
    }

    /*
     * Everything is copied by default.
     */
    private Builder(final EvalPath parent, final EvalPath source) {
      this.parent = parent;
      // Copying the segment means a virtual copy keeps the source's last segment.
      segment = source.segment;
      loopSegment = source.loopSegment;
      size = source.size;
      flattenedSize = source.flattenedSize;
      evalState = source.evalState;
      saveRequestStack = source.saveRequestStack;
      distanceToActivationPoint = source.distanceToActivationPoint;
    }

    public EvalPath build() {
      // E.g. with stack {"b", 2} and 2 on top, appending 2 pops it and the distance becomes the
      // remaining size; appending anything else nulls the stack, and later builds skip this check.
      if (!virtual && saveRequestStack != null) {
        if (Objects.equals(segment, saveRequestStack.peek())) {
          saveRequestStack = saveRequestStack.pop();
          distanceToActivationPoint = saveRequestStack.size();
        } else {
          saveRequestStack = null;
        }
      }
      return new EvalPath(this);
    }

    public Builder evalPath(final EvalPath evalPath) {
      loopSegment = false;
      segment = evalPath;
      // Replaces the +1 set by initSegment with the nested path's full flattened size.
      flattenedSize = this.parent.flattenedSize + evalPath.flattenedSize;

      // The nested path's system-rule flag and dependency listener stack take over those keys.
      evalState = evalState.copy(evalPath.evalState(), INSIDE_SYSTEM_RULE, LVAD_LISTENERS);
      return this;
    }

    /*
     * Loop segments are left out of the coded string without loop segments.
     */
    public Builder loopSegment(final Object segmentObject) {
      loopSegment = true;
      this.segment = segmentObject;
      return this;
    }

    public Builder segment(final Object segmentObject) {
      // Clears the loop flag copied from the source.
      loopSegment = false;
      this.segment = segmentObject;
      return this;
    }

    public Builder saveStack(final ImmutableStack<Object> saveRequestStack) {
      this.saveRequestStack = saveRequestStack;
      // -1 marks no stack, matching INIT.
      distanceToActivationPoint = (saveRequestStack == null ? -1 : saveRequestStack.size());
      return this;
    }

    public Builder evaluationResultHandler(final EvaluationResultHandler evaluationResultHandler) {
      /*
       * Marks the path as inside a system rule when the handler reports it.
       */
      evalState(
        evalState.modify(m -> {
          // Stored even when null; the system flag is only set here, never cleared.
          m.put(EVALUATION_RESULT_HANDLER, evaluationResultHandler);
          if (evaluationResultHandler != null && evaluationResultHandler.getIsInsideSysRule()) {
            m.put(INSIDE_SYSTEM_RULE, true);
          }
        })
      );
      return this;
    }

    public Builder evalState(final EvalState evalState) {
      this.evalState = evalState;
      return this;
    }
  }
}
