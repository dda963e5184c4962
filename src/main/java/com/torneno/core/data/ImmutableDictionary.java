/*
 * Maps string keys to values that each keep their own type. Storage is a KeysOptimized key set
 * plus a parallel Value array, and the constructor checks that both have the same length.
 * Factories turn arrays, lists, maps or alternating pairs into that form. Reads find the key's
 * case-sensitive index and pass the stored value through cloneValue. Updates and deletes are
 * delegated to the superclass and cast back to this class, with create and newValuesArray
 * supplying the new storage. clone, asParameter and toTypedValueStorage copy or convert the
 * contents.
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
import com.torneno.type.TalsatraTypeLong;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The container class for an Talsatra Expression Language Map: an immutable, fixed-length
 * collection of named values, each keeping its own type (unlike {@link Dictionary}, whose values
 * are all Variants).
 */
public class ImmutableDictionary extends AbstractTalsatraMap<Value> implements Map<String, Value>,
        FieldAddressable, Nullable, CoreData, Cloneable, Serializable, AssertEquals {

  /**
   * Used only to report entries that toTypedValueStorage could not convert.
   */
  private static final Logger LOG = LoggerFactory.getLogger(ImmutableDictionary.class);

  static final long serialVersionUID = 2L;

  /**
   * Keys are case-sensitive and may be empty, as in a {@link Dictionary}.
   */
  public static final KeysConfig DEFAULT_KEY_CONFIG = Dictionary.DEFAULT_KEY_CONFIG;

  /**
   * A shared empty instance returned by empty(); zero keys and zero values pass the length check.
   */
  public static final ImmutableDictionary EMPTY = new ImmutableDictionary(new String[] {}, new Value[] {});

  /**
   * Caches the Value wrapping EMPTY; it is built on the first emptyValue() call.
   */
  private static Value<ImmutableDictionary> emptyValue;

  /**
   * Null keys fail with a NullPointerException before KeysOptimized.of sees them.
   */
  public ImmutableDictionary(String[] keys, Value[] values) {
    this(KeysOptimized.of(notNull(keys), DEFAULT_KEY_CONFIG), values);
  }

  /**
   * Both lists are copied into arrays; unequal sizes are then rejected by the main constructor.
   */
  public ImmutableDictionary(List<String> keys, List<Value> values) {
    this(keys.toArray(new String[0]), values.toArray(new Value[0]));
  }

  public ImmutableDictionary(KeysOptimized keys, Value[] values) {
    super(keys, values);
    // The check must follow super(...), because the superclass call has to come first.
    if (values == null || keys.size() != values.length) {
      // For example, 2 keys with 3 values throws with a message naming 2 keys and 3 values; a null
      // values array is reported as 0.
      throw new IllegalArgumentException("Cannot create map with " + keys.size() + " keys and "
          + (values == null ? 0 : values.length) + " values");
    }
  }

  /**
   * This lets the String[] constructor reject null keys inside its this(...) call, where no
   * statement may come first.
   */
  private static String[] notNull(String[] keys) {
    if (keys == null) {
      throw new NullPointerException("Cannot create map with null keys");
    }
    return keys;
  }

  public static ImmutableDictionary of(String[] keys, Value[] values) {
    return new ImmutableDictionary(keys, values);
  }

  public static ImmutableDictionary of(KeysOptimized keys, Value[] values) {
    return new ImmutableDictionary(keys, values);
  }

  public static ImmutableDictionary of(String key, Value value) {
    return new ImmutableDictionary(new String[] {key}, new Value[] {value});
  }

  /**
   * Alternating keys and values: of("a", valueA, "b", valueB).
   */
  public static ImmutableDictionary of(Object... keysAndValues) {
    // An odd count, such as 3 arguments, would leave a key without a value, so it is rejected.
    if (keysAndValues.length % 2 != 0) {
      throw new IllegalArgumentException("Keys and values must come in pairs");
    }
    final int length = keysAndValues.length / 2;
    final String[] keys = new String[length];
    final Value[] values = new Value[length];
    for (int i = 0; i < length; i++) {
      // Even positions must be Strings; any other type fails here with a ClassCastException.
      keys[i] = (String) keysAndValues[2 * i];
      // Odd positions go through toValue, so raw Java objects and Values may be mixed.
      values[i] = toValue(keysAndValues[2 * i + 1]);
    }
    return new ImmutableDictionary(keys, values);
  }

  /**
   * Entries keep the map's iteration order; values that are not {@link Value}s are converted with
   * {@link Value#valueOf(Object)}.
   */
  public static ImmutableDictionary of(final Map<String, ?> map) {
    if (map == null) {
      throw new NullPointerException("Null Map for ImmutableDictionary");
    }
    final String[] keys = new String[map.size()];
    final Value[] values = new Value[map.size()];
    // The index advances with the entrySet order, so key i always pairs with value i.
    int index = 0;
    for (Map.Entry<String, ?> entry : map.entrySet()) {
      keys[index] = entry.getKey();
      values[index++] = toValue(entry.getValue());
    }
    return new ImmutableDictionary(keys, values);
  }

  private static Value toValue(Object o) {
    return o instanceof Value ? (Value) o : Value.valueOf(o);
  }

  public static ImmutableDictionary empty() {
    return EMPTY;
  }

  /**
   * The value is built on first use and then reused.
   */
  public static Value<ImmutableDictionary> emptyValue() {
    if (emptyValue == null) {
      emptyValue = Type.MAP.valueOf(EMPTY);
    }
    return emptyValue;
  }

  /**
   * Builds a new map of this class from new keys and values, going through the String[]
   * constructor, so the lengths are checked again.
   */
  @Override
  protected ImmutableDictionary create(Value[] newValues, String[] newKeys) {
    return new ImmutableDictionary(newKeys, newValues);
  }

  @Override
  protected Value[] newValuesArray(int length) {
    return new Value[length];
  }

  /**
   * Returns the value as is; this map applies no conversion to stored values.
   */
  @Override
  protected Value runtimeValueOf(Value v) {
    return v;
  }

  @Override
  @SuppressWarnings({"PMD.CloneMethodMustImplementCloneable", "PMD.UselessOverridingMethod",
    "PMD.CloneMethodReturnTypeMustMatchClassName"})
  public ImmutableDictionary clone() {
    // When Value cloning is off, the map itself is returned and callers share it.
    if (!Value.isCloningEnabled()) {
      return this;
    }
    ImmutableDictionary _clone = (ImmutableDictionary) super.clone();
    if (!isValuesNull()) {
      // The array is copied before its elements are replaced, so the original map's array is left
      // untouched.
      _clone.values = values.clone();
      int length = _clone.getValuesLength();
      for (int i = 0; i < length; ++i) {
        Value v = _clone.getValue(i);
        // Null slots stay null; each other value is replaced by its clone.
        if (v != null) {
          _clone.values[i] = cloneValue(v);
        }
      }
    }
    return _clone;
  }

  @Override
  public Object asParameter() {
    // With no extra parts, the result is the two-element array of keys and values.
    return asParameter(new Object[0]);
  }

  /**
   * The keys and the values as parameters, followed by the given extra parts.
   */
  protected Object asParameter(Object[] extra) {
    // Stays null when there is no value array, so the second place then holds null.
    Object[] values = null;
    if (!isValuesNull()) {
      int valuesLength = getValuesLength();
      values = new Object[valuesLength];
      for (int i = 0; i < valuesLength; ++i) {
        Value v = getValue(i);
        values[i] = v != null ? v.asParameter() : null;
      }
    }
    // For example, two extra parts give a four-element array: keys, values, extra[0], extra[1].
    Object[] result = new Object[2 + extra.length];
    result[0] = getKeys();
    result[1] = values;
    System.arraycopy(extra, 0, result, 2, extra.length);
    return result;
  }

  @Override
  public Value get(Object keyObj) {
    // A key that is not a String gives index -1, so get returns null instead of throwing.
    int index = (keyObj instanceof String) ? getIndex((String) keyObj) : -1;
    return getAtIndex(index);
  }

  @Override
  public Value getValue(String key) {
    int index = getIndex(key);
    // Unlike get, a missing key yields a NULL-typed value instead of null.
    return index >= 0 ? getAtValidIndex(index) : Type.NULL.valueOf(null);
  }

  @Override
  public Value getValue(String key, WithImmutabilityValidation immutabilityCheck) {
    // The immutability check is not used; the read is the same as getValue(key).
    return getValue(key);
  }

  @Override
  public Type getType(int index) {
    // An out-of-range index, a missing value array or an empty slot gives null instead of an
    // exception.
    if (index < 0 || index >= keys.size() || isValuesNull() || values[index] == null) {
      return null;
    }
    return values[index].getType();
  }

  @Override
  public int getIndex(String key) {
    // Lookups are case-sensitive, and a miss gives -1.
    return keys.getKeyIndexCaseSensitiveOr(key, -1);
  }

  @Override
  public Value getAtIndex(int index) {
    // Returns null, not a NULL-typed value, for any index outside 0 to size()-1.
    return isValuesNull() || index < 0 || index >= size()
        ? null
        : getAtValidIndex(index);
  }

  @Override
  public Value getValueAtIndex(int index) {
    // Any miss or null slot becomes a NULL-typed value here.
    if (!isValuesNull() && index >= 0 && index < values.length) {
      Value v = getAtValidIndex(index);
      return v == null ? Type.NULL.valueOf(null) : v;
    }
    return Type.NULL.valueOf(null);
  }

  /**
   * A single update is wrapped as one-element arrays and goes through setAll.
   */
  public ImmutableDictionary set(String key, Value value) {
    return setAll(new String[] {key}, new Value[] {value});
  }

  public ImmutableDictionary set(int index, Value value) {
    return setAll(new int[] {index}, new Value[] {value});
  }

  /**
   * The session is not used; the result is the same as set(key, value).
   */
  @Override
  public ImmutableDictionary set(Session userContext, String key, Value value) {
    return setAll(new String[] {key}, new Value[] {value});
  }

  @Override
  public ImmutableDictionary set(Session userContext, int index, Value value) {
    return setAll(new int[] {index}, new Value[] {value});
  }

  @Override
  public ImmutableDictionary setAll(Session userContext, String[] keys, Value[] values) {
    return setAll(keys, values);
  }

  @Override
  public ImmutableDictionary setAll(Session userContext, int[] indices, Value[] values) {
    return setAll(indices, values);
  }

  @Override
  public ImmutableDictionary setAll(String[] setKeys, Value[] setValues) {
    // The cast expects the superclass to return an ImmutableDictionary, which create builds.
    return (ImmutableDictionary) super.setAll(setKeys, setValues);
  }

  public ImmutableDictionary setAll(int[] setIndices, Value[] setValues) {
    // Passes null for the keys, so the update is addressed by indices alone.
    return setAll(setIndices, setValues, null);
  }

  @Override
  protected ImmutableDictionary setAll(int[] setIndices, Value[] values, String[] setKeys) {
    return (ImmutableDictionary) super.setAll(setIndices, values, setKeys);
  }

  public ImmutableDictionary delete(final String keyForRemoval) {
    return deleteAll(new String[] {keyForRemoval});
  }

  public ImmutableDictionary deleteAll(final String[] keysForRemoval) {
    // A null or empty key list returns this map unchanged. Otherwise each key is mapped
    // case-sensitively to its index, with -1 for keys that are absent, and the superclass delete
    // builds the result.
    return keysForRemoval == null || keysForRemoval.length == 0
        ? this
        : (ImmutableDictionary) delete(this, keys.getKeyIndicesCaseSensitiveOr(keysForRemoval, -1));
  }

  @Override
  public String toString(Session userContext) {
    // Formats the map as a MAP value, using the session for the formatting.
    return Data.toString(Type.MAP, this, userContext);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getAtKey(String key) {
    // A missing key gives a NULL value here, so the null check only catches a stored null slot.
    Value<Object> value = getValue(key);
    if (value != null) {
      // Because the cast is unchecked, a wrong T shows up as a ClassCastException at the caller.
      return (T) value.getRuntimeValue().getValue();
    }
    return null;
  }

  private Value getAtValidIndex(int index) {
    Value v = getValue(index);
    // Each read passes the stored value through cloneValue; a null slot stays null.
    return v == null ? null : cloneValue(v);
  }

  public Map<PortableTypedValue, PortableTypedValue> toTypedValueStorage() {
    return toTypedValueStorage(new LinkedHashMap<PortableTypedValue, PortableTypedValue>());
  }

  /**
   * Puts each entry into the given map as typed values; entries with a null key or value are
   * left out.
   */
  protected Map<PortableTypedValue, PortableTypedValue> toTypedValueStorage(Map<PortableTypedValue, PortableTypedValue> result) {
    final int keysLen = keys.size();
    // The thunk is fetched once and used to wrap every key as a STRING typed value.
    final Thunk thunk = EvaluationEnvironment.getThunk();
    for (int i = 0; i < keysLen; ++i) {
      String key = keys.get(i);
      Value v = getValue(i);
      // Entries with a null key or value are skipped, so the result may hold fewer entries than
      // this map.
      if (key == null || v == null) {
        continue;
      }
      try {
        PortableTypedValue tKey = thunk.newTypedValue(TalsatraTypeLong.STRING, key);
        result.put(tKey, API.valueToTypedValue(v));
      } catch (Exception ex) {
        if (LOG.isErrorEnabled()) {
          LOG.error("Could not set key [" + key + "] to value [" + v + ":" + v.getType() + "] in ImmutableDictionary", ex);
        }
      }
    }
    return result;
  }

  @Override
  public Value getKeysAsValue() {
    // The keys are returned as a list-of-string value in key order.
    return Type.LIST_OF_STRING.valueOf(getKeys());
  }

  @Override
  protected boolean isValuesNull() {
    return values == null;
  }

  @Override
  protected Value[] getValues() {
    return values;
  }

  @Override
  protected int getValuesLength() {
    return values.length;
  }

  @Override
  protected Value getValue(int index) {
    // There is no bounds check here; the callers above check the index first.
    return values[index];
  }
}
