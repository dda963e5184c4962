/*
 * Defines the base behaviour for how a value of storage class T is indexed, compared, hashed,
 * converted, written to JSON and stored key by key through a data protocol. The public final entry
 * points insert, delete, select and update first handle null or empty index arrays and null
 * values, then take off the first index and branch on its runtime class (String, String[], number
 * or list of numbers, or Variant) to protected hooks that subclasses override. The hooks pass the
 * remaining indices on, so a chain such as [2]["name"] is resolved one level at a time. In select,
 * failures raise a shared FallbackToDefault signal whenever a default value was supplied, and
 * select turns any exception into that default. The piecemeal and sparse methods decide whether a
 * key already exists by probing the key and its synthetic "n" companion in one containsKeys call
 * before they upsert, update or delete.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.bind.serialization.ValueDeserializer;
import com.torneno.core.expr.bind.serialization.ValueSerializer;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.fn.serialization.Externalize;
import com.torneno.core.expr.fn.serialization.Internalize;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.box.Box;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.ReadDataProtocol;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.storage.lens.Lens;
import com.torneno.core.expr.portable.storage.lens.LensLevel;
import com.torneno.core.expr.portable.storage.lens.LensLevelVector;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.op.TypeCast;
import com.torneno.core.type.TypeCastException;
import com.torneno.core.type.TypeException;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * T is the Java class that holds the raw storage value. Subclasses implement the abstract hooks
 * and override the capability flags and defaults below, which otherwise describe a scalar that
 * cannot be indexed.
 */
