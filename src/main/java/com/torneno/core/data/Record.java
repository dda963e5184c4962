/*
 * Holds a typed tuple of field values and also exposes it as a read-only Map from key names to
 * values. A Type supplies the key count, the key names and the per-key types. Constructors convert
 * inputs to storage form, reads dereference and clone storage through the key type, and the set
 * methods return either this or a new Record built by the private copy constructor, never writing
 * into the existing array. A null fields array marks a nil record; otherwise nil-ness is read
 * lazily from an "@attributes" field and cached. Hash codes are cached after first use and drive
 * the fast paths of the equality checks.
 */
package com.torneno.core.data;

import com.torneno.core.Data;
import com.torneno.core.HasType;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.AssertEquals;
import com.torneno.core.expr.portable.AssertionException;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.WithImmutabilityValidation;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.PortableHashCodeBuilder;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a record in expressions.
 * 
 * A cdt is a record.
 */

@SuppressWarnings({"unchecked", "rawtypes"})
public class Record extends AbstractMap<String,Object> implements HasType, FieldAddressable, Nullable, CoreData, Cloneable, Serializable,
        AssertEquals, Comparable<Record> {

  // Used only to log failures in structuralHashCode.
  private static final Logger LOG = LoggerFactory.getLogger(Record.class);

  // Key of the field that may hold a nested attributes record; isNull reads AT_NIL from that
  // nested record.
  public static final String AT_ATTRIBUTES = "@attributes";
  public static final String AT_NIL = "@nil";

  static final long serialVersionUID = 2L;

  // hashCode and structuralHashCode are computed once and kept with their flags; the set methods
  // never alter this record's fields array, so the cached values stay valid.
  private int hashCode;
  private boolean hashCodeComputed;
  private int structuralHashCode;
  private boolean structuralHashCodeComputed;
  private final Type type;
  private Object[] fields;
  // Tri-state nil cache: TRUE when built from null fields, null until isNull first runs, then TRUE
  // or FALSE.
  private Boolean nil;

  /**
   * Constructs a Record of a given type with given field values.
   * 
   * The field values may be an array or a single value.
   * A single value is treated as the only field value.
   * 
   * @param type type of record
   * @param fields the field values of a given type
   */

  public Record(final Type type, final Object fields) {
    // objectArrayOf widens the argument: null gives a nil record, a primitive array is boxed, and
    // any other non-array becomes a one-element array. For example, int[]{1, 2} becomes
    // Integer[]{1, 2} and a plain 5 becomes Object[]{5}.
    this(type, objectArrayOf(fields));
  }

  public Record(final Type type, final Object[] fields) {
    // The type is required because size, key lookup and every per-field conversion go through it.
    if (type == null) {
      throw new NullPointerException("Record constructor type");
    }
    this.type = type;
    if (fields == null) {
      this.fields = null;
      this.nil = Boolean.TRUE;
    } else {
      final int l = fields.length;
      // The array must match the type's key count exactly; for a type with three keys, passing two
      // values throws here rather than padding.
      if (l != type.getKeyLength()) {
        throw new IllegalArgumentException("Type " + type + " constructor passed " + l + " fields, but expected " + type.getKeyLength()
        + " fields");
      }
      final Object[] fields_ = new Object[l];
      for (int i = 0; i < l; i++) {
        final Type ktype = type.getKeyType(i);
        // Each input is converted to its key type's storage form in a fresh array, so later
        // changes to the caller's array do not reach this record.
        fields_[i] = ktype.storageValueOf(fields[i]);
      }
      this.fields = fields_;
    }
  }

  /**
   * Create a new record where the i-th value in <code>fields</code> is added/replaced the value at <code>indices[i]</code> 
   */
  private Record(final Record record, final int[] indices, final Object[] fields) {
    // Indices and fields are parallel arrays, and the values are taken as already in storage form;
    // setAll casts them before calling. Indices outside 0..size-1 are skipped silently.
    final int l = indices.length;

    final int size = record.size();

    final Object[] existingFields = record.getStorageValues();

    // Copying keeps the source record unchanged. A source with no storage gets a fresh array of
    // size nulls, so the result has a fields array even though the source was nil by storage; nil
    // is not copied and is worked out lazily.
    final Object[] newFields =
      existingFields != null ? existingFields.clone() : new Object[size];

    for (int i = 0; i < l; i++) {
      final int index = indices[i];
      if (index >= 0 && index < size) {
        newFields[index] = fields[i];
      }
    }

    this.type = record.type;
    this.fields = newFields;
  }

  @Override
  public Record clone() {
    // When cloning is disabled globally the same instance is returned, so callers cannot rely on
    // getting a distinct object.
    if (!Value.isCloningEnabled()) {
      return this;
    }
    try {
      // super.clone copies the cached hash codes and the nil flag; only the fields array is
      // replaced, with each element cloned by its key type.
      final Record c =  (Record) super.clone();
      c.fields = fields != null ? blankFieldsOf() : null;
      cloneFieldsOntoExcept(c.fields);
      return c;
    } catch (final CloneNotSupportedException e) {
      throw new InternalError("Record must be cloneable");
    }
  }

  @Override
  public ImmutableDictionary getHiddenAttributes() {
    // No hidden attributes are kept; an empty dictionary is returned on each call.
    return ImmutableDictionary.empty();
  }

  private void cloneFieldsOntoExcept(final Object[] newFields) {
    if (isStorageValuesNull()) {
        return;
    }

    final int length = getStorageValuesLength();
    for(int i = 0; i < length; i++) {
      newFields[i] = getType(i).clone(getStorageValue(i));
    }
  }

  protected Object[] blankFieldsOf(){
    // Integer[] and Double[] arrays keep their element class in the clone; any other non-null
    // array becomes a plain Object[] of the same length, so a Long[] of 3 gives Object[3].
    if(fields instanceof Integer[]){
      return new Integer[fields.length];
    }
    else if(fields instanceof Double[]){
      return new Double[fields.length];
    }
    else if(fields != null){
      return new Object[fields.length];
    }
    else{
      return new Object[0];
    }
  }

  // An Object[] is returned as is, not copied; the public constructor does the copying.
  public static Object[] objectArrayOf(final Object fields) {
    if(fields == null) {
      return null;
    }
    if (fields instanceof Object[]) {
      return (Object[])fields;
    }

    // Primitive arrays are converted into arrays of their wrapper types.
    if (fields instanceof int[]) {
      int[] unboxedInts = (int[]) fields;
      int length = unboxedInts.length;
      Integer[] boxedInts = new Integer[length];
      for(int i = 0; i < length; i++) {
        boxedInts[i] = unboxedInts[i];
      }
      return boxedInts;
    } else if (fields instanceof double[]) {
      double[] unboxedDoubles = (double[]) fields;
      int length = unboxedDoubles.length;
      Double[] boxedDoubles = new Double[length];
      for(int i = 0; i < length; i++) {
        boxedDoubles[i] = unboxedDoubles[i];
      }
      return boxedDoubles;
    } else if (fields instanceof long[]) {
      long[] unboxedLongs = (long[]) fields;
      int length = unboxedLongs.length;
      Long[] boxedLongs = new Long[length];
      for(int i = 0; i < length; i++) {
        boxedLongs[i] = unboxedLongs[i];
      }
      return boxedLongs;
    } else if (fields instanceof byte[]) {
      byte[] unboxedBytes = (byte[]) fields;
      int length = unboxedBytes.length;
      Byte[] boxedBytes = new Byte[length];
      for(int i = 0; i < length; i++) {
        boxedBytes[i] = unboxedBytes[i];
      }
      return boxedBytes;
    } else if (fields instanceof short[]) {
      short[] unboxedShorts = (short[]) fields;
      int length = unboxedShorts.length;
      Short[] boxedShorts = new Short[length];
      for(int i = 0; i < length; i++) {
        boxedShorts[i] = unboxedShorts[i];
      }
      return boxedShorts;
    } else if (fields instanceof float[]) {
      float[] unboxedFloats = (float[]) fields;
      int length = unboxedFloats.length;
      Float[] boxedFloats = new Float[length];
      for(int i = 0; i < length; i++) {
        boxedFloats[i] = unboxedFloats[i];
      }
      return boxedFloats;
    } else if (fields instanceof boolean[]) {
      boolean[] unboxedBooleans = (boolean[]) fields;
      int length = unboxedBooleans.length;
      Boolean[] boxedBooleans = new Boolean[length];
      for(int i = 0; i < length; i++) {
        boxedBooleans[i] = unboxedBooleans[i];
      }
      return boxedBooleans;
    }

    // A non-array value, such as a String, becomes the only element.
    return new Object[] { fields };
  }

  @Override
  public Object asParameter() {
    // A nil record maps to null. Otherwise each field is turned into a Value by its key type, then
    // into its parameter form, keeping key order.
    if (fields == null) {
      return null;
    }

    final int l = fields.length;
    final Object[] fields_ = new Object[l];
    for (int i = 0; i < l; i++) {
      fields_[i] = getValueAtIndex(i).asParameter();
    }
    return fields_;
  }

  /**
   * Get a field from the record (as storage value).
   */

  private Object getFieldStorageValue(final int index) {
    // nth unwraps an lvalue-context reference before the key type clones the value, so callers get
    // a detached copy rather than the stored object.
    return getType(index).clone(nth(index));
  }

  @Override
  public Object[] getFieldStorageValuesAsArray() {
    // A nil record yields the shared empty array rather than null, unlike getFields.
    if (isStorageValuesNull()) {
      return EMPTY_ARRAY;
    }
    int length = getStorageValuesLength();
    Object[] result = new Object[length];
    for (int i = 0; i < length; i++) {
      result[i] = getFieldStorageValue(i);
    }
    return result;
  }

  /**
   * Get a field from the record.
   */

  @Override
  public Object get(final Object key) {
    // Keys that are not strings map to index -1, which getAtIndex turns into null; string keys
    // match case-insensitively.
    return getAtIndex((key instanceof String) ? getIndex((String) key) : -1);
  }

  @Override
  public Value getValue(final String key) {
    return getValue(key, WithImmutabilityValidation.ENABLED);
  }

  @Override
  public Value getValue(String key, WithImmutabilityValidation withImmutabilityValidation) {
    // A null or unknown key yields the NULL type's value instead of throwing.
    if (key == null) {
      return Type.NULL.valueOf(null);
    }
    final int index = getIndex(key);
    if (index < 0) {
      return Type.NULL.valueOf(null);
    }
    return getType(index).valueOf(getAtIndex(index), withImmutabilityValidation);
  }

  public boolean isNull(final Object key) {
    // A non-string key counts as null, as does any key whose Value is null per Value.isNull.
    if (!(key instanceof String)) {
        return true;
    }
    return Value.isNull(getValue((String)key));
  }

  /**
   * Returns the type of the record.
   */

  @Override
  public Type getType() {
    return type;
  }

  /**
   * Returns the field values of the record built from its storage values.
   */

  public Value[] getFields() {
    // Returns null for a record with no storage; each Value wraps a cloned, dereferenced field.
    if (isStorageValuesNull()) {
        return null;
    }
    final int length = getStorageValuesLength();
    Value[] values = new Value[length];
    for (int i = 0; i < length; i++) {
      Type type = getType(i);
      values[i] = type.valueOf(getFieldStorageValue(i));
    }
    return values;
  }
  
  @Override
  public List<Value> getFieldsAsList() {
    if (isStorageValuesNull()) {
        return null;
    }
    // The list is built by the current evaluation environment's factory as an immutable list.
    return EvaluationEnvironment.getThunk().newImmutableList(getFields());
  }

  @Override
  public Type getType(final int keyIndex) {
    return type.getKeyType(keyIndex);
  }

  @Override
  public Object getAtIndex(final int keyIndex) {
    // Bounds are checked so that a nil record or a bad index gives null instead of an exception.
    return !isStorageValuesNull() &&
             keyIndex >= 0 &&
             keyIndex < getStorageValuesLength() ? getFieldStorageValue(keyIndex) : null;
  }

  private Object nth(int i) {
    return dereference(getStorageValue(i));
  }

  // Only Values whose type is an lvalue-context reference are unwrapped, and only one level; every
  // other object, including other Values, is returned as stored.
  private static Object dereference(Object i) {
    if (i instanceof Value) {
      Type t = ((Value) i).getType();
      if (t.isLValueContextReferenceType()) {
        return ((Value) i).dereference().getValue();
      }
    }
    return i;
  }

  @Override
  public Value getValueAtIndex(final int keyIndex) {
    // Out-of-range or nil reads give the NULL type's value, matching getValue(String).
    return !isStorageValuesNull() &&
             keyIndex >= 0 &&
             keyIndex < getStorageValuesLength() ? getType(keyIndex).valueOf(getAtIndex(keyIndex)) : Type.NULL.valueOf(null);
  }

  @Override
  public Record set(Session session, final String key, final Value v) {
    // Single-key sets are one-element batches, so every path shares setAll's checks.
    return setAll(session, new String[] { key }, new Value[] { v });
  }

  public Record set(final String key, final Value v) {
    return setAll(DefaultSession.getDefaultSession(), new String[] { key }, new Value[] { v });
  }

  @Override
  public Record set(Session session, final int keyIndex, final Value value) {
    return setAll(session, new int[] { keyIndex }, new Value[] { value });
  }

  public Record setStorage(final int keyIndex, final Object v) {
    // The raw object is stored without casting. An index outside 0..size-1, including the -1 from
    // an unknown key name, returns this unchanged.
    return keyIndex < 0 || keyIndex >= size() ? this : new Record(this, new int[] { keyIndex }, new Object[] { v });
  }

  public Record setStorage(final String key, final Object v) {
    return setStorage(getIndex(key), v);
  }

  public Record setAll(final String[] keys, final Value[] values) {
    return setAll(DefaultSession.getDefaultSession(), keys, values);
  }

  @Override
  public Record setAll(Session session, final String[] keys, final Value[] values) {
    // Key names resolve case-insensitively; unknown names become -1 and are dropped by the index
    // overload.
    final int l = checkKeysValues(keys, values);
    final int[] keyIndices = new int[l];
    for (int i = 0; i < l; i++) {
      keyIndices[i] = getIndex(keys[i]);
    }
    return setAll(session, keyIndices, values);
  }

  @Override
  public Record setAll(Session session, int[] keyIndices, Value[] values) {
    // Throws if either array is null or if their lengths differ.
    final int l = checkKeysValues(keyIndices, values);
    if (l == 0) {
      return this;
    }
    final int size = size();
    // keysFound marks each field already claimed, so for a repeated key only its first value is
    // used; keyUsed records which input positions survive.
    final boolean[] keysFound = new boolean[size];
    final boolean[] keyUsed = new boolean[l];
    int found = 0;
    int notFound = 0;
    for (int i = 0; i < l; i++) {
      final int keyIndex = keyIndices[i];
      // For size 2 with indices {0, 1, 0, -1}, positions 0 and 1 are used, while the repeated 0
      // and the -1 count as notFound, giving found 2 and notFound 2.
      if (keyIndex >= 0 && keyIndex < size && !keysFound[keyIndex]) {
        keysFound[keyIndex] = true;
        keyUsed[i] = true;
        found++;
      } else {
        notFound++;
      }
    }
    // Nothing applicable to set, so no copy is made.
    if (found == 0) {
      return this;
    }
    final Object[] fields;
    // When some inputs were dropped, the surviving indices and cast values are packed into arrays
    // of length found so they stay parallel.
    if (notFound > 0) {
      final int[] indices = new int[found];
      fields = new Object[found];
      int j = 0;
      for (int i = 0; i < l; i++) {
        if (keyUsed[i]) {
          indices[j] = keyIndices[i];
          fields[j] = type.getKeyType(keyIndices[i]).castStorage(values[i], session);
          j++;
        }
      }
      keyIndices = indices;
    } else {
      // With nothing dropped, found equals l, so the values line up with keyIndices by position;
      // each is cast to its key type's storage with the session.
      fields = new Object[found];
      for (int i = 0; i < l; i++) {
        fields[i] = type.getKeyType(keyIndices[i]).castStorage(values[i], session);
      }
    }
    return new Record(this, keyIndices, fields);
  }

  @Override
  public int getIndex(final String key) {
    // Lookup ignores case and returns -1 on a miss.
    return type.getKeyIndexCaseInsensitiveOr(key, -1);
  }

  public int getKeyIndexCaseSensitive(final String key) {
    return type.getKeyIndexCaseSensitiveOr(key, -1);
  }

  private String getKey(final int index) {
    return type.getKey(index);
  }

  @Override
  public final boolean isNull() {
    // The cache is filled on the first call; records built from null fields start as TRUE.
    if (this.nil != null) {
        return this.nil;
    }

    // Nil means that the object is null and does not actually have fields Otherwise we assume it is
    // not null and everything else on top of this layer will handle null checks properly because
    // they wouldn't have nil bit set on true
    Integer atAttributesIndex = this.type.getKeyIndexCaseSensitive(Record.AT_ATTRIBUTES);
    // Without a case-sensitive @attributes key the record is not nil. With one, the nested
    // record's @nil value decides, and a missing nested record or a null @nil value means not nil.
    if (atAttributesIndex != null) {
      try {
        // The cast or the nested read may throw; any exception falls through to caching false
        // below.
        Record attributes = (Record) dereference(getStorageValue(atAttributesIndex));
        if (attributes == null) {
          this.nil = false;
          return false;
        }

        Value nilInternal = attributes.getValue(Record.AT_NIL);
        if (nilInternal == null) {
          this.nil = false;
          return false;
        }
        this.nil = nilInternal.booleanValue();
        return this.nil;
      } catch (Exception e) {
        // attributes could not be read; treated as not nil
      }
    }

    this.nil = false;
    return false;
  }

  @Override
  public int size() {
    // Size is the type's key count, even for a nil record whose fields array is null.
    return type.getKeyLength();
  }

  @Override
  public Set<Map.Entry<String, Object>> entrySet() {
    // The view is built on each call and reads through to the record. Entries are read-only, and
    // their values are fetched, and cloned, on every getValue call.
    return new AbstractSet<Map.Entry<String, Object>>() {

      @Override
      public Iterator<Map.Entry<String, Object>> iterator() {
        return new Iterator<Map.Entry<String, Object>>() {
          private int i = 0;

          @Override
          public boolean hasNext() {
            return i < size();
          }

          @Override
          public Map.Entry<String, Object> next() {
            if (!hasNext()) {
              throw new NoSuchElementException("Only " + size() + " elements.");
            }

            // The index is captured per entry, so each entry keeps its own position after the
            // iterator moves on.
            final int i = this.i++;

            return new Map.Entry<String, Object>() {

              @Override
              public String getKey() {
                return Record.this.getKey(i);
              }

              @Override
              public Object getValue() {
                return Record.this.getAtIndex(i);
              }

              @Override
              public Object setValue(final Object v) {
                throw new UnsupportedOperationException("Entry is read only value=" + v);
              }

              @Override
              public int hashCode() {
                // Hash and equality use only the key and the current value, so entries from
                // different records with the same key and value are equal.
                return PortableHashCodeBuilder.hash(getKey(), getValue());
              }

              @Override
              public boolean equals(final Object o) {
                return o == this || o instanceof Map.Entry && equals0((Map.Entry<?, ?>) o);
              }

              private boolean equals0(final Map.Entry<?, ?> o) {
                return Objects.equals(getKey(), o.getKey()) && Objects.equals(getValue(), o.getValue());
              }

              @Override
              public String toString() {
                return getKey() + "=" + getValue();
              }
            };
          }

          @Override
          public void remove() {
            throw new UnsupportedOperationException();
          }

          @Override
          public String toString() {
            return Record.this.toString();
          }
        };
      }

      @Override
      public int size() {
        return Record.this.size();
      }

      @Override
      public String toString() {
        return Record.this.toString();
      }

    };
  }

  @Override
  public Object put(final String key, final Object value) {
    // Records cannot be changed through the Map interface; the set methods return new Records
    // instead.
    throw new UnsupportedOperationException();
  }

  @Override
  public Object remove(final Object key) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String toString() {
    return toString(DefaultSession.getDefaultSession());
  }

  public String toString(Session session) {
    return Data.toString(type, this, session);
  }

  // A nil record hashes to 0. Otherwise the type's hash is added to each field's hash, so the sum
  // does not depend on field order. Any exception is reported to the illegal-state metric, and 0
  // is returned.
  private int determineHashCode() {
    try {
        if(isNull()){
          return 0;
        }
        int hc = type.hashCode();
        if (!isStorageValuesNull()) {
          final int length = getStorageValuesLength();
          for (int i = 0; i < length; i++) {
            hc += Value.hc(type.getKeyType(i), nth(i));
          }
        }
        return hc;
    } catch(Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e, "Unexpected error in Record.determineHashCode");
      return 0;
    }
  }

  @Override
  public int hashCode() {
    if( hashCodeComputed ) {
      return hashCode;
    }
    // The first result, including a 0 from a failure, is kept for the life of the record.
    hashCode = determineHashCode();
    hashCodeComputed = true;
    return hashCode;
  }

  /**
   * Return the hash code for the value of this record, including all nested contents in its fields
   */
  public int structuralHashCode() {
    if(structuralHashCodeComputed) {
      return structuralHashCode;
    }

    // Fields are folded as hash = 31*hash + field hash, so unlike hashCode the result depends on
    // field order. For type hash t and fields hashing to a and b, the result is 31*(31*t + a) + b.
    int hash = type.hashCode();

    // Nil or storage-less records hash to the type hash alone.
    if(isNull() || isStorageValuesNull()) {
      structuralHashCode = hash;
      structuralHashCodeComputed = true;
      return hash;
    }

    try {
      final int length = getStorageValuesLength();
      for(int i = 0; i < length; i++) {
        hash = 31*hash + Value.structuralhc(type.getKeyType(i), nth(i));
      }
    } catch(Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e, "Unexpected error in Record.structuralHashCode");
      LOG.error("Unexpected error computing structural hash code", e);
    }

    structuralHashCode = hash;
    structuralHashCodeComputed = true;
    return hash;
  }

  @Override
  public boolean equals(final Object i) {
    // Checks run from cheapest to most costly: identity, null, class, cached hash codes, nil-ness,
    // type, shared fields array, then field by field.
    if (this == i) {
        return true;
    }
    try{
      // Null
      if (i == null) {
        // A null argument equals this only when this record is nil.
        return isNull();
      }

      // Class
      if (!(i instanceof Record)) {
        return false;
      }
      final Record r = (Record) i;

      // hashCode
      if(this.hashCode() != r.hashCode()) {
        return false;
      }

      // null
      if (isNull()) {
          return r.isNull();
      }

      // Type
      if (!this.type.equals(r.type)) {
        return false;
      }

      // Fields array
      final Object[] x = this.fields;
      final Object[] y = r.fields;
      // The same array means the same contents, so the per-field loop is skipped.
      if (x == y) {
          return true;
      }

      // Fields values
      final int l = getStorageValuesLength();
      if (l != r.getStorageValuesLength()) {
          return false;
      }

      for (int j = 0; j < l; j++) {
        final Type tx = this.type.getKeyType(j);
        final Object ox = this.nth(j);

        final Object oy = r.nth(j);

        // Both sides are compared with this record's key type, which is valid because the types
        // were found equal above.
        if (!Value.eq(ox,tx,oy,tx)) {
            return false;
        }
      }

      return true;
    } catch(Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e, "Unexpected error in Record.equals");
      // Any exception is reported to the illegal-state metric and treated as not equal.
      return false;
    }
  }

  /**
   * Perform an equality check between this record and the specified object, based on their
   * structural hash codes and the type and value of each of the individual and nested
   * elements in each of the fields of the two records as well as nil-ness of the two records.
   */
  public boolean equalsStructurally(Object o) {
    if(this == o) {
      return true;
    }

    if(!(o instanceof Record)) {
      return false;
    }

    try {
      // Unlike equals, the type is checked before the hash, and the hash is the order-sensitive
      // structural one.
      Record other = (Record)o;

      // Type must be the same
      if(!this.type.equals(other.type)) {
        return false;
      }

      // Fast check of big fields arrays
      if(this.fields == other.fields) {
        return true;
      }

      // Fast check of hash code
      if(this.structuralHashCode() != other.structuralHashCode()) {
        return false;
      }

      if(this.isNull()) {
        return other.isNull();
      }

      // Check each field in a structural manner
      int l = getStorageValuesLength();
      if(l != other.getStorageValuesLength()) {
        return false;
      }

      for(int i = 0; i < l; i++) {
        Type ty = this.type.getKeyType(i);
        Object ox = this.nth(i);
        Object oy = other.nth(i);

        // Each field is compared through its key type's storage strategy, which covers nested
        // contents.
        if(!ty.getStorage().equalStructurally(ox, oy)) {
          return false;
        }
      }

      return true;
    } catch(Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e, "Unexpected error in Record.equalsStructurally");
      return false;
    }
  }

  @Override
  public int compareTo(final Record o) {
    // Two nil records, or a nil record against null, compare as 0. Otherwise records order first
    // by type through the type-id comparator, then field by field.
    if ((o != null && !o.isNull()) || !isNull()) {
      int cmp = Type.TYPE_BY_ID_COMPARATOR.compare(type, o.type);
      if (cmp != 0) {
        return cmp;
      }
      return compare(this, o);
    }
    return 0;
  }

  private static int compare(Record l, Record r) {
    if (l == r) {
      return 0;
    }
    // A record without storage sorts before one with storage; when both lack it, the left side is
    // still reported as smaller.
    if (l.isStorageValuesNull()) {
      return -1;
    }
    if (r.isStorageValuesNull()) {
      return 1;
    }
    final int l1 = l.getStorageValuesLength();
    int cmp = Integer.compare(l1, l.getStorageValuesLength());
    if (cmp != 0) {
      return cmp;
    }
    if (l1 == 0) {
      return 0;
    }
    // Fields are compared in key order with the left record's type, which equals the right one's
    // after the type check in compareTo; the first non-zero Value comparison decides.
    final Type type = l.getType();
    for (int i = 0; i < l1; ++i) {
      final Type fieldType = type.getKeyType(i);
      final Object lx = l.getStorageValue(i);
      final Object rx = r.getStorageValue(i);
      Value lv = fieldType.valueOf(dereference(lx));
      Value rv = fieldType.valueOf(dereference(rx));
      cmp = lv.compareTo(rv);
      if (cmp != 0) {
        return cmp;
      }
    }
    return 0;
  }

  @Override
  public KeysOptimized keys() {
    return type.keys();
  }

  @Override
  public KeysOptimized keySet() {
    return keys();
  }

  @Override
  public void assertEquals(final Object i, String path) {
    // Each mismatch throws an AssertionException that carries the path and the expected and
    // received sides; returning normally means the two are equal.
    if (i == null) {
      if (!isNull()) {
        throw new AssertionException(this, (Object)null, path, toString(), "null", "Expected Record, but received null");
      }
    } else if (!(i instanceof Record)) {
      throw new AssertionException(this, i, path, toString(), "null", "Expected Record, but received non-Record (" + i.getClass() + ")");
    } else {
      final Record r = (Record) i;
      if (isNull()) {
        if (!r.isNull()) {
          throw new AssertionException(this, i, path, toString(), r.toString(), "Expected null Record, but received non-null Record");
        }
      } else if (!type.equals(r.type)) {
          throw new AssertionException(this, i, path, type.toString(), r.type.toString(),
                  "Expected type " + type + " Record, but received type " + r.type + " Record");
      } else if (this.fields != r.fields) {
        if (this.fields == null) {
          throw new AssertionException(this, i, path, toString(), r.toString(), "Expected null fields, received non-null fields");
        } else if (r.fields == null) {
          throw new AssertionException(this, i, path, toString(), r.toString(), "Expected non-null fields, received null fields");
        } else {
          final int l = getStorageValuesLength();
          if (l != r.getStorageValuesLength()) {
            throw new AssertionException(this, i, path, toString(), r.toString(), "Expected fields length " + l + ", received fields length " + r.getStorageValuesLength());
          } else if (l != 0) {
            for (int j = 0; j < l; j++) {
              final Type tx = this.type.getKeyType(j);
              final Object ox = this.nth(j);

              final Object oy = r.nth(j);

              // The path grows by the key name per field, so path root and key name give root.name
              // in nested messages.
              Value.assertEqualsStorageValues(path + "." + this.type.getKey(j), ox, tx, oy, tx);
            }
          }
        }
      }
    }
  }

  /**
   * Returns the keys of this record as a list of strings value.
   */
  @Override
  public Value getKeysAsValue() {
    return Type.LIST_OF_STRING.valueOf(keys().getKeys());
  }

  // Local mechanics follow

  public boolean isStorageValuesNull() {
    return fields == null;
  }

  protected Object[] getStorageValues() {
    return fields;
  }

  protected int getStorageValuesLength() {
    return fields != null ? fields.length : 0;
  }

  protected Object getStorageValue(int index) {
    // No bounds check; callers must stay below getStorageValuesLength.
    return fields[index];
  }

  private static Object[] EMPTY_ARRAY = new Object[0];

  // Returns the shared length after checking that both arrays are non-null and equal in size.
  protected static int checkKeysValues(final Object[] keys, final Object[] values) {
    checkKeys(keys);
    checkValues(values);
    return checkKeysValues(keys.length, values.length);
  }

  protected static int checkKeysValues(final int[] keyIndices, final Object[] values) {
    checkKeys(keyIndices);
    checkValues(values);
    return checkKeysValues(keyIndices.length, values.length);
  }

  protected static int checkKeysValues(final int keysLength, final int valuesLength) {
    if (keysLength != valuesLength) {
      throw new IllegalArgumentException("keys [" + keysLength + "] and values [" + valuesLength + "] must be same length");
    }
    return keysLength;
  }

  protected static void checkKeys(final Object keys) {
    if (keys == null) {
      throw new NullPointerException("keys");
    }
  }

  protected static void checkValues(final Object values) {
    if (values == null) {
      throw new NullPointerException("values");
    }
  }

  // Sums each field's storage weight from its key type; a nil or zero-field record weighs 0.
  public long getMemoryWeight() {
    long size = 0;
    if (this.fields == null || this.fields.length == 0) {
        return size;
    }

    for (int i = 0; i < this.fields.length; i++) {
      size += getType(i).getStorage().getMemoryWeight(this.fields[i]);
    }
    return size;
  }

}
