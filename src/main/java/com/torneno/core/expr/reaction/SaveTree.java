/*
 * Wraps a right-hand-side tree so it can be evaluated as the value of a save and then activated.
 * activate gets a value from the protected evalSaveValue, then sends a reaction-tree value to
 * activateReactionTreeValue and anything else to SaveRequestActivator. Both evalSaveValue
 * overloads share one private evaluator: it picks the context and eval path, chooses serial or
 * parallel evaluation, and then either dereferences the result or flattens a variant result. After
 * enableMemoization, each overload caches its own result, and copies carry that state over.
 * Subclasses change the context and the evaluation step by overriding getEffectiveContext and
 * evalWithSaveValue.
 */
package com.torneno.core.expr.reaction;

import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveEncryption;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.vector.Flatten;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.InformsClearObjectCache;
import com.torneno.core.util.PortablePreconditions;

import java.util.HashSet;
import java.util.Set;

/**
 * A save tree is similar to a {@code ReactionTree} but
 *
 * <ul>
 * <li>evaluates to the value it's direct descendant evaluated; does not
 * directly activate reactions. Allows values to be assigned (temporarily) for
 * @save.
 * <li>is not triggered by writeable-to-read-only activations.
 * </ul>
 */
public class SaveTree extends ReactionTree implements InformsClearObjectCache
{
  /**
   * The value types that do not allow parallel evaluation of the tree.
   */
  private static final Set<Type> TYPES_REQUIRING_SERIAL = new HashSet<Type>();
  /**
   * When the cast type is one of these four, evaluation is forced single-threaded whatever the
   * context's parallel setting says.
   */
  static
  {
    TYPES_REQUIRING_SERIAL.add(Type.LIST_OF_SAVE);
    TYPES_REQUIRING_SERIAL.add(Type.SAVE);
    TYPES_REQUIRING_SERIAL.add(Type.REACTION_TREE);
    TYPES_REQUIRING_SERIAL.add(Type.LIST_OF_REACTION_TREE);
  }

  /**
   * Kept separately from the superclass so it can serve as the base path for every evaluation and
   * for toEncryptedSave.
   */
  private final EvalPath evalPath;

  final TalsatraScriptContext context;
  /*
   * Whether the object cache should be cleared for this tree.
   */
  private final boolean clearObjectCache;

  /**
   * memoizedEvalValue caches the save-less overload's result, which is not dereferenced.
   * memoizedEvalWithSaveValue caches the dereferenced result of the overload that takes a save. A
   * null result is never stored, so it is computed again on the next call.
   */
  private Value<?> memoizedEvalValue;
  private Value<?> memoizedEvalWithSaveValue;
  /**
   * Starts false, and only enableMemoization changes it. Nothing here sets it back to false.
   */
  private boolean memoizationEnabled;

  public SaveTree(EvalPath evalPath, TalsatraScriptContext context, Tree transform, Type castType) {
    // The cache-clearing flag is derived from the transform itself.
    this(evalPath, context, transform, castType, InformsClearObjectCache.shouldClearCacheForTree(transform));
  }
  
  public SaveTree(EvalPath evalPath, TalsatraScriptContext context, Tree transform, Type castType, boolean clearObjectCache) {
    super(evalPath, context, null, castType, transform);
    // A null path or context fails here, at construction, rather than later during evaluation.
    this.evalPath = PortablePreconditions.checkNotNull(evalPath, "SaveTree evalPath may not be null");
    this.context = PortablePreconditions.checkNotNull(context, "SaveTree context may not be null");
    this.clearObjectCache = clearObjectCache;
  }

  protected SaveTree(final SaveTree copy, final Type type) {
    super(copy, type);
    this.context = copy.context;
    this.evalPath = copy.evalPath;
    this.clearObjectCache = copy.clearObjectCache;
    // Memoization state and any results already cached are shared with the copy. A copy made after
    // a cached evaluation therefore returns that cached value, even though its cast type or body
    // differs.
    this.memoizedEvalValue = copy.memoizedEvalValue;
    this.memoizedEvalWithSaveValue = copy.memoizedEvalWithSaveValue;
    this.memoizationEnabled = copy.memoizationEnabled;
  }

  protected SaveTree(final SaveTree copy, final Tree[] body) {
    super(copy, body);
    this.context = copy.context;
    this.evalPath = copy.evalPath;
    this.clearObjectCache = copy.clearObjectCache;
    this.memoizedEvalValue = copy.memoizedEvalValue;
    this.memoizedEvalWithSaveValue = copy.memoizedEvalWithSaveValue;
    this.memoizationEnabled = copy.memoizationEnabled;
  }

  @Override
  public SaveTree withChildren(final Tree[] body) {
    return new SaveTree(this, body);
  }

  @Override
  public SaveTree withCastType(final Type type) {
    // An unchanged cast type returns this same instance, so no copy is made.
    return sameCastType(type) ? this : new SaveTree(this, type);
  }

  @Override
  protected SaveTree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean getClearObjectCache() {
	  return clearObjectCache;
  }
  
  /**
   * Only the stored path and context are passed on; the transform is not evaluated.
   */
  public String toEncryptedSave() {
    return SaveEncryption.prepareSaveForClient(evalPath, context);
  }

