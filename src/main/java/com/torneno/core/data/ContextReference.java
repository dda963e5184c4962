/*
 * Wraps a Referable with an optional cast type, so that reads and writes through the wrapper see
 * values converted to that type. Reads pass the underlying value through cast(), which caches the
 * last conversion. Writes go through applyCast(), which may infer a new cast type and return a new
 * wrapper; instances are never changed, so callers must keep the reference returned in
 * SetValueResult. alias() builds derived wrappers, nesting one reference inside another only when
 * two different cast types must both apply.
 */
package com.torneno.core.data;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Comparator;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

public class ContextReference implements Referable, Comparable<ContextReference> {
  private static final int VALUE_INDEX = 0;
  private static final int CAST_RESULT_INDEX = 1;
  /**
   * Orders referables by comparing their current values; a null referable sorts before any
   * non-null one.
   */
  private static final Comparator<Referable> REFERABLE_COMPARATOR = Comparator.nullsFirst(new Comparator<Referable>() {
    @Override
    public int compare(final Referable r1, final Referable r2) {
      return r1.getValue().compareTo(r2.getValue());
    }
  });

  /**
   * One-entry cache holding {input value, cast result}. A hit needs the very same input instance,
   * compared by identity, not an equal value.
   */
  private transient AtomicReference<Value[]> lastCast = new AtomicReference<>();

  private final Referable referable;
  private final TalsatraScriptContext context;

  /**
   * Null means no cast: values pass through unchanged, and applyCast never infers a type.
   */
  private final Type castType;
  /**
   * When true, inferCastType keeps castType whatever type the assigned value has.
   */
  private final boolean lockedCastType;

  /*
   * As this constructor doesn't perform checks, it should only be used where we already know we should construct a ContextReference instead
   * of breaking it down
   */
  protected ContextReference(ContextReference contextReference, TalsatraScriptContext ctx, Type propertyType, boolean lockPropertyType) {
    // Unlike the public constructor, this one accepts a ContextReference as the wrapped referable
    // and does not reject a null context; getAlias relies on it to nest references.
    this.referable = contextReference;
    this.context = ctx;
    this.castType = propertyType;
    this.lockedCastType = lockPropertyType;
  }

  public ContextReference(Referable r, TalsatraScriptContext ctx, Type propertyType, boolean lockPropertyType) {
    // Wrapping one ContextReference in another must go through alias(), which decides whether
    // nesting is needed at all.
    if (r instanceof ContextReference) {
      throw new IllegalArgumentException("Use alias() instead");
    }
    if (ctx == null) {
      throw new NullPointerException("context");
    }

    referable = r;
    context = ctx;
    castType = propertyType;
    this.lockedCastType = lockPropertyType;
  }

  /**
   * Used by applyCast to carry an inferred cast type while keeping the same referable, context and
   * lock flag; the parameter order only differs to tell it apart from the public constructor.
   */
  private ContextReference(TalsatraScriptContext context, Type castType, boolean lockedCastType, Referable referable) {
    this.referable = referable;
    this.context = context;
    this.castType = castType;
    this.lockedCastType = lockedCastType;
  }

  public static ContextReference createFor(final Id id, final TalsatraScriptContext context) {
    // The result has no cast type and is unlocked.
    return new ContextReference(new IdReferable(id, context), context);
  }

  public ContextReference(ReferableProvider p, TalsatraScriptContext context, EvalPath evalPath) {
    this(p.getReferable(context, evalPath), context, null, false);
  }

  public ContextReference(Referable r, TalsatraScriptContext context) {
    this(r, context, false);
  }

  public ContextReference(Referable r, TalsatraScriptContext context, boolean lockedCastType) {
    this(r, context, null, lockedCastType);
  }

