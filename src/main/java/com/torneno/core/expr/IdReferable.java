package com.torneno.core.expr;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.data.SetValueResult;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.reaction.WriteOnlyContextReference;
import com.torneno.core.expr.tree.With;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Referable backed by an Id. Reads resolve the id in talsatraScriptContext. Plain (non-reference)
 * saves go to storedBindingsContext, and saves through a context reference are delegated to that
 * reference.
 */
public final class IdReferable implements Referable {
  private static final String RIGHT_ARROW = " \u2192 ";
  private static final Logger LOG = LoggerFactory.getLogger(IdReferable.class);

  private final Id id;
  private final TalsatraScriptContext talsatraScriptContext;
  private final TalsatraScriptContext storedBindingsContext;

  public IdReferable(final Id id, final TalsatraScriptContext talsatraScriptContext) {
    this(id, talsatraScriptContext, null);
  }

  public IdReferable(final Id id, final TalsatraScriptContext talsatraScriptContext, final TalsatraScriptContext storedBindingsContextOverride) {
    this.id = id;
    // The context is required; the id is not checked here.
    this.talsatraScriptContext = Objects.requireNonNull(talsatraScriptContext, "Null TalsatraScriptContext for getting value of ContextReference");
    // Without an override, plain values are saved into the top load-storage context of the given
    // context, not the context itself.
    this.storedBindingsContext = storedBindingsContextOverride == null ? talsatraScriptContext.getTopLoadStorageContext() : storedBindingsContextOverride;
  }

  @Override
  public TalsatraScriptContext getContext() {
    return talsatraScriptContext;
  }

  /**
   * Does the target (of read) variable support optimized selects?
   */
  public boolean supportsOptimizedSelect() {
    return getContext().supportsOptimizedSelect(id);
  }

  @Override
  public Value getValue() {
    return talsatraScriptContext.getVariable(id);
  }

  @Override
  public Value getValueNoNullCast() {
    return getValue();
  }

  // Dereferences up to the given depth.
  @Override
  public Object dereference(int depth) {
    return dereference(depth, true, false);
  }

  @Override
  public Object dereferenceNoNullCast(int depth) {
    return dereference(depth, false, false);
  }

  /**
   * At depth 0 or below this returns the referable itself, not a Value. When forSaveActivation is
   * set, it wins over honorNullCasting and ignores the remaining depth.
   */
  private Object dereference(final int depth, final boolean honorNullCasting, final boolean forSaveActivation) {
    if(depth <= 0) {
      return this;
    }

    Value variable = talsatraScriptContext.getVariable(id);

    // Write-only context references are returned as they are, without dereferencing
    if(variable.getValue() instanceof WriteOnlyContextReference) {
      return variable;
    }

    // Only context-reference variables are followed, and each hop uses one level of depth. Any
    // other variable is returned as read.
    if(Type.CONTEXT_REFERENCE.equals(variable.getType())) {
      ContextReference value = (ContextReference) variable.getValue();

      if(forSaveActivation) {
        return value.dereferenceForSaveActivation();
      }

      if(honorNullCasting) {
        return value.dereference(depth - 1);
      }

      return value.dereferenceNoNullCast(depth - 1);
    }

    return variable;
  }

  @Override
  public Value dereference() {
    // This depth is treated as unbounded. The cast assumes reference chains are shorter than this,
    // because at depth zero the result is a Referable rather than a Value.
    return (Value) dereference(100000);
  }

  @Override
  public Value dereferenceForSaveActivation() {
    return (Value) dereference(100000, true, true);
  }

  @Override
  public Value dereferenceNoNullCast() {
    return (Value) dereferenceNoNullCast(100000);
  }

  @Override
  public SetValueResult<IdReferable> setValue(final Value value, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) {
    // Full save: no indices, external writes allowed. The extractor only casts the attribute's
    // value to a ContextReference.
    return setValue(this, value, Optional.empty(), true, currentSaveRequestNotNull, localSideEffectListener, saveRequest,
        attributeValue -> (ContextReference) attributeValue.getValue(), storedBindingsContext);
  }

  @Override
  public SetValueResult<IdReferable> setValueNoExternalWrites(final Value value, final Optional<Value[]> indices, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) {
    return setValue(this, value, indices, false, currentSaveRequestNotNull, localSideEffectListener, saveRequest,
        attributeValue -> (ContextReference) attributeValue.getValue(), storedBindingsContext);
  }