  @Override
  public final ReactionActivationResult activate(
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest) throws ScriptException {
    // Uses the save-less overload, so the memoized value is reused when memoization is on.
    final Value value = evalSaveValue(currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    if (value.getType().isLValueReactionTreeType()) {
      return activateReactionTreeValue(context, value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    } else {
      final ReactionActivationResult rval =
        SaveRequestActivator.ACTIVATOR.activate(
            evalPath, context, value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      // We should never be in a position where activating a SaveTree
      // yields a ReactionTree
      if (rval.getValue().getType().isLValueReactionTreeType()) {
        // Once handed to SaveRequestActivator, getting a reaction tree back is treated as an
        // illegal state rather than activated again.
        throw new IllegalStateException("A " + rval.getValue().getClass().getSimpleName() +
            " should not be the result of activation");
      }
      return rval;
    }
  }
  
  /**
   * Has to be called before the first evaluation whose result should be cached.
   */
  protected final void enableMemoization() {
    this.memoizationEnabled = true;
  }

  /***************
   * Maybes:  We might be able to cache a lot.. originalSaveValue, originalEvalValue, et al. (i.e. anything that
   * is fn-invariant and independent of the lhs of the reaction tree? Only do this if really necessary for perf to
   * avoid messiness.
   ***************/
  @Override
  protected Value evalSaveValue(
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest sr) throws ScriptException {
    // With memoization on, the first call's result is returned for every later call, even when the
    // later arguments differ.
    if (!this.memoizationEnabled) return evalSaveValue(null, false, currentSaveRequestNotNull, localSideEffectListener, sr);

    if (this.memoizedEvalValue == null) {
      this.memoizedEvalValue = evalSaveValue(null, false, currentSaveRequestNotNull, localSideEffectListener, sr);
    }
    return this.memoizedEvalValue;
  }

  public final Value<?> evalSaveValue(
      final Value<?> save,
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest) throws ScriptException {
    // When a cached value exists, the save argument of later calls is ignored.
    if (!this.memoizationEnabled) {
      return evalSaveValue(save, true, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    }
    if (this.memoizedEvalWithSaveValue == null) {
      this.memoizedEvalWithSaveValue = evalSaveValue(save, true, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    }
    return this.memoizedEvalWithSaveValue;
  }

  private Value<?> evalSaveValue(
      final Value<?> save,
      final boolean dereference,
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest) throws ScriptException {
    final EffectiveContext effectiveContext = getEffectiveContext(save, evalPath);
    // The path carries the save-request flag, listener and request, and marks the evaluation as
    // part of a reaction activation, so the transform sees all of them.
    EvalPath effectiveEvalPath = effectiveContext.getEvalPath()
                                 .setCurrentSaveRequestNotNull(currentSaveRequestNotNull)
                                 .localSideEffectListener(localSideEffectListener)
                                 .saveRequest(saveRequest)
                                 .withinReactionActivationEvaluation();
    final TalsatraScriptContext effectiveScriptContext = effectiveContext.getTalsatraScriptContext();
    final Type type = getCastType();
    // The transform is re-cast to this tree's own cast type before it is evaluated.
    final Tree transform = getTree()
                          .withCastType(type);
    // Parallel evaluation needs both conditions: a cast type outside the serial set and the
    // PARALLEL_SAVE_RHS_ENABLED property set to true. Otherwise the path is marked
    // single-threaded.
    if (!TYPES_REQUIRING_SERIAL.contains(type) &&
        (Boolean) effectiveScriptContext.getParallelEvalProperty(ParallelKeys.PARALLEL_SAVE_RHS_ENABLED)) {
      // Allow parallelization and re-evaulation.
      effectiveEvalPath = effectiveEvalPath.setFlag(EvalPath.SINGLE_THREADED, false);
    } else {
      // Disallow parallelism and re-evaluation.
      effectiveEvalPath = effectiveEvalPath.singleThreaded();
    }
    final Value<?> rval = evalWithSaveValue(effectiveEvalPath, effectiveScriptContext, transform, save);
    // A null from the evaluation step is passed straight to the caller, skipping dereference and
    // flatten.
    if (rval == null) return null;

    // Only the overload that takes a save dereferences. The save-less overload flattens variant or
    // list-of-variant results and returns anything else unchanged.
    if (dereference) return rval.dereferenceForSaveActivation();
    return rval.getType().isVariantOrListOfVariant()
      ? Flatten.flatten(effectiveScriptContext, rval)
      : rval;
  }

  EffectiveContext getEffectiveContext(final Value<?> save, final EvalPath evalPath) {
    // With no save, the original context is used and the path gets listOfSaveAsChainTrees(false).
    // With a save, a context bound to that save is created and the path is left unchanged.
    return save == null
        ? new EffectiveContext(context, evalPath.listOfSaveAsChainTrees(false))
        : new EffectiveContext(createSaveContext(context, save), evalPath);
  }


  /**
   * The traditional @save behavior.
   */
  Value<?> evalWithSaveValue(
      final EvalPath effectiveEvalPath,
      final TalsatraScriptContext effectiveScriptContext,
      final Tree transform,
      final Value<?> save) throws ScriptException {
    // The save argument is not used here because getEffectiveContext has already bound it into the
    // context.
    return transform.eval(effectiveEvalPath, effectiveScriptContext);
  }

  @Override
  public ReactionTree copyWithSaveValue(final Value save) {
    throw new UnsupportedOperationException("copyWithSaveValue should not be called on SaveTree");
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder b, boolean includeComments) {
    // Only the inner transform's text is printed, with no wrapper around it.
    return getTree().appendBodyString(b, includeComments);
  }

  @Override
  protected StringBuilder appendReactionName(final StringBuilder b) {
    throw new UnsupportedOperationException("appendReactionName should never be called on SaveTree");
  }

  @Override
  protected TalsatraScriptContext getTalsatraScriptContext() {
    // Returns the context given at construction, which is also the base for getEffectiveContext.
    return this.context;
  }
}