  /*
   * Returns alias of this ContextReference optionally with cast type aliasCastType
   */
  public ContextReference alias(final Type aliasCastType, final boolean lockedCastType) {
    // The cases go in this order. With no requested type, the alias keeps this cast type. A NULL
    // cast type is kept whatever was requested. If the requested type equals the current one, or
    // there is none, the alias shares the underlying referable. Otherwise it wraps this reference,
    // so this cast applies first and the requested one on top. Example: cast type STRING,
    // requested type B different from STRING: the alias wraps this and is cast to B.
    Referable aliasReferable;
    Type aliasCastType0 = null;
    Type castType = getCastType();

    if (aliasCastType == null) {
      aliasReferable = this.referable;
      aliasCastType0 = castType;
    } else if (Type.NULL.equals(castType)) {
      aliasCastType0 = Type.NULL;
      aliasReferable = this.referable;
    } else if (aliasCastType.equals(castType) || castType == null) {
      aliasReferable = this.referable;
      aliasCastType0 = aliasCastType;
    } else {
      aliasCastType0 = aliasCastType;
      aliasReferable = this;
    }

    return getAlias(aliasReferable, context, aliasCastType0, lockedCastType);
  }

  /*
   * Returns an ContextReference
   */
  protected ContextReference getAlias(final Referable r, final TalsatraScriptContext context, final Type propertyType, final boolean lockedPropertyType) {
    // The protected constructor is needed here because the public one throws for a
    // ContextReference argument.
    if (r instanceof ContextReference) {
      return new ContextReference((ContextReference) r, context, propertyType, lockedPropertyType);
    } else {
      return new ContextReference(r, context, propertyType, lockedPropertyType);
    }
  }

  /**
   * Follows dereference(1) one step at a time until the result is no longer a Referable, and
   * returns the last referable reached with its id. The walk starts from the wrapped referable,
   * not from this.
   */
  private Object[] getTopLevelReferableAndId() {
    Referable r = referable;
    Id id = r.getId();
    for (;;) {
      final Object referableOrObject = r.dereference(1);
      if (referableOrObject instanceof Referable) {
        r = (Referable) referableOrObject;
        id = r.getId();
      } else {
        break;
      }
    }
    return new Object[] { r, id };
  }

  /*
   * @see Referable#getId()
   */
  public Id getTopLevelId() {
    final Object[] out = getTopLevelReferableAndId();
    final Referable topLevelRef = (Referable) out[0];
    final Id topLevelId = (Id) out[1];
    // The id is qualified with the default domain of the bindings in the top-level referable's own
    // context, which may differ from this reference's context.
    return topLevelRef.getContext().getBindings().applyDefaultDomain(topLevelId);
  }

  public Id getTopLevelIdOrNull() {
    final Object[] out = getTopLevelReferableAndId();
    final Referable topLevelRef = (Referable) out[0];
    final Id topLevelId = (Id) out[1];
    final TalsatraScriptContext ctx = topLevelRef.getContext();
    final TalsatraScriptContext attrterm = ctx.getContextOfAttributeOrNull(topLevelId);
    // Returns null when the id is not an attribute in that context, or when the context holding
    // the attribute is not its own top parent.
    if (attrterm == null || attrterm != attrterm.getTalsatraTopParent()) {
      return null;
    } else {
      return ctx.getBindings().applyDefaultDomain(topLevelId);
    }
  }

  public final Type getCastType() {
    return castType;
  }

  public Referable getReferable() {
    return referable;
  }

  /*
   * @see Referable#getContext()
   */
  @Override
  public final TalsatraScriptContext getContext() {
    return context;
  }

  /*
   * @see Referable#getValue()
   */
  @Override
  public final Value getValue() {
    // Passing true makes a NULL cast type take effect; getValueNoNullCast passes false, so the raw
    // value comes through.
    return cast(referable.getValue(), true);
  }

  /*
   * @see Referable#getValueNoNullCast()
   */
  @Override
  public final Value getValueNoNullCast() {
    return cast(referable.getValueNoNullCast(), false);
  }