  /**
   * Saves into storedBindingsContext under the referable's own id, and only if that id is bound
   * there. Otherwise the attempt is checked by onWithBindingSaveAttempt, and the unchanged current
   * value is returned. With external writes, the new value is merged through currentValue.update
   * before it is stored.
   */
  private static Value<?> saveValueToContext(final Referable referable, final Value<?> value, final Optional<Value[]> indices,
      final boolean allowExternalWrites, final Value<?> currentValue, TalsatraScriptContext storedBindingsContext) {
    // We want the ID saved into, not the ID being saved from
    Id id = referable.getId();
    if (storedBindingsContext.getBindings().get(id) == null) {
      // The id is not bound in the stored bindings context, so it is not a valid save target there
      onWithBindingSaveAttempt(referable, currentValue);
      return currentValue;
    } else if (allowExternalWrites) {
      Value updatedValue = currentValue.update(storedBindingsContext, value, null);
      storedBindingsContext.setAttribute(id, updatedValue, indices, null);
      return updatedValue;
    } else {
      storedBindingsContext.setAttribute(id, value, indices, null);
      return value;
    }
  }

  /**
   * Like saveValueToContext, but writes into the referable's own context. A false result from
   * replaceAttribute means no attribute was replaced.
   */
  private static Value saveValueToCurrentContext(final Referable referable, final Value value,
      final Optional<Value[]> indices, final boolean allowExternalWrites, final Value currentValue) {
    // We want to save into the ID being saved from
    TalsatraScriptContext context = referable.getContext();
    Id id = referable.getId();
    if (allowExternalWrites) {
      Value updatedValue = currentValue.update(context, value, null);
      if (!context.replaceAttribute(id, updatedValue, indices)) {
        // No attribute could be replaced for this id
        onWithBindingSaveAttempt(referable, currentValue);
        return currentValue;
      }
      return updatedValue;
    } else {
      if (!context.replaceAttribute(id, value, indices)) {
        // No attribute could be replaced for this id
        onWithBindingSaveAttempt(referable, currentValue);
        return currentValue;
      }
      return value;
    }
  }

