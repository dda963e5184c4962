/*
 * Provides the base for callable tree nodes that carry an id and an Args holder with the body,
 * optional keywords and prepend/append source tokens. Tree evaluation enters through evalWrapped,
 * which handles projected calls, blocks system-only functions outside system rules, carries a
 * let-assignment handler over from the lexical path, and opens a tracing span for traced names
 * before handing off to eval0, which subclasses override. The Evaluable and RuleEvaluable entry
 * points that take keywords require them to be null and route to tree or value evaluation.
 * Rendering and token methods emit the node's own source, then the prepend source, the body and
 * the append source.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.API;
import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.ExpressionEvaluationContext;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Projection;
import com.torneno.core.expr.RuleEvaluable;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.ServiceMatch;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.structure.StructureValue;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.services.ServiceContext;
import com.torneno.tracing.CloseableSpan;

import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * An Evaluable that is represented by a parse tree.
 */
public abstract class TreeEvaluable extends Tree implements Evaluable, RuleEvaluable {

  /**
   * May be null; the constructor and getName both allow for that.
   */
  protected final Id id;
  /**
   * Equal to id except that an id in the default domain is moved to the FN domain.
   */
  private final Id qualifiedId;
  protected final Args args;
  /**
   * Taken from args once at construction, while getKeywords and getParameterIds read
   * args.getKeywords() again on each call.
   */
  protected final String[] keywords;

  /**
   * @param source Tokens associated with the evaluable itself
   * @param args body and tokens associated with the body
   */
  public TreeEvaluable(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Id id, final Args args) {
    // The tree's children are the body held in args.
    super(lexicalEvalPath, lexicalContext, source, args.getBody());
    this.id = id;
    // A null id stays null, and an id outside the default domain is kept as is.
    this.qualifiedId = id != null && id.isDefaultDomain() ? new Id(id, Domain.FN) : id;
    this.args = args;
    keywords = args.getKeywords();
  }

  /**
   * The copy shares id, qualifiedId, args and keywords with the original, and only the cast type
   * changes.
   */
  protected TreeEvaluable(final TreeEvaluable copy, final Type castType) {
    super(copy, castType);
    this.id = copy.id;
    this.qualifiedId = copy.qualifiedId;
    this.args = copy.args;
    this.keywords = copy.keywords;
  }

  /**
   * The copy shares id, args and keywords, and only the children are replaced.
   */
  protected TreeEvaluable(final TreeEvaluable copy, final Tree[] body) {
    super(copy, body);
    this.id = copy.id;
    this.qualifiedId = copy.qualifiedId;
    this.args = copy.args;
    this.keywords = copy.keywords;
  }

  public Args getArgs() {
    return args;
  }

  @Override
  public <T> Value<T> evalWrapped(final EvalPath originalEvalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // A non-null value means the call is handled as a projection (partial evaluation), which only
    // SupportsProjection evaluables may return, while any other evaluable fails here.
    final Value value = Projection.supplementProjectedId(originalEvalPath, context, getId(), body, null);

    if (value != null) {
      if (this instanceof SupportsProjection == false) {
        throw new FunctionException(id + " does not support partial function evaluation.");
      } else {
        return value;
      }
    }

    final EvalPath lexicalEvalPath = getLexicalEvalPath();
    EvalPath nextEvalPath = originalEvalPath;

    // A lexical path from deferral takes precedence over the caller's path, so a system-only
    // function deferred inside a system rule passes this check even when a user rule calls it.
    if (isSystemOnly() && (lexicalEvalPath != null ? !lexicalEvalPath.isInsideSysRule() : !originalEvalPath.isInsideSysRule())) {
      throw new FunctionException(id + " cannot be called from user rule");
    }

    // Copy let assignment handler from lexical eval path if available and necessary
    if (!originalEvalPath.hasLetAssignmentHandler() && lexicalEvalPath != null && lexicalEvalPath.hasLetAssignmentHandler()) {
      nextEvalPath = originalEvalPath.letAssignmentHandler(lexicalEvalPath);
    }

    final String metricsName = getMetricsName();
    // A span is opened only when the name is non-null and listed among the traced rules.
    // Try-with-resources closes it whether eval0 returns or throws.
    if (metricsName != null && nextEvalPath.getTracedRules().contains(metricsName)) {
      try (final CloseableSpan span = context.getExpressionEnvironment().getTracer().createCloseableSpan(metricsName)) {
        return eval0(nextEvalPath, context, body);
      }
    } else {
      return eval0(nextEvalPath, context, body);
    }
  }