  /*
   * Returns the given value casted to input castType. Special case if value is a ContextReference which is really just handing off castTyping to the
   * underlying ContextReference. Specify honorNullCast to tell this method if honoring null cast type or not.
   */
  private Value cast(final Value pValue, final boolean honorNullCast) {
    final Value value;

    // Checks in order: no cast type; NULL cast with honorNullCast false; a value that is itself a
    // reference; an lvalue cast type or dynamic value; and only then a real, cached conversion.
    if (castType == null) {
      value = pValue;
    } else if (Type.NULL.equals(castType) && !honorNullCast) {
      value = pValue;
    } else {
      if (!Type.CONTEXT_REFERENCE.equals(pValue.getType())) {
        if (!castType.isLValueType() && !pValue.isDynamicValue()) {
          // updateAndGet may run the lambda again if another thread replaces the cache at the same
          // time, so castType.cast can run more than once for a single call.
          value = this.lastCast.updateAndGet(currentCastResult -> {
            if (currentCastResult == null || currentCastResult[VALUE_INDEX] != pValue) {
              // Cache the last cast result; it is reused while the same value instance is cast again
              currentCastResult = new Value[]{pValue, castType.cast(pValue, context.getSession())};
            }
            return currentCastResult;
          })[CAST_RESULT_INDEX];
        } else {
          value = pValue;
        }
      } else {
        final ContextReference contextRef = (ContextReference) pValue.getValue();
        // Rather than converting a reference value, the inner reference is re-aliased with this
        // cast type and an unlocked flag. A null inner reference is returned unchanged.
        value = (contextRef != null) ? Type.CONTEXT_REFERENCE.valueOf(contextRef.alias(castType, false)) : pValue;
      }
    }

    return value;
  }

  /*
   * @see Referable#dereference(int)
   */
  @Override
  public final Object dereference(int steps) {
    return dereference(steps, true, false);
  }

  /*
   * @see Referable#dereferenceNoNullCast(int)
   */
  @Override
  public final Object dereferenceNoNullCast(int steps) {
    return dereference(steps, false, false);
  }

  /**
   * Each call uses up one step here and asks the wrapped referable for steps - 1, so
   * dereference(1) calls referable.dereference(0). Only Value results are cast; a Referable result
   * is returned as it is. For save activation the step count is not passed on.
   */
  private Object dereference(final int steps, final boolean honorNullCast, final boolean isForSaveActivation) {
    if (steps > 0) {
      final Object referableOrObject;
      if (isForSaveActivation) {
        referableOrObject = referable.dereferenceForSaveActivation();
      } else if (honorNullCast) {
        referableOrObject = referable.dereference(steps - 1);
      } else {
        referableOrObject = referable.dereferenceNoNullCast(steps - 1);
      }

      if (referableOrObject instanceof Value) {
        return cast((Value) referableOrObject, honorNullCast);
      } else {
        return referableOrObject;
      }
    } else {
      // Zero or negative steps mean no dereferencing, so the wrapper itself is the result.
      return this;
    }
  }

  /*
   * @see Referable#dereference()
   */
  @Override
  public Value dereference() {
    // 100000 serves as an unbounded step count. The cast to Value assumes the chain ends in a
    // Value within that many steps.
    return (Value) dereference(100000);
  }

  /*
   * @see Referable#dereferenceForSaveActivation()
   */
  @Override
  public Value dereferenceForSaveActivation() {
    return (Value) dereference(100000, true, true);
  }

  @Override
  public Value dereferenceNoNullCast() {
    return (Value) dereferenceNoNullCast(100000);
  }

  /**
   * @see Referable#setValue(Value, boolean, LocalSideEffectListener, SaveRequest)
   */
  @Override
  public SetValueResult<ContextReference> setValue(final Value value, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener lseListener, final SaveRequest saveRequest) {

    // The cast is worked out first, so the underlying referable always gets the converted value,
    // never the raw one.
    final SetValueResult<ContextReference> castResult = applyCast(value);

    final SetValueResult<?> setterResult = referable.setValue(castResult.getTransformedNewValue(), currentSaveRequestNotNull, lseListener, saveRequest);

    // Pairs the value as the setter finally stored it with the reference that carries the possibly
    // new cast type.
    return new SetValueResult<>(setterResult.getTransformedNewValue(), castResult.getTransformedReferable());
  }

  /*
   * @see Referable#setValueNoExternalWrites(Value, java.util.Optional, boolean, LocalSideEffectListener, SaveRequest)
   */
  @Override
  public SetValueResult<ContextReference> setValueNoExternalWrites(final Value value, final Optional<Value[]> propertyKeys,
      final boolean currentSaveRequestNotNull, final LocalSideEffectListener lseListener, final SaveRequest saveRequest) {
    final SetValueResult<ContextReference> castResult = applyCast(value);

    final SetValueResult<?> setterResult = referable.setValueNoExternalWrites(castResult.getTransformedNewValue(), propertyKeys, currentSaveRequestNotNull, lseListener,
        saveRequest);

    return new SetValueResult<>(setterResult.getTransformedNewValue(), castResult.getTransformedReferable());
  }