  /**
   * Sets the value of the referable, using the extractReferenceFromValueFn Function to get the CR from the attribute value.
   * If the attribute is a CR, the set is delegated to it; otherwise the value is saved to the stored bindings context.
   * @param <T> The type of Referable being acted upon
   * @param referable The reference to be used for this action
   * @param value The new value to be set
   * @param indices Optional indices for making index-based modifications
   * @param allowExternalWrites Whether or not to permit external writes to the CR
   * @param currentSaveRequestNotNull Whether or not the current save request is not null
   * @param localSideEffectListener The listener to use to stash local side effects
   * @param saveRequest The {@link SaveRequest} to be used in this context
   * @param extractReferenceFromValueFn How to get the {@link ContextReference} value from the base attribute reference
   * @param storedBindingsContext The context to save into when the attribute is not a CR
   * @return The value of the set, proxied through the transformedNewValue
   */
  public static <T extends Referable> SetValueResult<T> setValue(final T referable,
      final Value value,
      final Optional<Value[]> indices,
      final boolean allowExternalWrites,
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest,
      final Function<Value, ContextReference> extractReferenceFromValueFn,
      final TalsatraScriptContext storedBindingsContext) {
    Id id = referable.getId();
    // Use getAttributeOrNull instead of getAttribute here
    Value attributeValue = referable.getContext().getAttributeOrNull(id);

    // Missing and deferred attributes are both rejected as invalid variables before any write
    // happens.
    if(attributeValue == null || Type.DEFERRED.equals(attributeValue.getType())) {
      throw new InvalidVariableException(id);
    }
    if (Type.CONTEXT_REFERENCE.equals(attributeValue.getType())) {
      ContextReference reference = extractReferenceFromValueFn.apply(attributeValue);
      SetValueResult setValueResult;

      if (allowExternalWrites) {
        setValueResult = reference.setValue(value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      } else {
        setValueResult = reference.setValueNoExternalWrites(value, indices, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      }

      ContextReference transformedReferable = (ContextReference) setValueResult.getTransformedReferable();
      // Identity, not equality, decides whether the reference changed. Either way the caller gets
      // the reference's transformed new value and the original referable.
      if (reference == transformedReferable) { // The reference was not replaced
        return new SetValueResult<>(setValueResult.getTransformedNewValue(), referable);
      } else {
        // The reference was replaced, so store the new one
        saveValueToCurrentContext(referable, Type.CONTEXT_REFERENCE.valueOf(transformedReferable), indices, allowExternalWrites, attributeValue);
        return new SetValueResult<>(setValueResult.getTransformedNewValue(), referable);
      }
    } else {
      // Not a CR so just save the value and return as usual
      return new SetValueResult<>(saveValueToContext(referable, value, indices, allowExternalWrites, attributeValue, storedBindingsContext), referable);
    }
  }

  /**
   * Allows the save of null values (and, without strict validation, lvalue types); otherwise throws an error
   */
  private static void onWithBindingSaveAttempt(Referable referable, Value currentValue) {
    // Under strict validation, a save into a local variable or with() binding in the current
    // context throws even for null. Otherwise, null or an empty list of saves is allowed. Without
    // strict validation, null or lvalue-typed values only log a warning. Everything else throws
    // INVALID_SAVE_INTO.
    if (referable.getContext().getExpressionEnvironment().getEvaluatorFeatureTogglesProvider().getFeatureToggles().isStrictSailSaveValidationEnabled()) {
      throwIfLocalBinding(referable, currentValue);
      if (currentValue.isNull() || isEmptyListOfSave(currentValue)) {
        // Permit this save.
        return;
      }
    } else {
      // Permit
      if (currentValue.isNull() || currentValue.getType().isLValueType()) {
        LOG.warn(String.format("Save target (%s:%s) is not a variable that ultimately points to a process variable, node input, local variable (using load()), or some other context variable ",
            referable.getId(), currentValue));
        return;
      }
    }
    // Else throw
    throw new ExpressionRuntimeException(ErrorCode.INVALID_SAVE_INTO, new Object[]{String.valueOf(currentValue)});
  }

  private static void throwIfLocalBinding(Referable referable, Value currentValue) {
    TalsatraScriptContext context = referable.getContext();
    Id id = referable.getId();
    // Find the context in which the attribute is defined
    TalsatraScriptContext contextOfAttributeOrNull = context.getContextOfAttributeOrNull(id);
    // An id found in no context is not treated as a local binding here.
    if (contextOfAttributeOrNull == null) {
      return;
    }

    // Permitted when the attribute lives in another context and the value is null or an empty list of saves
    if (contextOfAttributeOrNull != context && (currentValue.isNull() || isEmptyListOfSave(currentValue))) {
      // PERMIT
    } else if ("LocalVariables".equals(contextOfAttributeOrNull.getName())) {
      // Matched by context name, so renaming that context changes which error is raised.
      throw new ExpressionRuntimeException(ErrorCode.INVALID_SAVE_INTO_LOCAL_VAR, new Object[]{String.valueOf(id)});
    } else if (With.NAME_PROPER.equals(contextOfAttributeOrNull.getName())) {
      throw new ExpressionRuntimeException(ErrorCode.INVALID_SAVE_INTO_WITH_BINDING, new Object[]{String.valueOf(id), String.valueOf(currentValue)});
    }
  }

  /**
   * Only LIST_OF_SAVE values qualify. A null array, a zero-length array, or one whose entries are
   * all null saves counts as empty. For example, two null saves gives true, while one real save
   * gives false.
   */
  private static boolean isEmptyListOfSave(Value currentValue) {
    // A null or empty list, or one holding only null saves, counts as empty
    if(!Type.LIST_OF_SAVE.equals(currentValue.getType())) {
      return false;
    }
    String[] value = (String[]) currentValue.getValue();
    if (value != null && value.length != 0) {
      for (String s : value) {
        if (!Type.SAVE.isNull(s)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public Id getId() {
    return id;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) {
      builder.append(id);
      if (talsatraScriptContext != null) {
        Value attribute = talsatraScriptContext.getAttribute(id);
        // Renders as "id → value", formatted with the context's session.
        builder.append(RIGHT_ARROW).append(attribute.toString(talsatraScriptContext.getSession()));
      }
    } else {
      builder.append("null");
    }
    return builder.toString();
  }

}
