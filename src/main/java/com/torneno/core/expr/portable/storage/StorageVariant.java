package com.torneno.core.expr.portable.storage;

import com.torneno.core.API;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.bind.serialization.ValueDeserializer;
import com.torneno.core.expr.bind.serialization.ValueSerializer;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.box.Box;
import com.torneno.core.expr.portable.collections.ImmutableSet;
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
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

public class StorageVariant
    extends StorageCompositeNullableAtom<Variant> {

  private final static long serialVersionUID = 1L;

  // Synthetic key holding the type of the variant
  private final static String TYPE_KEY = "t";
  // Synthetic key holding the null flag of the variant
  private final static String NULL_KEY = "n";

  private final static StorageVariant INSTANCE = new StorageVariant();

  protected StorageVariant() {
    // Prevent external instantiation
  }

  /**
   * @return cached singleton instance. Avoids creating an extra object.
   */
  public static StorageVariant getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageVariantArray getArrayStorage() {
    return StorageVariantArray.getInstance();
  }

  /** {@inheritDoc} */
  @Override
  public Class getStorageClass() {
    return Variant.class;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isInstance(Object obj) {
    return obj instanceof Variant;
  }

  final static Variant[] EMPTY_ARRAY = new Variant[0];

  /** {@inheritDoc} */
  @Override
  public Variant[] newArray(int length) {
    // Every zero-length request returns the same shared empty array.
    return length != 0 ? new Variant[length] : EMPTY_ARRAY;
  }

  /** {@inheritDoc} */
  @Override
  public long getMemoryWeight(Variant v) {
    return v == null ? 0 : v.getRuntimeValue().getMemoryWeight();
  }

  /** {@inheritDoc} */
  @Override
  public Object[] newArrayTypedValueStorage(Type expectedInstanceType, int length) {
    return EvaluationEnvironment.getThunk().newTypedValueArray(length);
  }

  /**
   * The array must be a [value, typeId] pair. A null type id, an id of Integer.MIN_VALUE or an id
   * with no known type gives a null variant, not an error.
   */
  private Variant storageValueOfObjectArray(final Type expectedInstanceType, final Object[] array) {
    if (array.length != 2) {
      throw storageValueOfError(expectedInstanceType, array);
    }

    // null(type(...), typeId)
    final Object typeIdObj = array[1];
    if (typeIdObj == null || typeIdObj.equals(Integer.MIN_VALUE)) {
      return Variant.getNull();
    }
    final Type type = Type.getType((Integer) typeIdObj);
    if (type == null) {
      return Variant.getNull();
    }

    // cat(value(type(...), legacySerializedValue), type(...))

    return Variant.toVariant(type.valueOf(array[0]));
  }

  /**
   * This uses the same pair layout as the Object[] form, with the value held as an int.
   */
  private Variant storageValueOfIntArray(final Type expectedInstanceType, final int[] array) {
    if (array.length != 2) {
      throw storageValueOfError(expectedInstanceType, array);
    }

    // null(type(...), typeId)
    final int typeId = array[1];
    if (typeId == Integer.MIN_VALUE) {
      return Variant.getNull();
    }
    final Type type = Type.getType(Integer.valueOf(typeId));
    if (type == null) {
      return Variant.getNull();
    }

    // cat(value(type(...), legacySerializedValue), type(...))

    return Variant.toVariant(type.valueOf(Integer.valueOf(array[0])));
  }

  @Override
  public Variant storageValueOf(final Type expectedInstanceType, final Object value) {
    if (value == null) {
      return null;
    }
    if (isInstance(value)) {
      return (Variant) value;
    }
    if (value instanceof Value) {
      return Variant.toVariant((Value) value);
    }
    if (value instanceof Object[]) {
      return storageValueOfObjectArray(expectedInstanceType, (Object[]) value);
    }
    if (value instanceof int[]) {
      return storageValueOfIntArray(expectedInstanceType, (int[]) value);
    }
    // An empty string is read as null. Any other non-storage value throws.
    if (value instanceof String && ((String) value).equals("")) {
      return null;
    }

    // Anything that comes to the Java API must be storage (e.g., Type.STRING -> String)
    throw storageValueOfError(expectedInstanceType, value);
  }

  /** {@inheritDoc} */
  @Override
  public Variant getDeprecatedNull() {
    return Variant.getNull();
  }

  /**
   * <p>
   * Since the result of a variant evaluates to the type <code>variant&lt;type&gt;</code>
   * , we need to return a variant of the same type that is contained in the null
   * variant.
   * </p>
   */
  @Override
  public Variant nullOf(Variant nullValue) {
    // A non-null result is a clone, so it keeps the inner type of the null variant.
    if (nullValue == null) {
      return null;
    }
    return nullValue.clone();
  }

  @Override
  public Variant fromTypedValueStorage(final Type<Variant> expectedInstanceType, final Object tv) {
    if (tv == null) {
      return null;
    }

    final PortableTypedValue jtv;
    try {
      // Anything other than a PortableTypedValue throws a StorageVariantConversionException naming
      // the actual class.
      jtv = (PortableTypedValue) tv;
    } catch (ClassCastException e) {
      throw new StorageVariantConversionException("TypedValueStorage was not a TypedValue, but rather "
          + tv.getClass());
    }
    final Type type = Type.getType(jtv.getInstanceType());
    return Variant.toVariant(type.valueOf(type.fromTypedValueStorage(jtv.getValue())));
  }

  /** {@inheritDoc} */
  @Override
  public Object toTypedValueStorage(final Type<Variant> expectedInstanceType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }

    if (storageValue instanceof Variant) {
      final Variant v = (Variant) storageValue;
      return EvaluationEnvironment.getThunk().newTypedValue(API.valueToTypedValue(v));
    } else if (storageValue instanceof Object[]) {
      final Object[] a = (Object[]) storageValue;
      // A legacy [value, typeId] pair becomes a typed value with a Long type id. The second
      // element must be a Number. Any other length falls through to the error below.
      if (a.length == 2) {
        return EvaluationEnvironment.getThunk().newTypedValue(Long.valueOf(((Number) a[1]).intValue()),
            a[0]);
      }
    } else if (storageValue instanceof int[]) {
      final int[] a = (int[]) storageValue;
      if (a.length == 2) {
        return EvaluationEnvironment.getThunk().newTypedValue(Long.valueOf(a[1]), Integer.valueOf(a[0]));
      }
    }
    final String err = "Value must be of length two for type " + expectedInstanceType.getTypeId()
        + " whose foundation is Variant";
    throw new StorageVariantConversionException(err);
  }

  /**
   * <p>
   * Used to convert a storage value to a local variable.
   * </p>
   * 
   * <p>
   * If a null value is passed in, we simply return null as local values represent
   * null through the object. Non-null values are passsed down to runtime value for
   * processing.
   * </p>
   */
  @Override
  public Object asParameter(Type expectedType, Object value) {
    if (value == null) {
      return null;
    }
    return ((Variant) value).asParameter();
  }

  @Override
  public final Variant deepCopyOf(final Variant v) {
    // Because we know that Variant is immutable, we can always return the shallow copy
    return v != null ? v.clone() : null;
  }

  /**
   * The sentinel is matched by identity and removed only when it is in the first position. For
   * example, [sentinel, 2] becomes [2], while [2, sentinel] is returned unchanged.
   */
  protected Value[] handleSentinel(Value[] indexValues) {
    if (indexValues.length <= 0 ||  indexValues[0] != Sentinels.DRILL_INTO_VARIANT_OR_UNION.asValue()) {
      return indexValues;
    }
    // If we are doing variant drilling then we need to remove this from front
    return PortableArrayUtils.removeAtIndexInto(indexValues, 0, new Value[indexValues.length - 1]);
  }

  /**
   * The type is read from the key with all requested indices removed, because the synthetic lives
   * on the variant key itself and not on the indexed element. If no type is stored, the write
   * throws.
   */
  private <P> void updatePiecemealWithRequestIndices(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final P value, Type containingType, final AnnotationList annotations,
      boolean isInsert, final Lex.Token operator, final Session session) {
    // Select the precise type of the variant if insert/update requires requestedIndex.
    Box typeBox = writeDataProtocol.select(key.removeAllRequestedIndex().appendSynthetic(TYPE_KEY), Type.TYPE);
    if (typeBox.isNullOrEmpty()) {
      throw new DataProtocolRuntimeException("Type of the variant is missing, " + (isInsert? "insert" : "update") + " failed");
    }
    // Differentiate between insert and updates to propogate additional information through the stack
    if (isInsert) {
      ((Type) typeBox.open()).getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, key, ((Variant) value).getType(),
          containingType, ((Variant) value).getValue(), annotations);
    } else {
      ((Type) typeBox.open()).getStorage().updatePiecemeal(writeDataProtocol, keyPrefs, key, ((Variant) value).getType(),
          containingType, ((Variant) value).getValue(), annotations, operator, session);
    }
  }

  @Override
  public <P> void insertPiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key,
      final Type<P> valueType, final Type containingType, final P value, final AnnotationList annotations) {

    upsertPiecemeal(writeDataProtocol, keyPrefs, key, valueType, containingType, value, annotations, ReadDataProtocol.KeyStatus.NEW, Lex.Token.ASSIGN, DefaultSession.getDefaultSession());
  }

  @Override
  public <P> void upsertPiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key,
      final Type<P> valueType, final Type containingType, final P value, final AnnotationList annotations, final ReadDataProtocol.KeyStatus containedStatus, final Lex.Token operator, final Session session) {
    final ReadDataProtocol.KeyStatus status = resolveKeyStatus(writeDataProtocol, key, containedStatus);
    // Writes that carry requested indices go straight to the storage of the stored type, so the
    // variant's synthetics are left unchanged.
    if (key.hasRequestedIndices()) {
      updatePiecemealWithRequestIndices(writeDataProtocol, keyPrefs, key, value, containingType, annotations, status.isNew(), operator, session);
      return;
    }

    // A null value does not go to the value storage. It only updates the null flag and the stored
    // content.
    if (value == null) {
      nullUpdateCheck(writeDataProtocol, keyPrefs, key, annotations, status);
    } else {
      final Variant variant = (Variant) value;
      final Type variantValueType = variant.getType();
      final Type variantContainingType;

      // When the value type equals the containing type, the variant's own inner type scopes the
      // write. Otherwise the caller's containing type is kept.
      if (valueType.equals(containingType)) {
        variantContainingType = variantValueType;
      } else {
        /**
         * This means we're attempting to do things like insert a dictionary into
         * Util.listOf() so containingType is Type.VARIANT for valueType ==
         * Type.DICTIONARY. We're going to set the Variant's containing type to the
         * type directly: Type.LIST_OF_DICTIONARY.
         */
        variantContainingType = containingType;
      }
      // The stored value is only inspected when the key already exists and its null flag is not
      // set. A null flag means no typed content is stored, so there is nothing to reuse or delete.
      if (status.isContained()
          && !evaluateNullBox(writeDataProtocol.select(key.appendSynthetic(NULL_KEY), Type.BOOLEAN))) {
        // Check if we had a value
        final Box actualTypeBox = writeDataProtocol.select(key.appendSynthetic(TYPE_KEY), Type.TYPE);
        if (!actualTypeBox.isNullOrEmpty()) {
          // If we're reinserting into the same type, don't bother deleting the current
          // type here
          final Type actualType = (Type) actualTypeBox.openNonNullable();
          // For operators other than ASSIGN, the value is merged into the existing content. The
          // stored type is passed as the containing type, and the key status is CONTAINED, so the
          // old type is never deleted.
          if (operator != Lex.Token.ASSIGN) {
            variantValueType.getStorage().upsertPiecemeal(writeDataProtocol, keyPrefs, key, variantValueType, actualType,
                variant.getValue(), annotations, ReadDataProtocol.KeyStatus.CONTAINED, operator, session);
            return;
          }
          // On reassignment to the same type, the existing keys are overwritten in place instead
          // of being deleted and rewritten.
          if (actualType.equals(variantValueType)) {
            variantValueType.getStorage().upsertPiecemeal(writeDataProtocol, keyPrefs, key, variantValueType,
                variantContainingType, variant.getValue(), annotations, ReadDataProtocol.KeyStatus.CONTAINED, operator, session);
            return;
          }
          // If we had a value and we're inserting into another type, delete the
          // previous type.
          actualType.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, key, actualType);
        }
      }
      // We are writing a new value and the key is already found in the data protocol
      // So we must have a different type than what is already there
      // No need to delete the type if it is NEW
      if (status.isContained()) {
        // The old type synthetic is removed before the new value is written with NEW status.
        // Content stored under the previous type has already been deleted above, so no stale keys
        // remain under this key.
        writeDataProtocol.deleteKeyOfType(key.appendSynthetic(TYPE_KEY), Type.TYPE);
      }
      // We are writing a new type so we can write the value directly with a NEW key status
      // Preserve containing type, but write to variant's type and NEW key status.
      variantValueType.getStorage().upsertPiecemeal(writeDataProtocol, keyPrefs, key, variantValueType, variantContainingType, variant.getValue(), annotations, ReadDataProtocol.KeyStatus.NEW, operator, session);
      // Write null synthetic
      checkAndSetSynthetic(writeDataProtocol, key, NULL_KEY, Type.BOOLEAN, 0, annotations);
      // Write type synthetic
      if (!status.isNew() || !key.hasRequestedIndices()) {
        // The null flag is written as 0 before this line, and the type synthetic is written after
        // the value. Together they let selectPiecemealValue find the type it needs to read the
        // value back.
        checkAndSetSynthetic(writeDataProtocol, key, TYPE_KEY, Type.TYPE, variantValueType, annotations);
      }
    }
  }

  private void nullUpdateCheck(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final AnnotationList annotations, ReadDataProtocol.KeyStatus status) {
    // A NEW key has no earlier content, so setting the null flag to 1 is enough.
    if (status.isNew()) {
      // If we are writing into a new key there is nothing we need to delete
      writeDataProtocol.upsert(key.appendSynthetic(NULL_KEY), Type.BOOLEAN, Integer.valueOf(1), annotations);
      return;
    }
    // If the null flag is already set, the key is already null and nothing needs to change.
    if(evaluateNullBox(writeDataProtocol.select(key.appendSynthetic(NULL_KEY), Type.BOOLEAN))) {
      return;
    }

    // The null flag is set before the content is deleted, so the key reads as null even when no
    // type synthetic is found below.
    writeDataProtocol.upsert(key.appendSynthetic(NULL_KEY), Type.BOOLEAN, Integer.valueOf(1), annotations);
    Box dynamicTypeBox = writeDataProtocol.select(key.appendSynthetic(TYPE_KEY), Type.TYPE);
    // When there is no type synthetic, only the bare key can hold data, and it is removed as TYPE.
    if (dynamicTypeBox.isNullOrEmpty()) {
      // We we have not been setting a null synthetic then it is possible we have written into a legacy list
      // In this case the key will only exist it it has a valid type
      // There is no null synthetic that we can rely on so we must check for a type
      if (writeDataProtocol.containsKey(key)) {
        writeDataProtocol.deleteKeyOfType(key, Type.TYPE);
      }
      return;
    }
    // Deleting through the stored type removes the composite under this key. The separate check
    // below still removes the type synthetic when the composite was empty and nothing was deleted.
    final Type dynamicType = (Type) dynamicTypeBox.openNonNullable();
    // Delete whatever composite the dynamic type points to. Note since null == empty this will delete the whole
    // container
    // This should take care of all $type{key}[] types
    dynamicType.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, key, dynamicType);

    // In the case we have started with a key that has an empty composite we cannot just call
    // delete piecemeal on the dynamic type as there will be nothing to delete
    if (writeDataProtocol.containsKey(key.appendSynthetic(TYPE_KEY))) {
      writeDataProtocol.deleteKeyOfType(key.appendSynthetic(TYPE_KEY), Type.TYPE);
    }
  }

  @Override
  public <P> void updatePiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key,
      final Type<P> valueType, final Type containingType, final P value, final AnnotationList annotations, final Lex.Token operator, final Session session) {
    // Just call upsert with a containedStatus
    upsertPiecemeal(writeDataProtocol, keyPrefs, key, valueType, containingType, value, annotations, ReadDataProtocol.KeyStatus.CONTAINED, operator, session);
  }

  /**
   * This returns true only when the synthetic was written. If the key already holds an equal
   * value, the upsert is skipped.
   */
  private <P> boolean checkAndSetSynthetic(final WriteDataProtocol writeDataProtocol, final DataProtocolKey sourceKey, final String syntheticName,
      final Type<P> syntheticType, final P value, final AnnotationList annotations) {
    // Check if a key exists already so we don't call delete/write which can be costly
    final DataProtocolKey syntheticKey = sourceKey.appendSynthetic(syntheticName);
    final Box syntheticBox =  writeDataProtocol.select(syntheticKey, syntheticType);
    if (syntheticBox.isNullOrEmpty() || !syntheticBox.openNonNullable().equals(value)) {
      writeDataProtocol.upsert(syntheticKey, syntheticType, value, annotations);
      return true;
    }
    return false;
  }

  @Override
  public <P> void deletePiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key,
      final Type<P> containingType) {
    final Box typeBox = writeDataProtocol.select(key.appendSynthetic(TYPE_KEY), Type.TYPE);
    if (!typeBox.isNullOrEmpty()) {
      final Type typeOfVariant = (Type) typeBox.openNonNullable();
      typeOfVariant.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, key, typeOfVariant);
    }
    // With requested indices only part of the value is deleted, so the null and type synthetics
    // are kept for the remaining content.
    if (!key.hasRequestedIndices()) {
      writeDataProtocol.deleteKeyOfType(key.appendSynthetic(NULL_KEY), Type.BOOLEAN);
      writeDataProtocol.deleteKeyOfType(key.appendSynthetic(TYPE_KEY), Type.TYPE);
    }
  }

  @Override
  public <P> Value selectPiecemealValue(final ReadDataProtocol readDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final Type<P> containingType, final Session session) {
    // A variant reads as null when its null flag is set or no type synthetic is stored. Otherwise
    // the value is read through the stored type's storage and then wrapped.
    final Box nullFlagBox = readDataProtocol.select(key.appendSynthetic(NULL_KEY), Type.BOOLEAN);
    final Box dynamicType = readDataProtocol.select(key.appendSynthetic(TYPE_KEY), Type.TYPE);
    if (evaluateNullBox(nullFlagBox) || dynamicType.isNullOrEmpty()) {
      return containingType.valueOf(null);
    }
    final Type typeOfVariant = (Type) dynamicType.openNonNullable();
    final Value value = typeOfVariant.getStorage().selectPiecemealValue(readDataProtocol, keyPrefs, key, typeOfVariant, session);
    return containingType.valueOf((P) new Variant(value));
  }

  @Override
  protected Value<Variant> doDelete(Value<Variant> composite, Value[] indexValues, Session session) {
    indexValues = handleSentinel(indexValues);
    return composite.getType().valueOf(Variant.toVariant(composite.getValue().delete(indexValues, session)));
  }

  @Override
  protected Value doInsert(Value<Variant> composite, Value[] indexValues, Value newElem, Session session) {
     indexValues = handleSentinel(indexValues);
    newElem = composite.getValue().insert(indexValues, newElem, session, NullExpansion.NULL);
    return composite.getType().valueOf(Variant.toVariant(newElem));
  }

  @Override
  protected Value doSelect(Value<Variant> composite, Select.SelectIndex[] selectIndices, Value defaultValue, Session session, boolean isInSysRule) {
    Variant v = composite.getValue();
    if (v == null) {
      return Value.getNull();
    }
    else {
      // If we are doing variant drilling then we need to remove this from front
      if ((selectIndices.length > 0) && (selectIndices[0].getIndexValue() == Sentinels.DRILL_INTO_VARIANT_OR_UNION.asValue())) {
        selectIndices = PortableArrayUtils.removeAtIndexInto(selectIndices, 0, new Select.SelectIndex[selectIndices.length - 1]);
      }
      // Return the specific variant if that's what was specified.
      if (selectIndices.length == 1 && selectIndices[0].getIndexValue().isNull()) {
        return v;
      }
      return v.select(selectIndices, defaultValue, session, isInSysRule);
    }
  }

  /** {@inheritDoc} */
  @Override
  protected Value doUpdate(Value var, Value[] indexValues, Value val, UpdateMode updateMode, Session session)
      throws InvalidTypeException {
    // When not updating in "preserve variant style" mode and no indices, we essentially
    // skip straight to the new value on the right by returning it
    if (!updateMode.shouldPreserveVariants() && indexValues.length == 0) {
      return val;
    }
    else {
      indexValues = handleSentinel(indexValues);
      return var.getType().valueOf(Variant.toVariant(((Value) var.getValue()).update(indexValues, val, updateMode, session)));
    }
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream digest, final Type<Variant> type, final Variant value) {
    Value.writeBytes(digest, value.getRuntimeValue());
  }

  @Override
  public void serializeContents(ValueSerializer serializer, Value value) throws ValueSerializer.SerializationException {
    serializer.writeValue((Variant) value.getValue());
  }

  @Override
  public Variant deserializeContents(ValueDeserializer deserializer, Type<Variant> type) throws ValueDeserializer.DeserializationException {
    return Variant.toVariant(deserializer.deserializeValue());
  }

  @Override
  protected int computeStructuralHashOfValue(Object value) {
    return ((Variant) value).structuralHashCode();
  }

  @Override
  protected boolean checkStructuralEquality(Object val1, Object val2) {
    return ((Variant) val1).equalsStructurally(val2);
  }

  @Override
  public boolean containsOnlyLambdas(Variant v) {
    return v == null ? false : v.getRuntimeValue().containsOnlyLambdas();
  }

  @Override
  public Optional<Type> getNonSerializableType(Variant value, Type<Variant> instanceType) {
    return getTypeThatApplies(value, instanceType, Value::getNonSerializableType);
  }

  @Override
  public Optional<Type> getNonExternalizableType(Variant value, Type instanceType) {
    return getTypeThatApplies(value, instanceType, Value::getNonExternalizableType);
  }

  @Override
  public Optional<Type> getNonPluginType(Variant value, Type<Variant> instanceType) {
    return getTypeThatApplies(value, instanceType, Value::getNonPluginType);
  }

  public Optional<Type> getTypeThatApplies(Variant value, Type instanceType, Function<Value, Optional<Type>> strategy) {
    return value == null ? Optional.empty() : strategy.apply(value.getRuntimeValue());
  }

  private static ImmutableSet jsonVariantShortcircuitTypes;

  /**
   * The set is built on first use. The validators below read the field directly and rely on
   * isAllJsonVariantShortcircuitTypes having called this first.
   */
  private static ImmutableSet initJsonVariantShortcircuitTypesIfNecessary() {
    if (jsonVariantShortcircuitTypes == null) {
      jsonVariantShortcircuitTypes = ImmutableSet.ofArray(new Type[] {
          Type.INTEGER,
          Type.DOUBLE,
          Type.STRING,
          Type.BOOLEAN,
          Type.LIST_OF_INTEGER,
          Type.LIST_OF_DOUBLE,
          Type.LIST_OF_STRING,
          Type.LIST_OF_BOOLEAN
      });
    }
    return jsonVariantShortcircuitTypes;
  }

  private static boolean toJsonShortcircuitsInteger(final Writer w, final Integer object)
      throws IOException {
    int i;
    // The check is strictly greater than -2147483647, so Integer.MIN_VALUE and Integer.MIN_VALUE +
    // 1 are not written directly and fall back to the typed path.
    if (object != null && (i = object) > -2147483647) {
      StorageInteger.toJson(w, i);
      return true;
    } else {
      return false;
    }
  }

  private static boolean toJsonShortcircuitsDouble(final Writer w, final Double object)
      throws IOException {
    Double d;
    if ((d = object) == null || isSpecialDouble(d)) {
      return false;
    } else {
      StorageDouble.toJson(w, d);
      return true;
    }
  }

  private static boolean toJsonShortcircuitsString(final Writer w, final String s)
      throws IOException {
    if (s == null) {
      return false;
    } else {
      StorageString.toJsonWriter(w, s);
      return true;
    }
  }

  private static boolean toJsonShortcircuitsBoolean(final Writer w, final Integer object)
      throws IOException {
    // The same range rule as for integers applies here. Booleans are held as Integer values, and
    // Integer.MIN_VALUE and Integer.MIN_VALUE + 1 fall back.
    Integer bool;
    if (object != null
        && ((bool = object) > -2147483647)) {
      StorageIntegerBoolean.toJson(w, bool);
      return true;
    } else {
      return false;
    }
  }

  private static boolean toJsonShortcircuitsDictionary(final Writer w, final Dictionary object)
      throws IOException {
    Dictionary dictionary;
    // Only an empty dictionary is written directly, as {}. A non-empty dictionary falls back to
    // the typed path.
    if (object != null && (dictionary = object).size() == 0) {
      w.write("{}");
      return true;
    } else {
      return false;
    }
  }

  private static boolean toJsonShortcircuitsListOfInteger(final JsonContext jsonContext,
      final Writer w, final Integer[] object) throws IOException {
    Integer[] a;
    // An empty list is not written directly, and a list holding Integer.MIN_VALUE makes the whole
    // list fall back.
    if (object != null && (a = object).length != 0) {
      // check if MIN_VALUE would be encountered
      for (Integer i : a) {
        if (i != null && i == Integer.MIN_VALUE) {
          // ran into an item
          return false;
        }
      }
      StorageIntegerArray.getInstance()
          .toJson(jsonContext, w, a, Type.LIST_OF_INTEGER);
      return true;
    } else {
      return false;
    }
  }

  private static boolean toJsonShortcircuitsListOfDouble(final JsonContext jsonContext,
      final Writer w, final Double[] object) throws IOException {
    Double[] a;
    // Any null, infinite or NaN element makes the whole list fall back, because isSpecialDouble
    // counts null as special.
    if (object != null && (a = object).length != 0) {
      // check if something is bad happened
      for (Double i : a) {
        if (isSpecialDouble(i)) {
          // ran into an invalid item
          return false;
        }
      }
      StorageDoubleArray.getInstance()
          .toJson(jsonContext, w, a, Type.LIST_OF_DOUBLE);
      return true;
    } else {
      return false;
    }
  }

  private static boolean toJsonShortcircuitsListOfString(final JsonContext jsonContext,
      final Writer w, final String[] object) throws IOException {
    String[] a;
    if (object != null && (a = object).length != 0) {
      StorageStringArray.getInstance()
          .toJson(jsonContext, w, a, Type.LIST_OF_DOUBLE);
      return true;
    } else {
      return false;
    }
  }

  private static boolean toJsonShortcircuitsListOfBoolean(final JsonContext jsonContext,
      final Writer w, final Integer[] object) throws IOException {
    Integer[] a;
    if (object != null && (a = object).length != 0) {
      // check if MIN_VALUE would be encountered
      for (Integer i : a) {
        if (i != null && i == Integer.MIN_VALUE) {
          // ran into an item
          return false;
        }
      }
      StorageIntegerBooleanArray.getInstance()
          .toJson(jsonContext, w, a, Type.LIST_OF_BOOLEAN);
      return true;
    } else {
      return false;
    }
  }

  private static boolean toJsonShortcircuitsListOfVariant(final boolean allowAnyType,
      final JsonContext jsonContext, final Writer w, final Variant[] object) throws IOException {
    Variant[] a;
    if (object == null) {
      return false;
    }
    else if ((a = object).length == 0) {
      w.write("[]");
      return true;
    } else if (allowAnyType || isAllJsonVariantShortcircuitTypes(a)) {
      // All elements are already known to be of the shortcircuited types, so nested
      // elements are written without checking them again.
      w.write('[');

      // Once the list has passed validation, allowAnyType is true for the nested elements, so a
      // nested list of variant is not validated again.
      toJsonShortcircuits(true, jsonContext, w, a[0].getValue(), a[0].getType());
      for (int i = 1; i < a.length; i++) {
        w.write(',');
        final Variant element;
        toJsonShortcircuits(true,
            jsonContext,
            w,
            (element = a[i]).getValue(),
            element.getType());
      }
      w.write(']');
      return true;
    } else {
      return false;
    }
  }

  /**
   * This function writes specific types of variants directly as json.  If the actual value of
   * the variant is not one of these types then nothing will be done.
   *
   * @param jsonContext The json context we are serializing to
   * @param w           The sink we are writing the json thing to
   * @param src         the value we are serializing
   * @param dataType    The type of src
   * @return whether the value was written
   */
  protected static <T> boolean toJsonShortcircuits(final JsonContext jsonContext, final Writer w, final T src, final Type<T> dataType)
          throws IOException {
    return toJsonShortcircuits(false, jsonContext, w, src, dataType);
  }

  private static <T> boolean toJsonShortcircuits(final boolean allowAnyType, final JsonContext jsonContext, final Writer w, final T src, final Type<T> dataType)
      throws IOException {
    final JsonConstants jsonConstants = jsonContext.getJsonConstants();
    if (Type.INTEGER.equals(dataType)) {
      return toJsonShortcircuitsInteger(w, (Integer) src);
    } else if (Type.DOUBLE.equals(dataType)) {
      return toJsonShortcircuitsDouble(w, (Double) src);
    } else if (Type.STRING.equals(dataType)) {
      return toJsonShortcircuitsString(w, (String) src);
    } else if (Type.BOOLEAN.equals(dataType)) {
      return toJsonShortcircuitsBoolean(w, (Integer) src);
    } else if (Type.DICTIONARY.equals(dataType)
            && jsonConstants.isShortCircuitedJsonMapIsDictionary()) {
        return toJsonShortcircuitsDictionary(w, (Dictionary) src);
    } else if (Type.LIST_OF_INTEGER.equals(dataType)) {
      return toJsonShortcircuitsListOfInteger(jsonContext, w, (Integer[]) src);
    } else if (Type.LIST_OF_DOUBLE.equals(dataType)) {
      return toJsonShortcircuitsListOfDouble(jsonContext, w, (Double[]) src);
    } else if (Type.LIST_OF_STRING.equals(dataType)) {
      return toJsonShortcircuitsListOfString(jsonContext, w, (String[]) src);
    } else if (Type.LIST_OF_BOOLEAN.equals(dataType)) {
      return toJsonShortcircuitsListOfBoolean(jsonContext, w, (Integer[]) src);
    } else if (Type.LIST_OF_VARIANT.equals(dataType)) {
      return toJsonShortcircuitsListOfVariant(allowAnyType, jsonContext, w, (Variant[]) src);
    }

    // fall through -- did not meet criteria for optimizations
    return false;
  }

  private static final boolean isSpecialDouble(final Double d) {
    return d == null || d.isInfinite() || d.isNaN();
  }

  private static boolean isValidJsonVariantShortcircuitListOfDouble(final Variant variantToAdd) {
    Double[] ds;
    for (Double d : ds = ((Double[]) variantToAdd.getValue())) {
      if (isSpecialDouble(d)) {
        return false;
      }
    }
    return true;
  }

  private static boolean isValidJsonVariantShortcircuitDouble(final Variant variantToAdd) {
    final Double d = ((Double) variantToAdd.getValue());
    return d != null && !isSpecialDouble(d);
  }

  private static boolean isValidJsonVariantShortcircuitListOfVariant(
          final Variant variantToAdd) {
    final Variant[] vs = ((Variant[]) variantToAdd.getValue());
    return vs != null && isAllJsonVariantShortcircuitTypes(vs);
  }

  private static boolean isValidJsonVariantShortcircuitVariant(final Variant variantToAdd) {
    final Variant nested = ((Variant) variantToAdd.getValue());
    return nested != null && jsonVariantShortcircuitTypes.contains(nested.getType());
  }

  /**
   * An element qualifies when it is a non-null primitive or list type from the set, a finite
   * double or a list of finite doubles, a nested variant holding one of those types, or a list of
   * variants that all qualify.
   */
  private static boolean isValidJsonVariantShortcircuitTypes(final Variant variantToAdd) {
    if (variantToAdd == null || variantToAdd.getValue() == null) {
      return false;
    }

    final Type<?> type = variantToAdd.getType();
    if (!jsonVariantShortcircuitTypes.contains(type)) {
      // check special types

      if (Type.LIST_OF_VARIANT.equals(type)) {
        return isValidJsonVariantShortcircuitListOfVariant(variantToAdd);
      } else if (Type.VARIANT.equals(type)) {
        return isValidJsonVariantShortcircuitVariant(variantToAdd);
      }

      // type does not be meet special criteria
      return false;
    }

    if (variantToAdd.isNull()) {
      // Primitives types do not deserialize the null values back representation to null objects,
      // so these kinds of variants should not be added to the shortcircuited list.  we should be
      // treating primitives like a pure json representation
      return false;
    } else if (Type.LIST_OF_DOUBLE.equals(type)) {
      return isValidJsonVariantShortcircuitListOfDouble(variantToAdd);
    } else if (Type.DOUBLE.equals(type)) {
      return isValidJsonVariantShortcircuitDouble(variantToAdd);
    }

    return true;
  }

  /**
   * Both null and empty arrays return false, so callers handle the empty case separately.
   */
  private static boolean isAllJsonVariantShortcircuitTypes(final Variant[] vs) {
    if (vs == null) {
      return false;
    }

    if (vs.length == 0) {
      return false;
    }

    initJsonVariantShortcircuitTypesIfNecessary();

    for (int n = 0; n < vs.length; n++) {
      if (!isValidJsonVariantShortcircuitTypes(vs[n])) {
        // did not meet criteria for optimizations
        return false;
      }
    }
    return true;
  }

  @Override
  public void toJson(final JsonContext jsonContext, final Writer w, final Variant src, final Type dataType)
          throws IOException {
    if (src == null) {
      w.write("null");
    } else {
      toJsonWriter(
          jsonContext.isShortcircuitCommonVariants(),
          jsonContext.getLowerLevelContext(),
          w,
          src.getValue(),
          src.getType(),
          src.getType());
    }
  }

  /** {@inheritDoc} */
  @Override
  public void toJsonFieldElement(
      final boolean shortcircuitCommonVariants,
      final JsonContext jsonContext,
      final Writer w,
      final Variant src,
      final Type containingType,
      final boolean omitNullElements) throws IOException {
    if (src == null) {
      w.write("null");
    } else {
      // Because this is a record field and this is at the storage level, we are explicitly choosing
      // to opt-out of "toJsonFields".

      // the variant is a field of this containing type. In this case, shortcircuit variants
      // should honor this.
      toJsonWriter(shortcircuitCommonVariants, jsonContext.getTopLevelContext(), w, src.getValue(), src.getType(), containingType);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void toJsonArrayElement(final JsonContext jsonContext, final Writer w, final Variant src, final Type containingType)
      throws IOException {
    if (src == null) {
      w.write("null");
    } // if the variant contains a value whose storage writes json fields
    // then we want flatten the value and add
    // an additional
    // field for the variant type.
    else {
      Type type = src.getType();
      // Flattening writes the type under the type key, and then the value's fields inside the same
      // object.
      if (jsonContext.isFlattenVariant() && type != null
          && type.getStorage() instanceof ToJsonFields) {
        w.write('{');
        w.write('"');
        w.write(jsonContext.getJsonConstants().getTypeKey());
        w.write("\":");
        toJsonArrayElementInner(jsonContext, w, src, containingType, type);
        w.write('}');
      } else {
        toJson(jsonContext, w, src, containingType);
      }
    }
  }

  protected void toJsonArrayElementInner(final JsonContext jsonContext, final Writer w, final Variant src, final Type containingType, Type type)
      throws IOException {
    Optional<TypeJsonEnum> typeJsonEnumOverride = jsonContext.getTypeJsonEnumOverride();
    TypeJsonEnum typeJsonEnum = typeJsonEnumOverride.orElse(TypeJsonEnum.ID_QNAME_LOCAL);
    typeJsonEnum.toJson(w, type);
    final Object value = src.getValue();
    if (value != null) {
      final ToJsonFields storage = (ToJsonFields) type.getStorage();
      storage.toJsonFields(true, jsonContext, w, value, type);
    }
  }

  /**
   * A type id of Integer.MIN_VALUE is treated the same as a missing type and is written as JSON
   * null.
   */
  protected static <T> boolean isNullTypeOfVariant(final Type<T> type) {
    return type == null
        || type.getTypeId() == null
        || type.getTypeId().intValue() == Integer.MIN_VALUE;
  }

  /**
   * @param containingType scopes any shortcircuited json to the type's storage. e.g. when storing a
   *   Type.DOUBLE in any other context than a $v{}[] variant, the {@link StorageDouble} storage will apply.
   *   If this param is null, then the root Variant storage is used.
   */
  public <T> void toJsonWriter(final boolean shortcircuitCommonVariants,
                               JsonContext jsonContext, final Writer w,
                               final T src, final Type<T> dataType, final Type containingType)
      throws IOException {

    toJsonWriterInner(false, shortcircuitCommonVariants, jsonContext, w, src, dataType, containingType);
  }

  private <T> void toJsonWriterInnerNonReversible(final JsonContext jsonContext, final Writer w, T src,
      Type<T> dataType) throws IOException {
    if (isNullTypeOfVariant(dataType)) {
      w.write("null");
    } else {
      dataType.getStorage()
          .toJson(jsonContext, w, src, dataType);
    }
  }

  /**
   * @param shortcircuitCommonVariants when toJson encounters a primitive (excluding variant) value,
   * shortcircuited, native values are written to the json writer. The containing type determines which
   * storage is used.
   */
  protected <T> void toJsonWriterInner(final boolean topLevel,
                                       final boolean shortcircuitCommonVariants, JsonContext jsonContext,
                                       final Writer w, T src, Type<T> dataType, final Type containingType) throws IOException {
    // Reversible json should target the lower level so short-circuiting or flatten won't be applied to the data type
    // Example: variant<list<variant>> should not flatten since list doesn't offer flattening
    JsonContext lowerLevelContext = jsonContext.getLowerLevelContext();
    // The short-circuit and the flattening decisions are made against the lower-level context,
    // never the context that was passed in.
    if (shortcircuitCommonVariants
        && StorageVariant.toJsonShortcircuits(lowerLevelContext, w, src, dataType)) {
      // successfully short-circuited.
    } else if (!lowerLevelContext.isReversible()) {
      // Json is non-reversible. The semantics for this are only when json will not be de-serialized.
      // e.g. when a json response is being returned over an api.
      toJsonWriterInnerNonReversible(lowerLevelContext, w, src, dataType);
    } else if (isFlattenedEmptyDictionary(lowerLevelContext, src, dataType)) {
      // An empty dictionary under flattening is written as bare {}, with no type key.
      w.write("{}");
    } else {
      w.write('{');
      w.write('"');
      JsonConstants jsonConstants = lowerLevelContext.getJsonConstants();
      w.write(jsonConstants.getTypeKey());
      w.write("\":");
      // A context reference is replaced by its dereferenced value and type before the type is
      // written, so the JSON names the actual type.
      if (Type.CONTEXT_REFERENCE.equals(dataType)) {
        final Variant dereferenced = new Variant(((ContextReference) src).dereference());
        src = (T) dereferenced.getValue();
        dataType = dereferenced.getType();
      }
      if (isNullTypeOfVariant(dataType)) {
        w.write("null");
      } else {
        // Only a top-level call flattens the whole variant through toJsonVariantValue. Nested
        // values use the branches below.
        if (topLevel && lowerLevelContext.isFlattenVariant()) {
          // We've been asked to devariant
          this.toJsonVariantValue(true, lowerLevelContext, w, new Variant(dataType.valueOf(src)), containingType);
        } else if (lowerLevelContext.isFlattenVariant()
            && (dataType.getStorage() instanceof ToJsonFields)
            && src != null) {
          Optional<TypeJsonEnum> typeJsonEnumOverride = lowerLevelContext.getTypeJsonEnumOverride();

          TypeJsonEnum typeJsonEnum = typeJsonEnumOverride.orElse(TypeJsonEnum.ID_QNAME_LOCAL);
          typeJsonEnum.toJson(w, dataType);
          final ToJsonFields castedStorage = (ToJsonFields) dataType.getStorage();
          castedStorage.toJsonFields(true, lowerLevelContext, w, src, dataType);
        } else if (lowerLevelContext.isFlattenVariant()) {
          // If we're given a non-null containing type - when populated by
          // toJsonRecordField, for example - then we want to prefer the StorageType
          // for our containing type.
          // If we're not pre-populated - by toJson, for example, and the containingType
          // is a variant, then we want to explicitly
          // choose the stroage type by looking at the type of the actual value.
          final Storage storageToUse = (containingType == null
              || Type.VARIANT.equals(containingType))
                  ? dataType.getStorage()
                  : containingType.getStorage();
          storageToUse.toJsonVariantValue(true, lowerLevelContext, w, src, dataType);
        } else {
          // The unflattened form writes the type and then the value key. The key comes from the
          // containing type's storage when one is given, so the key matches that type.
          Optional<TypeJsonEnum> typeJsonEnumOverride = lowerLevelContext.getTypeJsonEnumOverride();
          TypeJsonEnum typeJsonEnum = typeJsonEnumOverride.orElse(TypeJsonEnum.ID_XSD_QNAME_LOCAL);
          typeJsonEnum.toJson(w, dataType);
          w.write(",\"");
          w.write(containingType != null ?
            // try to not allow Variant to serialize when we want key values
            containingType.getStorage().getJsonValueKey(jsonConstants)
            : getJsonValueKey(jsonConstants));
          w.write("\":");
          dataType.getStorage().toJson(lowerLevelContext, w, src, dataType);
        }
      }
      w.write('}');
    }
  }

  private static <T> boolean isFlattenedEmptyDictionary(final JsonContext jsonContext, final T src, final Type<T> dataType) {
    return jsonContext.isFlattenVariant() &&
        dataType == Type.DICTIONARY &&
        src instanceof Dictionary &&
        ((Dictionary) src).size() == 0;
  }

  private static Value readTypedValueShortcircuit(final Object nextObj) {
    if (nextObj instanceof BigInteger) {
      return Type.INTEGER.valueOf(Integer.valueOf(intValueExact((BigInteger) nextObj)));
    } else if (nextObj instanceof BigDecimal) {
      return Type.DOUBLE.valueOf(Double.valueOf(((BigDecimal) nextObj).doubleValue()));
    } else if (nextObj instanceof String) {
      return Type.STRING.valueOf((String) nextObj);
    } else if (JsonReader.TRUE.equals(nextObj)) {
      return Value.TRUE;
    } else if (JsonReader.FALSE.equals(nextObj)) {
      return Value.FALSE;
    } else {
      return null;
    }
  }


  /**
   * Values outside the int range throw instead of wrapping. For example, 2147483648 throws
   * ArithmeticException, while 2147483647 is returned as is.
   */
  public static int intValueExact(BigInteger value) {
    if (MIN_INTEGER.compareTo(value) > 0 || MAX_INTEGER.compareTo(value) < 0) {
      throw new java.lang.ArithmeticException("BigInteger out of int range");
    }
    return value.intValue();
  }

  private static final BigInteger MIN_INTEGER = BigInteger.valueOf(Integer.MIN_VALUE);
  private static final BigInteger MAX_INTEGER = BigInteger.valueOf(Integer.MAX_VALUE);


  private static Value readShortCircuitedArray(final JsonReader reader) throws IOException {
    final Variant[] vs = StorageVariantArray.getInstance().fromJsonArray(
        Type.VARIANT,
        reader,
        JsonReader.OPEN_BRACKET);
    // A null from the array reader means a JSON null literal was met. It is turned into an empty
    // list of variant rather than null.
    if (vs == null) {
      // indicate that we have encountered a null literal
      return Type.LIST_OF_VARIANT.valueOf(new Variant[0]);
    }
    return toListOfValue(vs);
  }

  private static Value toListOfValue(Value[] vs) {

    final int n = vs.length;


    final int length = vs.length;
    Type type;
    {
      Type tmpType = null;
      // This finds one common non-list element type. The first non-null element sets the candidate
      // type, and every later element must have exactly that type. A null element, a list-typed
      // first element or a type mismatch clears the candidate. For example, [1, 2, 3] gives
      // INTEGER, while [1, "a"] and [1, null] give no common type.
      for (Value v : vs) {
        if (v != null) {
          if (tmpType == null) {
            tmpType = v.getType();
            if (!tmpType.isListType()) {
              // not a list, so it may be an element of a typed list
              continue;
            }
          } else {

            if (tmpType.equals(v.getType())) {
              // same type as the previous elements
              continue;
            }

          }
        }

        // no single element type
        tmpType = null;
        break;
      }
      type = tmpType;
    }

    // An empty input also lands here, because the loop never sets a type, so it becomes an empty
    // list of variant.
    if (type == null) {
      // We did not find a single type to make a list of
      // So we are left with a list of variants
      // Convert old style variant arrays
      Variant[] vlist = new Variant[n];
      for (int i = 0; i < n; i++) {
        Value v = vs[i];
        if (v == null) {
          vlist[i] = null;
        } else if (vs[i].getValue() instanceof Variant) {
          vlist[i] = (Variant) vs[i].getValue();
        } else {
          vlist[i] = Variant.toVariant(vs[i]);
        }
      }
      return Type.LIST_OF_VARIANT.valueOf(vlist);
    }
    // vs has only one type
    Object[] os = type.getStorage().newArray(length);
    for (int i = 0; i < length; i++) {
      os[i] = vs[i].getValue();
    }
    // All elements share the type, so their raw values are copied into that type's own array
    // storage and wrapped as a typed list. For example, three integers become a LIST_OF_INTEGER
    // value.
    return type.listOf().valueOf(os);
  }

  private static Value readShortCircuitedMap(final JsonReader reader, final Object obj) throws IOException {
    final ImmutableDictionary map = StorageFieldAddressable.fromBracedJsonToImmutableDictionary(reader, obj, new KeyToTypeSupplier(Type.VARIANT),
          ImmutableDictionary.DEFAULT_KEY_CONFIG);

    // An empty object is read as an empty dictionary only when the constants enable it. Otherwise
    // it becomes a map.
    if (map.isEmpty() && reader.getJsonConstants().isShortCircuitedJsonMapIsDictionary()) {
      // an empty map is read as an empty dictionary
      return Type.DICTIONARY.valueOf(StorageDictionary.fromImmutableDictionary(map));
    } else {
      return Type.MAP.valueOf(map);
    }
  }

  /**
   * Reads either valid <code>{"*t":"type"}</code>, <code>[...]</code>, a primitive or null.
   */
  public static Value readTypedValue(final JsonReader reader) throws IOException {
    // A JSON null gives null. A brace gives a typed object or a map, and a bracket gives a list.
    // Any other token must be a number, string or boolean, or reading throws.
    final Serializable nextObj = reader.next();
    if (JsonReader.NULL.equals(nextObj)) {
      return null;
    } else if (JsonReader.OPEN_BRACE.equals(nextObj)) {
      // we don't use the jsonConstants here as we're not getting
      // actual key names from JSON but rather, its token
      return readTypedValueAfterOpenBrace(reader);
    } else if (JsonReader.OPEN_BRACKET.equals(nextObj)) {
      // short-circuits to "list of variants"
      return readShortCircuitedArray(reader);
    } else {
      final Value<?> shortCircuitedValue = readTypedValueShortcircuit(nextObj);
      if (shortCircuitedValue == null) {
        throw JsonRuntimeException.receivedButExpected(nextObj, JsonReader.OPEN_BRACE);
      } else {
        return shortCircuitedValue;
      }
    }
  }

  // Ensures that the object is closed after the given cursor.
  private static void validateCloseBrace(final JsonReader reader, final int cursor) {
    if (reader.expectOrScan(cursor, JsonReader.CLOSE_BRACE) == null) {
      throw JsonRuntimeException.receivedButExpected(null, JsonReader.COMMA, JsonReader.CLOSE_BRACE);
    }
  }

  /**
   * The cursor is at <code>{</code>.
   */
  static Value readTypedValueAfterOpenBrace(final JsonReader reader) throws IOException {
    final JsonConstants jsonConstants = reader.getJsonConstants();
    final String typeKey = jsonConstants.getTypeKey();
    // This cursor is kept so that every later key lookup and brace check scans from just after the
    // opening brace.
    final int oldCursor = reader.getCursor();
    // Ensure '"*t":'
    if (reader.expectOrScanThen(oldCursor, typeKey, JsonReader.COLON) == null) {
      // flatten map
      // fall back to old style map
      return readShortCircuitedMap(reader, reader.next());
    }
    // The type lookup above has just confirmed that the type key is present, so reaching this
    // colon is a precondition for reading the type object that follows.
    reader.expectKeyword(JsonReader.COLON);

    // read type
    final Type type = TypeJsonEnum.ANY.fromJsonObject(reader.next());
    // if type is null, then we have encountered a legacy null variant: "{"*t":1}"
    if (type == null) {
      // A type that resolves to null is read as a null variant. The object must still end right
      // after it, or reading fails.
      validateCloseBrace(reader, oldCursor);
      return null;
    }
    final int afterTypeCursor = reader.getCursor();

    // Look for the value key of the type's storage
    final Storage storage = type.getStorage();

    // When the storage's own value key is missing, there are three fallbacks. FromJsonFields
    // storages reread the whole object from the opening brace as flattened fields. Record storages
    // with no fields become an empty record. If neither "#v" nor "value" is present either, the
    // result is a typed null.
    if (reader.expectOrScanThen(oldCursor, storage.getJsonValueKey(jsonConstants), JsonReader.COLON) == null) {
      if (storage instanceof FromJsonFields) {
        // The reader is rewound to the opening brace because the fields, including the type key,
        // are read again from the start of the object.
        reader.seek(oldCursor);
        // at this point we have a map like: '{"*t": "foo",...}' holding the fields of the value
        return type.valueOf(((FromJsonFields) storage).fromJsonFields(type, reader, typeKey));
      } else if (type.getStorage() instanceof StorageRecord) {
        // Here is where we handle flattened empty records
        validateCloseBrace(reader, oldCursor);
        // Put in an empty record to indicate that we have read in a typed empty record
        return type.valueOf(StorageRecord.emptyRecord(type));
      } else if (reader.expectOrScanThen(oldCursor, "#v", JsonReader.COLON) == null
          && reader.expectOrScanThen(oldCursor, "value", JsonReader.COLON) == null) {
        validateCloseBrace(reader, oldCursor);
        return type.valueOf(null);
      }
    }

    // The type key and the value key may come in either order inside the braces. Both cursors are
    // recorded so the reader can seek to the smaller one and expect the comma between the two
    // entries, then seek to the larger one and expect the closing brace. For example, if the type
    // entry ends at cursor 10 and the value entry at cursor 25, the comma is checked after 10 and
    // the brace after 25.
    reader.expectKeyword(JsonReader.COLON);
    // read value
    final Object value = storage.fromJson(type, reader);
    // read '}'
    final int afterValueCursor = reader.getCursor();
    // seek to the smaller cursor
    reader.seek(Math.min(afterTypeCursor, afterValueCursor));
    reader.expectKeyword(JsonReader.COMMA);

    // seek to the larger cursor
    reader.seek(Math.max(afterTypeCursor, afterValueCursor));
    reader.expectKeyword(JsonReader.CLOSE_BRACE);

    // value may be null (variant<null>)
    return type.valueOf(value);
  }

  /** {@inheritDoc} */
  @Override
  public Variant fromJson(final Type t, final JsonReader reader) throws IOException {
    final Value v = readTypedValue(reader);
    // A short-circuited primitive or list is returned unwrapped by readTypedValue, so it is
    // wrapped into a variant here.
    if (v == null) {
      return null;
    } else if (v instanceof Variant) {
      return (Variant) v;
    } else {
      // Since short-circuiting variants has been introduced,
      // we can no longer rely on the elements of lists to be of the variant type.
      return Variant.toVariant(v);
    }
  }

  @Override
  public void gatherValuesOf(Variant val, Type type, Set usernames, Type typeToGather) {
    if (val == null) {
      return;
    }
    // Guard against NPEs by making sure the contained type of val is non-null.
    if (val.getType() != null) {
      // A variant with no inner type contributes nothing to the gathered values.
      val.getType().getStorage().gatherValuesOf(val.getValue(), val.getType(), usernames, typeToGather);
    }
  }

  @Override
  public Variant usernameUuidTransformation(Variant val, Type type, UserUuidTransformer usernameUuidTransformer) {
    // Nothing to transform if val or its internals are null
    if (val == null || val.getValue() == null || val.getType() == null) {
      return val;
    }
    Type containedType = val.getType();
    Object containedValue = val.getValue();
    Object result = containedType.getStorage().usernameUuidTransformation(containedValue, containedType,
        usernameUuidTransformer);

    return Variant.toVariant(containedType.valueOf(result));
  }

  @Override
  public Stream<Value> streamDescendantValues(Value<Variant> value) {
    if (Value.isNull(value)) {
      return Stream.empty();
    }

    // Descendants are streamed from the unwrapped value, so the variant wrapper itself is never
    // included.
    Value devariantValue = Devariant.devariant(value);
    return devariantValue.getType().getStorage().streamDescendantValues(devariantValue);
  }

  @Override
  protected boolean isDefaultValue(Type<Variant> type, Variant v) {
    // A variant counts as default only when its inner type is the variant's own type, or when it
    // is null.
    return super.isDefaultValue(type, v) && (v == null || type.equals(v.getType()));
  }

  @Override
  protected boolean supportsRequestedIndex(final ReadDataProtocol readDataProtocol, final DataProtocolKey parentKey,
      final Type containingType, final Select.SelectIndex requestedIndex) {
    return lensLevelType(readDataProtocol, parentKey).getStorage()
        .supportsRequestedIndex(readDataProtocol, parentKey, containingType, requestedIndex);
  }

  @Override
  protected LensLevel lensInto(final Lens lens, final Type containingType,
      final Select.SelectIndex requestedIndex, final DataProtocolKey parentKey) {
    final ReadDataProtocol dataProtocol = lens.getDataProtocol();
    // The stored level must be non-null before its type is looked up. Its own storage then handles
    // the lens.
    requireLensLevelNotNull(dataProtocol, parentKey, containingType);
    final Type investigatedType = lensLevelType(dataProtocol, parentKey);
    return investigatedType.getStorage()
        .lensInto(lens, investigatedType, requestedIndex, parentKey);
  }

  @Override
  protected LensLevelVector lensAllInto(final Lens lens, final Type containingType, final DataProtocolKey parentKey) {
    final ReadDataProtocol dataProtocol = lens.getDataProtocol();
    requireLensLevelNotNull(dataProtocol, parentKey, containingType);
    final Type investigatedType = lensLevelType(dataProtocol, parentKey);
    return investigatedType.getStorage()
        .lensAllInto(lens, investigatedType, parentKey);
  }

  @Override
  public boolean isComposablySerialized() {
    return true;
  }

  @Override
  public boolean isImmutable() {
    return true;
  }

  @Override
  public final boolean isVariant() {
    return true;
  }

  @Override
  public final boolean isVariantOrListOfVariant() {
    return true;
  }
}
