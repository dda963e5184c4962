/*
 * Base class for expression syntax-tree nodes. Each node holds its child nodes, the source token
 * it was parsed from, extra leading and trailing tokens, an optional cast type, and the lexical
 * path and context it was built in. The two-argument eval checks the evaluation's abort and
 * timeout state, records coverage and lets the debugger act, then calls eval0, which evaluates
 * every child left to right and hands their values to the subclass's abstract eval over a Value
 * array. Failures get this node's span attached, and other throwables may also get the SAIL stack
 * prepended to their Java stack trace. The same child array drives constant folding in analyze,
 * free-variable discovery, visitor traversal, source rendering and the lazily cached
 * resource-bound category.
 */
package com.torneno.core.expr;

import com.torneno.common.monitoring.MemoryPressureComponentMonitor;
import com.torneno.core.Structure;
import com.torneno.core.data.AsyncValue;
import com.torneno.core.expr.async.AsyncInterpreter;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.tree.Deferred;
import com.torneno.core.expr.tree.IsLiteral;
import com.torneno.core.expr.tree.ParseModelTokenCollection;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.structure.StructureValue;
import com.torneno.debugger.DebuggerService;
import com.torneno.exceptions.InsufficientResourceException;
import com.torneno.suiteapi.common.TestLocation;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A node in a Syntax Tree.
 *
 * <p>A <tt>Tree</tt> is a legitimate sub-tree that exists as part of the
 * overall syntax tree.</p>
 */
