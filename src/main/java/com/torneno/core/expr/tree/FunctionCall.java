package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.CalledParameters;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.FunctionCallProductMetricService;
import com.torneno.core.expr.FunctionCallScheduled;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdWithLambda;
import com.torneno.core.expr.InvalidVariableException;
import com.torneno.core.expr.LambdaEvaluable;
import com.torneno.core.expr.LambdaId;
import com.torneno.core.expr.MetricsTrackingState;
import com.torneno.core.expr.Projection;
import com.torneno.core.expr.ProjectionEvaluable;
import com.torneno.core.expr.RuleEvaluable;
import com.torneno.core.expr.RuleEvaluableRequiresTree;
import com.torneno.core.expr.Schedule;
import com.torneno.core.expr.ScheduledResult;
import com.torneno.core.expr.ScheduledResults;
import com.torneno.core.expr.SplitPointConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.LiteralFunction;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.fn.convert.Cast;
import com.torneno.core.expr.fn.info.Identity;
import com.torneno.core.expr.fn.info.Map;
import com.torneno.core.expr.fn.info.Null;
import com.torneno.core.expr.fn.logical.False;
import com.torneno.core.expr.fn.logical.True;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.ValueWithEvalPath;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.performance.Measurement;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.rule.PluginComponentRule;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.core.structure.StructureValue;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FunctionCall extends TreeEvaluable implements ExpressionRuntimeException.SpanProvider, AnnotationProvider {
  private static final Logger LOG = LoggerFactory.getLogger(FunctionCall.class);
  /**
   * Maps each literal-capable function id, including alternative and map_v1 aliases, to one shared
   * instance. Aliases reuse the primary entry's instance, so the primary ids must be put first.
   */
  private final static java.util.Map<Id, LiteralFunction> POTENTIAL_LITERALS = new HashMap<Id, LiteralFunction>();
  static {
    POTENTIAL_LITERALS.put(Cast.FN_ID, new Cast());
    POTENTIAL_LITERALS.put(False.FN_ID, new False());
    POTENTIAL_LITERALS.put(Identity.FN_ID, new Identity());
    POTENTIAL_LITERALS.put(Map.FN_ID, new Map());
    POTENTIAL_LITERALS.put(Null.FN_ID, new Null());
    POTENTIAL_LITERALS.put(True.FN_ID, new True());
    POTENTIAL_LITERALS.put(Cast.FN_ALTERNATIVE_ID, POTENTIAL_LITERALS.get(Cast.FN_ID));
    POTENTIAL_LITERALS.put(False.FN_ALTERNATIVE_ID, POTENTIAL_LITERALS.get(False.FN_ID));
    POTENTIAL_LITERALS.put(Identity.FN_ALTERNATIVE_ID, POTENTIAL_LITERALS.get(Identity.FN_ID));
    POTENTIAL_LITERALS.put(new Id(Domain.FN, "map_v1"), POTENTIAL_LITERALS.get(Map.FN_ID));
    POTENTIAL_LITERALS.put(new Id(Domain.DEFAULT, "map_v1"), POTENTIAL_LITERALS.get(Map.FN_ID));
    POTENTIAL_LITERALS.put(Null.FN_ALTERNATIVE_ID, POTENTIAL_LITERALS.get(Null.FN_ID));
    POTENTIAL_LITERALS.put(True.FN_ALTERNATIVE_ID, POTENTIAL_LITERALS.get(True.FN_ID));
  }

  private final boolean rule;
  private final boolean internal;
  private final boolean external;
  private final boolean type;

  /**
   * If the FunctionCall is a literal, it is populated with its literal value after its first evaluation
   * in a non-substituted context.
   */
  private volatile Value literalValue;

  /**
   * Keep track of functions that are literals.
   */
  private final LiteralFunction literalFunction;

  /**
   * If present, this id is used in exceptions instead of the resolved id.
   */
  private final Id displayId;

  private final AnnotationList annotations;

  /**
   * Creates a function call.
   *
   * @param source
   * @param id
   * @param rule If false, rules as functions are not eligible
   * @param internal If false, built-in functions are not eligible
   * @param external If false, external functions are not eligible
   * @param type
   * @param args
   * @param displayId
   * @param annotations
   */
  public FunctionCall(TokenText source, Id id, Boolean rule, Boolean internal, Boolean external, Boolean type, Args args,
      Id displayId, AnnotationList annotations) {
    this(null, null, source, id, rule, internal, external, type, args, displayId, annotations);
  }

  private FunctionCall(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Boolean rule, Boolean internal,
      Boolean external, Boolean type, Args args, Id displayId, AnnotationList annotations) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    this.rule = rule;
    this.internal = internal;
    this.external = external;
    this.type = type;
    // This runs after the super constructor has set id and args, which getLiteralFunction reads.
    this.literalFunction = getLiteralFunction();
    this.displayId = displayId;
    // A null annotation list becomes an empty one, so getAnnotations and appendBodyString never
    // see null.
    this.annotations = annotations != null ? annotations : AnnotationList.valueOf();
  }

  protected FunctionCall(final FunctionCall copy, final Type castType) {
    super(copy, castType);
    this.rule = copy.rule;
    this.internal = copy.internal;
    this.external = copy.external;
    this.type = copy.type;
    // This is copied because a cast-type copy keeps the same id and body.
    this.literalFunction = copy.literalFunction;
    this.displayId = copy.displayId;
    this.annotations = copy.annotations;
  }

  @Override
  public FunctionCall withCastType(final Type castType) {
    // Returns this when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType)) {
      return this;
    } else {
      return new FunctionCall(this, castType);
    }
  }

  @Override
  public FunctionCall withChildren(final Tree[] body) {
    return new FunctionCall(this, body);
  }

  @Override
  protected FunctionCall defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds the call bound to a lexical path and context; the literal status is recomputed from
    // id and args.
    return new FunctionCall(lexicalEvalPath, lexicalContext, source, id, rule, internal, external, type, args, displayId, annotations);
  }

  /**
   * Creates a function call without an id that may resolve as a rule, internal, external, or type.
   *
   * @param lexicalEvalPath The lexicalEvalPath of this function call which is the prefix of where it came from.
   * @param source
   * @param args
   */
  protected FunctionCall(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Args args) {
    super(lexicalEvalPath, lexicalContext, source, null, args);
    // With no id, every kind of target is eligible.
    this.internal = true;
    this.external = true;
    this.rule = true;
    this.type = true;
    this.literalFunction = getLiteralFunction();
    this.displayId = null;
    this.annotations = AnnotationList.valueOf();
  }

  /**
   * A simple expression that passes along to the base constructor
   * @param copyFunctionCall
   * @param body
   */
  protected FunctionCall(final FunctionCall copyFunctionCall, final Tree[] body) {
    super(copyFunctionCall, body);
    this.internal = copyFunctionCall.internal;
    this.external = copyFunctionCall.external;
    this.rule = copyFunctionCall.rule;
    this.type = copyFunctionCall.type;
    // This is recomputed rather than copied because the new body may contain non-literal trees.
    this.literalFunction = getLiteralFunction();
    this.displayId = copyFunctionCall.displayId;
    this.annotations = copyFunctionCall.annotations;
  }

  /**
   * Returns a copy of the bodyTree with the given appendTree
   * added as the last element of the new Tree array.
   * @param bodyTree
   */
  private static Tree[] appendBody(Tree[] bodyTree, Tree appendTree) {
    Tree[] trees = new Tree[bodyTree.length + 1];
    PortableArrayUtils.appendElementInto(bodyTree, appendTree, trees);
    return trees;
  }

  /**
   * Provide a mechanism to easily construct a copy of
   * this functionCall expanded
   * with an additional argument. Useful for adding
   * contextual information to a function call tree to eval.
   * @param arg
   * @return
   */
  public FunctionCall appendArgument(Tree arg){
    // Returns a new call; this node's body is not changed.
    return new FunctionCall(this, appendBody(getBody(), arg));
  }

  private Resolved getResolved(EvalPath evalPath, Id id, TalsatraScriptContext context){
    return resolve(evalPath, id, context, Type::getActiveTypeOrLatestDeactivatedTypeByQualifiedName);
  }

  @Override
  public AnnotationList getAnnotations() {
    return annotations;
  }

  /*
   * Evaluates the argument trees, serially or in parallel as scheduled.
   */
  private Value[] evalChildren(EvalPath evalPath, TalsatraScriptContext context, Tree[] treeBody, boolean supportsReferences) {
    Tree tree;
    // Number of the argument being evaluated, reported in errors
    int i = 0;
    try {
      if (treeBody == null) {
        return null;
      }
      int n = treeBody.length;
      EvalPath[] childEvalPaths = new EvalPath[n];
      for (int j = 0; j < n; j++) {
        // Literal arguments share the parent's path, so they do not add a position segment.
        childEvalPaths[j] = (treeBody[j].isLiteral() ? evalPath : evalPath.addPosition(j));
      }

      SplitPointConfig parallelScheduled = Schedule.isParallelScheduled(evalPath, context, treeBody, childEvalPaths, this);
      Value[] result = new Value[n];

      ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();

      try {
        if (parallelScheduled.isSerial()) {
          for (int j = 0; j < n; ++j) {
            i = j + 1;
            tree = treeBody[j];
            if (tree.isLiteral()) {
              // Literal results are neither tracked in reevaluation metrics nor dereferenced on
              // the serial path.
              result[j] = tree.eval(evalPath, context);
            } else {
              reevaluationMetrics.startParam(j, null);
              try {
                result[j] = tree.eval(childEvalPaths[j], context);
              } finally {
                reevaluationMetrics.stopParam(j, null);
              }
              if (!supportsReferences) {
                result[j] = result[j].dereference();
              }
            }
          }
        } else {
          MetricsTrackingState[] metricsTrackingStates = new MetricsTrackingState[n];
          for (int j = 0; j < n; ++j) {
            metricsTrackingStates[j] = treeBody[j].isLiteral() ? MetricsTrackingState.OFF : MetricsTrackingState.ON;
          }

          long startTime = System.nanoTime();
          try {
            try (ScheduledResults scheduledResults = Schedule
                .scheduleAndEval(this, context, childEvalPaths, treeBody, parallelScheduled, FunctionCallScheduled.FACTORY, metricsTrackingStates)) {
              ReevaluationMetrics.Snapshot[] snapshots = new ReevaluationMetrics.Snapshot[n];
              for (int j = 0; j < n; ++j) {
                i = j + 1;
                ScheduledResult scheduledResult = scheduledResults.getScheduledResultAt(j, context);
                try {
                  result[j] = scheduledResult.getValue();
                } finally {
                  // The snapshot is taken even when getValue throws.
                  snapshots[j] = scheduledResult.getMetricSnapshot();
                }
              }
              addSnapshotsToParentMetrics(snapshots, reevaluationMetrics);
              // Unlike the serial path, the parallel path dereferences every result, literal ones
              // included.
              if (!supportsReferences) {
                for (int j = 0; j < n; ++j) {
                  result[j] = result[j].dereference();
                }
              }
            }
          } finally {
            // Record how long the parent waited, also when evaluation failed
            long totalWaitTime = System.nanoTime() - startTime;

            EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder = context.getEvaluationThreadMetricsRecorder();
            evaluationThreadMetricsRecorder.recordParentWaitMs(TimeUnit.NANOSECONDS.toMillis(totalWaitTime));
            evaluationThreadMetricsRecorder.recordParallelWaitInstance();
          }
        }
      } catch (ExpressionRuntimeException ere) {
        // Runtime errors are tagged with this span and the 1-based argument; anything else is
        // first wrapped as a FunctionException.
        throw ere.inSpan(this).inParameter(id, i);
      } catch (Exception e) {
        throw new FunctionException(e).inParameter(id, i).inSpan(this);
      }
      return result;
    } catch (Throwable thrown) {
      // Everything thrown above, including the wrapped exceptions, leaves unchanged. Checked
      // exceptions pass through rethrow without being declared.
      throw rethrow(thrown);
    }
  }


  private void addSnapshotsToParentMetrics(ReevaluationMetrics.Snapshot[] snapshots, final ReevaluationMetrics reevaluationMetrics) {
    // Parameter metrics are replaced rather than appended, so the parent reflects only this
    // evaluation's children.
    reevaluationMetrics.clearParams();
    for (ReevaluationMetrics.Snapshot snapshot : snapshots) {
      reevaluationMetrics.addParam(snapshot);
    }
  }

  /**
   * Returns the target of this call, which by default is an IdOrEvaluable with the given id.
   * Subclasses may return another id or an evaluable to call instead.
   * @param evalPath
   * @param context
   * @param id The id of this call.
   * @return
   * @throws ScriptException
   */
  protected IdOrEvaluable getProjectedIdOrLambda(EvalPath evalPath, TalsatraScriptContext context, Id id) throws ScriptException {
    return IdOrEvaluable.id(id);
  }

  /**
   * Evaluates this function call with the given, already evaluated, arguments and returns the result.
   *
   * @param evalPath
   * @param value
   * @return
   * @throws ScriptException
   */
  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) throws ScriptException {
    Id id;
    IdOrEvaluable forwardTarget = this.getProjectedIdOrLambda(evalPath, context, this.id);
    if (forwardTarget.isEvaluable()) {
      // Arguments are already values here, so a lambda target, which may need argument trees,
      // cannot be called.
      throw new IllegalStateException("Cannot directly evaluate lambda evaluable with pre-evaluated parameters");
    }

    id = forwardTarget.getId();
    // A projection that yields a value short-circuits resolution and the call entirely.
    final Value projectedValue = Projection.supplementProjectedId(evalPath, context, id, value, keywords);
    if (projectedValue != null) {
      return projectedValue;
    }
    String name = id.getKey();
    if (name == null || name.length() == 0) {
      throw new ParseTreeException("Invalid expression: missing function name").inSpan(getSpan()).inFunction(id);
    }
    final Measurement functionMeasure = context.getExpressionEnvironment().getPerformanceMonitors()
          .getFunctionPerformanceMonitor().begin(name);
    try {
      int line;
      if (source == null) {
        line = -1;
      } else {
        line = source.getLine();
      }
      Resolved resolved = getResolved(evalPath, id, context);
      Evaluable evaluable = resolved.getEvaluable();
      if (evaluable != null) {
        if (keywords != null && !evaluable.supportsKeywords()) {
          Object[] messageArgs = { name };
          throw new TalsatraRuntimeException(ErrorCode.KEYWORD_UNSUPPORTED, messageArgs);
        }
        if (evaluable.requiresKeywords()) {
          args.errorOnRequiredKeywords();
        }
        try {
          Value rtn = context.evalInternalFunction(evalPath, id, keywords, value, context, evaluable, line);
          log(name, value, "function", rtn);

          // A null result from the evaluable becomes a typed null value.
          return rtn == null ? Type.NULL.valueOf(null) : rtn;
        } catch (ExpressionRuntimeException ere) {
          throw ere.inSpan(getSpan()).inFunction(id);
        } catch (Exception e) {
          throw new FunctionException(e.getMessage(), e).inSpan(getSpan()).inFunction(id);
        }
      } else {
        boolean external = resolved.getExternal();
        id = resolved.getId();
        // In constant mode even an external-capable id is an error. The message lists the lookups
        // that were allowed, such as "rule, internal".
        if (!external || context.isConstantMode()) {
          boolean rule = resolved.getRule();
          boolean internal = resolved.getInternal();
          StringBuilder suggestions = new StringBuilder();

          if (rule) {
            suggestions.append("rule");
            if (internal || external) {
              suggestions.append(", ");
            }
          }

          if (internal) {
            suggestions.append("internal");
            if (external) {
              suggestions.append(", ");
            }
          }

          if (external) {
            suggestions.append("external");
          }

          throw new ParseTreeException("Invalid function " + id + " (not available as " + suggestions + ")").inSpan(getSpan()).inFunction(id);
        } else {
          /** Case of Evaluable == null and external == true */
          try {
            Value rtn = context.evalExternalFunction(evalPath, id, keywords, value, context, line);
            log(name, value, "function", rtn);
            return rtn;
          } catch (ExpressionRuntimeException ere) {
            throw ere.inSpan(getSpan()).inFunction(id);
          } catch (Exception e) {
            throw new FunctionException(e).inSpan(getSpan()).inFunction(id);
          }
        }
      }
    } finally {
      functionMeasure.end();
    }
  }

  private boolean isRuleEvaluable(Evaluable evaluable) {
    return evaluable instanceof ProjectionEvaluable ? ((ProjectionEvaluable)evaluable).isRuleEvaluable() : evaluable instanceof RuleEvaluable;
  }

  private boolean isRuleEvaluableRequiresTree(Evaluable evaluable) {
    return evaluable instanceof ProjectionEvaluable ? ((ProjectionEvaluable)evaluable).isRuleEvaluableRequiresTree() :
      evaluable instanceof RuleEvaluableRequiresTree;
  }

  private Value evalEvaluable(EvalPath evalPath, TalsatraScriptContext context, Tree[] treeBody, Evaluable evaluable, Id id) {
    if (keywords != null && !evaluable.supportsKeywords()) {
      Object[] messageArgs = { ExpressionRuntimeException.getFunctionDisplayName(getIdForException(id), id.getDomain()) };
      throw new TalsatraRuntimeException(ErrorCode.KEYWORD_UNSUPPORTED, messageArgs);
    }
    if (evaluable.requiresKeywords()) {
      args.errorOnRequiredKeywords();
    }
    Value retval;
    try {
      // A rule evaluable can ask to switch to projection. The call is then retried through
      // evalProjection with the same trees.
      if (isRuleEvaluableRequiresTree(evaluable)) {
        try {
          retval = ((RuleEvaluableRequiresTree)evaluable).eval(evalPath, this, keywords, treeBody, context);
        } catch (DefaultEvaluable.SwitchToProjection e) {
          retval = evalProjection(evalPath, context, treeBody, evaluable, id);
        }
      } else if (isRuleEvaluable(evaluable)) {
        try {
          retval = ((RuleEvaluable)evaluable).eval(evalPath, keywords, treeBody, context);
        } catch (DefaultEvaluable.SwitchToProjection e) {
          retval = evalProjection(evalPath, context, treeBody, evaluable, id);
        }
      } else {
        retval = evalImmediate(evalPath, context, treeBody, evaluable, id);
      }

      log(getName(), treeBody, "function", retval);

      return retval == null ? Type.NULL.valueOf(null) : retval;

    } catch (ExpressionRuntimeException ere) {
      // Errors name displayId when set, so users see the name they wrote rather than the resolved
      // id.
      throw ere.inSpan(this).inFunction(getIdForException(id));
    } catch (TalsatraRuntimeException are) {
      // Falls back to Locale.US when there is no context to supply a locale.
      Locale locale = context == null ? Locale.US : context.getLocale();
      throw new FunctionException(are.getLocalizedMessage(locale), are).inSpan(this).inFunction(getIdForException(id));
    } catch (Exception e) {
      throw new FunctionException(e.getMessage(), e).inSpan(this).inFunction(getIdForException(id));
    }
  }

  /**
   * Returns displayId if it exists. Otherwise, return the specified id.
   * @param id
   * @return
   */
  private Id getIdForException(Id id) {
    return displayId != null ? displayId : id;
  }


  /**
   * Evaluates the evaluable immediately after it asked to switch to projection. A lambda literal
   * without an id cannot be called this way.
   * @param evalPath
   * @param context
   * @param treeBody
   * @param evaluable
   * @param id
   * @return
   * @throws ScriptException
   */
  private Value evalProjection(EvalPath evalPath, TalsatraScriptContext context, Tree[] treeBody, Evaluable evaluable, Id id) throws ScriptException {
    // An id-less lambda literal cannot be retried after a switch to projection; one with an id is
    // evaluated immediately.
    if (id == null && evaluable instanceof LambdaEvaluable) {
      throw new ParseTreeException("Cannot directly call lambda literal with deferred arguments");
    } else {
      return evalImmediate(evalPath, context, treeBody, evaluable, id);
    }
  }

  private Value evalImmediate(EvalPath evalPath, TalsatraScriptContext context, Tree[] treeBody, Evaluable evaluable, Id id) throws ScriptException {
    ReevaluationMetrics.Kind metricsKind = evaluable.getMetricsKind();
    String metricsName = evaluable.getMetricsName();
    // Metrics are skipped inside a looping function of the same kind and name, so each iteration
    // is not counted as a separate start.
    boolean insideLoopingFunction = evalPath.insideLoopingFunction(metricsKind, metricsName);
    ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
    if (!insideLoopingFunction) {
      reevaluationMetrics.start(metricsKind, metricsName);
    }
    try {
      boolean isRuleEvaluable = isRuleEvaluable(evaluable);
      boolean requiresTree = isRuleEvaluableRequiresTree(evaluable);
      if (isRuleEvaluable || requiresTree) {
        return evaluateTreeBody(evalPath, context, treeBody, evaluable, id, requiresTree);
      } else {
        return evaluateValueBody(evalPath, context, treeBody, evaluable, id);
      }
    } finally {
      // This mirrors the start condition above, so start and stop always pair.
      if (!insideLoopingFunction) {
        reevaluationMetrics.stop(metricsKind, metricsName);
      }
    }
  }

  /**
   * Evaluates the arguments to values and calls the evaluable with them, unless the projected id supplies the value.
   * 
   * @param evalPath The eval path
   * @param context The evaluation context
   * @param treeBody The body of the parse tree
   * @param evaluable A regular or projection evaluable
   * @param id The ID that was being resolved (with any projections applied)
   * @throws ScriptException
   */
  private Value evaluateValueBody(EvalPath evalPath, TalsatraScriptContext context, Tree[] treeBody, Evaluable evaluable, Id id) throws ScriptException {
    // References are dereferenced unless the evaluable declares that it supports them.
    Value[] childValues = evalChildren(evalPath, context, treeBody, evaluable.supportsReferences());
    Value revisedValue = Projection.supplementProjectedId(evalPath, context, id, childValues, keywords);
    if (revisedValue != null) {
      return revisedValue;
    }
    return context
        .evalInternalFunction(evalPath, id, keywords, childValues, context, evaluable, (source != null ? source.getLine() : -1));
  }

  /**
   * Calls the evaluable with the argument trees, unless the projected id supplies the value.
   * 
   * @param evalPath The eval path
   * @param context The evaluation context
   * @param treeBody The body of the parse tree
   * @param evaluable A regular or projection evaluable
   * @param id The ID that was being resolved (with any projections applied)
   * @param requiresTree Whether the underlying evaluable requires the raw parse tree.
   * @throws ScriptException
   */
  private Value evaluateTreeBody(EvalPath evalPath, TalsatraScriptContext context, Tree[] treeBody, Evaluable evaluable, Id id, boolean requiresTree)
      throws ScriptException {
    // Rule evaluables receive the raw trees, so the projection is checked against the trees rather
    // than against values.
    Value revisedValue = Projection.supplementProjectedId(evalPath, context, id, treeBody, keywords);
    if (revisedValue != null) {
      return revisedValue;
    }

    if (requiresTree) {
      return ((RuleEvaluableRequiresTree)evaluable).eval(evalPath, this, keywords, treeBody, context);
    } else {
      return ((RuleEvaluable)evaluable).eval(evalPath, keywords, treeBody, context);
    }
  }

  /*
   * A literal function call is evaluated once outside substituted functions and its value is cached.
   * Otherwise the function is resolved and called with the argument trees.
   */
  @Override
  public <T> Value<T> evalWrapped(EvalPath evalPath, TalsatraScriptContext context, Tree[] treeBody) throws ScriptException {
    // Literal calls outside substituted functions are evaluated once and the result is cached on
    // this node. Inside a substituted function the arguments may differ per call, so the cache is
    // neither read nor filled there.
    if (this.isLiteral() && !evalPath.isInsideSubstitutedFunction()) {
      // Two threads can both see null and compute the value. The last write wins, and volatile
      // makes the stored value visible to other threads.
      if (literalValue == null) {
        Value[] value = new Value[treeBody.length];
        for (int i = 0; i < treeBody.length; ++i) {
          value[i] = treeBody[i].eval(evalPath, context);
        }

        Value projectedValue = Projection.supplementProjectedId(evalPath, context, id, value, keywords);
        FunctionCallProductMetricService functionCallProductMetricService = context.getExpressionEnvironment().getFunctionCallProductMetricService();
        // Product metrics for a literal call are counted only when the cache is filled, not on
        // every later evaluation.
        if (projectedValue == null && context.areFunctionCallProductMetricsEnabled() && functionCallProductMetricService.shouldCaptureProductMetrics()) {
          functionCallProductMetricService.countFunctionCall(getQualifiedId().getName(), isSystemOnly(), evalPath.isInsideSysRule(),
              CalledParameters.construct(treeBody.length, keywords, literalFunction.getKeywords(), literalFunction.supportsDynamicKeywords()));
        }
        // A projected value is cached the same way as a literal result.
        literalValue = projectedValue == null ? literalFunction.evalAsLiteral(evalPath, keywords, value, context) : projectedValue;
      }
      return literalValue;
    }
    IdOrEvaluable forwardTarget = this.getProjectedIdOrLambda(evalPath, context, this.id);
    if (forwardTarget.isEvaluable()) {
      return evalEvaluable(evalPath, context, treeBody, forwardTarget.getEvaluable(), this.id);
    }

    Id id = forwardTarget.getId();
    String name = id.getKey();
    if (name == null || name.length() == 0) {
      throw new ParseTreeException("Invalid expression: missing function name").inSpan(this).inFunction(id);
    }
    final Measurement functionMeasure = context.getExpressionEnvironment().getPerformanceMonitors()
          .getFunctionPerformanceMonitor().begin(name);
    try {
      Resolved resolved;
      try {
        resolved = getResolved(evalPath, id, context);
      } catch (ParseTreeException pte) {
        throw pte.inSpan(this).inFunction(id);
      }
      Evaluable evaluable = resolved.getEvaluable();
      // The resolved eval path, for example from a variable or lambda, is appended so system-only
      // checks and evaluation see where the target came from.
      EvalPath callPath = resolved.getEvalPath() != null ? evalPath.addEvalPath(resolved.getEvalPath()) : evalPath;
      // System-only functions are callable only from inside a system rule on the final call path.
      if (evaluable.isSystemOnly() && !callPath.isInsideSysRule()) {
        throw new FunctionException(resolved.getId() + " cannot be called from user rule");
      }
      return evalEvaluable(callPath, context, treeBody, evaluable, resolved.getId());

    } finally {
      functionMeasure.end();
    }
  }

  /**
   * Log rule invocation
   *
   * @param name rule name
   * @param args args
   * @param type rule or function type
   * @param retval rule result
   */
  public static void log(String name, Object[] args, String type, Value retval) {
    // Returns before building the string when debug logging is off. Example output:
    // function!sum(1, 2) => 3.
    if (!LOG.isDebugEnabled()) {
      return;
    }
    StringBuilder builder = new StringBuilder(type+ '!' + name + '(');
    if (args != null) {
      int n = args.length;
      for (int i = 0; i < n; i++) {
        if (i != 0) {
          builder.append(", ");
        }
        builder.append(args[i]);
      }
    }
    builder.append(") => ").append(retval);
    LOG.debug(builder.toString());
  }

  /**
   * Find a reference to function specified by id. The order of
   * precedence goes:
   * <ol>
   *   <li> local "system" or end-user rules </li>
   *   <li> internal built-in "system" functions </li>
   *   <li> external functions, as defined in the function spec </li>
   * </ol>
   *
   * @param id function key
   * @return reference
   */
  private Resolved resolve(EvalPath evalPath, Id id, TalsatraScriptContext context, Function<String, Type<?>> typeRetriever) {
    return resolve(evalPath, id, context, typeRetriever, rule, internal, external, type);
  }

  /**
   * Find a reference to function specified by id. The order of
   * precedence goes:
   * <ol>
   *   <li> local "system" or end-user rules </li>
   *   <li> internal built-in "system" functions </li>
   *   <li> external functions, as defined in the function spec </li>
   * </ol>
   *
   * @param id function key
   * @param context
   * @param useRule If false, rules as functions are not eligible
   * @param useInternal If false, built-in functions are not eligible
   * @param useExternal If false, external functions are not eligible
   * @return reference
   */
  private Resolved resolve(EvalPath evalPath, Id id, TalsatraScriptContext context, Function<String, Type<?>> typeRetriever, boolean useRule,
      boolean useInternal, boolean useExternal, boolean useType) {
    // With EPEx enabled, actor-domain ids skip every repository lookup and resolve to an
    // ActorEvaluable built from this call.
    if (id.getDomain().isActor() && context.isEPExEnabled()) {
      return new Resolved(evalPath, new ActorEvaluable(getLexicalEvalPath(), context, source, id, args, displayId, annotations), id, source);
    }

    ExpressionEnvironment expressionEnvironment = context.getExpressionEnvironment();
    RuleRepository rulesRepository = expressionEnvironment.getRuleRepository();
    // Eval path of the variable the id was last resolved through, if any
    EvalPath referencePath = null;

    // The loop repeats only when a local variable holds an ID_REFERENCE. The referenced id is then
    // resolved again with search flags derived from its own domain.
    while (true) {
      String name = id.getKey();
      if (name == null || name.length() == 0) {
        throw new ParseTreeException("Invalid expression: missing function name");
      }
      // For eval-domain ids, a rule matches only if it is a plugin component rule. An unmatched id
      // goes straight to notFound, skipping type and local variable lookup.
      boolean nullAllowed = id.getDomain().isEval();

      // Detect rule references
      if (useRule && (Domain.isOneOf(id.getDomain(), Domain.DEFAULT, Domain.RULE) || Domain.isOneOf(id.getDomain(), Domain.FN))) {
        Rule rule = rulesRepository.getRuleById(id);
        if (rule != null && (!nullAllowed || PluginComponentRule.isPluginComponentRule(rule))) {
          return new Resolved(referencePath, rule, id, source);
        }
      }

      // Detect system references (either built-in functions or non-library rules)
      if (id.getDomain().isDomain(Domain.SYS)) {
        EvalPath lexicalEvalPath = getLexicalEvalPath();
        // A deferred call keeps its lexical eval path, so access is judged by where the call was
        // written rather than where it runs.
        boolean anyFunctionAccessible = lexicalEvalPath == null ? evalPath.isInsideSysRule() : lexicalEvalPath.isInsideSysRule();
        FunctionRepository.SearchMode mode = anyFunctionAccessible ? FunctionRepository.SearchMode.ANY : FunctionRepository.SearchMode.PUBLIC;
        Evaluable<?> fun = expressionEnvironment.getFunctionRepository().getFunction(id, mode);
        if (fun != null) {
          // These copies are needed because referencePath and id are reassigned in the loop, and
          // the lambda below may capture only effectively final locals.
          EvalPath candidateEvalPath = referencePath;
          Id candidateId = id;
          return fun.customizedResolve(candidateEvalPath, context, candidateId).orElseGet(() -> new Resolved(candidateEvalPath, fun, candidateId, source));
        }

        Rule rule = rulesRepository.getRuleById(id);
        if (rule != null) {
          return new Resolved(referencePath, rule, id, source);
        }
      }

      // Detect built-in functions
      if (useInternal) {
        Evaluable fun = expressionEnvironment.getFunctionRepository().getFunction(name);
        if (fun != null) {
          return new Resolved(referencePath, fun, id, source);
        }
      }

      if (nullAllowed) {
        return notFound(evalPath, referencePath, id, context, useRule, useInternal, useExternal, useType, source);
      } else if (useType && Domain.TYPE.equals(id.getDomain())) {
        Evaluable typFun = new TypeEvaluable(typeRetriever.apply(id.getOriginalKey()));
        return new Resolved(referencePath, typFun, id, source);
      }

      /*
       * Finally, search the user-defined locals, but only if there is no other candidate.
       */
      Value value;
      try {
        // Local variables are consulted only after rules, system and built-in functions have all
        // missed.
        value = context.getAttribute(id);
      } catch (InvalidVariableException ex) {
        // Do not use cause
        return notFound(evalPath, referencePath, id, context, useRule, useInternal, useExternal, useType, source);
      }
      // Null or still-deferred values are checked both before and after dereferencing, because a
      // reference can point at either.
      if (Value.isNull(value) || Type.DEFERRED.equals(value.getType())) {
        return notFound(evalPath, referencePath, id, context, useRule, useInternal, useExternal, useType, source);
      }
      Value runtimeValue = value.dereference().getRuntimeValue();
      if (runtimeValue.getValue() == null || Type.DEFERRED.equals(runtimeValue.getType())) {
        return notFound(evalPath, referencePath, id, context, useRule, useInternal, useExternal, useType, source);
      }
      // Records where the variable's value came from, so a later call runs in that eval path.
      referencePath = runtimeValue instanceof ValueWithEvalPath ? ((ValueWithEvalPath) runtimeValue).getEvalPath() : null;
      if (Type.TYPE.equals(runtimeValue.getType())) {
        Type type = (Type) runtimeValue.getValue();
        return new Resolved(referencePath, new TypeEvaluable(type), id, source);
      } else if (Type.ID_REFERENCE.equals(runtimeValue.getType())) {
        id = (Id) runtimeValue.getValue();
        if (id == null) {
          throw new ParseTreeException("Invalid expression: missing function name");
        } else if (id.hasLambda()) {
          IdWithLambda lambdaIdWithOutArguments = (IdWithLambda)id;
          return new Resolved(referencePath, lambdaIdWithOutArguments.getLambda(), id, source);
        }
        // Re-evaluate based on the new ID and allowed domains
        Domain domain = id.getDomain();
        useInternal = DefaultEvaluable.searchInternal(domain);
        useExternal = DefaultEvaluable.searchExternal(domain);
        useRule = DefaultEvaluable.searchRule(domain);
        useType = DefaultEvaluable.searchType(domain);
        // Type ids resolve at once. An invalid type is reported as a parse error that names the
        // original key.
        if (useType) {
          String originalKey = id.getOriginalKey();
          try {
            Type type = typeRetriever.apply(originalKey);
            Evaluable typFun = new TypeEvaluable(type);
            return new Resolved(referencePath, typFun, id, source);
          } catch (InvalidTypeException e) {
            throw new ParseTreeException("Invalid function 'type!" + originalKey + "' due to invalid type", e);
          }
        }
        continue;
      } else if (Type.LAMBDA.equals(runtimeValue.getType())) {
        final LambdaEvaluable value1 = (LambdaEvaluable) runtimeValue.getValue();
        // A projection id is kept so its projection still applies. Otherwise the call is
        // identified by the lambda itself.
        id = id instanceof Projection ? id : new LambdaId(value1);
        // A lambda resolves to the path where it was defined, not to referencePath.
        return new Resolved(value1.getLocation(), (LambdaEvaluable) runtimeValue.getValue(), id, source);
      }

      return notFound(evalPath, referencePath, id, context, useRule, useInternal, useExternal, useType, source);
    }
  }

  /**
   * Builds the result for an id that could not be resolved. If external functions are not allowed,
   * the reported id is that of the root rule before the call crossed into system context.
   * @param evalPath The evalPath where this call resolved id was made
   * @param referencePath The eval path of the variable the id was resolved through, if any
   * @param originalId The leaf id that is being called
   * @param context The evaluation context
   * @param external The ability to call external functions
   * @return
   */
  private Resolved notFound(EvalPath evalPath, EvalPath referencePath, Id originalId, TalsatraScriptContext context,
      boolean rule, boolean internal, boolean external, boolean type, TokenText source) {
    // When external functions are not allowed, the error names the outermost rule before the
    // system boundary instead of the leaf id.
    Id id = external ? originalId : getRootUnsupportedFunctionId(evalPath, originalId);
    return new Resolved(referencePath, null, id, context, rule, internal, external, type, source);
  }

  /**
   * Gets the Id of the root rule that should be used in the error message you return for
   * this rule. When a the Id originalId corresponding a rule is called from
   * a sys rule, return the last rule before the system boundary is crossed
   * @param evalPath The stack frame from which the rule is being called.
   * @param originalId The leaf id that is being called
   * @return
   */
  public static Id getRootUnsupportedFunctionId(EvalPath evalPath, Id originalId) {
    // Walks from the innermost frame toward the root. It stops at the first rule whose parent
    // frame is outside system context, or has no rule, or has a suppressed id. It returns
    // originalId unchanged outside sys rules, inside a lambda execution context, or when the top
    // rule is suppressed.
    EvalPath currentPath = evalPath;
    Id returnId = originalId;
    Rule top = currentPath.peekRule();
    /*
     * If inside of a sys rule call boundary and it doesn't cross the lambda boundary, walk up the
     * stack to the rule whose caller is outside the system context.
     */
    if (currentPath.isInsideSysRule() && currentPath.getLambdaExecutionContext() == null && top != null
      && !ExpressionRuntimeException.isSuppressed(top.getId())) {
      while (!currentPath.getListOfSegments().isEmpty()) {
        Rule nextRule = currentPath.peekRule();
        if (nextRule != null) {
          //Find if the root is the one you want.
          if (parentStackFrameCrossesIntoSystemContext(currentPath)) {
            return nextRule.getId();
          }
          // Go back up and keep looking
        }
        currentPath = currentPath.getParent();
      }
    }
    return returnId;
  }

  /**
   * Assumes currentPath has a parent. The caller's loop guarantees that only while segments
   * remain.
   */
  private static boolean parentStackFrameCrossesIntoSystemContext(EvalPath currentPath) {
    EvalPath parent = currentPath.getParent();
    Rule rule = parent.peekRule();
    if (rule == null) {
      return true;
    } else if (ExpressionRuntimeException.isSuppressed(rule.getId())) {
      return true;
    } else if (!parent.isInsideSysRule()) {
      return true;
    }
    return false;
  }


  /**
   * @see com.torneno.core.expr.tree.TreeEvaluable#analyzeChildren(com.torneno.core.expr.bind.StructureBindings)
   */
  @Override
  protected Structure[] analyzeChildren(StructureBindings bindings) throws ScriptException {
    Tree[] treeBody = getBody();
    return analyzeChildren(bindings, treeBody);
  }

  /**
   * @see com.torneno.core.expr.tree.TreeEvaluable#analyze(com.torneno.core.expr.bind.StructureBindings,
   *      com.torneno.core.Structure[])
   */
  @Override
  public Structure analyze(StructureBindings bindings, Structure[] childStructures) throws ScriptException {
    StructureValue val = analyzeLiteral(bindings, childStructures);
    if (val != null) {
      return val;
    }
    TalsatraScriptContext talsatraScriptContext = bindings.getTalsatraScriptContext();
    // Resolved as if inside a system rule, so non-public system functions are also visible to
    // analysis.
    Evaluable evaluable = getResolved(EvalPath.init().insideSystemRule(), id, talsatraScriptContext).getEvaluable();
    if (evaluable != null) {
      return evaluable.analyze(bindings, keywords, childStructures);
    } else {
      return Structure.unknown();
    }
  }

  /**
   * @see Tree#discover(DiscoveryBindings)
   */
  @Override
  public void discover(DiscoveryBindings discoveryBindings) throws ScriptException {
    for (Tree child : getBody()) {
      child.discover(discoveryBindings);
    }
    if (id == null) {
      return;
    }

    Evaluable evaluable = null;
    try {
      TalsatraScriptContext talsatraScriptContext = discoveryBindings.getTalsatraScriptContext();
      /*
       * resolve can throw an InvalidTypeException when the type is invalid. Catching it lets the
       * invalid function be recorded with its line number.
       */
      evaluable = resolve(EvalPath.init().insideSystemRule(), id, talsatraScriptContext, Type::getType).getEvaluable();
    } catch (Exception ex) {
      // Record the function that could not be resolved
      discoveryBindings.invalidEvaluable(id, TokenText.getLine(source));
      return;
    }

    if (evaluable != null) {
      discoverBindings(discoveryBindings, evaluable);
    } else {
      // When nothing resolves, the plugin function evaluator is tried by original key. Failures
      // there are rethrown as runtime errors.
      try {
        Evaluable plugin = discoveryBindings.getTalsatraScriptContext().getExpressionEnvironment().getPortableFunctionEvaluator()
            .resolve(id.getOriginalKey());
        if (plugin != null) {
          discoverBindings(discoveryBindings, plugin);
        }
      } catch (Exception e) {
        throw new ExpressionRuntimeException(e);
      }
    }
  }

  /**
   * Records the evaluable, discovers its arguments and, for plugin component rules, their plugin bindings.
   */
  private void discoverBindings(DiscoveryBindings discoveryBindings, Evaluable eval) throws ScriptException {
    Integer line = TokenText.getLine(source);
    discoveryBindings.evaluable(id, eval, line);
    eval.discover(discoveryBindings, keywords, getBody());
    if (eval instanceof PluginComponentRule) {
      ((PluginComponentRule)eval).discoverPluginBindings(discoveryBindings, line);
    }
  }

  @Override
  protected ResourceBoundCategory calculateResourceBoundCategoryOfFunction() {
    if(id == null){
      return ResourceBoundCategory.NON_IO_BOUND;
    }
    // Only sys, fn and default-domain ids are looked up; anything else, including an id-less call,
    // counts as not I/O bound.
    if(!id.isDomain(Domain.SYS) && !id.isDomain(Domain.FN) && !id.isDefaultDomain()){
      return ResourceBoundCategory.NON_IO_BOUND;
    }
    FunctionRepository repo = EvaluationEnvironment.getFunctionRepository();
    if (null == repo) {
      return ResourceBoundCategory.NON_IO_BOUND;
    }
    return repo.getResourceBoundCategory(id);
  }

  @Override
  public final boolean isLiteral() {
    return literalFunction != null;
  }

  /**
   * A call is literal only if its id is one of POTENTIAL_LITERALS and every argument tree is
   * itself literal. A null body counts as literal; one non-literal argument makes the whole call
   * non-literal.
   */
  private LiteralFunction getLiteralFunction() {
    LiteralFunction possibleLiteral = POTENTIAL_LITERALS.get(id);
    if (possibleLiteral == null) {
      return null;
    }

    Tree[] body = args.getBody();
    if (body == null) {
      return possibleLiteral;
    }

    for (Tree t : body) {
      if (!t.isLiteral()) {
        return null;
      }
    }
    return possibleLiteral;
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> v) {
    v.visit(this);
  }

  @Override
  protected <T> void performPostVisitActions(TreeVisitor<T> v) {
    v.postVisitActions(this);
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    // Annotations are written before the call text so the expression string round-trips them.
    sb.append(annotations.toExpressionString());
    return super.appendBodyString(sb, includeComments);
  }

  /**
   * Rethrows any throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Class to hold the functions resolved from a Functioncall.
   *
   */
  public static class Resolved {
    private final boolean rule;
    private final boolean internal;
    private final boolean external;
    private final boolean type;
    private final EvalPath evalPath;
    private final Evaluable evaluable;
    private final Id id;

    /**
     * Creates a resolution for an evaluable that was found, with all lookup flags unset.
     *
     * @param evalPath the evaluation path
     * @param evaluable the evaluable
     * @param id the resolved function ID
     * @param source the token text source
     */
    public Resolved(EvalPath evalPath, Evaluable evaluable, Id id, TokenText source) {
      // All flags false means a null evaluable here always throws the unavailable error.
      this(evalPath, evaluable, id, null, false, false, false, false, source);
    }

    public Resolved(EvalPath evalPath, Evaluable evaluable, Id id, TalsatraScriptContext context, boolean rule, boolean internal, boolean external,
        boolean type, TokenText source) {
      this.rule = rule;
      this.internal = internal;
      this.external = external;
      this.type = type;
      this.evalPath = evalPath;
      // A missing evaluable is an error unless external functions are allowed. In that case the
      // call is wrapped as an ExternalEvaluable and constant mode is disallowed from then on.
      if (evaluable == null) {
        if (!external) {
          List<String> kinds = new ArrayList<String>();
          if (rule) {
            kinds.add("rule");
          }
          if (internal) {
            kinds.add("internal");
          }
          if (type) {
            kinds.add("type");
          }
          // For SYS ids, the evolution display name is used in the message when one exists, so the
          // user sees the display name.
          String ruleName = null;
          if (Domain.SYS.equals(id.getDomain())) {
            // Check for evolution
            ruleName =
                context.getExpressionEnvironment().getEvolutionMetadataProviders().getRuleEvolutionMetadataProvider()
                    .getDisplayNameByFoldedName(id.getKey());
          }
          Id displayId = (ruleName != null) ? new Id(Domain.SYS, ruleName) : id;
          String message = "The function " + displayId + " is unavailable.";
          // Example message: Invalid function rule!x (not available as [rule, internal]). With no
          // kinds it reads: The function rule!x is unavailable.
          if (!kinds.isEmpty()) {
            message = "Invalid function " + displayId + " (not available as " + Arrays.toString(kinds.toArray(new String[kinds.size()])) + ")";
          }
          throw new ParseTreeException(message);
        } else {
          context.disallowConstantMode("external");
          evaluable = new ExternalEvaluable(id, context, source);
        }
      }
      // The evaluable is projected with the full id first. Only after that is the projection
      // stripped from the stored id.
      this.evaluable = ProjectionEvaluable.project(id, evaluable);
      this.id = (id instanceof Projection) ? ((Projection)id).removeProjection() : id;
    }

    public Evaluable getEvaluable() {
      return evaluable;
    }

    public Id getId() {
      return id;
    }

    public EvalPath getEvalPath() {
      return evalPath;
    }

    public boolean getRule() {
      return rule;
    }

    public boolean getInternal() {
      return internal;
    }

    public boolean getExternal() {
      return external;
    }

    public boolean getType() {
      return type;
    }

    @Override
    public String toString() {
      return this.id + (this.evaluable != null ? (" (" + this.evaluable.getClass().getName() + ')') : "");
    }
  }

  public static final class IsId extends IdOrEvaluable {
    private final Id id;

    private IsId(Id id) {
      // Null is rejected here so getId never returns null.
      if (id == null) {
        throw new NullPointerException("Cannot invoke null Id Reference");
      }
      this.id = id;
    }

    @Override
    public Id getId() {
      return this.id;
    }

    @Override
    public boolean isId() {
      return true;
    }
  }

  public static final class IsEvaluable extends IdOrEvaluable {
    private final Evaluable evaluable;

    private IsEvaluable(Evaluable evaluable) {
      // Null is rejected here so getEvaluable never returns null.
      if (evaluable == null) {
        throw new NullPointerException("Cannot invoke null Evaluable");
      }
      this.evaluable = evaluable;
    }

    @Override
    public Evaluable getEvaluable() {
      return this.evaluable;
    }

    @Override
    public boolean isEvaluable() {
      return true;
    }
  }


  public static abstract class IdOrEvaluable {
    public boolean isId() {
      return false;
    }

    public boolean isEvaluable() {
      return false;
    }

    /**
     * Callers must check isId or isEvaluable first; the wrong getter throws.
     */
    public Id getId() {
      throw new UnsupportedOperationException();
    }

    public Evaluable getEvaluable() {
      throw new UnsupportedOperationException();
    }

    public static IdOrEvaluable id(final Id id) {
      return new IsId(id);
    }

    public static IdOrEvaluable evaluable(final Evaluable evaluable) {
      return new IsEvaluable(evaluable);
    }
  }

  @Override
  public boolean supportsEvaluableInvocation() {
    return true;
  }

  public static class ExternalEvaluable extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    private Id id;

    /**
     * Transient fields are lost when serialized; after that the reported line falls back to -1.
     * eval0 uses its context parameter, not this field.
     */
    private transient TalsatraScriptContext context;
    private transient TokenText source;

    public ExternalEvaluable(Id id, TalsatraScriptContext context, TokenText source) {
      super(id.getKey());
      this.id = id;
      this.context = context;
      this.source = source;
    }

    @Override
    public Value<?> eval0(EvalPath evalPath, String[] keywords, Value[] args, TalsatraScriptContext context) throws ScriptException {
      int line;
      if (source == null) {
        line = -1;
      } else {
        line = source.getLine();
      }

      return context.evalExternalFunction(evalPath, id, keywords, args, context, line);
    }

    @Override
    public void discover(DiscoveryBindings discoveryBindings, String[] keywords, Tree... children) throws ScriptException {
      // Records the owning plugin's key, when one is found, as a literal uuid with the call's
      // line.
      String pluginId = discoveryBindings.getTalsatraScriptContext().getExpressionEnvironment().getPortableFunctionEvaluator().getPluginKeyByFunctionName(id.getKey());
      if (pluginId != null) {
        discoveryBindings.useLiteralUuid(Type.PLUGIN, pluginId, TokenText.getLine(source));
      }
    }
  }
}