  /**
   * Method to implement the actual evaluation in a way that the evalWrapped method can wrap
   * the evaluation in a tracing span based on the specific function or rule being evaluated.
   */
  protected <T> Value<T> eval0(final EvalPath nextEvalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // By default the tree is evaluated as a plain Tree, using the path prepared by evalWrapped.
    return super.evalWrapped(nextEvalPath, context, body);
  }

  public Id getId() {
    return id;
  }

  /**
   * Same as `getId()`, except that an id in the default domain is returned in the `fn` domain.
   */
  public Id getQualifiedId() {
    return qualifiedId;
  }

  /**
   * Writes the source, prepend and append text but leaves out the body children, unlike
   * appendBodyString.
   */
  public StringBuilder appendIsolatedString(final StringBuilder sb, final boolean includeComments) {
    final TokenText source = getSource();
    if (source != null) {
      sb.append(source.toString(includeComments));
    }
    final TokenText prependSource = args.getPrependSource();
    if (prependSource != null) {
      sb.append(prependSource.toString(includeComments));
    }
    final TokenText appendSource = args.getAppendSource();
    if (appendSource != null) {
      sb.append(appendSource.toString(includeComments));
    }
    return sb;
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
    final TokenText source = getSource();
    if (source != null) {
      sb.append(source.toString(includeComments));
    }
    final TokenText prependSource = args.getPrependSource();
    if (prependSource != null) {
      sb.append(prependSource.toString(includeComments));
    }
    // The children's text sits between the prepend and append sources.
    final Tree[] body = getBody();
    for (Tree t : body) {
      sb.append(t.toString(includeComments));
    }
    final TokenText appendSource = args.getAppendSource();
    if (appendSource != null) {
      sb.append(appendSource.toString(includeComments));
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    final TokenText source = getSource();
    if (source != null) {
      tl.add(source);
    }
    final TokenText prependSource = args.getPrependSource();
    if (prependSource != null) {
      tl.add(prependSource);
    }
    for (Tree t : body) {
      t.appendTokens(tl);
    }
    final TokenText appendSource = args.getAppendSource();
    if (appendSource != null) {
      tl.add(appendSource);
    }
  }

  @Override
  protected TokenCollection getPrependedBodyTokens(final TokenCollection tl, final Tree[] body) {
    final TokenText prependSource = args.getPrependSource();
    // When the node has its own source, only that source's prepended tokens are used and
    // prependSource is ignored. prependSource is added only when there is no source.
    if (source != null) {
      final TokenCollection prepended = source.getPrepended();
      if (prepended != null) {
        tl.addAll(prepended);
      }
    } else if (prependSource != null) {
      tl.add(prependSource);
    }
    return tl;
  }

  @Override
  protected TokenCollection getAppendedBodyTokens(final TokenCollection tl, final Tree[] body) {
    final TokenText appendSource = args.getAppendSource();
    if (appendSource != null) {
      tl.add(appendSource);
    }
    return tl;
  }

  @Override
  public StringBuilder addPrependedComments(final StringBuilder sb) {
    // The prepend source's comments follow whatever comments the superclass adds.
    super.addPrependedComments(sb);
    final TokenText prependSource = args.getPrependSource();
    if (prependSource != null) {
      sb.append(prependSource.getComments());
    }
    return sb;
  }

  @Override
  public StringBuilder addAppendedComments(final StringBuilder sb) {
    super.addAppendedComments(sb);
    final TokenText appendSource = args.getAppendSource();
    if (appendSource != null) {
      sb.append(appendSource.getComments());
    }
    return sb;
  }

  public String[] getKeywords() {
    return args.getKeywords();
  }

  @Override
  protected Object[] getData() {
    final Tree[] body = getBody();
    // The id comes first, followed by the children, so two children give [id, child0, child1].
    final Object[] os = new Object[body.length + 1];
    os[0] = id;
    System.arraycopy(body, 0, os, 1, body.length);
    return os;
  }

  @Override
  public String getName() {
    Id id = getId();
    return (id == null ? null : id.getName());
  }

  @Override
  public final void setName(final String name) {
    // The name always comes from the id, so renaming is rejected.
    throw new UnsupportedOperationException();
  }

  @Override
  public final ReevaluationMetrics.Kind getMetricsKind() {
    return ReevaluationMetrics.Kind.FUNCTION;
  }

  @Override
  public final String getMetricsName() {
    return getName();
  }

  @Override
  public final Value eval(EvalPath evalPath, final String[] keywords, Value[] value, final TalsatraScriptContext executionContext) throws ScriptException {
    // Value-array evaluation gets the same traced-name span handling as evalWrapped, but keywords
    // must be null.
    PortablePreconditions.checkArgument(keywords == null);
    final String metricsName = getMetricsName();
    if (metricsName != null && evalPath.getTracedRules().contains(metricsName)) {
      try (final CloseableSpan span = executionContext.getExpressionEnvironment().getTracer().createCloseableSpan(metricsName)) {
        return eval(evalPath, executionContext, value);
      }
    } else {
      return eval(evalPath, executionContext, value);
    }
  }

  @Override
  public final PortableTypedValue eval(final EvalPath evalPath, final String[] keywords, PortableTypedValue[] functionParameters, final ServiceContext serviceContext, final ExpressionEvaluationContext ctx,
          final ServiceMatch serviceMatch, final TalsatraScriptContext executionContext) throws Exception {
    // A null parameter array is treated as empty, using an array obtained from the thunk.
    if (functionParameters == null) {
      functionParameters = executionContext.getExpressionEnvironment().getThunk().newTypedValueArray(0);
    }
    final int count = functionParameters.length;
    final Value[] body = new Value[count];
    // Each parameter is converted in order, and the first failure stops the loop with a
    // ParseTreeException that names the offending parameter.
    for (int i = 0; i < count; i++) {
      try {
        final PortableTypedValue propertyTypedValue = functionParameters[i];
        body[i] = API.typedValueToValue(propertyTypedValue);
      } catch (final Exception e) {
        throw new ParseTreeException("Could not convert parameter: " + functionParameters[i], e);
      }
    }
    // Passing the keywords on means any non-null keywords are rejected by the precondition in the
    // value-array eval.
    final Value value = eval(evalPath, keywords, body, executionContext);
    return API.valueToTypedValue(value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Structure analyze(final StructureBindings unused, final String[] keywords, Structure... unused1) throws ScriptException {
    // The child structures are ignored, and analysis uses only the bindings.
    PortablePreconditions.checkArgument(keywords == null);
    return analyze(unused);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final StructureValue analyzeLiteral(final StructureBindings unused, final String[] keywords, Structure... unused1) throws ScriptException {
    PortablePreconditions.checkArgument(keywords == null);
    // Unlike analyze, this passes the child structures through.
    return analyzeLiteral(unused, unused1);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void discover(final DiscoveryBindings unused, final String[] keywords, Tree... unused1) throws ScriptException {
    PortablePreconditions.checkArgument(keywords == null);
    // The child trees are ignored, and discovery uses only the bindings.
    discover(unused);
  }

  /**
   * Dispatches to tree or value evaluation depending on the kind of body given.
   *
   * @see Evaluable#eval
   */
  @Override
  public final Value eval(final EvalPath evalPath, final String[] keywords, final Object[] body, final TalsatraScriptContext executionContext)
          throws ScriptException {
    // This is an overridable hook, and by default it only requires keywords to be null.
    checkEvaluableArgument(keywords, body);
    if (body instanceof Tree[]) {
      return eval(evalPath, executionContext, (Tree[]) body);
    } else if (body instanceof Value[]) {
      return eval(evalPath, executionContext, (Value[]) body);
    } else {
      throw new IllegalArgumentException("Not a tree or value array: " + body.getClass());
    }
  }

  protected void checkEvaluableArgument(final String[] keywords, final Object[] body) {
    PortablePreconditions.checkArgument(keywords == null);
  }

  // Resource bound category of the function itself, before combining it with that of its children.
  protected ResourceBoundCategory calculateResourceBoundCategoryOfFunction() {
    // The default treats the function itself as not IO-bound, and subclasses override it when they
    // do IO.
    return ResourceBoundCategory.NON_IO_BOUND;
  }

  @Override
  protected ResourceBoundCategory calculateResourceBoundCategory() {
    final ResourceBoundCategory calculatedResourceBoundCategoryOfFunction = calculateResourceBoundCategoryOfFunction();
    // A null would otherwise fail inside combine, so this reports the broken override directly.
    if (calculatedResourceBoundCategoryOfFunction == null) {
      throw new NullPointerException("calculatedResourceBoundCategoryOfFunction should never return null");
    }
    return calculatedResourceBoundCategoryOfFunction.combine(super.calculateResourceBoundCategory());
  }

  @Override
  protected String getKeywordAtChildIndex(int i) {
    final String[] keywords = getKeywords();
    // Null keywords, or an index past the end of the keywords, give null, so with keywords ["a"]
    // index 1 yields null.
    return (keywords != null && i < keywords.length ? keywords[i] : null);
  }

  @Override
  public boolean supportsKeywords() {
    return false;
  }

  @Override
  public final boolean requiresKeywords() {
    return false;
  }

  @Override
  public boolean supportsReferences() {
    return true;
  }

  @Override
  public boolean hideFromTrace() {
    return false;
  }

  @Override
  public final boolean isCacheable() {
    // Results of tree evaluables are never cached.
    return false;
  }

  @Override
  protected final boolean isInterruptible() {
    // Evaluation of these nodes may always be interrupted.
    return true;
  }

  public Id[] getParameterIds() {
    // Each keyword becomes an id in the RI domain, and without keywords this returns null.
    return getRuleParameterIdsFromKeywords(getArgs().getKeywords());
  }

  /*
   * Uses the keyword parameter ids when present; otherwise takes the parameter ids
   * of the resolved rule, limited to the number of arguments given.
   */
  public Id[] getParameterIds(Function<Id, Rule> ruleResolver) {
    final Id[] ids;
    final Tree[] body = getBody();

    ids = getParameterIds();

    // Keyword ids take priority, and the rule resolver is not called when they exist. Empty
    // keywords give an empty array, which is returned as is.
    if (ids != null) {
      return ids;
    }

    final Rule rule = ruleResolver.apply(getId());

    // A name that resolves to no rule gives null rather than failing.
    if (rule == null) return null;

    return getParameterIdsFromRule(body.length, rule);
  }

  protected Id[] getRuleParameterIdsFromKeywords(String[] keywords) {
    if (keywords == null) return null;
    // For example, keywords ["a", "b"] map to [Id(RI, "a"), Id(RI, "b")].
    return Arrays.stream(keywords)
      .map(k -> new Id(Domain.RI, k))
      .collect(Collectors.toList())
      .toArray(new Id[0]);
  }

  protected Id[] getParameterIdsFromRule(Integer numArgs, Rule rule) {
    // The rule's ids are cut to the number of arguments, so 2 arguments against a 3-parameter rule
    // give its first 2 ids. Arrays.copyOfRange pads with nulls when there are more arguments than
    // parameters.
    return Arrays.copyOfRange(rule.getParameterIds(), 0, numArgs);
  }


}