  /**
   * Processes value's type against castType.
   */
  private SetValueResult<ContextReference> applyCast(final Value value) {
    final ContextReference contextReference;
    final Value castValue;
    // A null value stays null for no cast type or an lvalue type; otherwise it becomes the cast
    // type's own null value.
    if (value == null) {
      // null introduced into casting, assign newValue to supplied type's null value if not LValueType;
      // the reference itself does not change
      final Type newType = castType;
      contextReference = this;
      castValue = (newType == null || newType.isLValueType()) ? null : castType.nullValue();
    } else {
      // value is not null
      final Type newType = inferCastType(value);
      // The types are compared by identity. Any other instance, even an equal one, yields a new
      // reference that keeps this referable, context and lock flag.
      if (castType != newType) {
        // castType resolves to a new type; return a new reference carrying the new type
        contextReference = new ContextReference(context, newType, lockedCastType, referable);
        castValue = newType == null || newType.isLValueType() ? value : newType.cast(value, context);
      } else {
        contextReference = this;
        castValue = castType != null ? (castType.isLValueType() ? value : castType.cast(value, context)) : value;
      }
    }

    return new SetValueResult<>(castValue, contextReference);
  }

  private Type inferCastType(final Value value) {
    // When locked, the current cast type always wins.
    if (lockedCastType)
      return castType;
    else if (castType == null)
      return null;
    else if (Type.NULL.equals(castType) && !Type.STRING.nullValue().equals(value)) {
      // no cast type, infer the new cast type from the new value; variant, list of variant and deferred types are not used
      final Type newType = value.getType();
      // Example: with a NULL cast type, assigning a STRING value gives STRING as the new cast
      // type, while a VARIANT, LIST_OF_VARIANT or DEFERRED value leaves the reference with no cast
      // type.
      return (Type.VARIANT.equals(newType) || Type.LIST_OF_VARIANT.equals(newType) || Type.DEFERRED.equals(newType)) ? null : newType;
    } else if (castType.isLValueType() || castType.equals(value.getType())) {
      // assigning a new value of the cast type does not change the cast type
      return castType;
    } else {
      // for a variant value, the cast type is the type of the underlying runtime value
      final Value realValue = Type.VARIANT.equals(value.getType()) ? value.getRuntimeValue() : value;
      return realValue.getType();
    }
  }

  /*
   * @see Referable#getId()
   */
  @Override
  public final Id getId() {
    return referable != null ? referable.getId() : null;
  }

  /*
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Example: cast type printing as T over a referable printing as r gives "(T)r"; without a cast
    // type, only "r".
    final String s = (castType != null) ? "(" + castType + ")" : "";
    return (referable != null) ? (s + referable.toString()) : (s + "null");
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 0;
    result = prime * result + ((referable == null) ? 0 : referable.hashCode());
    result = prime * result + ((context == null) ? 0 : context.hashCode());
    result = prime * result + ((castType == null) ? 0 : castType.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ContextReference)) {
      return false;
    }

    final ContextReference ref = (ContextReference) obj;
    // Cast types and contexts are equal when they are identical or equals() holds. Referables are
    // equal when they are identical or their current values are equal, so this calls getValue() on
    // both referables.
    return ((castType == ref.castType || (castType != null && castType.equals(ref.castType))) && (context == ref.context
        || (context != null && context.equals(ref.context))) && (referable == ref.referable || (referable != null && referable.getValue().equals(ref.referable
            .getValue()))));
  }

  // Comparable Implementation
  @Override
  public int compareTo(ContextReference that) {
    if (this == that) {
      return 0;
    }

    int compareResult = 0;

    // Order of keys: cast type by id, then referable values with nulls first, then context hash
    // codes. Two references that differ only in contexts with the same hash code compare as 0.
    compareResult = Type.TYPE_BY_ID_COMPARATOR.compare(castType, that.castType);
    if (compareResult != 0) {
      return compareResult;
    }

    compareResult = REFERABLE_COMPARATOR.compare(referable, that.referable);
    if (compareResult != 0) {
      return compareResult;
    }

    return Integer.compare(context.hashCode(), that.context.hashCode());
  }
}
