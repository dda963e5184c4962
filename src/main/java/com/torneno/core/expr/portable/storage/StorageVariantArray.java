/*
 * Storage for lists of variants (Variant[]), where each element carries its own type. Selects
 * condense the element types, and when the elements resolve to a concrete type, the array is cast
 * to that list type and the select is passed to that type's storage. Updates by field name run
 * each element through its own type's storage and then wrap it back into a variant. Memory weight,
 * lambda checks, type queries and descendant streaming all walk the elements.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;
import com.torneno.exceptions.InvalidIndexException;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

public class StorageVariantArray extends StorageArray<Variant> {
  private static final long serialVersionUID = 1L;

  protected StorageVariantArray() {}

  private static final StorageVariantArray INSTANCE = new StorageVariantArray();

  public static StorageVariantArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageVariant getComponentStorage() {
    return StorageVariant.getInstance();
  }

  @Override
  public long getMemoryWeight(Variant[] value) {
    if (value == null || value.length == 0) {
      return 0L;
    }

    long memoryWeight = 0;
    for (Variant v : value) {
      memoryWeight += v == null? 0 : v.getRuntimeValue().getMemoryWeight();
    }
    return memoryWeight;
  }

  @Override
  public Class getStorageClass() {
    return Variant[].class;
  }

  @Override
  public boolean isInstance(final Object obj) {
    return obj instanceof Variant[];
  }

  @Override
  public Variant[][] newArray(final int lgth) {
    return new Variant[lgth][];
  }

  @Override
  public Variant[] getDefault() {
    return StorageVariant.EMPTY_ARRAY;
  }

  @Override
  protected Value doSelect_stringIndex(Value<Variant[]> v, String idx,
          Select.SelectIndex[] tailIdx, Value def, Session s, boolean isInsideSysRule) {
    Variant[] value = v.getValue();
    if (value == null) {
      // When a default is given, it is signalled through FallbackToDefault before the
      // NullPointerException is thrown.
      Storage.FallbackToDefault.signalIfNotNull(def);
      throw new NullPointerException("Cannot index into null variant array");
    }
    // If the elements condense to a non-variant type, such as all integers, that type is made a
    // list type. The array is cast to it, and the string-index select goes to that storage. Only a
    // list that stays variant reaches the empty check: an empty list throws InvalidIndexException,
    // and otherwise special properties are tried.
    Type t = Condense.condenseType(value);
    if (!t.isVariantOrListOfVariant()) {
      if (!t.isListType()) {
        t = t.listOf();
      }
      Value castedValue = t.cast(v, s);
      return t.getStorage().doSelect_stringIndex(castedValue, idx, tailIdx, def, s, isInsideSysRule);
    }
    if (value.length == 0) {
      Storage.FallbackToDefault.signalIfNotNull(def);
      throw new InvalidIndexException(idx, v.getType());
    } else {
      return doSelect_fromSpecialProperties(v, idx, tailIdx, def, s, isInsideSysRule);
    }
  }

  @Override
  protected Value doSelect(Value<Variant[]> value, Select.SelectIndex[] idx, Value def, Session s,
          boolean isInsideSysRule) {
    Variant[] values = value.getValue();
    if (values == null) {
      Storage.FallbackToDefault.signalIfNotNull(def);
      throw new NullPointerException("Cannot index into null variant array");
    }
    Type componentType = Condense.condenseType(values);
    // The record proxy path is taken only when the first index resolves to a record field or a
    // record search result; every other case uses the generic array select.
    if (RecordProxyDatatypeUtils.isRecordProxyDatatype(componentType) &&
        isValidRecordTypeValue(idx, s)) {
      if (!componentType.isListType()) {
        componentType = componentType.listOf();
      }
      Value castValue = componentType.cast(value, s);
      return componentType.getStorage().doSelect(castValue, idx, def, s, isInsideSysRule);
    } else {
      return super.doSelect(value, idx, def, s, isInsideSysRule);
    }
  }

  private boolean isValidRecordTypeValue(Select.SelectIndex[] idx, Session s) {
    boolean isValid = false;

    // Only idx[0] is inspected; a null index value gives false.
    Value indexValue = devariantIndex(idx[0].getIndexValue(), s);
    if (!indexValue.isNull()) {
      Type typeBeforeEval = indexValue.getType().typeOf();
      isValid = Type.RECORD_FIELD.equals(typeBeforeEval) || Type.RECORD_SEARCH_RESULT.equals(typeBeforeEval);
    }
    return isValid;
  }

  @Override
  protected Value doUpdate_StringIndex_ForList(Value target, String idxField, Value[] restOfIndexes, Value assignValue,
                                               UpdateMode updateMode, Session s) throws InvalidTypeException {

    // vt is the element type of the list, and it is used both to fill null slots and to rewrap
    // each updated element.
    final Type vt = target.getType().typeOf();
    final Variant[] targetValues = (Variant[]) target.getValue();
    final int length = targetValues.length;
    final Variant[] valuesAfterUpdate = new Variant[length];
    boolean assignIsList = assignValue.getType().isListType();

    // A list assign must match the target length, so 3 elements with a 2-item list throws. A
    // non-list assign is applied to every element.
    if (assignIsList && ((Object[])assignValue.getValue()).length != length) {
      throw new IllegalArgumentException("Invalid index: Cannot update value of length " + length +
        " by assigning value of length " + ((Object[])assignValue.getValue()).length);
    }

    for (int i = 0; i < length; i++) {
      Value assign = assignIsList ? assignValue.getType().typeOf().valueOf(((Object[])assignValue.getValue())[i]) : assignValue;
      // assign to array of variant, so for each index, wrap in Variant type
      Variant variant = targetValues[i];
      // Convert blank variants to a single-valued, null variant (i.e. preserving vt of current array)
      if (variant == null) {
        variant = (Variant) vt.valueOf(null);
      }
      Value element = variant.getType().valueOf(variant.getValue());
      // Each element is updated by its own type's storage, so elements of different types in one
      // list follow their own update rules.
      Value targetAfterUpdate = element.getType().getStorage().doUpdate_StringIndex(element, idxField, restOfIndexes,
          assign, updateMode, s);
      // and then convert back to union to match original type of Variant[]
      Value variantAfterUpdate = vt.valueOf(new Variant(targetAfterUpdate));
      variant = (Variant) variantAfterUpdate.getValue();
      valuesAfterUpdate[i] = variant;
    }

    return target.getType().valueOf(valuesAfterUpdate);
  }

  @Override
  public Variant[] storageValueOf(final Type vt, final Object value) {
    if (value == null) {
      return null;
    }
    // A Variant[] passes through as-is; any other value goes to the parent conversion.
    if (isInstance(value)) {
      return (Variant[]) value;
    }
    return super.storageValueOf(vt, value);
  }

  @Override
  public boolean containsOnlyLambdas(Variant[] value) {
      // An empty array, or any null element, gives false.
      return value != null &&
          value.length != 0 &&
          Arrays.stream(value).allMatch(variant -> variant != null && variant.getRuntimeValue().containsOnlyLambdas());
  }

  @Override
  public Optional<Type> getNonSerializableType(Variant[] values, Type<Variant[]> baseType) {
    return getTypeThatApplies(values, baseType, Value::getNonSerializableType);
  }

  @Override
  public Optional<Type> getNonExternalizableType(Variant[] values, Type<Variant[]> baseType) {
    return getTypeThatApplies(values, baseType, Value::getNonExternalizableType);
  }

  @Override
  public Optional<Type> getNonPluginType(Variant[] values, Type<Variant[]> baseType) {
    return getTypeThatApplies(values, baseType, Value::getNonPluginType);
  }

  private Optional<Type> getTypeThatApplies(Variant[] values, Type<Variant[]> baseType, Function<Value, Optional<Type>> typeFunction) {
    // The first element that yields a type wins, in array order; null elements are skipped.
    if (values == null || values.length == 0) {
      return Optional.empty();
    }

    for (Variant value : values) {
      if (value == null) {
        continue;
      }
      Optional<Type> primitiveType = typeFunction.apply(value);
      if (primitiveType.isPresent()) {
        return primitiveType;
      }
    }

    return Optional.empty();
  }

  @Override
  public Stream<Value> streamDescendantValues(Value<Variant[]> value) {
    Variant[] values = value.getValue();
    if (values == null) {
      return Stream.empty();
    }
    // Every direct element, null entries included, comes first, followed by the descendants of
    // each non-null element.
    return Stream.concat(
        Arrays.stream(values),
        Arrays.stream(values).filter(variant -> variant != null)
            .flatMap(variant -> variant.getType().getStorage().streamDescendantValues(variant)));
  }

  @Override
  public boolean isVariant() {
    return false;
  }

  @Override
  public boolean isVariantOrListOfVariant() {
    return true;
  }
}