public abstract class Tree
    implements ExpressionRuntimeException.SpanProvider, Deferred, Schedulable, SplitPointConfigMemoizer, CapableOfCreatingCallSiteInfo
{
  /**
   * Initial capacity for the prependSource and appendSource deques, which are only created when
   * the first token is added to them.
   */
  private static final int DEFAULT_SOURCE_ANNOTATION_DEQUE_SIZE = 3;
  /**
   * Class name of the marker frame placed between the SAIL frames and the Java frames when an
   * exception's stack trace is enriched; that frame's method name carries the esId.
   */
  static final String SAIL_STACK_TRACE_SEPARATOR = "______________________________SAIL_TO_JAVA_BOUNDARY______________________________";
  private static final Logger LOG = LoggerFactory.getLogger(Tree.class);

  /*
   * Cached result of calculateResourceBoundCategory(); set to CALCULATING while it is being computed.
   */
  private ResourceBoundCategory resourceBoundCategory;

  /**
   * Free variables of this node, filled in on the first getVariables call and reused after that.
   */
  private Set<Discovery.VariableInfo> variables;

  /**
   * Memoized split point config; see memoizeSplitPointConfig.
   */
  private final AtomicReference<SplitPointConfig> memoizedSplitPointConfig = new AtomicReference<>();

  /**
   * Type to cast this node's result to; null when the node is built through the public constructor
   * that takes no cast type.
   */
  private final Type castType;
  /**
   * Child nodes. The copy constructor that keeps the cast type shares this array with the original
   * rather than copying it.
   */
  private final Tree[] body;
  /**
   * Count of all descendants, computed once at construction. For each child it adds one plus that
   * child's stored count, so two children, a leaf and a node with three descendants, give
   * (1+0)+(1+3)=5.
   */
  private final int subTreeCount;
  private final EvalPath lexicalEvalPath;
  private final TalsatraScriptContext lexicalContext;
  /**
   * Not final, because it is set after construction through setLetBindingId; both copy
   * constructors carry it over.
   */
  private Id letBindingId;

  /**
   * Evaluation step that runAsyncValueInterpreterIfNecessary runs again after each async
   * interpretation, so it may execute more than once for a single evaluation.
   */
  @FunctionalInterface
  public interface PostInterpretationOperation<T> {
    Value<T> run() throws ScriptException;
  }

  /**
   * A null or empty body gives a count of 0. A null element in body makes countSubNodes throw
   * IllegalStateException, so no node can be built with a null child.
   */
  protected Tree(
      final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext,
      final TokenText source,
      final Type castType,
      final Tree... body)
  {
    this.castType = castType;
    this.source = source;
    this.body = body;
    this.subTreeCount = countSubNodes(body);
    this.lexicalEvalPath = lexicalEvalPath;
    this.lexicalContext = lexicalContext;
  }

  /**
   * Keeps everything except the cast type. The prepend and append deques are taken by reference,
   * so if the original already has them, later prepend or append calls on either node show up in
   * both.
   */
  protected Tree(final Tree copy, final Type castType) {
    this.castType = castType;
    this.source = copy.source;
    this.body = copy.body;
    this.subTreeCount = copy.getSubTreeCount();
    this.lexicalEvalPath = copy.lexicalEvalPath;
    this.lexicalContext = copy.lexicalContext;
    this.prependSource = copy.prependSource;
    this.appendSource = copy.appendSource;
    this.letBindingId = copy.letBindingId;
  }

  /**
   * Replaces only the children and recomputes subTreeCount from the new body. Source, cast type,
   * the shared annotation deques and the let binding id all come from copy.
   */
  protected Tree(final Tree copy, final Tree[] body) {
    this.body = body;
    this.subTreeCount = countSubNodes(body);
    this.castType = copy.castType;
    this.source = copy.source;
    this.lexicalEvalPath = copy.lexicalEvalPath;
    this.lexicalContext = copy.lexicalContext;
    this.prependSource = copy.prependSource;
    this.appendSource = copy.appendSource;
    this.letBindingId = copy.letBindingId;
  }

  public Tree(
      final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext,
      final TokenText source,
      final Tree... body)
  {
    this(lexicalEvalPath, lexicalContext, source, null, body);
  }

  /**
   * Recursion stays one level deep because each child already stores its own count.
   */
  private static int countSubNodes(final Tree[] body) {
    if (body == null || body.length == 0) {
      return 0;
    }
    int subNodeCount = 0;
    for (int i = 0; i < body.length; i++) {
      Tree tree = body[i];
      if (tree == null) {
        throw new IllegalStateException("Child at body[" + i + "] is null");
      }
      subNodeCount += (1 + tree.getSubTreeCount());
    }
    return subNodeCount;
  }

  /**
   * Null-safe equality: true when both types are null, when they are the same instance, or when
   * the given type equals this node's type.
   */
  protected boolean sameCastType(final Type castType) {
    Type currentCastType = this.castType;
    return castType == currentCastType || castType != null && castType.equals(currentCastType);
  }

  public Type getCastType() {
    return this.castType;
  }


  protected final TokenText source;

  public TokenText getSource() {
    return this.source;
  }

  @Override
  public ExpressionRuntimeException.Span getSpan() {
    return new ExpressionRuntimeException.Span(getSpanLine(), getSpanBegin(), getSpanEnd());
  }

  /**
   * Smallest begin index over this node's source and all its descendants, found recursively. A
   * node without source starts from Integer.MAX_VALUE so that any child's index wins. For example,
   * a source at 10 with children beginning at 4 and 12 gives 4.
   */
  public int getSpanBegin() {
    int beginIndex;
    TokenText source = this.source;
    if (source != null) {
      beginIndex = source.getBeginIndex();
    }
    else {
      beginIndex = Integer.MAX_VALUE;
    }
    Tree[] body = getBody();
    if (body != null && body.length != 0) {
      for (Tree tree : body) {
        if (tree != null) {
          beginIndex = Math.min(beginIndex, tree.getSpanBegin());
        }
      }
    }
    return beginIndex;
  }

  public int getSpanEnd() {
    int line;
    TokenText source = this.source;
    if (source != null) {
      line = source.getLine();
    }
    else {
      line = Integer.MIN_VALUE;
    }
    Tree[] body = getBody();
    if (body != null && body.length != 0) {
      for (Tree tree : body) {
        if (tree != null) {
          line = Math.max(line, tree.getSpanEnd());
        }
      }
    }
    return line;
  }

  public int getSpanLine() {
    int line;
    TokenText source = this.source;
    if (source != null) {
      line = source.getLine();
    }
    else {
      line = Integer.MIN_VALUE;
    }
    Tree[] body = getBody();
    if (body != null && body.length != 0) {
      int maxLine = line;
      for (Tree tree : body) {
        if (tree != null) {
          int spanLine = tree.getSpanLine();
          line = Math.min(line, spanLine);
          maxLine = Math.max(maxLine, spanLine);
        }
      }
      if (line < 0) {
        // A negative line (e.g. no source) falls back to the largest line found.
        line = maxLine;
      }
    }
    return line;
  }



  public Tree [] getBody() {
    return this.body;
  }

  /**
   * Extra tokens rendered before and after this node's own text; each deque stays null until
   * something is first added to it.
   */
  protected Deque<TokenText>
      prependSource,
      appendSource;

  /**
   * Adds to the front of the leading tokens, so repeated calls end up in reverse call order:
   * prepending A and then B renders B A.
   */
  public void prependBeginning(final TokenText source) {
    if (this.prependSource == null) {
      this.prependSource = new ArrayDeque<>(DEFAULT_SOURCE_ANNOTATION_DEQUE_SIZE);
    }
    this.prependSource.addFirst(source);
  }

  /**
   * Adds to the end of the leading tokens, which places it directly before the node's own text.
   */
  public void appendBeginning(final TokenText source) {
    if (this.prependSource == null) {
      this.prependSource = new ArrayDeque<>(DEFAULT_SOURCE_ANNOTATION_DEQUE_SIZE);
    }
    this.prependSource.addLast(source);
  }

  /**
   * Adds to the front of the trailing tokens, which places it directly after the node's body text.
   */
  public void prependEnding(final TokenText source) {
    if (this.appendSource == null) {
      this.appendSource = new ArrayDeque<>(DEFAULT_SOURCE_ANNOTATION_DEQUE_SIZE);
    }
    this.appendSource.addFirst(source);
  }

  public void appendEnding(final TokenText source) {
    if (this.appendSource == null) {
      this.appendSource = new ArrayDeque<>(DEFAULT_SOURCE_ANNOTATION_DEQUE_SIZE);
    }
    this.appendSource.addLast(source);
  }

  /**
   * Adds every token of the collection to the end, keeping the collection's own order.
   */
  public void appendEnding(final TokenCollection source) {
    if (this.appendSource == null) {
      this.appendSource = new ArrayDeque<>(DEFAULT_SOURCE_ANNOTATION_DEQUE_SIZE);
    }
    this.appendSource.addAll(source);
  }

  /**
   * Entry point that carries a let-binding context. Unlike the two-argument eval, it does no abort
   * or timeout check, no async retry loop and no SAIL stack enrichment. It routes through the
   * three-argument evalWrapped so that subclasses can use letBindingContext.
   */
  public final <T> Value<T> eval(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      final TalsatraScriptContext letBindingContext)
      throws ScriptException
  {
    EvaluationResultHandler evaluationResultHandler = evalPath.getEvaluationResultHandler();
    ExpressionEnvironment expressionEnvironment = context.getExpressionEnvironment();
    DebuggerService debuggerService = expressionEnvironment.getDebuggerService();
    // store info about the tree in the code coverage result map
    expressionEnvironment.getCodeCoverageController().storeCoverageInfoForLine(this, context);
    debuggerService.checkForAndExecuteDebuggerActions(this, context, evalPath);
    // Without a result handler the result is returned directly, skipping the try block.
    if (evaluationResultHandler == null) {
      return evalWrapped(evalPath, context, letBindingContext);
    }
    try {
      Value rslt = evalWrapped(evalPath, context, letBindingContext);
      evaluationResultHandler.onEvalSuccessful(this, evalPath, rslt);
      return rslt;
    }
    catch (Throwable  ex) {
      // The handler sees the failure first, then the same throwable propagates unchanged.
      evaluationResultHandler.onEvalFailure(this, evalPath, ex);
      throw ex;
    }
  }

  /**
   * By default letBindingContext is ignored and the node evaluates through eval0 as usual.
   */
  protected <T> Value<T> evalWrapped(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      @SuppressWarnings("UnusedParameters")
      final TalsatraScriptContext letBindingContext) throws ScriptException
  {
    return eval0(evalPath, context);
  }

  @Override
  public final <T> Value<T> eval(
      final EvalPath evalPath,
      final TalsatraScriptContext context)
      throws ScriptException
  {
    Optional<PerEvaluationEvaluationMetrics> evaluationMetrics =
        context.getTalsatraTopParent().getEvaluationMetrics();
    // Metrics are present only for some evaluations. Without them, neither the abort check nor the
    // timeout check runs.
    if (evaluationMetrics.isPresent()) {
      PerEvaluationEvaluationMetrics metrics = evaluationMetrics.get();
      if (metrics.isAborted()) {
        // The evaluation was aborted; return the insufficient resource error value instead of evaluating.
        return InsufficientResourceException.DEFAULT_ERROR_VALUE;
      }
      // Only nodes that override isInterruptible to return true build a CallSiteInfo and have the
      // timeout checked.
      if (isInterruptible()) {
        CallSiteInfo callSiteInfo = createCallSiteInfo(context, evalPath);
        metrics
            .checkTimeout(context.isSailEvaluation(), callSiteInfo);
      }
    }
    ExpressionEnvironment expressionEnvironment = context.getExpressionEnvironment();
    expressionEnvironment.getCodeCoverageController().storeCoverageInfoForLine(this, context);
    EvaluationResultHandler evaluationResultHandler = evalPath.getEvaluationResultHandler();
    expressionEnvironment.getDebuggerService().checkForAndExecuteDebuggerActions(this, context, evalPath);
    try {
      // Coverage and debugger actions above run once per call, while eval0 and the handler
      // callbacks inside the lambda run again on each async retry.
      return runAsyncValueInterpreterIfNecessary(evalPath, context, () -> {
        if (evaluationResultHandler == null) {
          return eval0(evalPath, context);
        }
        try {
          Value result = eval0(evalPath, context);
          evaluationResultHandler.onEvalSuccessful(this, evalPath, result);
          return result;
        }
        catch (Throwable  ex) {
          evaluationResultHandler.onEvalFailure(this, evalPath, ex);
          throw ex;
        }
      });
    } catch (SignalError signalError) {
      // Control flow errors are rethrown as they are, without SAIL stack enrichment.
      throw signalError;
    } catch (Throwable ex) {
      // The same throwable is rethrown after its stack trace has possibly been rewritten in place.
      enrichRootCauseExceptionWithSailStack(ex, evalPath, context);
      throw ex;
    }
  }

  /**
   * Prepends the SAIL stack to the stack trace of the given exception, unless running in test code,
   * the error is an OutOfMemoryError, enrichment is disabled, the exception was already enriched,
   * or heap usage is above the configured threshold.
   */
  private void enrichRootCauseExceptionWithSailStack(Throwable ex, EvalPath evalPath, final TalsatraScriptContext context) {
    // A negative threshold turns enrichment off. Otherwise it is the highest heap-used percentage
    // at which enrichment still runs.
    int enrichExceptionMaxHeapThreshold = context.getTalsatraTopParent().getEnrichExceptionMaxHeapThreshold();
    if (TestLocation.isInTestCode() || ex instanceof OutOfMemoryError || enrichExceptionMaxHeapThreshold < 0 || context.hasExceptionBeenEnriched(ex)) {
      return;
    }
    try {
      ExpressionEnvironment expressionEnvironment = context.getExpressionEnvironment();
      // The esId is looked up by context id and ends up in the separator frame. A null esId stops
      // enrichment unless the environment allows null esIds.
      String esId = expressionEnvironment.getEvaluationStatusService().getEsIdByContextId(context.getId());

      if (esId == null && !expressionEnvironment.allowsNullEsIdsInStackEnrichment()) {
        return;
      }
      MemoryPressureComponentMonitor heapSpaceMonitor = expressionEnvironment.getHeapSpaceMonitor();
      if (heapSpaceMonitor == null) {
        return;
      }

      // Example: with a threshold of 80 and 85% of the heap used, enrichment is skipped and also
      // disabled for the rest of this evaluation.
      if (heapSpaceMonitor.getPercentHeapUsed() > enrichExceptionMaxHeapThreshold) {
        LOG.warn("Heap usage was too high to further enrich the evaluation error");
        context.getTalsatraTopParent().disableExceptionEnrichment();
        return;
      }
      addSailStackToException(ex, expressionEnvironment, context, evalPath, esId);
    } catch (Throwable t) {
      LOG.error("Failed to attach SAIL stack data to an exception", t);
      // If we ever run into an issue, do not continue attaching SAIL stack data for the rest of
      // the current evaluation.
      context.getTalsatraTopParent().disableExceptionEnrichment();
    }
  }

  /**
   * The new trace is the SAIL frames, then one separator frame labelled with the esId, then at
   * most getJavaStackLimit frames from the top of the original Java trace. For example, 40 Java
   * frames with a limit of 25 keeps frames 0 through 24.
   */
  private void addSailStackToException(Throwable ex, ExpressionEnvironment expressionEnvironment, TalsatraScriptContext context, EvalPath evalPath, String esId) {
    StackTraceElement[] sailStackTrace = getSailStack(expressionEnvironment, context, evalPath);
    List<StackTraceElement> combinedStackTraceElements = new ArrayList<>(Arrays.asList(sailStackTrace));
    // The separator frame has no file name and a line number of -1.
    StackTraceElement javaToSailTransition = new StackTraceElement(SAIL_STACK_TRACE_SEPARATOR,  "esId=" + esId, null, -1);
    combinedStackTraceElements.add(javaToSailTransition);
    List<StackTraceElement> javaStackTrace = Arrays.asList(ex.getStackTrace());
    int javaStackToCopyLimit = expressionEnvironment.getSettingsProvider().getSailConfiguration().getJavaStackLimit();
    javaStackTrace = javaStackToCopyLimit < javaStackTrace.size() ? javaStackTrace.subList(0, javaStackToCopyLimit) : javaStackTrace;
    combinedStackTraceElements.addAll(javaStackTrace);
    ex.setStackTrace(combinedStackTraceElements.toArray(new StackTraceElement[0]));
  }

  /**
   * Frames come from the expressions monitor for a call site made of the current context, the path
   * and this node's source line.
   */
  private StackTraceElement[] getSailStack(ExpressionEnvironment expressionEnvironment, TalsatraScriptContext context, EvalPath evalPath) {
    getSource();
    CallSiteInfo callSiteInfo = this.createCallSiteInfo(context, evalPath);
    return expressionEnvironment.getExpressionsMonitor().getStackFramesForLoggingService().getStackTrace(callSiteInfo);
  }

  @Override
  public CallSiteInfo createCallSiteInfo(TalsatraScriptContext context, EvalPath evalPath) {
    // Uses -1 as the line when the node has no source.
    int lineNumber = getLineNumber();
    return new CallSiteInfo(context, evalPath, lineNumber);
  }

  /**
   * Null-tolerant static variant that returns null for a null tree instead of throwing.
   */
  public static CallSiteInfo createCallSiteInfo(Tree tree, TalsatraScriptContext context, EvalPath evalPath) {
    if (tree == null) {
      return null;
    }
    return tree.createCallSiteInfo(context, evalPath);
  }

  private int getLineNumber() {
    TokenText source = getSource();
    return source == null ? -1 : source.getLine();
  }

  protected <T> Value<T> eval0(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
    // Times the children and the node together with nanoTime. The elapsed time and the cached
    // category, which may still be null or CALCULATING, go to
    // determineIfResourceBoundCategoryShouldChange.
    long startTime = System.nanoTime();
    Value value = eval(evalPath, context, this.body);
    long endTime = System.nanoTime();
    long nanosElapsed = endTime - startTime;
    ResourceBoundCategory currentRbc = resourceBoundCategory;
    ResourceBoundCategory.determineIfResourceBoundCategoryShouldChange(context, nanosElapsed, evalPath, currentRbc);
    return value;
  }


  /**
   * Taking body as a parameter lets a caller evaluate this node over a child array other than its
   * own, with the same handler callbacks as the other entry points.
   */
  public final <T> Value<T> eval(final EvalPath evalPath, final TalsatraScriptContext context, Tree[] body) throws ScriptException
  {
    EvaluationResultHandler evaluationResultHandler = evalPath.getEvaluationResultHandler();
    if (evaluationResultHandler == null) {
      return evalWrapped(evalPath, context, body);
    }
    try {
      Value result = evalWrapped(evalPath, context, body);
      evaluationResultHandler.onEvalSuccessful(this, evalPath, result);
      return result;
    } catch (Throwable  ex) {
      evaluationResultHandler.onEvalFailure(this, evalPath, ex);
      throw ex;
    }
  }

  /**
   * Children are evaluated first, and their values are then passed to the subclass eval. An
   * ExpressionRuntimeException gets this node's span. Any other Exception is wrapped in
   * TalsatraScriptException, keeping its message only if that message is non-empty. Errors are not
   * caught and pass through unchanged.
   */
  protected <T> Value<T> evalWrapped(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      Tree[] body)
      throws ScriptException
  {
    try {
      return eval(
          evalPath,
          context,
          evalChildren(evalPath, context, body));
    }
    catch (final ExpressionRuntimeException ere) {
      throw ere.inSpan(this);
    }
    catch (final Exception ex) {
      // Wrap as TalsatraScriptException so the span can be set.
      final String message = ex.getMessage();
      if (message != null && message.length() > 0) {
        throw new TalsatraScriptException(ex.getMessage(), ex).inSpan(this);
      }
      throw new TalsatraScriptException(ex).inSpan(this);
    }
  }


  /**
   * Default evaluates normally through the two-argument eval; letBindingContext, targetVar and
   * body are not used here.
   */
  public Value evalAndAllowBind(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      @SuppressWarnings("UnusedParameters") final TalsatraScriptContext letBindingContext,
      @SuppressWarnings("UnusedParameters") final Id targetVar,
      @SuppressWarnings("UnusedParameters") Tree[] body) throws ScriptException
  {
    return eval(evalPath, context);
  }

  public Value[] evalChildren(final EvalPath evalPath, final TalsatraScriptContext context, Tree[] body) throws ScriptException {
    return evalChildren0(evalPath, context, body);

  }

  private Value[] evalChildren0(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      Tree[] body)
      throws ScriptException
  {
    // A null body yields null rather than an empty array, so the subclass eval then receives a
    // null value array. Children are evaluated strictly left to right.
    if (body == null) {
      return null;
    }
    final int length = body.length;
    final Value [] child = new Value[length];
    for (int i = 0; i < length; i++) {
      child[i] = evalChild(evalPath, context, body[i], i);
    }
    return child;
  }

  /**
   * Each child runs on the path extended by its index, so child 2 evaluates at
   * evalPath.addPosition(2). Results are dereferenced unless this node supportsReferences. On
   * failure the exception gets this node's span and the child's 1-based position, i + 1.
   */
  private Value evalChild(final EvalPath evalPath,final TalsatraScriptContext context, final Tree tree, final int i)
      throws ScriptException
  {
    try {
      Value value = tree.eval(evalPath.addPosition(i), context);
      return this.supportsReferences() ? value : value.dereference();
    }
    catch (final ExpressionRuntimeException ere) {
      throw ere.inSpan(this).inTree(this, i + 1);
    }
  }

  /**
   * Renders only this node's own base tokens with its leading and trailing annotation tokens; the
   * children's text is not included.
   */
  public StringBuilder appendIsolatedString(StringBuilder sb, boolean includeComments) {
    final TokenCollection tl = new ParseModelTokenCollection();
    this.appendIsolatedSourceTokens(tl);
    sb.append(tl.toString(includeComments));
    return sb;
  }

  public TokenCollection appendIsolatedSourceTokens(final TokenCollection tl) {
    final Deque<TokenText>
        prependSource = this.prependSource;

    if (prependSource != null) {
      tl.addAll(prependSource);
    }

    this.appendBaseTokens(tl);

    final Deque<TokenText>
        appendSource = this.appendSource;

    if (appendSource != null) {
      tl.addAll(appendSource);
    }

    return tl;
  }

  /**
   * Collects comments only, first from the leading annotation tokens and then from this node's
   * source token.
   */
  public StringBuilder addPrependedComments(final StringBuilder out) {
    final Deque<TokenText>
        prependSource = this.prependSource;

    if (prependSource != null) {
      for (final TokenText prepend : prependSource) {
        out.append(prepend.getComments());
      }
    }

    final TokenText source = this.source;

    if (source != null) {
      out.append(source.getComments());
    }

    return out;
  }

  public StringBuilder addAppendedComments(final StringBuilder out) {
    final Deque<TokenText> appendSource = this.appendSource;

    if (appendSource != null) {
      for (final TokenText append : appendSource) {
        out.append(append.getComments());
      }
    }

    return out;
  }

  @Override
  public final String toString() {
    return this.toString(true);
  }

  /**
   * Comments are always included here; the two flags only control whether the leading and trailing
   * annotation tokens appear.
   */
  public String toString(boolean includePrependedTokens, boolean includeAppendedTokens) {
    StringBuilder builder = new StringBuilder();
    appendString(builder, true, includePrependedTokens, includeAppendedTokens);
    return builder.toString();
  }

  public String toString(boolean includeComments) {
    final StringBuilder sb = new StringBuilder();
    appendString(sb, includeComments, true, true);
    return sb.toString();
  }

  public void appendString(final StringBuilder out, boolean includeComments) {
    appendString(out, includeComments, true, true);
  }

  /**
   * Output order is leading tokens, base string, body string, trailing tokens. Rendering the body
   * is left to the subclass's appendBodyString.
   */
  private void appendString(final StringBuilder out, boolean includeComments, boolean includePrependedTokens, boolean includeAppendedTokens) {
    final Deque<TokenText>
        prependSource = this.prependSource;

    if (prependSource != null && includePrependedTokens) {
      for (final TokenText prepend : prependSource) {
        out.append(prepend.toString(includeComments));
      }
    }

    this.appendBaseString(out, includeComments);
    this.appendBodyString(out, includeComments);

    final Deque<TokenText>
        appendSource = this.appendSource;

    if (appendSource != null && includeAppendedTokens) {
      for (final TokenText append : appendSource) {
        out.append(append.toString(includeComments));
      }
    }
  }

  public TokenCollection getAllTokens(){
    TokenCollection tokenCollection = new TokenCollection();
    appendTokens(tokenCollection);
    return tokenCollection;
  }

  /**
   * Unlike appendIsolatedSourceTokens, this includes the children's tokens through the subclass's
   * appendBodyTokens.
   */
  public void appendTokens(final TokenCollection tl) {
    final Deque<TokenText>
        prependSource = this.prependSource;

    if (prependSource != null) {
      tl.addAll(prependSource);
    }

    this.appendBaseTokens(tl);
    this.appendBodyTokens(tl, this.body);

    final Deque<TokenText>
        appendSource = this.appendSource;

    if (appendSource != null) {
      tl.addAll(appendSource);
    }
  }
  public String getPrependSource() {
    return getPrependedSourceTokens().toString();
  }

  public Deque<TokenText> getPrependSourceAsDeque() {
    return prependSource;
  }

  /**
   * Puts the leading annotation deque first, then whatever tokens the source token holds as
   * prepended.
   */
  public TokenCollection getPrependedSourceTokens() {
    final TokenCollection tl = new TokenCollection();
    final Deque<TokenText>
        prependSource = this.prependSource;

    if (prependSource != null) {
      tl.addAll(prependSource);
    }

    this.getPrependedBodyTokens(tl, this.body);
    return tl;
  }

  protected TokenCollection getPrependedBodyTokens(
      final TokenCollection tl,
      @SuppressWarnings("UnusedParameters") final Tree[] body)
  {
    // By default the body argument is ignored and only the source token's own prepended tokens are
    // added; with no source nothing is added.
    TokenCollection prepended;
    if (this.getSource() == null){
      prepended = null;
    }
    else {
      prepended = this.getSource().getPrepended();
    }
    if (prepended != null) {
      tl.addAll(prepended);
    }
    return tl;
  }

  public String getAppendSource() {
    return this.getAppendedSourceTokens().toString();
  }

  public Deque<TokenText> getAppendSourceAsDeque() {
    return appendSource;
  }

  /**
   * Order is the reverse of getPrependedSourceTokens: the source token's appended tokens come
   * first, then the trailing annotation deque.
   */
  public TokenCollection getAppendedSourceTokens() {
    final TokenCollection tl = new TokenCollection();
    this.getAppendedBodyTokens(tl, this.body);
    final Deque<TokenText>
        appendSource = this.appendSource;

    if (appendSource != null) {
      tl.addAll(appendSource);
    }

    return tl;
  }

  protected TokenCollection getAppendedBodyTokens(
      final TokenCollection tl,
      @SuppressWarnings("UnusedParameters") final Tree[] body)
  {
    TokenCollection linkWithAppended;
    if (this.getSource() == null) {
      linkWithAppended = null;
    }
    else {
      linkWithAppended = this.getSource().getAppended();
    }
    if (linkWithAppended == null) {
      return tl;
    }
    tl.addAll(linkWithAppended);
    return tl;
  }

  protected Object[] getData () {
    return this.getBody();
  }

  public boolean isLiteral() {
    return this instanceof IsLiteral;
  }

  /**
   * Folds widen over each value's numeric class, starting from NON; an empty array gives NON.
   */
  protected NumericClass getNumericClass(final Value [] value) {
    NumericClass nc = NumericClass.NON;
    for (final Value element : value) {
      nc = nc.widen(element.getType().getNumericClass());
    }
    return nc;
  }

  public Id getQualifiedId() {
    return getId();
  }

  /**
   * Analyzes all children first, then this node with the structures they produced.
   */
  public Structure analyze(final StructureBindings bindings) throws ScriptException {
    return this.analyze(bindings, this.analyzeChildren(bindings));
  }

  protected Structure [] analyzeChildren (final StructureBindings bindings) throws ScriptException {
    return analyzeChildren(bindings, getBody());
  }

  /**
   * A null body gives null rather than an empty array. Children are analyzed in order.
   */
  protected Structure [] analyzeChildren (final StructureBindings bindings, final Tree... body) throws ScriptException {
    if (body == null)  {
      return null;
    }
    final int length = body.length;
    final Structure [] structure = new Structure[length];
    for (int i = 0; i < length; i++) {
      final Tree child = body[i];
      structure[i] = child.analyze(bindings);
    }
    return structure;
  }

  /**
   * Constant-folds at analysis time. It proceeds only when every child structure is non-null and
   * value-only and yields its value; the node is then evaluated on a fresh EvalPath.init() with
   * the analysis context. Any failure along the way, including an exception from eval, returns
   * null.
   */
  protected StructureValue analyzeLiteral(final StructureBindings bindings, final Structure... structures)
      throws ScriptException {

    // If we don't support any arguments, we can't optimize anything.

    if (structures == null)  {
      return null;
    }

    // If any arguments don't resolve to a value, we cannot use any optimization.
    try {
      for (final Structure structure : structures) {
        // Null argument means we can't figure out a type for the given argument, so this
        // technique does not give us any type information or any early values.
        if (structure == null) {
          return null;
        }
        if (!structure.isValueOnly()) {
          return null;
        }
      }

      final int length = structures.length;
      final Value [] values = new Value[length];

      for (int i = 0; i < length; i++) {
        try {
          values[i] = structures[i].getValue();
        }
        catch (IllegalStateException ex) {
          return null;
        }
      }

      // All arguments are known values, so the node can be evaluated now.
      final Value result = eval(EvalPath.init(), bindings.getTalsatraScriptContext(), values);

      return new StructureValue(result);

    }
    catch (Exception ex) {
      return null;
    }
  }


  /**
   * Falls back to Structure.unknown() whenever folding is not possible.
   */
  public Structure analyze(
      final StructureBindings bindings,
      final Structure[] structures)
      throws ScriptException
  {
    final Structure value = this.analyzeLiteral(bindings, structures);

    return value == null? Structure.unknown() : value;
  }


  /**
   * Recurses into every child with the same bindings; a null body ends the recursion here.
   */
  public void discover(final DiscoveryBindings bindings) throws ScriptException {
    final Tree [] body = this.getBody();
    if (body == null) {
      return;
    }

    for (final Tree element : body) {
      element.discover(bindings);
    }
  }

  /**
   * True if any direct child is a deferred tree according to Projection.isDeferredTree. Unlike
   * discover, it has no check for a null body.
   */
  public final boolean isProjection() {
    final Tree [] body = this.getBody();

    for (final Tree tree : body) {
      if (Projection.isDeferredTree(tree)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Package-private, so only code in this package can assign the let binding.
   */
  final void setLetBindingId(final Id id) {
    this.letBindingId = id;
  }

  public final Id getLetBinding() {
    return this.letBindingId;
  }

  public boolean isAssigment() {
    return false;
  }

  public boolean supportsReferences() {
    return false;
  }

  public boolean supportsEvaluableInvocation() {
    return false;
  }

  public Id getId() {
    return null;
  }

  @Override
  public final EvalPath getLexicalEvalPath() {
    return this.lexicalEvalPath;
  }

  @Override
  public final TalsatraScriptContext getLexicalContext() {
    return this.lexicalContext;
  }

  @Override
  public final Tree defer(
      final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext,
      final Type castType)
  {
    // Defers through the subclass's defer0 and then applies castType with withCastType on the
    // deferred node.
    return defer0(lexicalEvalPath, lexicalContext).withCastType(castType);
  }


  /**
   * Prints to standard out starting at level 0, which also writes a leading blank line.
   */
  public void dumpTree() {
    this.dumpTree(System.out, 0);
  }

  /**
   * Each level adds a "--" prefix, so a grandchild at level 2 prints "----> " followed by its full
   * text. Children are printed depth-first.
   */
  public void dumpTree(final PrintStream out, final int level) {
    if (level == 0) {
      out.println("");
    }

    for (int i = 0; i < level; i++) {
      out.print("--");
    }

    out.print("> ");
    out.println(this.toString());

    final Tree [] body = this.getBody();
    if (body != null) {
      for (int i = 0, iCount = body.length; i < iCount; i++) {
        body[i].dumpTree(out, level + 1);
      }
    }
  }

  protected static Value getConstantValue(final Rule rule, final TalsatraScriptContext context) {
    return getConstantValue(Optional.of(rule), rule.getUuid(), context);
  }

  protected static Value getConstantValue(final String consUuid, final TalsatraScriptContext context) {
    return getConstantValue(Optional.empty(), consUuid, context);
  }

  /**
   * The value is cached on the top-level context under "consValue/" plus the uuid. When a rule is
   * given it is used directly; otherwise the rule is looked up by uuid. A null result is stored
   * too, but only a non-null cached value skips the lookup, so a missing rule is looked up again
   * on every call.
   */
  private static Value getConstantValue(final Optional<Rule> maybeRule, final String consUuid, final TalsatraScriptContext context) {
    final RuleRepository ruleRepository = context.getExpressionEnvironment().getRuleRepository();
    // Constant mode is disallowed on the context before any value is read whenever the repository
    // reports it is not safe for constant mode.
    if (!ruleRepository.isConsDomainConstantModeSafe()) {
      context.disallowConstantMode("consDomain");
    }
    final TalsatraScriptContextTop top = context.getTalsatraTopParent();
    final String cacheKey = "consValue/" + consUuid;
    Value value = (Value)top.getCachedObject(cacheKey);
    if (value == null) {
      final Rule rule = maybeRule.orElseGet(() -> ruleRepository.getRuleByUuid(consUuid));
      value = (rule == null ? null : rule.getValue());
      top.cacheObject(cacheKey, value);
    }
    return value;
  }

  // Nodes that should be checked against the evaluation timeout override this to return true.
  protected boolean isInterruptible() {
    return false;
  }

  public abstract Tree withCastType(final Type castType);

  public abstract Tree withChildren(final Tree[] body);

  protected abstract Tree defer0(
      final EvalPath lexicalEvalPath,
      final TalsatraScriptContext lexicalContext);

  public abstract StringBuilder appendBodyString(StringBuilder sb, boolean includeComments);

  public abstract void appendBodyTokens(TokenCollection tl, final Tree[] body);

  /**
   * Computes this node's result from its children's already-evaluated values; the array is null
   * when the body is null.
   */
  protected abstract Value eval(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      final Value[] value)
      throws ScriptException;

  public StringBuilder appendBaseString(final StringBuilder sb, @SuppressWarnings("unused") boolean includeComments) { return sb; }
  public void appendBaseTokens(@SuppressWarnings("UnusedParameters") final TokenCollection tl) {}
  public boolean isDeferred() { return false; }
  public boolean isLetConfiguration() { return false; }

  /**
   * Once a category is cached, getResourceBoundCategoryOrMemoized decides using the context and
   * path. Before that, the category is calculated without them.
   */
  @Override
  public ResourceBoundCategory getResourceBoundCategory(TalsatraScriptContext context, EvalPath evalPath) {
    ResourceBoundCategory resourceBoundCategory = this.resourceBoundCategory;
    if (resourceBoundCategory != null) {
      return ResourceBoundCategory.getResourceBoundCategoryOrMemoized(context, evalPath, resourceBoundCategory);
    }
    return getResourceBoundCategory();
  }

  /**
   * The first computed category is cached. A LexException or ParseException during the calculation
   * settles the category on NON_IO_BOUND, which is cached as well.
   */
  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    ResourceBoundCategory resourceBoundCategoryL = this.resourceBoundCategory;
    if (resourceBoundCategoryL != null) {
      return resourceBoundCategoryL;
    }
    // Mark as calculating so that a recursive lookup during the calculation returns immediately.
    this.resourceBoundCategory = ResourceBoundCategory.CALCULATING;
    ResourceBoundCategory resourceBoundCategory = null;
    try {
      resourceBoundCategory = calculateResourceBoundCategory();
      this.resourceBoundCategory = resourceBoundCategory;
    } catch (LexException | ParseException ex) {
      resourceBoundCategory = ResourceBoundCategory.NON_IO_BOUND;
      this.resourceBoundCategory = resourceBoundCategory;
    }
    return resourceBoundCategory;
  }

  /**
   * Calculates the resource bound category of this node from its children, without evaluating it.
   */
  protected ResourceBoundCategory calculateResourceBoundCategory() {
    return getResourceBoundCategory(body);
  }

  private ResourceBoundCategory getResourceBoundCategory(final Tree[] treeBody) {
    return getResourceBoundCategory(treeBody, ResourceBoundCategory.NON_IO_BOUND);
  }

  /**
   * Folds combine over the children's categories from left to right, so children A, B and C give
   * A.combine(B).combine(C). With no children, or if the fold ends in null, the default is
   * returned; a null default throws NullPointerException.
   */
  private ResourceBoundCategory getResourceBoundCategory(final Tree[] treeBody, final ResourceBoundCategory defaultResourceBoundCategory) {
    if (treeBody == null || treeBody.length == 0) {
      if (defaultResourceBoundCategory == null) {
        throw new NullPointerException("defaultResourceBoundCategory");
      }
      return defaultResourceBoundCategory;
    }
    // Combine the categories of all children in order.
    ResourceBoundCategory returnedResourceBoundCategory = null;
    for (Tree bodyTree : treeBody) {
      ResourceBoundCategory tree = bodyTree.getResourceBoundCategory();
      if (returnedResourceBoundCategory == null) {
        returnedResourceBoundCategory = tree;
      } else {
        returnedResourceBoundCategory = returnedResourceBoundCategory.combine(tree);
      }
    }
    if (returnedResourceBoundCategory != null) {
      return returnedResourceBoundCategory;
    }
    if (defaultResourceBoundCategory == null) {
      throw new NullPointerException("defaultResourceBoundCategory");
    }
    return defaultResourceBoundCategory;
  }

  int getSubTreeCount() {
    return this.subTreeCount;
  }

  /**
   * Computed on first use through Discovery.discoverFreeVariables with Domain.DEFAULT and this
   * node, then returned from the field on later calls.
   */
  public Set<Discovery.VariableInfo> getVariables() {
    if (this.variables == null) {
      this.variables = Discovery.discoverFreeVariables(
          false,
          null,
          Domain.DEFAULT,
          this);
    }
    return this.variables;
  }

  /**
   * Visits this node first, then gives each child its own visitor, built from a context holding
   * the child, its index and its keyword. A null child visitor skips that child. Each child's
   * result goes back through visitChildResult, then post-visit actions run and the visitor's
   * result is returned.
   */
  public final <T> T accept(TreeVisitor<T> visitor) {
    visitSelf(visitor);
    Tree[] children = getBody();
    if (children != null && children.length != 0) {
      for (int i = 0; i < children.length; i++) {
        Tree child = children[i];
        TreeVisitor<T> childVisitor = visitor.createChildVisitor(
            visitor.createChildTreeContext(child, i, getKeywordAtChildIndex(i)));
        if (childVisitor != null) {
          visitor.visitChildResult(child.accept(childVisitor));
        }
      }
      performPostVisitActions(visitor);
      return visitor.getResult();
    }
    performPostVisitActions(visitor);
    return visitor.getResult();
  }

  /**
   * Tells this node to visit itself.
   * No children are visited in this step, and no results are gathered.
   */
  protected <T> void visitSelf(TreeVisitor<T> visitor) {
    visitor.visit(this);
  }

  /**
   * Tells this node to perform any necessary actions once all children have been visited.
   */
  protected <T> void performPostVisitActions(TreeVisitor<T> visitor) {
    visitor.postVisitActions(this);
  }

  /**
   * A callback that allows the "keyword" (string token) text used at the given index to be passed to the
   * child visitor. If there is no keyword (string token), <code>null</code> is returned.
   */
  protected String getKeywordAtChildIndex(int index) {
    return null;
  }

  /**
   * Returns the memoized split point config, computing it from the supplier when none is memoized
   * or the memoized one is CHANGED.
   */
  @Override
  public SplitPointConfig memoizeSplitPointConfig(Supplier<SplitPointConfig> splitPointConfigSupplier) {
    // The fast path returns a memoized value without calling the supplier. Otherwise updateAndGet
    // computes the value atomically, and its function may be retried under contention, so the
    // supplier can run more than once. CHANGED counts as no value and forces recomputation.
    SplitPointConfig expectedSplitPointConfig = memoizedSplitPointConfig.get();
    if (expectedSplitPointConfig == null || expectedSplitPointConfig == SplitPointConfig.CHANGED) {
      return memoizedSplitPointConfig.updateAndGet(currentTreeSplitPointConfig -> {
        if (currentTreeSplitPointConfig == null || currentTreeSplitPointConfig == SplitPointConfig.CHANGED) {
          currentTreeSplitPointConfig = splitPointConfigSupplier.get();
        }
        return currentTreeSplitPointConfig;
      });
    }
    return expectedSplitPointConfig;
  }

  SplitPointConfig getMemoizedSplitPointConfig() {
    return memoizedSplitPointConfig.get();
  }

  /**
   * Runs the operation and handles an AsyncValueSignal according to the path's mode. Outside save
   * mode it returns an async value for evaluation. In save mode outside reaction activation it
   * returns an async value holding a deferred copy of this node. Within reaction activation it
   * interprets the signal's thunk and runs the operation again.
   */
  protected <T> Value<T> runAsyncValueInterpreterIfNecessary(
      EvalPath evalPath,
      final TalsatraScriptContext context,
      PostInterpretationOperation<T> postInterpretationOperation
  ) throws ScriptException {
    int asyncValueInterpreterCount = 0;
    while (true) {
      try {
        return postInterpretationOperation.run();
      }
      catch (AsyncValueSignal asyncValueSignal) {
        if (!evalPath.isSaveMode()) {
          // Not in save mode: return an async value for regular evaluation.
          return AsyncValue.forEvaluation();
        }
        else if (!evalPath.isWithinReactionActivationEvaluation()) {
          // In save mode but outside reaction activation the thunk can't be interpreted here,
          // so the current invocation is deferred into the returned async value.
          return AsyncValue.forSaveMode(asyncValueSignal, defer(evalPath, context, this.getCastType()));
        }
        else {
          // In save mode within reaction activation: interpret the underlying thunk of the async
          // value, then re-run the operation.
          final AsyncInterpreter asyncInterpreter = context.getExpressionEnvironment().getAsyncInterpreter();
          final int asyncMonadInterpretationAttemptsMax = asyncInterpreter.getMaxAsyncMonadInterpretationAttempts();
          // Give up after too many interpretation attempts
          if (asyncValueInterpreterCount++ > asyncMonadInterpretationAttemptsMax) {
            throw new TalsatraScriptException("An a!asyncVariable() that is used by this Save Into expression did not resolve to a concrete value within " + asyncMonadInterpretationAttemptsMax + " awaits.");
          }
          asyncInterpreter.interpret(asyncValueSignal.getThunk());
        }
      }
    }
  }
}
