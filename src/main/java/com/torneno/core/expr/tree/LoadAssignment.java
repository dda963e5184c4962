/*
 * Evaluates one variable binding of a load call and decides where its value lives. With managed
 * load storage and a non-lambda tree, a stored value is returned by context reference unless the
 * storage was just initialized or the variable is flagged dynamic; otherwise the initializer runs
 * and its result is written to the slot keyed by the managed storage key and the binding's
 * original key. Without storage, the value is kept as an attribute on the load assignment target
 * context under a parse-domain id built from the eval path. Dynamic results get a companion "*"
 * flag so later evaluations recompute them, and null results get a flow-domain flag so a stored
 * null can be recognised on reload.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.InvalidVariableScriptException;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Assigns one variable of a load function, reusing its value from load storage where possible.
 */
public final class LoadAssignment extends AbstractLetAssignment {

  /**
   * Tells whether the storage slot was just created; evalLet reuses stored values only when it was
   * not.
   */
  private final LoadStorageInfo loadStorageInfo;

  public LoadAssignment(
      final EvalPath evalPath,
      final TalsatraScriptContext newLetContext,
      final ExpressionRuntimeException.SpanProvider spanProvider,
      final TalsatraScriptContext letFunctionContext,
      final LoadStorageInfo loadStorageInfo,
      final ContextReference managedStorageRef,
      final TalsatraScriptContext previousLetContext,
      final Id id,
      final Tree parseTree,
      final int bindingPosition,
      final boolean useNullInitializer,
      final PlaceholderFuture<Value> placeholderFuture,
      final MemoryWeightTracker memoryWeightTracker) {
    super(evalPath, newLetContext, spanProvider, letFunctionContext, managedStorageRef,
        previousLetContext, id, parseTree, bindingPosition, useNullInitializer, placeholderFuture, memoryWeightTracker);

    this.loadStorageInfo = loadStorageInfo;
  }

  /**
   * Builds a reference to the stored slot and resolves its type; evalLet calls it only once
   * managedStorageRef is known to be non-null.
   */
  private Value<Referable> getValueFromLoadStorage(final TalsatraScriptContext rootContext, final String parseIdString) {
    Referable loadStorageReferable = managedStorageRef.getReferable();

    Value bindingKey = getBindingKey(id);

    // Walk down the compound selectReferable and get hold of the actual referable
    Select.SelectReferable selectReferable = Select.SelectReferable.composeReferable(loadStorageReferable,
        new Value[]{loadStorageInfo.getManagedStorageKey(), bindingKey});
    Type loadedValueType;
    try {
      // Dereferencing here only serves to learn the stored value's type; any failure is rethrown
      // as IllegalStateException naming the reference.
      Value runtimeValue = ((Value) selectReferable.dereference(99999)).getRuntimeValue();
      // A string-typed null is ambiguous: if the flow flag that evalLet writes for a null result
      // is in the root context's bindings, the type is NULL, otherwise the string type is kept.
      if (Type.STRING.nullValue().equals(runtimeValue)) {
        if (rootContext.getBindings().get(new Id(Domain.FLOW, parseIdString)) != null) {
          // The flow flag marks a stored null value, so its type is null
          loadedValueType = Type.NULL;
        } else {
          loadedValueType = runtimeValue.getType();
        }
      } else {
        // A missing runtime value leaves the type null.
        loadedValueType = (runtimeValue == null) ? null : runtimeValue.getType();
      }
    } catch (Exception e) {
      throw new IllegalStateException("Failed to dereference " + selectReferable + ". Is the load storage being manually manipulated?", e);
    }

    return Type.CONTEXT_REFERENCE.valueOf(new ContextReference(selectReferable, loadStorageReferable.getContext(), loadedValueType, false));
  }

