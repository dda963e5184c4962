package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.CalledParameters;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.FunctionCallProductMetricService;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.visitor.TreeVisitor;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Base class of functions which have special evaluation semantics.
 */
public abstract class SpecialFunction extends TreeEvaluable {
  // cache a null literal tree so we don't need to parse it every time we validate a function
  private static volatile Tree nullTree;

  protected SpecialFunction(EvalPath pathLex, TalsatraScriptContext contextLex, TokenText tt, Id id, Args args) {
    super(pathLex, contextLex, tt, id, args);
    // A new node starts with no metrics id; getMetricsId fills it on first use.
    metricsIdRef = new AtomicReference<>();
  }

  protected SpecialFunction(final SpecialFunction copy, final Type castType) {
    super(copy, castType);
    // Copies keep any id already computed but get their own reference, so filling it later on one
    // copy does not update the other.
    metricsIdRef = new AtomicReference<>(copy.metricsIdRef.get());
  }

  protected SpecialFunction(final SpecialFunction copy, final Tree[] body) {
    super(copy, body);
    metricsIdRef = new AtomicReference<>(copy.metricsIdRef.get());
  }

  public Id getMetricsId(Supplier<Id> supplier) {
    // Under contention updateAndGet may apply the function more than once, so the supplier may run
    // repeatedly; only one result is stored.
    return metricsIdRef.updateAndGet(id -> id == null ? supplier.get() : id);
  }

  @Override
  public boolean supportsEvaluableInvocation() {
    return true;
  }

  @Override
  public boolean supportsReferences() {
    return false;
  }

  @Override
  public boolean isSystemOnly() {
    return true;
  }

  @Override
  public void discover(final DiscoveryBindings db) throws ScriptException {
    super.discover(db);
    // Registers this function's id as evaluable at the line where it appears in the source.
    db.evaluable(id, null, TokenText.getLine(source));
  }

  /**
   * Records function call product metrics when enabled, evaluates the body and updates the resource bound category
   * based on the elapsed time.
   *
   * @param path the path to the current Tree
   * @param ctx the context of the evaluation
   * @return the result of the evaluation.
   */
  @Override
  protected final Value eval0(EvalPath path, TalsatraScriptContext ctx) throws ScriptException {
    Tree[] body = getBody();

    final FunctionCallProductMetricService functionCallProductMetricService = ctx.getExpressionEnvironment().getFunctionCallProductMetricService();
    // Counting requires both the context setting and the service's own check; the service is
    // fetched even when metrics are off.
    if (ctx.areFunctionCallProductMetricsEnabled() && functionCallProductMetricService.shouldCaptureProductMetrics()) {
      functionCallProductMetricService
          .countFunctionCall(getQualifiedId().getName(), isSystemOnly(), path.isInsideSysRule(),
              CalledParameters.construct(body.length, getKeywords(), getExpectedKeywords(), supportsDynamicKeywords()));
    }

    // Only eval is timed, so the metrics counting above does not add to the elapsed time.
    final long startTime = System.nanoTime();
    final Value result = eval(path, ctx, body);
    final long elapsedTime = System.nanoTime() - startTime;
    // If eval throws, no time is recorded and the category is left unchanged.
    ResourceBoundCategory.determineIfResourceBoundCategoryShouldChange(ctx, elapsedTime, path, getResourceBoundCategory());

    return result;
  }

  protected Tree[] reorderKeywords(Tree[] body) throws ScriptException {
    String[] actualKeywords = getKeywords();
    // No keywords means a positional call, so the body is returned in its given order.
    if (actualKeywords == null) {
      return body;
    }

    String[] expectedKeywords = getExpectedKeywords();
    // Without an expected list, actual keywords cannot be mapped to positions.
    if ( expectedKeywords == null || expectedKeywords.length == 0 ) {
      throw new IllegalStateException("Subclasses of SpecialFunction must implement getExpectedKeyWords() to support " +
                                         "use of reorderKeywords(body)");
    }

    // One slot per expected keyword, in expected order; actual keywords not in the list are
    // dropped. Expected {a, b, c} with actual {c, a} gives [a's tree, null tree, c's tree].
    Tree[] orderedArgs = new Tree[expectedKeywords.length];
    for (int i=0; i<expectedKeywords.length; i++) {
      orderedArgs[i] = getKeywordTree(expectedKeywords[i], actualKeywords, body);
    }

    return orderedArgs;
  }

  protected Tree getTreeForOmittedKeyword(String keyword) throws ScriptException {
    // One cached null tree is shared by every omitted keyword and every instance; concurrent first
    // calls may each parse, and the last write is kept.
    if (nullTree != null) { return nullTree; }
    nullTree = ParseFactory.create("fn!null()").getParseTree();
    return nullTree;
  }

  /**
   * Search actualKeywords for expectedKeyword, case-insensitive.
   * If not found, return the tree for the omitted keyword. Otherwise, return the corresponding item from
   * actualKeywordTrees.
   */
  private Tree getKeywordTree(String expectedKeyword, String[] actualKeywords,  Tree[] actualKeywordTrees)
      throws ScriptException {
    for (int i=0; i<actualKeywords.length; i++) {
      // Matching ignores case and takes the first hit, so a later duplicate keyword is never used.
      if (actualKeywords[i].equalsIgnoreCase(expectedKeyword)) {
        return actualKeywordTrees[i];
      }
    }
    return getTreeForOmittedKeyword(expectedKeyword);
  }

  @Override
  public Id[] getParameterIds(Function<Id, Rule> ruleResolver) {
    // Wrapped because this signature cannot throw the checked exception.
    throw new RuntimeException(new NotImplementedException("getParameterIds() is not implemented"));
  }

  /**
   *
   * @return a map of input names to the function ids that require those input names to be present in bindings
   */
  public Map<String, Set<Id>> getImplicitBindingsMap() {
    return Collections.emptyMap();
  }

  /**
   *
   * @param inputName input name to check in the implicit bindings map
   * @return a set of Ids of the children functions that require the specified input to be present in bindings
   */
  public Set<Id> getImplicitBindingsForInput(String inputName) {
    return Collections.emptySet();
  }

  /**
   *
   * @param index index to check in the implicit bindings map
   * @return a set of Ids of the children functions that require the specified index to be present in bindings
   */
  public Set<Id> getImplicitBindingsForInput(int index) {
    return Collections.emptySet();
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }

  private static class NotImplementedException extends Exception {
    NotImplementedException(final String message) {
      super(message);
    }

    NotImplementedException(final String message, final Throwable cause) {
      super(message, cause);
    }
  }

  protected String[] getExpectedKeywords() {
    // The null default makes reorderKeywords throw IllegalStateException once keywords are used.
    return null;
  }

  public boolean supportsDuplicateKeywords() {
    return false;
  }

  private final AtomicReference<Id> metricsIdRef;
}