public abstract class Storage<T> implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * getNonSerializableType returns this empty Optional to mean that no non-serializable type was
   * found in the value.
   */
  public static final Optional<Type> SERIALIZABLE = Optional.empty();

  public abstract T deepCopyOf(T storageValue);

  /**
   * Reached only from the final doInsertAt overload, after the current index has been cast to
   * INTEGER or LIST_OF_INTEGER and reduced to an ExtractedIndex.
   */
  protected abstract Value doInsertAt(Value<T> originalValue, Value currentIndex, ExtractedIndex dummy, Value[] remainingIndices, Value assignValue,
      Session session);

  /**
   * Called from updateIntegerIndex when the numeric index is a list; the list has already been
   * converted to an Integer array.
   */
  protected abstract Value doUpdate_integerListIndex(Value originalValue, Integer[] indices, Value[] remainingIndices, Value assignValue,
      UpdateMode updateMode, Session session);

  /**
   * Called from updateIntegerIndex when the numeric index holds a single position.
   */
  protected abstract Value doUpdate_integerScalarIndex(Value originalValue, ExtractedIndex index, Value[] remainingIndices, Value assignValue,
      UpdateMode updateMode, Session session);

  /**
   * Reached from doUpdateAt when the current index's raw value is a String, with the indices after
   * it passed as indices.
   */
  protected abstract Value doUpdate_StringIndex(Value<T> thisValue, String stringIndex, Value[] indices, Value assignValue, UpdateMode updateMode,
      Session session) throws InvalidTypeException;

  public abstract Object fromTypedValueStorage(Type<T> targetType, Object sourceTypedValueStorage);

  public abstract StorageArray getArrayStorage();

  public abstract Class<T> getStorageClass();

  public abstract void writeBytesOfValue(ByteProcessingOutputStream buffer, Type<T> type, T storageValue);

  public abstract boolean isInstance(Object other);

  public abstract Object take(int size, Object storage);

  public abstract Object toTypedValueStorage(Type<T> sourceType, Object sourceStorageValue);

  public abstract T[] newArray(int size);

  /**
   * Called by doSelect with the zero-based scalar from ExtractedIndex; indices already excludes
   * the level being handled.
   */
  protected abstract Value doSelect_integerScalarIndex(Value<T> thisValue, int scalarIndex, Select.SelectIndex[] indices, Value defaultValue,
      Session session, boolean isInsideSysRule);

  /**
   * Called by doSelect when the cast index is a list, so one call selects several positions.
   */
  protected abstract Value doSelect_integerListIndex(Value<T> thisValue, List<Integer> listIndex, Select.SelectIndex[] indices, Value defaultValue,
      Session session, boolean isInsideSysRule);

  /**
   * Called by doSelect for a text index, after a null storage value has been replaced by the
   * type's blank value.
   */
  protected abstract Value doSelect_stringIndex(Value<T> thisValue, String stringIndex, Select.SelectIndex[] indices, Value defaultValue,
      Session session, boolean isInsideSysRule);

  public abstract boolean isList();

  /**
   * Receives the type and the raw storage value instead of the Value, together with the cast index
   * Value and its ExtractedIndex form, from doDelete_NumericalIndex.
   */
  protected abstract Value doDeleteAt(Type<T> thisType, T thisStorageValue, Value dummy, ExtractedIndex index, Value[] indices, Session session);

  /**
   * A null index array is rejected outright, and a single null index leaves the value unchanged.
   * With NullExpansion.EMPTY_LIST, a null value that is not a record is first replaced by an empty
   * list whose type comes from assignValue: LIST_OF_NULL for a null assign type, an empty list of
   * the same type if the assign type is already a list, otherwise an empty list of the assign
   * type's list type. The insert is then repeated on that list. For example, inserting an INTEGER
   * into a null value takes the listOf branch, so the insert runs on an empty list of that integer
   * list type.
   */
  public final Value insert(Value value, Value[] indices, Value assignValue,
      Session session, NullExpansion nullExpansion)
      throws InvalidTypeException {
    if (indices == null) {
      throw new NullPointerException("Cannot insert at null index");
    }
    if (indices.length == 1 && indices[0].isNull()) {
      return value;
    }
    if (NullExpansion.EMPTY_LIST.equals(nullExpansion)) {
      if (value.isNull() && !value.getType().isRecordType()) {
        Type valueType = assignValue.getType();
        Value listTypeValue = Type.NULL.equals(valueType) ? Type.LIST_OF_NULL.valueOf(new Object[0])
            : valueType.isListType() ? valueType.valueOf(valueType.typeOf().newArray(0))
                : valueType.listOf().valueOf(valueType.newArray(0));
        return listTypeValue.insert(indices, assignValue, session, nullExpansion);
      }
    }
    return doInsert(value, indices, assignValue, session);
  }

  /**
   * Ends the recursion when no indices are left or the current index is null, returning the value
   * unchanged. Otherwise it splits off the first index; for indices [2, 3] it passes 2 as the
   * current index and [3] as the remaining indices.
   */
  protected Value doInsert(Value<T> value, Value[] indices, Value assignValue, Session session) {
    if (indices.length == 0) {
      return value;
    }
    Value currentIndex = indices[0];
    if (currentIndex.isNull()) {
      return value;
    }
    return doInsertAt(value, currentIndex, PortableArrayUtils.removeAtIndexInto(indices, 0, new Value[indices.length-1]), assignValue, session);
  }

  /**
   * A text index goes to the String overload. Any other index is cast to LIST_OF_INTEGER if its
   * type is a list and to INTEGER if not, so that ExtractedIndex.extract sees Integer or
   * Integer-list storage. A failed cast is reported as IllegalArgumentException; because
   * currentIndex is reassigned only after a successful cast, the message names the original index
   * type.
   */
  protected final Value doInsertAt(Value<T> value, Value currentIndex, Value[] remainingIndices, Value assignValue, Session session) {
    Object index = currentIndex.getValue();
    Type type = value.getType();
    if (index instanceof String) {
      return doInsertAt(value, (String)index, remainingIndices, assignValue, session);
    } else {
      Value originalIndex = currentIndex;
      try {
        currentIndex = (originalIndex.getType().isListType() ? Type.LIST_OF_INTEGER : Type.INTEGER).cast(originalIndex, session);
        index = currentIndex.getValue();
      } catch (Exception ex) {
        throw new IllegalArgumentException("Invalid index: Cannot index type " + currentIndex.getType() + " into type " + type);
      }
      return doInsertAt(value, currentIndex, ExtractedIndex.extract(index), remainingIndices, assignValue, session);
    }
  }

  /**
   * By default, property-style insertion is rejected; storages with named members override this
   * overload.
   */
  protected Value doInsertAt(Value<T> value, String stringIndex, Value[] remainingIndices, Value assignValue, Session session) {
    throw cannotIndexPropertyException(stringIndex, value.getType());
  }

  /**
   * Returns the exception rather than throwing it, so callers write throw and the compiler sees
   * that the branch ends.
   */
  protected final IllegalArgumentException cannotIndexPropertyException(String stringIndex, final Type type) {
    return new IllegalArgumentException("Invalid index: Cannot index property '" + stringIndex + "' of type " + Type.STRING + " into type " + type);
  }

  public NumericClass getNumericClass() {
    return NumericClass.NON;
  }

  /**
   * Scalar storages have no nested values, so the stream is empty; container storages override
   * this to expose their elements.
   */
  public Stream<Value> streamDescendantValues(Value<T> thisValue) {
    return Stream.empty();
  }

  /**
   * The capability flags from here on all return false in the base class; a subclass overrides
   * only those that apply to its kind of value.
   */
  public boolean isLValueReactionTreeType() {
    return false;
  }

  public boolean isLValueContextReferenceType() {
    return false;
  }

  public boolean isEvaluationErrorType() {
    return false;
  }

  public boolean isRecord() {
    return false;
  }

  public boolean isVariantOrListOfVariant() {
    return false;
  }

  public boolean isVariant() {
    return false;
  }

  public boolean isInternable() {
    return false;
  }

  public boolean isFieldAddressable() {
    return false;
  }

  public boolean isComposablySerialized() {
    return false;
  }

  public boolean isImmutable() {
    return false;
  }

  /**
   * hash and structuralHash call this, so a subclass that treats some non-null sentinel as null
   * also makes such values hash to 0.
   */
  public boolean isNull(final Object storageValue) {
    return storageValue == null;
  }

  /**
   * Mixes the type's hash with 21 times the storage value's hash using XOR. For example, type hash
   * 7 and value hash 2 give 7 ^ 42 = 45. A null type or a null storage value gives 0. Any
   * exception is reported to the illegal-state metrics observer and also gives 0, so hashing never
   * throws.
   */
  public int hash(final Type type, final T storageValue) {
    try {
      if (type != null && !isNull(storageValue)) {
        return (type.hashCode() ^ (storageValue.hashCode() * 21));
      }
    } catch (Exception ex) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(
          IllegalStateMetric.GENERIC_ILLEGAL_STATE,
          ex,
          "Unexpected error in Storage.hash");
    }
    return 0;
  }

  public T getNull() {
    return null;
  }

  /**
   * Null passes through as the null storage value. A value of the wrong class fails with the
   * message built by storageValueOfError. Otherwise the value is cast without copying.
   */
  public T storageValueOf(final Type expectedType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    if (!isInstance(storageValue)) {
      throw storageValueOfError(expectedType, storageValue);
    }
    return (T)storageValue;
  }

  /**
   * The base storage does no interning, which matches isInternable returning false; interning
   * storages override both.
   */
  public T internedStorageValueOf(final Type<T> type, final Object value) {
    return null;
  }

  /**
   * Null is returned as is, and an instance of the storage class is returned unchanged. A Number
   * is handed to validateNumber only when mustBeImmutable is false, and a NullPointerException
   * from that conversion becomes null. Everything else, including numbers when immutability is
   * required, raises TypeException. Because the base validateNumber also throws, the base class
   * accepts only exact instances.
   */
  public T validate(final Object storageValue,
      final boolean mustBeImmutable) {
    if (storageValue == null) {
      return null;
    }
    if (isInstance(storageValue)) {
      return (T)storageValue;
    }
    if (!mustBeImmutable && storageValue instanceof Number) {
      try {
        return validateNumber((Number)storageValue);
      }
      catch (final NullPointerException e) {
        return null;
      }
    }
    throw new TypeException(": Cannot validate type (value in wrong format).  Expected " + getStorageClass() + ", but received " + storageValue.getClass());
  }

  public T nullOf(final T nullStorageValue) {
    return nullStorageValue;
  }

  /**
   * getBlank, getDefault and getDeprecatedNull all fall back to getNull unless overridden, so for
   * the base storage they all yield null.
   */
  public T getBlank(final Type expectedType) {
    return getNull();
  }

  public T getDefault() {
    return getNull();
  }

  public T getDeprecatedNull() {
    return getNull();
  }

  public abstract Storage getComponentStorage();

  public boolean containsOnlyLambdas(T value) {
    return false;
  }

  /**
   * Identical references, including two nulls, compare equal. If only one side is Comparable, a
   * non-null value sorts after null (1 for value "b" against null) and the other side's result is
   * negated for the reverse order. Arrays of Comparable go to the element-wise compare, and such
   * an array also sorts after null. Any other pair of classes throws IllegalArgumentException.
   */
  public int compareToStorageValueSameType(final Object value,
      final Object ovalue) {
    if (value == ovalue) {
      return 0;
    }
    if (value instanceof Comparable) {
      if (ovalue != null) {
        return ((Comparable)value).compareTo(ovalue);
      }
      return 1;
    }
    if (ovalue instanceof Comparable) {
      if (value != null) {
        return -((Comparable)ovalue).compareTo(value);
      }
      return -1;
    }
    if (value instanceof Comparable[] && ovalue instanceof Comparable[]) {
      return compare((Comparable[])value, (Comparable[])ovalue);
    }
    if (value instanceof Comparable[] && ovalue == null) {
      return 1;
    }
    if (ovalue instanceof Comparable[] && value == null) {
      return -1;
    }
    throw new IllegalArgumentException("Cannot compare type " + ovalue);
  }

  /**
   * Length is compared first, so the result is the raw length difference rather than -1 or 1: [5]
   * against [1, 2] gives 1 - 2 = -1 without looking at any element. Arrays of equal length are
   * compared element by element, and the first non-zero comparison wins.
   */
  private int compare(final Comparable[] first, final Comparable[] second) {
    final int lengthComparison = first.length - second.length;
    if (lengthComparison != 0) {
      return lengthComparison;
    }
    for (int i = 0; i < first.length; ++i) {
      final int comparison = first[i].compareTo(second[i]);
      if (comparison != 0) {
        return comparison;
      }
    }

    return 0;
  }

  /**
   * The base storage has no case-insensitive ordering, so this is the same as the case-sensitive
   * comparison; text storages are the place to override it.
   */
  public int compareToStorageValueSameTypeCaseInsensitive(final Object value, final Object ovalue) {
    return this.compareToStorageValueSameType(value, ovalue);
  }

  /**
   * Final so that the identity and null rules apply to every storage: two nulls are equal, one
   * null is never equal to a non-null value, and only two non-null values reach the overridable
   * check.
   */
  public final boolean equalStructurally(final Object value, final Object ovalue) {
    if (value == ovalue) {
      return true;
    }
    if (value == null || ovalue == null) {
      return false;
    }

    return checkStructuralEquality(value, ovalue);
  }

  /**
   * Overrides must stay consistent with computeStructuralHashOfValue so that structurally equal
   * values also get equal structural hashes.
   */
  protected boolean checkStructuralEquality(final Object value, final Object ovalue) {
    return value.equals(ovalue);
  }

  /**
   * Uses the same XOR-with-times-21 mix and the same catch-and-report rule as hash, but takes the
   * value part from computeStructuralHashOfValue.
   */
  public final int structuralHash(final Type type, final Object storageValue) {
    try {
      if (type != null && !isNull(storageValue)) {
        return (type.hashCode() ^ (computeStructuralHashOfValue(storageValue) * 21));
      }
    } catch (Exception ex) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(
          IllegalStateMetric.GENERIC_ILLEGAL_STATE,
          ex,
          "Unexpected error in Storage.structuralHash");
    }
    return 0;
  }

  protected int computeStructuralHashOfValue(final Object storageValue) {
    return storageValue.hashCode();
  }

  /**
   * Type.toString may itself throw for a malformed type, so the message falls back to the numeric
   * type id in that case. The exception is returned for the caller to throw.
   */
  protected IllegalArgumentException storageValueOfError(final Type expectedType, final Object storageValue) {
    String expectedDescription;
    try {
      expectedDescription = expectedType.toString();
    } catch (Exception ex) {
      expectedDescription = "Type " + expectedType.getTypeId();
    }
    return new IllegalArgumentException("Invalid class for Value of type " + expectedDescription + ": expected " + getStorageClass() + ", received " + storageValue.getClass().getName());
  }

  /**
   * Reached from validate only; storages that accept numeric input convert the number here,
   * otherwise the input is rejected with the same TypeException text that validate uses.
   */
  protected T validateNumber(Number number) {
    throw new TypeException(": Cannot validate type (value in wrong format).  Expected " + getStorageClass() + ", but received " + number.getClass());
  }

  /**
   * This helper and the six after it each box a primitive array into a new wrapper array of the
   * same length, element by element; objectArrayOf picks one of them by the array's runtime class.
   */
  protected static Integer[] intArray(final int[] va) {
    final int n = va.length;
    final Integer[] o = new Integer[n];
    for (int i = 0; i < n; ++i) {
      o[i] = va[i];
    }
    return o;
  }

  protected static Double[] doubleArray(final double[] va) {
    final int n = va.length;
    final Double[] o = new Double[n];
    for (int i = 0; i < n; ++i) {
      o[i] = va[i];
    }
    return o;
  }

  protected static Long[] longArray(final long[] va) {
    final int n = va.length;
    final Long[] o = new Long[n];
    for (int i = 0; i < n; ++i) {
      o[i] = va[i];
    }
    return o;
  }

  protected static Byte[] byteArray(final byte[] va) {
    final int n = va.length;
    final Byte[] o = new Byte[n];
    for (int i = 0; i < n; ++i) {
      o[i] = va[i];
    }
    return o;
  }

  protected static Short[] shortArray(final short[] va) {
    final int n = va.length;
    final Short[] o = new Short[n];
    for (int i = 0; i < n; ++i) {
      o[i] = va[i];
    }
    return o;
  }

  protected static Float[] floatArray(final float[] va) {
    final int n = va.length;
    final Float[] o = new Float[n];
    for (int i = 0; i < n; ++i) {
      o[i] = va[i];
    }
    return o;
  }

  protected static Boolean[] booleanArray(final boolean[] va) {
    final int n = va.length;
    final Boolean[] o = new Boolean[n];
    for (int i = 0; i < n; ++i) {
      o[i] = va[i];
    }
    return o;
  }

  /**
   * An Object[] is returned as the same array, while primitive arrays come back as newly boxed
   * copies; any other class ends in storageValueOfError.
   */
  protected Object[] objectArrayOf(final Type expectedType, final Object storageValue) {
    if (storageValue instanceof Object[]) {
      return (Object[])storageValue;
    }
    if (storageValue instanceof int[]) {
      return intArray((int[])storageValue);
    }
    if (storageValue instanceof double[]) {
      return doubleArray((double[])storageValue);
    }
    if (storageValue instanceof long[]) {
      return longArray((long[])storageValue);
    }
    if (storageValue instanceof byte[]) {
      return byteArray((byte[])storageValue);
    }
    if (storageValue instanceof short[]) {
      return shortArray((short[])storageValue);
    }
    if (storageValue instanceof float[]) {
      return floatArray((float[])storageValue);
    }
    if (storageValue instanceof boolean[]) {
      return booleanArray((boolean[])storageValue);
    }
    throw storageValueOfError(expectedType, storageValue);
  }

  /**
   * Unless overridden, converting one element uses the same conversion as converting a whole
   * value.
   */
  public Object fromTypedValueStorageElement(Type<T> expectedType, Object typedValueStorage) {
    return fromTypedValueStorage(expectedType, typedValueStorage);
  }

  /**
   * The expected type is not used by the base version; the array comes from this storage's
   * newArray.
   */
  public Object newArrayTypedValueStorage(Type expectedType, int length) {
    return newArray(length);
  }

  /**
   * Packs the parameter form together with the type id as a two-element array; for a type whose id
   * is 12 the result is {asParameter(value), 12}.
   */
  public Object asParameterTuple(final Type expectedType, final Object storageValue) {
    Object asParameterForThisType = asParameter(expectedType, storageValue);
    return new Object[] { asParameterForThisType, expectedType.getTypeId().intValue() };
  }

  public Object asParameterElement(final Type expectedType, final Object storageValue) {
    return asParameter(expectedType, storageValue);
  }

  public Object asParameter(final Type expectedType, final Object storageValue) {
    return storageValue;
  }

  /**
   * The checks run in this order: a null index array throws NullPointerException, a single null
   * index throws NullPointerException, and an empty index array falls through to the final
   * IllegalArgumentException. Only a non-empty array reaches doDelete.
   */
  public final Value<T> delete(Value<T> value, final Value[] indices, final Session session)
  {
    if (indices == null) {
      throw new NullPointerException("Cannot delete from null index");
    }
    if (indices.length != 0) {
      final Value currentIndex = indices[0];
      /*
       * Delete with 'null' index is only allowed when nested (depth > 1)
       */
      if (1 == indices.length && currentIndex.isNull()) {
        throw new NullPointerException("Invalid delete: null index.");
      }
      return doDelete(value, indices, session);
    }
    throw new IllegalArgumentException("Invalid delete: Cannot delete at given index level.");
  }

  /**
   * The remaining indices are split off before dispatching. A String index becomes a property
   * delete, a String[] index is wrapped as a fixed-size List view, and any other index goes down
   * the numeric path.
   */
  protected Value<T> doDelete(Value<T> value, Value[] indices, Session session) {
    final Value currentIndex = indices[0];
    final Object index = currentIndex.getValue();
    final Value[] remainingIndices = PortableArrayUtils.removeAtIndexInto(indices, 0, new Value[indices.length - 1]);

    if (index instanceof String) {
      final String stringIndex = (String)index;
      return doDelete_StringIndex(value, stringIndex, remainingIndices, session);
    }
    else {
      if (index instanceof String[]) {
        final String[] stringArray = (String[])index;
        final List<String> stringListIndex = Arrays.asList(stringArray);
        return doDelete_StringListIndex(value, stringListIndex, currentIndex, remainingIndices, session);
      }
    }

    return doDelete_NumericalIndex(value, currentIndex, remainingIndices, session);
  }

  /**
   * The index is cast to LIST_OF_INTEGER or INTEGER according to whether its type is a list, then
   * reduced to an ExtractedIndex. A failed cast becomes IllegalArgumentException naming the
   * original index type and the container type.
   */
  protected Value doDelete_NumericalIndex(Value<T>  value, Value currentIndex,
          Value[] remainingIndices, Session session)
  {
    Value originalIndex = currentIndex;
    final Type myType = value.getType();
    Object index;

    try {
      // TODO: We need to resolve whether this should be devariantizing or converting to
      // Talsatra type.
      currentIndex = (originalIndex.getType().isListType() ? Type.LIST_OF_INTEGER : Type.INTEGER).cast(originalIndex, session);
      index = currentIndex.getValue();
    }
    catch (final Exception ex) {
      throw new IllegalArgumentException("Invalid index: Cannot index type " + currentIndex.getType() + " into type " + myType);
    }

    final ExtractedIndex ei = ExtractedIndex.extract(index);
    return doDeleteAt(value.getType(), value.getValue(), currentIndex, ei, remainingIndices, session);
  }

  /**
   * By default, deleting a named property is rejected; storages with named members override this.
   */
  protected Value doDelete_StringIndex(Value<T> thisValue, final String stringIndex, final Value[] remainingIndices, final Session session) {
    final Type myType = thisValue.getType();
    throw new IllegalArgumentException("Invalid index: Cannot index property '" + stringIndex + "' of type " + Type.STRING + " into type " + myType);
  }

  /**
   * Without an override, a text-list index is handled like a numeric one, so it goes through the
   * LIST_OF_INTEGER cast in doDelete_NumericalIndex.
   */
  protected Value doDelete_StringListIndex(Value<T> thisValue, final List<String> stringListIndex, final Value currentIndex, final Value[] remainingIndices, final Session session) {
    return doDelete_NumericalIndex(thisValue, currentIndex, remainingIndices, session);
  }




  /**
   * Every exception from the selection, including the FallbackToDefault signal, is caught here.
   * When a default value was supplied it is returned instead; when none was supplied the original
   * exception is rethrown. Because nested selects pass the same default on, a failure at any depth
   * gives the default.
   */
  public final Value select(Value<T> value, final Select.SelectIndex[] indices,
      final Value defaultValue, final Session session, final boolean isInsideSysRule)
      throws InvalidTypeException {
    try {
      return _select(value, indices, defaultValue, session, isInsideSysRule);
    }
    catch (final Exception ex) {
      if (defaultValue == null) {
        throw ex;
      }
      return defaultValue;
    }
  }

  /**
   * An empty index array returns the value itself. A first index whose type is Variant or list of
   * Variant is unwrapped first, so that doSelect only sees concrete index types.
   */
  private Value _select(Value<T> value, final Select.SelectIndex[] indices, final Value defaultValue,
      final Session session, final boolean isInsideSysRule)
      throws InvalidTypeException {
    if (indices == null) {
      FallbackToDefault.signalIfNotNull(defaultValue);
      throw new NullPointerException("Cannot select from null index");
    }
    if (indices.length == 0) {
      return value;
    }

    if (indices[0].getIndexValue().getType().isVariantOrListOfVariant()) {
      return doSelect_nonBulkVariantIndex(value, indices, defaultValue, session, isInsideSysRule);
    }
    return doSelect(value, indices, defaultValue, session, isInsideSysRule);
  }

  /**
   * A text index on a null storage value is retried on the type's blank value; only if that is
   * also null is the selection rejected. A non-text index on a null value is always rejected. A
   * list-typed index is cast to LIST_OF_INTEGER storage, and a null result is rejected as well.
   * ExtractedIndex then decides between the scalar hook and the list hook. Before each rejection,
   * FallbackToDefault is signalled so that a supplied default takes over.
   */
  protected Value doSelect(Value<T> thisValue,
      final Select.SelectIndex[] indices,
      final Value defaultValue, final Session session, final boolean isInsideSysRule) {

    final Type type = thisValue.getType();
    final Select.SelectIndex myIndex = indices[0];
    final Select.SelectIndex[] remainingIndices = PortableArrayUtils.removeAtIndexInto(indices, 0, new Select.SelectIndex[indices.length - 1]);


    Object index = myIndex.getIndexValue().getValue();

    if (index instanceof String) {
      final String stringIndex = (String)index;
      if (thisValue.getValue() == null) {
        thisValue = type.valueOf(type.blankOf());
        if (thisValue.getValue() == null) {
          FallbackToDefault.signalIfNotNull(defaultValue);
          throw new IllegalArgumentException("Invalid index: Cannot index property '" + stringIndex + "' of type Text into null value of type " + type);
        }
      }

      return doSelect_stringIndex(thisValue, stringIndex, remainingIndices, defaultValue, session, isInsideSysRule);

    }
    else {
      if (thisValue.getValue() == null) {
        FallbackToDefault.signalIfNotNull(defaultValue);
        throw new IllegalArgumentException("Invalid index (" +myIndex + ") for null value of type " + type);
      }
      if (myIndex.getIndexValue().getType().isListType()) {
        try {
          index = Type.LIST_OF_INTEGER.castStorage(myIndex.getIndexValue(), session);
        } catch (final Exception ex) {
          FallbackToDefault.signalIfNotNull(defaultValue);
          throw new IllegalArgumentException("Invalid index: Cannot index type " + myIndex.getIndexValue().getType() + " into type " + thisValue.getType());
        }
        if (index == null) {
          FallbackToDefault.signalIfNotNull(defaultValue);
          throw new NullPointerException("Invalid index: Cannot index using null of list type");
        }
      }

      final ExtractedIndex ei = ExtractedIndex.extract(index);
      if (ei.isScalar()) {
        return doSelect_integerScalarIndex(thisValue, ei.getScalarIndexZeroBased(), remainingIndices, defaultValue, session, isInsideSysRule);
      } else {
        return doSelect_integerListIndex(thisValue, ei.getListIndex(), remainingIndices, defaultValue, session, isInsideSysRule);
      }
    }


  }
  /**
   * A list-of-Variant index goes to the list helper. For a single Variant, a new first SelectIndex
   * is built from the Variant object with the same index type, put in front of the remaining
   * indices, and select is entered again with the full chain.
   */
  private Value doSelect_nonBulkVariantIndex(final Value<T> value, final Select.SelectIndex[] indices,
                                             final Value defaultValue, final Session session, final boolean isInsideSysRule)
      throws InvalidTypeException {


    final Value<Variant> indexVariantValue = indices[0].getIndexValue();
    final Select.SelectIndex[] remainingIndices = PortableArrayUtils.removeAtIndexInto(indices, 0, new Select.SelectIndex[indices.length - 1]);
    if (indexVariantValue.getType().isListType()) {
      return doSelect_nonBulkVariantIndex_list(value, indices[0], defaultValue, remainingIndices, session, isInsideSysRule);
    }

    final Variant v = indexVariantValue.getValue();
    return select(value, PortableArrayUtils.appendElementIntoAt(remainingIndices, new Select.SelectIndex(indices[0].getIndexType(),v), new Select.SelectIndex[remainingIndices.length+1],0), defaultValue, session, isInsideSysRule);

  }

  /**
   * A null container gives a NULL value directly, even when no default was supplied. A null index
   * list is rejected with its valid range: "1...3" for a length of 3, "empty" for length 0. For a
   * non-empty list, the element types (null elements leave a null entry) are condensed to one
   * type. If the result is still a Variant type, the index is rejected. Otherwise the index is
   * cast to that list type and selection starts again. Two Variants holding 1 and 3, for example,
   * condense to an integer type, so the index is cast to its list type and used as [1, 3]. An
   * empty non-null index list drops that level and continues with the remaining indices.
   */
  private Value doSelect_nonBulkVariantIndex_list(final Value originalValue, final Select.SelectIndex variantValueListIndex, final Value defaultValue, final Select.SelectIndex[] remainingIndices, final Session session, final boolean isInsideSysRule) {
    if (originalValue.isNull()) {
      return Type.NULL.valueOf(null);
    }

    final Object indexValueObj = variantValueListIndex.getIndexValue().getValue();

    if (variantValueListIndex.getIndexValue().getType().isNull(indexValueObj)) {
      FallbackToDefault.signalIfNotNull(defaultValue);
      final int len = originalValue.getLength();
      final String message = "Invalid index null for list: valid range is " + (len > 0 ? "1..." + len : "empty");
      throw new ArrayIndexOutOfBoundsException(message);
    }

    if (indexValueObj != null && variantValueListIndex.getIndexValue().getLength() != 0) {
      final Variant[] variants = (Variant[])indexValueObj;
      final Type[] types = new Type[variants.length];
      for (int i = 0; i < types.length; ++i) {
        final Variant v = variants[i];
        if (v != null) {
          types[i] = v.getType();
        }
      }

      final Type type = Condense.condenseType(types);
      if (type.isVariantOrListOfVariant()) {
        FallbackToDefault.signalIfNotNull(defaultValue);
        throw new ExpressionRuntimeException(ErrorCode.INVALID_VARIANT_INDEX);
      }

      final Select.SelectIndex newIndex;
      if (!type.isListType()) {
        final Type listType = type.listOf();
        if (listType == null) {
          FallbackToDefault.signalIfNotNull(defaultValue);
          throw new IllegalArgumentException("Cannot use type: " + type + ", no list type");
        }
        newIndex = new Select.SelectIndex(variantValueListIndex.getIndexType(), listType.cast(variantValueListIndex.getIndexValue(), session));
      } else {
        newIndex = new Select.SelectIndex(variantValueListIndex.getIndexType(), type.cast(variantValueListIndex.getIndexValue(), session));
      }
      return select(
          originalValue,
          PortableArrayUtils.appendElementIntoAt(remainingIndices, newIndex,
                  new Select.SelectIndex[remainingIndices.length + 1], 0),
          defaultValue, session, isInsideSysRule);
    }

    return select(originalValue, remainingIndices, defaultValue, session, isInsideSysRule);
  }



  /**
   * A non-empty property name is looked up in the type's property dictionary first. If the
   * dictionary lacks it and the name starts with an underscore, it is read as a system property.
   * An empty name and an unknown non-underscore name both end in the invalid-index error, after
   * the default signal.
   */
  final Value doSelect_fromSpecialProperties(Value<T> thisValue,
      final String stringIndex, final Select.SelectIndex[] remainingIndices,
      final Value defaultValue, final Session session, final boolean isInsideSysRule) {

    if (stringIndex.length() > 0) {
      final ImmutableDictionary typeProperties = thisValue.getType().getTypeProperties();
      if (typeProperties.containsKey(stringIndex)) {
        return typeProperties.getValue(stringIndex).select(remainingIndices,
            defaultValue, session, isInsideSysRule);
      } else if (stringIndex.charAt(0) == '_') {
        return selectSystemProperty(stringIndex, thisValue, remainingIndices,
            defaultValue, session, isInsideSysRule);
      }
    }

    FallbackToDefault.signalIfNotNull(defaultValue);

    final Type myType = thisValue.getType();
    throw new IllegalArgumentException("Invalid index: Cannot index property '" + stringIndex + "' of type " + Type.STRING + " into type " + myType);
  }

  /**
   * The name is lowercased, so "_TYPE" and "_type" give the same result. Each branch builds a
   * fresh Value and then selects into it with the remaining indices, so a chain such as
   * ["_tprops"][1] returns a single property name. An unmatched underscore name signals the
   * default or throws.
   */
  protected Value selectSystemProperty(final String originalIndex, Value<T> thisValue,
      final Select.SelectIndex[] remainingIndices,
      final Value defaultValue, final Session session,
      final boolean isInsideSysRule) throws InvalidTypeException {

    String index = originalIndex.toLowerCase();
    final Type type = thisValue.getType();

    if ("_type".equals(index)) {
      return Type.INTEGER.valueOf(Integer.valueOf(type.getTypeId().intValue())).select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    if ("_tprops".equals(index)) {
      final PropertyDescriptorValue[] typeProperties = type.getDatatype().getTypeProperties();

      String[] propertyNames = new String[typeProperties.length];
      for (int i = 0; i < typeProperties.length; ++i) {
        propertyNames[i] = typeProperties[i].getName();
      }

      return Type.LIST_OF_STRING.valueOf(propertyNames).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    if ("_tpropstype".equals(index)) {
      final PropertyDescriptorValue[] typeProperties = type.getDatatype().getTypeProperties();

      Integer[] propertyTypes = new Integer[typeProperties.length];
      for (int i = 0; i < typeProperties.length; ++i) {
        propertyTypes[i] = typeProperties[i].getType().getTypeId().intValue();
      }

      return Type.LIST_OF_INTEGER.valueOf(propertyTypes).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    if ("_iprops".equals(index)) {
      final PropertyDescriptor[] instanceProperties = type.getDatatype().getInstanceProperties();

      String[] propertyNames = new String[instanceProperties.length];
      for (int i = 0; i < instanceProperties.length; ++i) {
        propertyNames[i] = instanceProperties[i].getName();
      }

      return Type.LIST_OF_STRING.valueOf(propertyNames).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    // Unlike _iprops, this branch maps a null instance-property array to an empty list of type
    // ids.
    if ("_ipropstype".equals(index)) {
      final PropertyDescriptor[] instanceProperties = type.getDatatype().getInstanceProperties();

      Integer[] propertyTypes = null;
      if (instanceProperties != null) {
        propertyTypes = new Integer[instanceProperties.length];
        for (int i = 0; i < instanceProperties.length; ++i) {
          propertyTypes[i] = instanceProperties[i].getType().getTypeId().intValue();
        }
      } else {
        propertyTypes = new Integer[0];
      }

      return Type.LIST_OF_INTEGER.valueOf(propertyTypes).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    // Type properties come first, followed by instance properties, in one concatenated array;
    // _propstype below uses the same order, so the names and type ids line up position by
    // position.
    if ("_props".equals(index)) {
      final PropertyDescriptorValue[] typeProperties = type.getDatatype().getTypeProperties();
      final PropertyDescriptor[] instanceProperties = type.getDatatype().getInstanceProperties();

      int resultLength = typeProperties.length + instanceProperties.length;
      PropertyDescriptor[] properties = new PropertyDescriptor[resultLength];

      System.arraycopy(typeProperties, 0, properties, 0, typeProperties.length);
      System.arraycopy(instanceProperties, 0, properties, typeProperties.length, instanceProperties.length);

      String[] propertyNames = new String[properties.length];
      for (int i = 0; i < properties.length; ++i) {
        propertyNames[i] = properties[i].getName();
      }

      return Type.LIST_OF_STRING.valueOf(propertyNames).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    if ("_propstype".equals(index)) {
      final PropertyDescriptorValue[] typeProperties = type.getDatatype().getTypeProperties();
      final PropertyDescriptor[] instanceProperties = type.getDatatype().getInstanceProperties();

      int resultLength = typeProperties.length + instanceProperties.length;
      PropertyDescriptor[] properties = new PropertyDescriptor[resultLength];

      System.arraycopy(typeProperties, 0, properties, 0, typeProperties.length);
      System.arraycopy(instanceProperties, 0, properties, typeProperties.length, instanceProperties.length);

      Integer[] propertyTypes = new Integer[properties.length];
      for (int i = 0; i < properties.length; ++i) {
        propertyTypes[i] = properties[i].getType().getTypeId().intValue();
      }

      return Type.LIST_OF_INTEGER.valueOf(propertyTypes).select(remainingIndices,
          defaultValue, session, isInsideSysRule);

    }

    if ("_typename".equals(index)) {
      return Type.STRING.valueOf(type.getTypeName())
          .select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    if ("_typedescription".equals(index)) {
      return Type.STRING.valueOf(type.getDescription()).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    if ("_mask".equals(index)) {
      return Type.STRING.valueOf(type.getDatatype().getMask()).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    if ("_foundation".equals(index)) {
      return Type.INTEGER.valueOf(Integer.valueOf(type.getFoundation().getTypeId().intValue())).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    if ("_base".equals(index)) {
      return Type.INTEGER.valueOf(Integer.valueOf(type.getBase().getTypeId().intValue())).select(remainingIndices,
          defaultValue, session, isInsideSysRule);
    }

    if ("_default".equals(index)) {
      return type.getDefault().select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    if ("_null".equals(index)) {
      return type.valueOf(null).select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    // A list reports its element count, with 0 for a null list. A non-list reports the length of
    // String storage and 0 for every other storage class.
    if ("_length".equals(index)) {
      int len = 0;
      if (type.isListType()) {
        if (thisValue.getValue() != null) {
          len = thisValue.getLength();
        }
      } else {
        Object sample = thisValue.getValue();
        if (sample instanceof String) {
          len = ((String)sample).length();
        }
      }
      return Type.INTEGER.valueOf(len).select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    // Codes the storage class: 1, 2 and 3 for Integer, Double and String, and the negated code for
    // an array of the same class, so Double[] gives -2. Any other class, including null, gives 0.
    if ("_ktype".equals(index)) {
      Object sample = thisValue.getValue();
      int ktype = 0;
      if (sample instanceof Integer) {
        ktype = 1;
      } else if (sample instanceof Integer[]) {
        ktype = -1;
      } else if (sample instanceof Double) {
        ktype = 2;
      } else if (sample instanceof Double[]) {
        ktype = -2;
      } else if (sample instanceof String) {
        ktype = 3;
      } else if (sample instanceof String[]) {
        ktype = -3;
      }
      return Type.INTEGER.valueOf(ktype).select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    if ("_kstring".equals(index)) {
      return Type.STRING.valueOf(thisValue.toString(session)).select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    FallbackToDefault.signalIfNotNull(defaultValue);

    throw new IllegalArgumentException("Invalid index: Cannot index reserved system property '" + index + "'.");
  }

  /**
   * Sums the per-element weights of the array; null elements are passed to getMemoryWeight as they
   * are.
   */
  public long getMemoryWeightOfArray(final T[] sv) {
    long w = 0L;
    for (final T v : sv) {
      w += getMemoryWeight(v);
    }
    return w;
  }

  public abstract long getMemoryWeight(final T storageValue);

  /**
   * The conversion goes through TypeCast with the default session rather than a caller's session.
   * A null result becomes NaN, and an InvalidTypeException is rethrown as ClassCastException.
   */
  public double doubleValue(final T storageObject, final Type<T> originalType) {
    try {
      final Double d = TypeCast.cast(Type.DOUBLE, originalType, storageObject, DefaultSession.getDefaultSession());
      return (d != null ? d : Double.NaN);
    }
    catch (final InvalidTypeException ite) {
      throw new ClassCastException(ite.toString());
    }
  }

  /**
   * Same conversion path as doubleValue, but a null result becomes Integer.MIN_VALUE, because int
   * has no NaN.
   */
  public int intValue(final T storageObject, final Type<T> originalType) {
    try {
      final Integer i = TypeCast.cast(Type.INTEGER, originalType, storageObject, DefaultSession.getDefaultSession());
      return (i != null ? i : Integer.MIN_VALUE);
    }
    catch (final InvalidTypeException ite) {
      throw new ClassCastException(ite.toString());
    }
  }

  /**
   * A scalar value acts as its own only element, which matches getLength returning 1.
   */
  public Object getElementAt(T value, int index) {
    return value;
  }

  public int getLength(T componentBytes) {
    return 1;
  }

  /**
   * The valid range depends on the index base from KeyPrefs: with base 1 and length 3 the range is
   * 1 to 3, with base 0 it is 0 to 2. A length of 0 with base 1 gives the empty range 1 to 0, so
   * every index is rejected.
   */
  protected int validateIndex(final KeyPrefs prefs, final int length, final Integer index) {
    final int ib = prefs.getIndexBase();
    return this.validateIndexInternal(index, ib, length - 1 + ib);
  }

  /**
   * The third parameter is the inclusive upper bound already adjusted for the base, not a length;
   * the error message quotes both ends.
   */
  private int validateIndexInternal(final Integer index, final int ib, final int length) {
    if (index == null) {
      throw new DataProtocolRuntimeException("Invalid index [null]; valid range is [" + ib + " to " + length +
          "].");
    }
    final int i = index;
    if (i < ib || i > length) {
      throw new DataProtocolRuntimeException("Invalid index [" + index + "]; valid range is [" + ib + " to " +
          length + "].");
    }
    return i;
  }

  /**
   * Each element is checked against the same bounds and unboxed into a new int array; the first
   * null or out-of-range element aborts the whole call.
   */
  protected int[] validateIndex(final KeyPrefs prefs, final int length, final Integer[] index) {
    final int ib = prefs.getIndexBase();
    final int l = length - 1 + ib;
    if (index == null) {
      throw new DataProtocolRuntimeException("Invalid index [null array]; valid range is [" + ib + " to " + l +
          "].");
    }
    final int n = index.length;
    final int[] r = new int[n];
    for (int i = 0; i < n; ++i) {
      r[i] = this.validateIndexInternal(index[i], ib, l);
    }
    return r;
  }

  /**
   * The second parameter is base plus length, which is the first position after the current end.
   * An index below it, or a null index, is rejected. With base 1 and three elements, 4 and above
   * pass and 3 fails.
   */
  private int validateInsertIndexInternal(final Integer index, final int length) {
    if (index == null || index < length) {
      throw new DataProtocolRuntimeException("Invalid index [" + index + "]; valid insert index should be greater than " + length + ".");
    }
    return index;
  }

  protected int validateInsertIndex(final KeyPrefs prefs, final int length, final Integer index) {
    return this.validateInsertIndexInternal(index, prefs.getIndexBase() + length);
  }

  /**
   * Array form of the insert-index check: every element must pass, and the result is a new
   * primitive array.
   */
  protected int[] validateInsertIndex(final KeyPrefs prefs, final int length, final Integer[] index) {
    final int l = prefs.getIndexBase() + length;
    if (index == null) {
      throw new DataProtocolRuntimeException("Invalid index [null array]; valid insert index should be greater than " + l + ".");
    }
    final int n = index.length;
    final int[] r = new int[n];
    for (int i = 0; i < n; ++i) {
      r[i] = this.validateInsertIndexInternal(index[i], l);
    }
    return r;
  }

  /**
   * An empty Optional means the value can be serialized; container storages override this to
   * report the nested type that cannot be.
   */
  public Optional<Type> getNonSerializableType(T value, Type<T> type) {
    return SERIALIZABLE;
  }

  public Optional<Type> getNonExternalizableType(T value, Type<T> type) {
    return Optional.empty();
  }

  public Optional<Type> getNonPluginType(T value, Type<T> type) {
    return Optional.empty();
  }

  /**
   * The base class does not support the ValueSerializer path; storages that do must override this
   * and deserializeContents together.
   */
  public void serializeContents(ValueSerializer serializer, Value value) throws ValueSerializer.SerializationException {
    throw new UnsupportedOperationException("serializeContents not supported for " + getClass());
  }

  public T deserializeContents(ValueDeserializer deserializer, Type<T> targetType) throws ValueDeserializer.DeserializationException {
    throw new UnsupportedOperationException("deserialize not supported for " + getClass());
  }


  /**
   * Compares the storage value with the storage of the type's default value using Objects.equals,
   * so two nulls count as equal.
   */
  protected boolean isDefaultValue(final Type<T> type, final T storageValue) {
    return Objects.equals(storageValue, type.getDefault().getValue());
  }

  protected void deleteSparseElement(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<T> type) {
    deleteSparseElements(protocol, keyPrefs, new DataProtocolKey[]{key}, type);
  }

  /**
   * Statuses for all keys are resolved in one batch lookup. Only keys found to be present are
   * deleted, and the delete goes through the type's own storage, which may differ from this one.
   */
  protected void deleteSparseElements(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey[] keys, final Type<T> type) {
    ReadDataProtocol.KeyStatus[] keysResolvedStatus = resolveKeyStatus(protocol, keys, ReadDataProtocol.KeyStatus.UNKNOWN);
    for (int i = 0; i < keys.length; i++) {
      DataProtocolKey key = keys[i];
      if (keysResolvedStatus[i].isContained()) {
        type.getStorage().deletePiecemeal(protocol, keyPrefs, key, type);
      }
    }
  }

  protected Value<T> selectSparseElement(final ReadDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<T> type, final Session session) {
    return selectSparseElement(protocol, keyPrefs, key, type, session, ReadDataProtocol.KeyStatus.UNKNOWN);
  }

  /**
   * A key that is not stored reads back as the type's default storage value, so sparse storage can
   * omit default values and still return them on read.
   */
  protected Value<T> selectSparseElement(final ReadDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<T> type,
                                         final Session session, ReadDataProtocol.KeyStatus containedStatusIfKnown) {
   return type.valueOf(protocol.select(key, type).openOrElse(type.getDefault().getValue()));
  }

  /**
   * A plain assignment may create a new key, so its status starts as UNKNOWN and is looked up
   * later. Any other operator needs an existing value, so the key is treated as already contained.
   */
  protected void upsertSparseElement(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<T> type, final Type castTo, final T value,
                                     final AnnotationList annotationList, final Lex.Token operator, final Session session) {
    if (operator == Lex.Token.ASSIGN) {
      upsertSparseElement(protocol, keyPrefs, key, type, castTo, value, annotationList, ReadDataProtocol.KeyStatus.UNKNOWN, operator, session);
    } else {
      upsertSparseElement(protocol, keyPrefs, key, type, castTo, value, annotationList, ReadDataProtocol.KeyStatus.CONTAINED, operator, session);
    }
  }

  /**
   * A plain assignment of the default value with no requested indices deletes any stored entry
   * rather than writing it; together with selectSparseElement this keeps defaults absent. Deletion
   * runs through castTo's storage. Every other case is written with upsertPiecemeal.
   */
  protected void upsertSparseElement(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<T> type, final Type castTo, final T value,
                                     final AnnotationList annotationList, ReadDataProtocol.KeyStatus containedStatusIfKnown, final Lex.Token operator, final Session session) {
    if (isDefaultValue(type, value) && operator == Lex.Token.ASSIGN && !key.hasRequestedIndices()) {
      if (resolveKeyStatus(protocol, key, containedStatusIfKnown).isContained()) {
        castTo.getStorage().deletePiecemeal(protocol, keyPrefs, key, type);
      }
    } else {
      upsertPiecemeal(protocol, keyPrefs, key, type, castTo, value, annotationList, containedStatusIfKnown, operator, session);
    }
  }


  /**
   * Compound operators resolve the key status and update only an existing key; a missing key
   * throws DataProtocolRuntimeException. A plain assignment with matching types writes directly.
   * When the types differ, the value is cast to castTo with the default session and the call
   * repeats on castTo's storage with type and castTo equal, so the second pass takes the direct
   * upsert branch. The resolved status is carried into that second pass.
   */
  public <P> void upsertPiecemeal(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<P> type, final Type castTo, final P value,
                                  final AnnotationList annotationList, ReadDataProtocol.KeyStatus containedStatusIfKnown, final Lex.Token operator, final Session session) {
    if (operator != Lex.Token.ASSIGN) {
      // check contained status and throw exception if it is not there
      ReadDataProtocol.KeyStatus resolvedStatus = resolveKeyStatus(protocol, key, containedStatusIfKnown);
      if (resolvedStatus == ReadDataProtocol.KeyStatus.CONTAINED) {
        protocol.update(key, keyPrefs, type, castTo, value, annotationList, operator, session);
      }
      else {
        throw new DataProtocolRuntimeException("Invalid operation, [" + key + "] requires existing value to operate on");
      }
    }
    else {
      if (type.equals(castTo)) {
        protocol.upsert(key, type, value, annotationList);
      } else {
        ReadDataProtocol.KeyStatus resolvedStatus = resolveKeyStatus(protocol, key, containedStatusIfKnown);
        Object castStorageValue = castTo.cast(type.valueOf(value), DefaultSession.getDefaultSession()).getValue();
        castTo.getStorage().upsertPiecemeal(protocol, keyPrefs, key, castTo, castTo, castStorageValue, annotationList, resolvedStatus, operator, session);
      }
    }
  }

  /**
   * Starts every key with the same status, so a status that is already known (NEW or CONTAINED)
   * skips the protocol lookup for all keys.
   */
  protected ReadDataProtocol.KeyStatus[] resolveKeyStatus(final ReadDataProtocol protocol, final DataProtocolKey[] keys, final ReadDataProtocol.KeyStatus containedStatusIfKnown) {
    ReadDataProtocol.KeyStatus[] statuses = new ReadDataProtocol.KeyStatus[keys.length];
    Arrays.fill(statuses, containedStatusIfKnown);

    return resolveKeyStatus(protocol, keys, statuses);
  }

  protected ReadDataProtocol.KeyStatus resolveKeyStatus(final ReadDataProtocol protocol, final DataProtocolKey key, final ReadDataProtocol.KeyStatus containedStatusIfKnown) {
    return resolveKeyStatus(protocol, new DataProtocolKey[]{key}, containedStatusIfKnown)[0];
  }

  /**
   * Only keys whose status is UNKNOWN are looked up, and each adds two probes in a fixed order:
   * the key without requested indices, and its synthetic "n" companion, or null when the key
   * already has a synthetic part. All probes go to containsKeys in one call, and the results are
   * read two at a time, matching that order. For input [CONTAINED, UNKNOWN, UNKNOWN], positions 1
   * and 2 use results 0–1 and 2–3. If either probe is present the key is CONTAINED, and if both
   * are absent it is NEW.
   */
  protected ReadDataProtocol.KeyStatus[] resolveKeyStatus(final ReadDataProtocol protocol, final DataProtocolKey[] keys, final ReadDataProtocol.KeyStatus containedStatusIfKnown[]) {
    List<DataProtocolKey> nKeys = new ArrayList<>();
    List<Integer> indices = new ArrayList<>();
    ReadDataProtocol.KeyStatus[] resolvedStatus = Arrays.copyOf(containedStatusIfKnown, containedStatusIfKnown.length);
    for(int i=0; i<containedStatusIfKnown.length; ++i) {
      if (containedStatusIfKnown[i].isUnknown()) {
        DataProtocolKey withoutIndex = keys[i].removeAllRequestedIndex();
        nKeys.add(withoutIndex);
        nKeys.add(keys[i].hasSynthetic() ? null : withoutIndex.appendSynthetic("n"));
        indices.add(i);
      }
    }
    if (!indices.isEmpty()) {
      boolean[] keysContained = protocol.containsKeys(nKeys.toArray(new DataProtocolKey[0]));
      for (int j = 0, indexKeyCounter = 0; j < indices.size(); ++j, indexKeyCounter = indexKeyCounter + 2) {
        int i = indices.get(j);
        // have to check the status for 2 flags
        if(!keysContained[indexKeyCounter]) {
          if (!keysContained[indexKeyCounter + 1]) {
            resolvedStatus[i] = ReadDataProtocol.KeyStatus.NEW; // if both are not contained then key is new.
          } else {
            resolvedStatus[i] = ReadDataProtocol.KeyStatus.CONTAINED; // if one of them is contained then key is contained.
          }
        } else {
          resolvedStatus[i] = ReadDataProtocol.KeyStatus.CONTAINED; // if one of them is contained then key is contained.
        }
      }
    }
    return resolvedStatus;
  }

  /**
   * Marks the key as NEW with a plain assignment, so no existence lookup is made; with differing
   * types the value is cast before writing.
   */
  public <P> void insertPiecemeal(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<P> type, final Type castTo, final P value,
                                  final AnnotationList annotationList) {

    upsertPiecemeal(protocol, keyPrefs, key, type, castTo, value, annotationList, ReadDataProtocol.KeyStatus.NEW, Lex.Token.ASSIGN, DefaultSession.getDefaultSession());
  }

  public <P> void updatePiecemeal(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<P> type, final Type castTo, final P value,
                                  final AnnotationList annotationList) {
    updatePiecemeal(protocol, keyPrefs, key, type, castTo, value, annotationList, Lex.Token.ASSIGN, DefaultSession.getDefaultSession());
  }

  /**
   * Treats the key as already present. A compound operator therefore goes straight to
   * protocol.update without checking existence.
   */
  public <P> void updatePiecemeal(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<P> type, final Type castTo, final P value,
                                  final AnnotationList annotationList, final Lex.Token operator, final Session session) {
    upsertPiecemeal(protocol, keyPrefs, key, type, castTo, value, annotationList, ReadDataProtocol.KeyStatus.CONTAINED, operator, session);
  }

  /**
   * Unlike selectSparseElement, a missing key gives a null value of the type rather than its
   * default.
   */
  public <P> Value selectPiecemealValue(final ReadDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<P> type, final Session session) {
    return type.valueOf(protocol.select(key, type).openOrElse(null));
  }

  public <P> void deletePiecemeal(final WriteDataProtocol protocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<P> type) {
    protocol.deleteKeyOfType(key, type);
  }

  /**
   * Goes through intValue, so the result is limited to the int range, and a null value becomes
   * Integer.MIN_VALUE widened to long.
   */
  public long longValue(final T storageObject, final Type<T> originalType) {
    return intValue(storageObject, originalType);
  }

  /**
   * The BOOLEAN cast yields an Integer. Null and Integer.MIN_VALUE (the null marker used by
   * intValue) read as false, any other non-zero value reads as true, and failed casts also give
   * false instead of throwing.
   */
  public boolean booleanValue(final T storageObject, final Type<T> originalType) {
    try {
      final Integer i = TypeCast.cast(Type.BOOLEAN, originalType, storageObject, DefaultSession.getDefaultSession());
      if (i == null) {
        return false;
      }
      final int ival = i;
      if (ival == Integer.MIN_VALUE) {
        return false;
      }
      return (ival != 0);
    }
    catch (final InvalidTypeException x) {
      /* drop through */}
    catch (final TypeCastException x) {
      /* drop through */}
    return false;
  }

  /**
   * A null value is written as the JSON literal null. Any other value is wrapped as an object with
   * one key, taken from getKipc, whose string value is the externalized form of the value.
   * fromJson reads back this exact shape.
   */
  public void toJson(final JsonContext context, final Writer w, final T storageValue, final Type type) throws IOException {
    if (storageValue == null) {
      w.write("null");
    } else {
      w.write("{\"" + context.getJsonConstants().getKipc() + "\":\"");
      w.write(Externalize.externalize(type.valueOf(storageValue)));
      w.write("\"}");
    }
  }

  /**
   * The type is always written first, using the context's override or ID_XSD_QNAME_LOCAL. For a
   * non-null value, a comma is written only when omitSeparator is true, followed by the value
   * under the key that the type's own storage chooses. A null value therefore produces only the
   * type part.
   */
  final void toJsonVariantValue(final boolean omitSeparator, final JsonContext context, final Writer w,
      final T storageValue, final Type<T> type) throws IOException {
    final JsonConstants c = context.getJsonConstants();
    (context.getTypeJsonEnumOverride().orElse(TypeJsonEnum.ID_XSD_QNAME_LOCAL)).toJson(w, type);

    if(storageValue != null) {
      if (omitSeparator) {
        w.write(',');
      }
      w.write("\"");
      w.write(type.getStorage().getJsonValueKey(c));
      w.write("\":");
      type.getStorage().toJson(context, w, storageValue, type);
    }
  }

  /**
   * The only change from toJson is the context: the top-level context from JsonContext is used.
   */
  public void toJsonTopLevel(final JsonContext context, final Writer w, final T storageValue, final Type type) throws IOException {
    toJson(context.getTopLevelContext(), w, storageValue, type);
  }

  public void toJsonArrayElement(final JsonContext context, final Writer w, final T storageValue, final Type type) throws IOException {
    toJson(context, w, storageValue, type);
  }

  /**
   * The base version ignores omitNull and nullAsUnrecognized and writes the value exactly as
   * toJson does.
   */
  public void toJsonFieldElement(final boolean omitNull, final JsonContext context, final Writer w, final T storageValue, final Type type,
      final boolean nullAsUnrecognized) throws IOException {
    toJson(context, w, storageValue, type);
  }

  /**
   * Adds the raw storage value to the set only when it is non-null and the element type equals the
   * requested type; container storages override this to walk their elements.
   */
  public void gatherValuesOf(final T storageValue, final Type elementType, Set usernames, Type ofType) {
    if(storageValue != null && ofType.equals(elementType)) {
      usernames.add(storageValue);
    }
  }

  public String getJsonValueKey(final JsonConstants jsonConstants) {
    return jsonConstants.getValueKey();
  }

  /**
   * Reverses toJson: a missing token or the JSON null gives null. Otherwise the reader must see an
   * open brace, the getKipc key, a colon, a string and a close brace, in that order, and any other
   * token throws. A null string also gives null; any other string is internalized and its storage
   * value returned.
   */
  public T fromJson(final Type type, final JsonReader jr) throws IOException {
    final Serializable o = jr.next();

    if (o == null || JsonReader.NULL.equals(o)) {
      return null;
    }

    if(!JsonReader.OPEN_BRACE.equals(o)) {
      throw JsonRuntimeException.receivedButExpected(o, JsonReader.OPEN_BRACE);
    }

    jr.expectString(jr.getJsonConstants().getKipc());
    jr.expectKeyword(JsonReader.COLON);
    final String externalize = jr.nextString();
    jr.expectKeyword(JsonReader.CLOSE_BRACE);

    if (externalize == null) {
      return null;
    }

    return (T)Internalize.internalize(externalize).getValue();
  }

  /**
   * A null index array throws, and a value without a type gives a NULL value. The update is
   * promoted to a list only when the value is null, its type is not field-addressable, and there
   * is an index or the mode preserves variants. In that case an empty list of the value's list
   * type is built and updated instead. For example, a null integer value updated at [1] becomes an
   * update at [1] on an empty integer list; every other case goes straight to doUpdate.
   */
  public final Value update(final Value<T> value, Value[] rawIndices,
      final Value assignValue, final UpdateMode updateMode,
      final Session session)
      throws InvalidTypeException {

    if (rawIndices == null) {
      throw new NullPointerException("Cannot update at null index");
    }

    final Type valueType = value.getType();
    if (valueType == null) {
      return Type.NULL.valueOf(null);
    }

    int indicesLength = rawIndices.length;
    boolean isNull = value.isNull();
    if (!(indicesLength > 0 || updateMode.shouldPreserveVariants()) || !isNull || valueType.isFieldAddressable()) {
      return doUpdate(value, rawIndices, assignValue, updateMode, session);
    }
    Value value2 =
        (valueType.isListType() ? valueType.valueOf(valueType.typeOf().newArray(0)) : valueType.listOf().valueOf(valueType.newArray(0)));

    return value2.update(rawIndices, assignValue, updateMode, session);
  }

  /**
   * With no indices left, the assigned value replaces the current one. The first index is
   * unwrapped from any Variant and externalized before it is checked for null, so a Variant
   * holding null also counts as a null index.
   */
  protected Value doUpdate(final Value<T> value, final Value[] rawIndices, final Value rawValue,
      final UpdateMode updateMode, final Session session) throws InvalidTypeException {
    if (rawIndices.length == 0) {
      return rawValue;
    }

    final Value index = devariantIndex(rawIndices[0], session);
    if (index.isNull()) {
      return getValueIfIndexInvalid(value, rawIndices, rawValue);
    }

    final Value[] indices = PortableArrayUtils.removeAtIndexInto(rawIndices, 0, new Value[rawIndices.length - 1]);

    return doUpdateAt(value, index, indices, rawValue, updateMode, session);
  }

  /**
   * A null index is accepted only as the last level, and then the value is returned unchanged.
   * With three index levels the error reads "(3 index level(s) too many)", because it quotes the
   * full count passed in.
   */
  protected Value getValueIfIndexInvalid(Value value, Value[] rawIndices, Value rawValue) {
    if (rawIndices.length != 1) {
      throw new IllegalArgumentException("Cannot use more indexes than levels of value "
          + "(" + rawIndices.length + " index level(s) too many)");
    }
    return value;
  }



  /**
   * Dispatch is by the index's runtime class: String, String[], a Number or Number[], and any
   * other class, which leads to updateOnFormedList.
   */
  protected final Value doUpdateAt(Value<T> value, final Value currentIndex,
      final Value[] indices, final Value assignValue,
      final UpdateMode updateMode, final Session session) {
    Object index = currentIndex.getValue();
    if (index instanceof String) {
      return doUpdate_StringIndex(value, (String)index, indices, assignValue, updateMode, session);
    } else if (index instanceof String[]) {
      String[] stringIndices = (String[]) currentIndex.getValue();
      return doUpdate_StringListIndex(value, stringIndices, indices, assignValue, updateMode, session);
    } else if (index instanceof Number || index instanceof Number[]) {
      return updateNumberIndex(value, index, indices, assignValue, updateMode, session);
    } else {
      return updateOnFormedList(value, indices, assignValue, updateMode, session);
    }
  }

  /**
   * By default, a list of text indices is rejected; storages with named members override this.
   */
  protected Value doUpdate_StringListIndex(Value<T> value, String[] stringIndices, Value[] indices, Value assignValue, UpdateMode updateMode, Session session) {
    throw new IllegalArgumentException("Invalid index: cannot index multiple indices of type " + Type.LIST_OF_STRING + " into type " + value.getType());
  }

  /**
   * A non-Variant index is only externalized. A Variant is unwrapped level by level until its
   * payload is no longer a Variant, and the payload is then typed with the innermost Variant's
   * type. For a Variant whose payload is a Variant holding 5, the result is 5 typed by the inner
   * Variant.
   */
  protected static final Value devariantIndex(Value index,
      final Session session) {
    final Object v = index.getValue();
    if (!(v instanceof Variant)) {
      return index.external(session);
    }
    Object r = v;
    do {
      Variant o = (Variant)r;
      r = o.getValue();
      if (!(r instanceof Variant)) {
        index = o.getType().valueOf(r);
        break;
      }
    } while (true);
    return index.external(session);
  }

  /**
   * Updates value on another layer after
   * adding an outer index.
   * For example value x at index [2] becomes x
   * on index [[2]]
   * @param value value to be changed sent from update on that
   *  storage type
   * @param indices indices for the newValue
   * @param assignValue value to be assigned to
   * @param updateMode any variant handling necessary during update
   * @param session the session in which the update is executing
   * @return the updated value within a list
   */
  protected final Value updateOnFormedList(Value value, Value[] indices, Value assignValue,
                            UpdateMode updateMode, Session session) {
    // Only a non-list value can be lifted: it is cast to its list type and then updated with the
    // indices passed in. A value that is already a list is rejected, because it cannot be lifted
    // again.
    Type valueType = value.getType();
    if (!valueType.isListType()) {
      Type listType = valueType.listOf();
      value = listType.cast(value, session);
    } else {
      throw new IllegalArgumentException("Invalid index: Cannot update integer index from type " + valueType);
    }
    return value.update(indices, assignValue, updateMode, session);
  }



  /**
   * The raw index may be a single Number or a Number[]; ExtractedIndex normalizes either form
   * before the scalar or list hook is chosen.
   */
  protected final Value updateNumberIndex(final Value value, final Object rawIndex, final Value[] remainingIndices, final Value rawValue,
      final UpdateMode updateMode, final Session session) throws InvalidTypeException {
    final ExtractedIndex i = ExtractedIndex.extract(rawIndex);
    return updateIntegerIndex(value, i, remainingIndices, rawValue, updateMode, session);
  }

  /**
   * A list index is copied into an Integer array, because the list-index update hook takes an
   * array.
   */
  private Value updateIntegerIndex(final Value value, final ExtractedIndex i, final Value[] indices, final Value rawValue,
      final UpdateMode updateMode, final Session session) throws InvalidTypeException {
    if (i.isScalar()) {
      return doUpdate_integerScalarIndex(value, i, indices, rawValue, updateMode, session);
    } else {
      final Integer[] listIndex = i.getListIndex().toArray(new Integer[0]);
      return doUpdate_integerListIndex(value, listIndex, indices, rawValue, updateMode, session);
    }
  }

  public Dictionary selectAnyAttributeDictionary(Value<T> t) {
    return null;
  }

  protected boolean terminatesLens() {
    return false;
  }

  /**
   * The base storage accepts no requested index of any type; storages that support lens indexing
   * override this type-level check.
   */
  protected boolean supportsRequestedIndex(final Type containerType,
                                           final Type requestedIndexType) {
    return false;
  }

  /**
   * Each part of the request is checked for null, and any null part makes the answer false instead
   * of an exception. The base version then decides from the container and index types alone.
   */
  protected boolean supportsRequestedIndex(final ReadDataProtocol dataProtocol, final DataProtocolKey opKey,
                                           final Type containerType, final Select.SelectIndex requestedIndex) {
    if (containerType == null) {
      return false;
    }
    if (requestedIndex == null) {
      return false;
    }
    Value indexValue = requestedIndex.getIndexValue();
    if (indexValue == null) {
      return false;
    }
    final Type requestedIndexType = indexValue.getType();
    if (requestedIndexType == null) {
      return false;
    }
    return supportsRequestedIndex(containerType, requestedIndexType);
  }

  /**
   * Reads the synthetic "n" entry as a BOOLEAN box. A missing entry counts as null here
   * (emptyDefault is true), so a lens is refused both when the entry is absent and when it holds a
   * non-zero flag.
   */
  protected void requireLensLevelNotNull(final ReadDataProtocol dataProtocol, final DataProtocolKey opKey,
                                         final Type containerType) {
    Box<Integer> nullTracker = dataProtocol.select(opKey.appendSynthetic("n"), Type.BOOLEAN);
    boolean isNull = evaluateNullBox(nullTracker, true);
    if (isNull) {
      throw new DataProtocolRuntimeException("Cannot lens into null variant type [" +
          containerType + "] for key [" + opKey + "]");
    }
  }

  /**
   * Reads the synthetic "t" entry as a TYPE; a missing or null entry throws instead of returning
   * null.
   */
  protected Type lensLevelType(final ReadDataProtocol dataProtocol, final DataProtocolKey opKey) {
    Box<Type> optionalType = dataProtocol.select(opKey.appendSynthetic("t"), Type.TYPE);
    if (optionalType.isNullOrEmpty()) {
      throw new DataProtocolRuntimeException("Cannot lens into missing type for key ["
          + opKey + "]");
    }
    return optionalType.open();
  }

  /**
   * Reads the synthetic "k" entry as a list of strings. A missing entry becomes an empty array,
   * and an empty array is rejected the same way as a null one.
   */
  protected String[] lensKeys(final ReadDataProtocol dataProtocol, final DataProtocolKey opKey, final Type containerType) {
    String[] keyValuesOpt = dataProtocol.select(opKey.appendSynthetic("k"), Type.LIST_OF_STRING).openOrElse(new String[0]);
    if (keyValuesOpt == null || keyValuesOpt.length == 0) {
      throw new DataProtocolRuntimeException("Cannot lens into empty type [" + containerType + "]");
    }
    return keyValuesOpt;
  }

  /**
   * A key is valid only if KeysOptimized finds it; indexOf returning -1 means the key is unknown
   * to the containing type.
   */
  protected void lensValidateKey(final KeysOptimized keysOptimized, final String keyValueString, final Type containingType) {
    if (keysOptimized.indexOf(keyValueString) == -1) {
      throw new DataProtocolRuntimeException("Invalid key [" + keyValueString + "] for type [" +
          containingType + "]");
    }
  }

  /**
   * The keys are checked in order, and the first unknown one throws; earlier valid keys have no
   * effect.
   */
  protected void lensValidateKey(final KeysOptimized keysOptimized, final String[] keyValues, final Type containingType) {
    for (String keyValueString : keyValues) {
      if (keysOptimized.indexOf(keyValueString) == -1) {
        throw new DataProtocolRuntimeException("Invalid key [" + keyValueString + "] for dictionary type [" + containingType + "]");
      }
    }
  }

  /**
   * The base storage cannot be lensed into. The error message differs only in whether the key
   * already carries requested indices.
   */
  protected LensLevel lensInto(final Lens lens, final Type containingType,
                               final Select.SelectIndex requestedIndex, final DataProtocolKey opKey) {
    if (opKey.hasRequestedIndices()) {
      throw new DataProtocolRuntimeException("No further indices supported; " +
          "could not focus lens into data of type " + containingType);
    }
    throw new DataProtocolRuntimeException("Could not focus lens into data of type " + containingType);
  }

  /**
   * Same rule as lensInto, for a lens over all elements at once.
   */
  protected LensLevelVector lensAllInto(final Lens lens, final Type containingType,
                               final DataProtocolKey opKey) {
    if (opKey.hasRequestedIndices()) {
      throw new DataProtocolRuntimeException("No further indices supported; " +
          "could not focus lens all into data of type " + containingType);
    }
    throw new DataProtocolRuntimeException("Could not focus lens all into data of type " + containingType);
  }

  /**
   * With this overload a missing null flag means the value is not null, which is the opposite
   * default from requireLensLevelNotNull.
   */
  protected static boolean evaluateNullBox(final Box<Integer> nullBox) {
    return evaluateNullBox(nullBox, false);
  }

  /**
   * A non-empty box decides by its integer value: 1 means null and 0 means not null. An empty box
   * returns emptyDefault.
   */
  protected static boolean evaluateNullBox(final Box<Integer> nullBox, final boolean emptyDefault) {
    boolean isNull = emptyDefault;
    if (!nullBox.isEmpty()) {
      isNull = nullBox.openNonNullable() != 0;
    }
    return isNull;
  }

  /**
   * The base storage holds no user references, so the value is returned unchanged; storages that
   * hold them override this.
   */
  public T usernameUuidTransformation(final T value, final Type type, final UserUuidTransformer uuidToUsernameMap) {
    return value;
  }

  /**
   * Shared stackless signal used by select to fall back to the supplied default value.
   */
  protected static class FallbackToDefault extends RuntimeException {
    /**
     * One shared instance is thrown every time, so signalling allocates nothing; select catches it
     * and returns the caller's default.
     */
    private static final FallbackToDefault fallbackToDefault = new FallbackToDefault();

    /**
     * Throws only when the caller supplied a default. Without one, control returns to the caller,
     * which then throws its own descriptive exception.
     */
    static void signalIfNotNull(Object o) {
      if (o != null) {
        signal();
      }
    }

    static void signal() {
      throw fallbackToDefault;
    }

    /**
     * Returns itself without capturing a stack trace, so the shared instance carries no trace tied
     * to any particular throw site.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
      return this;
    }
  }
}