  @Override
  protected Value evalLet(
      final EvalPath evalPath,
      final TalsatraScriptContext newLetContext,
      MemoryWeightTracker memoryWeightTracker) throws ScriptException {
    // The coded string identifies this binding on the eval path and names the parse id, the "*"
    // dynamic flag and the flow null flag.
    final String codedString = evalPath.toCodedString(newLetContext);
    final Id id = new Id(Domain.PARSE, codedString);

    // Flag Id (the parse id with "*" appended) marking variables known to hold dynamic values
    final Id dynamicFlagId = new Id(Domain.PARSE, codedString + "*");
    final Value dynamicFlag = letFunctionContext.getAttributeOrNull(dynamicFlagId);
    final boolean knownDynamicValue = dynamicFlag != null && dynamicFlag.booleanValue();

    // All attributes written below go to this context, and it is the root context passed to
    // getValueFromLoadStorage.
    TalsatraScriptContext loadAssignmentTarget = letFunctionContext.getLoadAssignmentTarget();

    boolean isLambdaTree =  parseTree instanceof IsLambda;

    // Report the assignment even if the stored value is reused below
    if (evalPath.hasLetAssignmentHandler()) {
      EvalPath letFxEvalPath = evalPath.getParent();

      Id parseIdAlias = letFxEvalPath.getEvalStateOrNull(LocalVariables.PARSE_ID_ALIAS_KEY);
      evalPath.getLetAssignmentHandler().onLoadOrWithVariableAssignment(parseIdAlias);
    }

    // Lambdas are never put into load storage
    ContextReference stateRef = null;
    if ((managedStorageRef != null) && (!isLambdaTree)) {
      // Stored values are reused unless the storage was just initialized or this variable earlier
      // produced a dynamic value.
      if (!loadStorageInfo.isNewlyInitialized() && !knownDynamicValue) {
        return getValueFromLoadStorage(loadAssignmentTarget, codedString);
      }

      Referable loadStorageReferable = managedStorageRef.getReferable();
      Value bindingKey = getBindingKey(this.id);

      // Walk down the compound selectReferable
      Select.SelectReferable selectReferable = Select.SelectReferable.composeReferable(loadStorageReferable,
          new Value[]{loadStorageInfo.getManagedStorageKey(), bindingKey});
      // The slot reference has no type yet; writeValueToSyncState fills the slot after the
      // initializer runs.
      stateRef = new ContextReference(selectReferable, loadStorageReferable.getContext(), null, false);
    } else {
      // Without storage, an existing attribute on the let function context is reused unless
      // flagged dynamic.
      if (!knownDynamicValue && letFunctionContext.hasAttribute(id)) {
        ContextReference idReference = new ContextReference(new IdReferable(id, loadAssignmentTarget), loadAssignmentTarget);
        return Type.CONTEXT_REFERENCE.valueOf(idReference);
      }
    }


    Value oldValue;
    // A null initializer skips evaluating the parse tree.
    if (useNullInitializer) {
      oldValue = Type.NULL.valueOf(null);
    } else {
      // A variable that is not yet defined evaluates to null here; other trees let
      // InvalidVariableScriptException propagate.
      if (parseTree instanceof IsVariable) {
        try {
          oldValue = parseTree.evalAndAllowBind(evalPath, previousLetContext, newLetContext, this.id, parseTree.getBody()).dereference();
        } catch (InvalidVariableScriptException e) {
          // We didn't find a variable defined yet, so the old value is null
          oldValue = Type.NULL.valueOf(null);
        }
      } else {
        oldValue = parseTree.evalAndAllowBind(evalPath, previousLetContext, newLetContext, this.id, parseTree.getBody()).dereference();
      }
    }

    if (isLambdaTree) {
      return oldValue;
    }

    // Dynamic values and lambdas bypass load storage
    if (oldValue.isDynamicValue() || oldValue.containsOnlyLambdas()) {

      // Dynamic values are stored as attributes with the "*" flag set, so both reuse paths skip
      // them later; values holding only lambdas are returned unstored.
      if (oldValue.isDynamicValue()) {
        loadAssignmentTarget.setAttribute(id, oldValue, parseTree.createCallSiteInfo(newLetContext, evalPath));
        loadAssignmentTarget.setAttribute(dynamicFlagId, Value.TRUE);
        ContextReference idReference = new ContextReference(new IdReferable(id, loadAssignmentTarget), loadAssignmentTarget);
        return Type.CONTEXT_REFERENCE.valueOf(idReference);
      }

      return oldValue;

    } else if (stateRef == null) {
      loadAssignmentTarget.setAttribute(id, oldValue, parseTree.createCallSiteInfo(newLetContext, evalPath));
      ContextReference idReference = new ContextReference(new IdReferable(id, loadAssignmentTarget), loadAssignmentTarget);
      return Type.CONTEXT_REFERENCE.valueOf(idReference);
    }

    final Type oldType = oldValue.getType();
    Type typeToCache = null;
    // For example, a NULL result sets the flow flag and caches type NULL, a LIST_OF_NULL result
    // leaves typeToCache null, and any other type is cached as is.
    if (Type.NULL.equals(oldType)) {
      // Flag that tells a stored null apart from a value that was never written
      loadAssignmentTarget.setAttribute(new Id(Domain.FLOW, codedString), Type.BOOLEAN.valueOf(1));
      typeToCache = oldType;
    } else if (!Type.LIST_OF_NULL.equals(oldType)) {
      typeToCache = oldType;
    }

    final TalsatraScriptContextTop top = newLetContext.getTalsatraTopParent();
    // Writes the value into the storage slot via the top parent context and returns a reference to
    // it.
    ContextReference cacheRef = AbstractLetFunction.writeValueToSyncState(evalPath, top, stateRef, typeToCache, oldValue);

    return Type.CONTEXT_REFERENCE.valueOf(cacheRef);
  }

  // Key of a binding within its load storage entry
  private static Value<?> getBindingKey(Id id) {
    // The id's original key as a string; reads and writes of a slot both use it.
    return Type.STRING.valueOf(id.getOriginalKey());
  }
}
