/*
 * Builds string-keyed maps whose entries are Variant values, accepting keys and values in many
 * input shapes and normalising both before handing them to AbstractTalsatraMap. Each constructor
 * turns its keys into a KeysOptimized through keysOrNull, keysNotNull, keysFromTuple or keysOf.
 * Its values become a Variant array through variantArrayOf, variantArrayOfValueArray or
 * valuesFromListOfValues. Reads look up a case-sensitive index with getIndex and return the result
 * of cloneValue through getAtValidIndex. The set and delete methods delegate to the superclass and
 * cast its result back to Dictionary. Outbound conversions are asParameter, which emits keys, key
 * type ids and values, and toTypedValueStorage, which builds an ordered map of typed values.
 */
package com.torneno.core.data;

import com.torneno.core.API;
import com.torneno.core.Data;
import com.torneno.core.expr.portable.AssertEquals;
import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.WithImmutabilityValidation;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.type.CoreTypeLong;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.TalsatraTypeLong;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The container class for an Talsatra Expression Language Dictionary.
 *
 * This is an immutable, fixed-length collection of named Variant variables.
 *
 */
public final class Dictionary extends AbstractTalsatraMap<Variant> implements Map<String, Variant>,
        FieldAddressable<Variant>, Nullable, CoreData, Cloneable, Serializable, AssertEquals {

  /**
   * Used only by toTypedValueStorage, to report entries that fail to convert.
   */
  private static final Logger LOG = LoggerFactory.getLogger(Dictionary.class);

  /**
   * Case-sensitive keys with empty keys allowed; used by the key builders, the private constructor
   * and of(Map, Session).
   */
  public static final KeysConfig DEFAULT_KEY_CONFIG =
          new KeysConfig(KeysConfig.KeysConfigAttr.CASE_SENSITIVE, KeysConfig.KeysConfigAttr.ALLOW_EMPTY);

  /**
   * The default attributes plus DISABLE_SHARING; chosen by createForSyncState and by keysOrNull
   * when key sharing is not allowed.
   */
  public static final KeysConfig SYNC_STATE_DICTIONARY_KEY_CONFIG =
          new KeysConfig(KeysConfig.KeysConfigAttr.CASE_SENSITIVE, KeysConfig.KeysConfigAttr.ALLOW_EMPTY,
                  KeysConfig.KeysConfigAttr.DISABLE_SHARING);

  public static final String LOCAL_PART = "Dictionary";
  public static final QName QNAME = new QName("http://www.vendor.example/ae/types/2009", LOCAL_PART);

  static final long serialVersionUID = 2L;

  /*
   * Cached Array/Singleton values
   */
  private static Value<Dictionary[]> emptyListValue;
  /**
   * Both caches stay null until the first call to empty() or emptyList() fills them.
   */
  private static Value<Dictionary> emptyValue;

  /**
   * Zero keys and zero values, built through the String[]/Value[] constructor so that it passes
   * the length check.
   */
  public static final Dictionary EMPTY = new Dictionary(new String[] {}, new Value[] {});

  public static final Dictionary[] EMPTY_LIST = new Dictionary[0];

  @Deprecated
  public Dictionary(Object[] keys, Value[] listOfValues) {
    // Key objects are turned into strings with toString, and null keys stay null; after that it
    // behaves like the String[]/Value[] constructor.
    this(toStringArray(keys), listOfValues);
  }

  /**
   * Used by create. The reversed parameter order keeps its signature apart from the public
   * String[]/Variant[] constructor, and unlike that path it does no key/value count check itself.
   */
  private Dictionary(Variant[] tupleData, String[] keys) {
    super(KeysOptimized.of(keys, DEFAULT_KEY_CONFIG), tupleData);
  }

  public Dictionary(String[] keys, Value[] listOfValues) {
    // keysNotNull runs first, so null keys fail with its NullPointerException; values must match
    // the key count exactly, and null entries stay null rather than being wrapped.
    super(keysNotNull(keys), variantArrayOfValueArray(lengthOfKeys(keys), listOfValues));
  }

  public Dictionary(KeysOptimized keys, Value[] listOfValues) {
    super(keys, variantArrayOfValueArray(keys.size(), listOfValues));
  }

  /**
   * A null values array skips the check; otherwise, for example, 2 keys with 3 values throws after
   * super has already stored both arrays.
   */
  public Dictionary(KeysOptimized keys, Variant[] values) {
    super(keys, values);

    if (values != null && keys.size() != values.length) {
      throw new IllegalArgumentException("keys length (" + this.keys.size() + ") does not match values length ("
          + values.length + ")");
    }
  }

  public Dictionary(Value keys, Value listOfValues, Session session) {
    // A String[] payload is used directly, and any other key value is cast to a list of strings
    // with the session; then the single-Value constructor decides how values spread across the
    // keys.
    this (keysOf(keys, session), listOfValues);
  }
  
  // Takes the values from a single list value, or repeats a single value for every key
  public Dictionary(String[] keys, Value listOfValues) {
    // Null keys become an empty key set, so only a value that yields zero entries passes. For
    // example, keys {"a","b"} with a non-list integer value give two Variants, each wrapping its
    // own clone.
    super(
      keysOrNull(keys), 
      valuesFromListOfValues (
        lengthOfKeys(keys), 
        listOfValues
      )
    );
  }  
  
  /**
   * Constructor based on input parameter tuple.
   *
   * parameters[0]: String[] keys
   * parameters[1]: Integer[] keyTypeIdentifiers
   * parameters[2]: VariantArray values
   */
  public Dictionary(Object[] parameters) throws InvalidTypeException {
    // Null parameters give empty keys and a null values array. keysFromTuple runs before
    // parameters[2] is read, so a wrong-length tuple fails with its IllegalArgumentException
    // rather than an index error.
    super(keysFromTuple(parameters), variantArrayOf(parameters != null ? parameters[2] : null));
  }

  @Deprecated
  public Dictionary(Object[] keysTdo, Type[] unused, Object valuesTdo) {
    // The Type array is ignored.
    this(toStringArray(keysTdo), valuesTdo);
  }

  public Dictionary(String[] keysTdo, Object valuesTdo, boolean allowKeySharing) {

    // With allowKeySharing true the default key config is used; with false the keys use the
    // sync-state config, and null keys become an empty array under it.
    this (keysOrNull(keysTdo, allowKeySharing), variantArrayOf(valuesTdo));
  }

  public Dictionary(String[] keysTdo, Object valuesTdo) {
    // Null keys become an empty key set; variantArrayOf decides how the values object is read.
    this(keysOrNull(keysTdo), variantArrayOf(valuesTdo));
  }

  public Dictionary(String[] keysTdo, Variant[] valuesTdo, boolean allowKeySharing) {
    this (keysOrNull(keysTdo, allowKeySharing), valuesTdo);
  }

  public Dictionary(String[] keysTdo, Variant[] valuesTdo) {
    this(keysOrNull(keysTdo), valuesTdo);
  }

  public Dictionary(List<String> keysTdo, Object valuesTdo) {
    this(keysOrNull(keysTdo), variantArrayOf(valuesTdo));
  }

  /**
   * Constructor based on the TDO associated with the type.
   */
  public Dictionary(String[] keysTdo, Integer[] unusedTypeList, Object valuesTdo) throws InvalidTypeException {
    // The Integer list is ignored; the call lands on the deprecated Object[]/Type[]/Object
    // constructor.
    this((Object[]) toStringArray(keysTdo), // Java doesn't understand which overloaded version to call
            (Type[]) null, // if we don't cast this to an array type
            valuesTdo);
  }

  public Dictionary(String[] keysTdo, Long[] unusedTypeList, Object valuesTdo) throws InvalidTypeException {
    // The Long list is ignored.
    this(keysTdo, valuesTdo);
  }

  @Deprecated
  public Dictionary(Object[] keysTdo, Integer[] unusedTypeList, Object valuesTdo) throws InvalidTypeException {
    this(toStringArray(keysTdo), valuesTdo);
  }

  @Deprecated
  public Dictionary(Object[] keysTdo, Long[] unusedTypeList, Object valuesTdo) throws InvalidTypeException {
    this(toStringArray(keysTdo), valuesTdo);
  }

  @Override
  protected Dictionary create (Variant[] variants, String[] keys) {
    // Hook that lets the superclass build a Dictionary from raw arrays, always with the default
    // key config.
    return new Dictionary(variants, keys);
  }

  // Keys are built with key sharing disabled
  public static Dictionary createForSyncState(String[] keys, Value[] values) {
    // Goes through the KeysOptimized/Value[] constructor, so the number of values must equal the
    // number of keys.
    return new Dictionary(KeysOptimized.of(keys, SYNC_STATE_DICTIONARY_KEY_CONFIG), values);
  }

  public static Dictionary createForSyncState(String key) {
    // One key whose value is the cached empty-dictionary value from empty().
    return createForSyncState(new String[] {key}, new Value[] { empty() });
  }

  public static Dictionary of(final Map<?, ?> mapOfAnyTypes, final Session session) {
    return of(mapOfAnyTypes, session, Dictionary.DEFAULT_KEY_CONFIG);
  }

  public static Dictionary of(final Map<?, ?> mapOfAnyTypes, final Session session, final KeysConfig keysConfig) {
    // Entries are read in the map's own iteration order. Each key's converted payload is cast to
    // String, so a key whose Value.valueOf payload is not a String fails there. Each value is
    // wrapped in a Variant and then cast to VARIANT storage with the session, so {"x": 1} gives
    // the key "x" with one Variant value.
    if (mapOfAnyTypes == null) {
        throw new NullPointerException("Null Map for Dictionary");
    }
    final Set<?>   entries     = mapOfAnyTypes.entrySet();
    final int      entryCount  = entries.size();
    final String  [] newKeys   = new String  [entryCount];
    final Variant [] newValues = new Variant [entryCount];

    int index = 0;
    for (Object o : entries) {
        final Map.Entry<?, ?> entry      = (Map.Entry<?, ?>)o;
        final Object          keyValue   = entry.getKey();
        final Object          entryValue = entry.getValue();
        final Value           keyAsValue = Value.valueOf(keyValue);
        final Variant         variant    = new Variant(Value.valueOf(session, entryValue));

        newKeys[index] = (String)keyAsValue.getValue();
        newValues[index++] = Type.VARIANT.castStorage(variant, session);
    }
    return new Dictionary(KeysOptimized.of(newKeys, keysConfig), newValues);
  }

  public static Value<Dictionary> empty() {
    // Lazy cache: the first call wraps EMPTY, and later calls return that same Value.
    if (emptyValue == null) {
      emptyValue = Type.DICTIONARY.valueOf(Dictionary.EMPTY);
    }

    return emptyValue;
  }

  @Override
  protected Variant[] newValuesArray(int length) {
    // Array factory hook for the superclass, so any arrays it allocates are typed Variant[].
    return new Variant[length];
  }

  public static Value<Dictionary[]> emptyList() {
    // Lazy cache, the same pattern as empty(), for an empty list of dictionaries.
    if (emptyListValue == null) {
      emptyListValue = Type.LIST_OF_DICTIONARY.valueOf(Dictionary.EMPTY_LIST);
    }

    return emptyListValue;
  }

  private static Variant[] variantArrayOfValueArray(int length, Value[] values) {

    final Variant[] result = new Variant[length];

    // The count check comes before the copy, so a mismatch fails before any element is read; a
    // null values array fails on values.length.
    checkKeysValueLength(length, values.length);

    for (int i = 0; i < length; i++) {
      final Value v = values[i];
      result[i] =  v != null ? new Variant(v) : null;
    }

    return result;
  }

  /**
   * A list-typed value supplies one element per key, converted with the list's element type. A
   * non-list value is cloned once per key, so 3 keys and the integer 7 give three separate
   * Variants of 7.
   */
  private static Variant[] valuesFromListOfValues (int length, Value listOfValues) {

    final Type ty = listOfValues.getType();
    final Variant[] result = new Variant[length];

    if (ty.isListType()) {

      final Type et = ty.typeOf();
      Object values = listOfValues.getValue();

      // A null list payload counts as an empty list, so it only succeeds when there are zero keys.
      if (values == null)
          values = new Object[]{};

      if (values instanceof Object[]) {

        // Elements of a list of Variant are already Variants and are cast directly; other element
        // types are wrapped after conversion with et.valueOf.
        final boolean isVariantType = Type.LIST_OF_VARIANT.equals(ty);
        final Object[] objects = (Object[])values;

        // Each branch checks the count before its loop, so objects[i] never goes past the end of
        // the array.
        checkKeysValueLength (length, objects.length);

        for (int i = 0; i < length; ++i)
          result [i] = isVariantType
              ?  (Variant)objects[i]
              :  new Variant (et.valueOf(objects[i]));

      } else if (values instanceof int[]) {

        final int[] ints = (int[])values;
        checkKeysValueLength (length, ints.length);

        for (int i = 0; i < length; ++i)
          result [i] = new Variant (et.valueOf(Integer.valueOf(ints[i])));

      } else if (values instanceof double[]) {

        final double[] doubles = (double[])values;
        checkKeysValueLength (length, doubles.length);

        for (int i = 0; i < length; ++i)
          result [i] = new Variant (et.valueOf(Double.valueOf(doubles[i])));
      } else {
        // make sure we don't get some unsupported type here
        throw new RuntimeException ("Unexpected type of dictionary values: " + values.getClass());
      }
    } else {

      // A Variant input is cloned and cast rather than wrapped, so a Variant is never nested
      // inside a new Variant here.
      final boolean isVariantType = Type.VARIANT.equals(ty);

      for (int i = 0; i < length; ++i)
        result [i] =  isVariantType
          ? (Variant)listOfValues.clone()
          : new Variant(listOfValues.clone());
    }

    return result;
  }

  private static KeysOptimized keysOrNull(String[] keys) {

    // A null input yields an empty KeysOptimized, not null.
    return  keys == null
      ? KeysOptimized.of()
      : KeysOptimized.of(keys, DEFAULT_KEY_CONFIG);
  }

  private static KeysOptimized keysOrNull(String[] keys, boolean preserveInstance) {
    // True keeps the default config; false switches to the sync-state config that disables
    // sharing.
    if (preserveInstance) {
      return keysOrNull(keys);
    }
    else {
      return keys == null
              ? KeysOptimized.of(new String[]{}, SYNC_STATE_DICTIONARY_KEY_CONFIG)
              : KeysOptimized.of(keys, SYNC_STATE_DICTIONARY_KEY_CONFIG);
    }
  }

  private static KeysOptimized keysOrNull(List<String> keys) {

    return  keys == null
        ? KeysOptimized.of()
        : KeysOptimized.of(keys, DEFAULT_KEY_CONFIG);
  }

  private static KeysOptimized keysNotNull(String[] keys) {

    // Used by the String[]/Value[] constructor, which needs the key count to size the values.
    if (keys == null) {

      throw new NullPointerException("Cannot create dictionary with null indices");
    }

    return KeysOptimized.of(keys, DEFAULT_KEY_CONFIG);
  }

  private static KeysOptimized keysFromTuple(Object[] parameters) {

    // Null parameters mean an empty key set, matching the null values array the tuple constructor
    // builds alongside it.
    if (parameters == null)
      return KeysOptimized.of();

    if (parameters.length != 3) {
      throw new IllegalArgumentException("Cannot declare Dictionary with other than 3 parameters");
    }

    // Key objects are converted with toString, and a String[] passes through unchanged.
    String[] keys = toStringArray((Object[]) parameters[0]);

    // Validate key types: only type id 3 and CHARSTRING are accepted
    Integer[] keyTypes = (Integer[]) parameters[1];
    // A null type array skips validation; otherwise each id must be 3 or the CHARSTRING id, so {3,
    // 3} passes and any other id throws, naming its type.
    if (keyTypes != null) {
      for (int type : keyTypes) {
        if (3 != type && CoreTypeLong.CHARSTRING.intValue() != type) {
          throw new IllegalArgumentException("Invalid key type for dictionary: " + Type.getType(Integer.valueOf(type)));
        }
      }
    }

    return KeysOptimized.of(keys, DEFAULT_KEY_CONFIG);
  }

  private static String[] keysOf(Value types, Session session ) {

    // Only the payload's runtime class is checked: a String[] is reused, and anything else goes
    // through LIST_OF_STRING.castStorage with the session.
    final Object value = types.getValue();

    return value instanceof String []
        ? (String[])value
        : Type.LIST_OF_STRING.castStorage(types, session);
  }


  private static void checkKeysValueLength(int keysLength, int valuesLength) {

    // The message carries both counts, for example "Cannot create dictionary with 2 keys and 3
    // values".
    if (keysLength != valuesLength) {
      throw new IllegalArgumentException("Cannot create dictionary with " + keysLength + " keys and " + valuesLength + " values");
    }
  }

  private static Variant[] variantArrayOf(Object values) {
    // Null stays null, so the dictionary ends up with a null values array, which the accessors
    // test with isValuesNull.
    if (values == null) {
      return null;
    }

    // Variant[] must be tested before Object[], since a Variant[] is also an Object[]; it is
    // returned as the same array, not a copy.
    if (values instanceof Variant[]) {
      return (Variant[])values;
    }
    else if (values instanceof Object[]) {
      return variantArrayOfObjectArray((Object[])values);
    }
    else if (values instanceof int[]) {
      return variantArrayOfIntegerArray((int[])values);
    }
    else if (values instanceof double[]) {
      return variantArrayOfDoubleArray((double[])values);
    }
    else if (values instanceof long[]) {
      // Each long is cast to int and stored as an INTEGER value.
      return variantArrayOfLongArray((long[])values);
    }
    else if (values instanceof byte[]) {
      return variantArrayOfByteArray((byte[])values);
    }
    else if (values instanceof short[]) {
      return variantArrayOfShortArray((short[])values);
    }
    else if (values instanceof float[]) {
      return variantArrayOfFloatArray((float[])values);
    }
    else if (values instanceof boolean[]) {
      // Each boolean becomes a BOOLEAN value built from 1 or 0.
      return variantArrayOfBooleanArray((boolean [])values);
    } else if (values instanceof Variant) {
      // A lone Variant becomes a one-element array, which suits exactly one key.
      return new Variant[] {(Variant)values};
    }
    else {
      // Any other class, including other collection types, is rejected.
      throw new RuntimeException("Invalid class for Dictionary values: " + values.getClass());
    }
  }

  /**
   * Static version of runtimeValueOf, usable while converting constructor arguments before an
   * instance exists.
   */
  private static Variant staticRuntimeValueOf(Value po) {
    if (po instanceof Variant) {
      return (Variant)po;
    }

    else {
      // Non-variant values are wrapped in a new Variant
      return new Variant(po);
    }
  }

  /**
   * Null elements stay null, Variants are kept as they are, and other objects are converted with
   * Value.valueOf and then wrapped.
   */
  private static Variant[] variantArrayOfObjectArray(Object[] objs) {

    final int len = objs.length;
    Variant[] ret = new Variant[len];

    for (int i = 0; i < len; i++) {

      final Object po = objs[i];

      if (po == null) {
        ret[i] = null;
      }
      else if (po instanceof Variant) {
        ret[i] = (Variant) po;
      }
      else {
        ret[i] = staticRuntimeValueOf(Value.valueOf(po));
      }
    }

    return ret;
  }

  private static Variant[] variantArrayOfIntegerArray(int[] values) {

    Variant[] valuesVar = new Variant[values.length];

    for (int i = 0 ; i < values.length ; i++) {
      valuesVar[i] = new Variant(Type.INTEGER.valueOf(Integer.valueOf(values[i])));
    }

    return valuesVar;
  }

  private static Variant[] variantArrayOfDoubleArray(double[] values) {

    Variant[] valuesVar = new Variant[values.length];

    for (int i = 0 ; i < values.length ; i++) {
      valuesVar[i] = new Variant(Type.DOUBLE.valueOf(Double.valueOf(values[i])));
    }

    return valuesVar;
  }

  private static Variant[] variantArrayOfLongArray(long[] values) {

    Variant[] valuesVar = new Variant[values.length];

    for (int i = 0 ; i < values.length ; i++) {
      valuesVar[i] = new Variant(Type.INTEGER.valueOf(Integer.valueOf((int)values[i])));
    }

    return valuesVar;
  }

  private static Variant[] variantArrayOfByteArray(byte[] values) {

    Variant[] valuesVar = new Variant[values.length];

    for (int i = 0 ; i < values.length ; i++) {
      // Byte and short elements widen to Integer and are stored as INTEGER, as int elements are.
      valuesVar[i] = new Variant(Type.INTEGER.valueOf(Integer.valueOf(values[i])));
    }

    return valuesVar;
  }

  private static Variant[] variantArrayOfShortArray(short[] values) {

    Variant[] valuesVar = new Variant[values.length];

    for (int i = 0 ; i < values.length ; i++) {
      valuesVar[i] = new Variant(Type.INTEGER.valueOf(Integer.valueOf(values[i])));
    }

    return valuesVar;
  }

  private static Variant[] variantArrayOfFloatArray(float[] values) {

    Variant[] valuesVar = new Variant[values.length];

    for (int i = 0 ; i < values.length ; i++) {
      // Float elements widen to Double and are stored as DOUBLE.
      valuesVar[i] = new Variant(Type.DOUBLE.valueOf(Double.valueOf(values[i])));
    }

    return valuesVar;
  }

  private static Variant[] variantArrayOfBooleanArray(boolean [] values) {

    Variant[] valuesVar = new Variant[values.length];

    for (int i = 0 ; i < values.length ; i++) {
      valuesVar[i] = new Variant(Type.BOOLEAN.valueOf(Integer.valueOf(values[i] ? 1 : 0)));
    }

    return valuesVar;
  }

  /**
   * Null input returns null and a String[] is returned as is; otherwise each element's toString is
   * used, so {1, null} becomes {"1", null}.
   */
  private static String[] toStringArray(Object[] objects) {

    if (objects == null)
      return null;

    if (objects instanceof String[])
      return (String[])objects;

    final int arrayLength = objects.length;
    final String[] result = new String[arrayLength];

    for (int i = 0; i < arrayLength; i++) {
      final Object o = objects[i];
      result[i] =  o != null ? o.toString() : null;
    }

    return result;
  }

  @Override
  protected Variant runtimeValueOf(Value v) {
    // Instance hook with the same rule as staticRuntimeValueOf: a Variant is reused and any other
    // value is wrapped.
    return  v instanceof Variant
      ?  (Variant)v
      :  new Variant(v);
  }

  //Clone when appropriate for immutability
  @Override
  @SuppressWarnings({"PMD.CloneMethodMustImplementCloneable", "PMD.UselessOverridingMethod",
    "PMD.CloneMethodReturnTypeMustMatchClassName"})
  public Dictionary clone() {

    // The same instance is shared when cloning is disabled
    if (!Value.isCloningEnabled()) {
      // With cloning disabled, the clone is this same instance.
      return this;
    }
    
    // super.clone is shallow, so without the next step the copy would share the values array with
    // this dictionary.
    Dictionary _clone = (Dictionary) super.clone();

    if (!isValuesNull()) {

      // A fresh array lets cloned elements be stored without changing the original's slots; null
      // slots are left null.
      _clone.values = values.clone();
      int length = _clone.getValuesLength();

      for (int i = 0; i < length; ++i) {

        Variant v = _clone.getValue(i);

        if (v != null)
            _clone.values[i] = cloneValue(v);
      }
    }

    return _clone;
  }


  /**
   * One Integer per key, each set to 3.
   */
  private Integer[] getKeyTypesInteger()
  {
    Integer[] result = new Integer[keys.size()];

    for (int i = 0; i < result.length; ++i)
      result [i] = 3;

    return result;
  }

  @Override
  public Object asParameter() {

    // every key is reported with type id 3
    int[] keyTypes = new int[keys.size()];
    // Every key is reported with type id 3, whatever its content.
    Arrays.fill(keyTypes, 3);

    if (isNull()) { // special case

      // In the null case the stored values array is passed through without per-element conversion.
      return new Object[] {getKeys(), keyTypes, getValues()};
    }

    int valuesLength = getValuesLength();
    Object[] values = new Object[valuesLength];

    // convert each value recursively

    for (int i = 0; i < valuesLength; ++i) {

      Variant v = getValue(i);
      // Each Variant converts itself; null slots stay null in the output tuple.
      values [i] = v != null ? v.asParameter() : null;
    }

    return new Object[] {getKeys(), keyTypes, values};
  }

  /*
   * Name-based
   */

  @SuppressWarnings({"unchecked"})
  public <T> T getDevariantObject(String key){
    Value v = getDevariantValue(key);
    // The cast is unchecked, so a mismatched T fails only where the caller uses the result.
    return (T) v.getValue();
  }

  public Value getDevariantValue(String key){
    Value v = getValue(key);
    // Unwraps nested Variants until the payload is no longer a Variant, so Variant(Variant(5))
    // yields the value holding 5. A missing key returns a NULL-typed value, which the loop leaves
    // as it is.
    while (v.getValue() instanceof Variant) {
      v = (Variant) v.getValue();
    }
    return v;
  }


  @SuppressWarnings({"unchecked"})
  public Variant get(Object keyObj) {
    // Non-String keys map to -1, so getAtIndex returns null for them and for absent keys.
    int index = (keyObj instanceof String) ? getIndex((String)keyObj) : -1;
    return getAtIndex(index);
  }

  @Override
  public Value getValue (String key) {
    int index = getIndex(key);
    // A missing key gives a NULL-typed value instead of null; a present key gives the cloned
    // element.
    return index >= 0 ? getAtValidIndex(index) : Type.NULL.valueOf(null);
  }

  @Override
  public Value getValue (String key, WithImmutabilityValidation immutabilityCheck) {
    // The immutability check argument is ignored.
    return getValue(key);
  }

  @Override
  public Type getType(int index) {
    // Every in-range index reports VARIANT, because every slot holds a Variant.
    if (index < 0 || index >= keys.size()) {
      return null;
    }
    return Type.VARIANT;
  }

  @Override
  public int getIndex(String key) {
    // Exact, case-sensitive match, with -1 for an absent key.
    return keys.getKeyIndexCaseSensitiveOr(key, -1);
  }

  // returns null when the values are null or the index is out of bounds
  @Override
  public Variant getAtIndex(int index) {

    // The bound is size(), and a hit returns the result of cloneValue.
    return isValuesNull() || index < 0 || index >= size()
        ? null
        : getAtValidIndex(index);
  }

  @Override
  public Variant getValueAtIndex(int index) {

    // Unlike getAtIndex, this never returns null: a null slot, an out-of-range index or a null
    // values array gives a Variant wrapping a NULL value.
    if (!isValuesNull() && index >= 0 && index < values.length) {

      Variant v = getAtValidIndex(index);
      return v == null ? new Variant(Type.NULL.valueOf(null)) : v;
    }
    return new Variant(Type.NULL.valueOf(null));
  }

  // mutators
  public Dictionary set(String key, Value value) {

    // Single-entry forms wrap their arguments in one-element arrays and share the array-based
    // setAll.
    return setAll(new String[] {key}, new Value[] {value});
  }

  public Dictionary set(int index, Value value) {

    return setAll(new int[] {index}, new Value[] {value});
  }

  @Override
  public Dictionary set(Session userContext, String key, Value value) {

    // The session argument is not used by any of these overrides.
    return setAll(new String[] {key}, new Value[] {value});
  }

  @Override
  public Dictionary set(Session userContext, int index, Value value) {

    return setAll(new int[] {index}, new Value[] {value});
  }

  @Override
  public Dictionary setAll(Session userContext, String[] keys, Value[] values) {

    return setAll(keys, values);
  }

  @Override
  public Dictionary setAll(Session userContext, int[] indices, Value[] values) {
    return setAll (indices, values);
  }

  @Override
  public Dictionary setAll(String[] setKeys, Value[] setValues) {

    // The superclass does the work, and its result is cast back to Dictionary.
    return (Dictionary) super.setAll(setKeys, setValues);
  }

  public Dictionary setAll(int[] setIndices, Value[] setValues) {

    // A null keys array marks this as an index-based update for the three-argument setAll.
    return setAll(setIndices, setValues, null);
  }

  @Override
  protected Dictionary setAll(int[] setIndices, Value[] values, String[] setKeys) {

    return (Dictionary) super.setAll(setIndices, values, setKeys);
  }

  public Dictionary delete(final String keyForRemoval) {

    // One-element form of deleteAll.
    return deleteAll(new String[] {keyForRemoval});
  }

  public Dictionary deleteAll(final String[] keysForRemoval) {

    // Null or empty input returns this instance. Indices are looked up case-sensitively, as
    // getIndex does, and absent keys map to -1.
    return  keysForRemoval == null || keysForRemoval.length == 0
        ? this
        : (Dictionary)delete(this, keys.getKeyIndicesCaseSensitiveOr(keysForRemoval, -1));
  }

  @Override
  public String toString(Session userContext) {
    // Rendering is delegated to Data.toString, with this instance typed as DICTIONARY.
    return Data.toString(Type.DICTIONARY, this, userContext);
  }

  @Override
  protected boolean equalsElement(Value v1, Value v2) {
    // Elements are compared with both sides declared as VARIANT.
    return Value.eq(v1, Type.VARIANT, v2, Type.VARIANT);
  }

  @Override
  public <T> T getAtKey(String key){

    Value<Object> runtimeDevariantizedValue = getValue(key);
    if (runtimeDevariantizedValue != null) {
      // Returns the payload of the runtime value, with an unchecked cast to T.
      return (T) runtimeDevariantizedValue.getRuntimeValue().getValue();
    }
    return null;
  }

  private Variant getAtValidIndex(int index) {

    // No bounds check, so callers check the index first; the caller gets what cloneValue returns,
    // not the stored slot itself.
    Variant v= getValue(index);
    return cloneValue(v);
  }

  public Map<PortableTypedValue, PortableTypedValue> toTypedValueStorage() {
    // LinkedHashMap keeps entries in key order.
    Map<PortableTypedValue, PortableTypedValue> result = new LinkedHashMap<PortableTypedValue, PortableTypedValue>();
    return toTypedValueStorage(result);
  }

  private Map<PortableTypedValue, PortableTypedValue> toTypedValueStorage(Map<PortableTypedValue, PortableTypedValue> result) {

    final int keysLen = keys.size();

    final Thunk thunk = EvaluationEnvironment.getThunk();

    // Null keys and null values are skipped. A VARIANT value is unwrapped one level, converted,
    // and rewrapped as a VARIANT typed value, while each key becomes a STRING typed value.
    for (int i = 0; i < keysLen; ++i) {

      String key = keys.get(i);
      if (key == null) {
        continue;
      }

      Value v = getValue(i);
      if (v == null) {
        continue;
      }

      try {
        Type vType = v.getType();
        final boolean isVariant = Type.VARIANT.equals(vType);
        if (isVariant) {
          v = (Value)v.getValue();
        }

        final PortableTypedValue tVal = API.valueToTypedValue(adjustCharstringValue(v));

        PortableTypedValue tVar = isVariant
          ? thunk.newTypedValue (TalsatraTypeLong.VARIANT, tVal)
          : tVal;

        PortableTypedValue tKey = thunk.newTypedValue (TalsatraTypeLong.STRING, key);
        result.put(tKey, tVar);

      } catch (Exception ex) {
        if (LOG.isErrorEnabled()) {
          LOG.error("Could not set key [" + key + "] to value [" + v + ":" + (v != null ? v.getType() : null) + "] in Dictionary", ex);
        }
      }
    }

    return result;
  }

  /**
   * Turns CHARSTRING and list-of-CHARSTRING values into STRING and list-of-STRING values; null
   * values, untyped values and other types pass through unchanged.
   */
  private Value adjustCharstringValue(Value value) {

    if (value == null) {
      return null;
    }

    Type type = value.getType();

    if (type == null) {
      return value;
    }

    if (Type.CHARSTRING.equals(type)) {
      return Type.STRING.valueOf((String)value.getValue());
    }

    if (Type.LIST_OF_CHARSTRING.equals(type)) {
      return Type.LIST_OF_STRING.valueOf((String [])value.getValue());
    }

    return value;
  }

  @Override
  public Value getKeysAsValue() {

    // Keys are exposed as a list-of-strings value, in key order.
    return Type.LIST_OF_STRING.valueOf(getKeys());
  }
  
  @Override
  protected boolean isValuesNull() {

    return values == null;
  }

  @Override
  protected Variant [] getValues() {

    return values;
  }

  @Override
  protected int getValuesLength() {

    // Throws if values is null, so callers test isValuesNull first.
    return values.length;
  }

  @Override
  protected Variant getValue(int index)
  {
    return values[index];
  }
}
