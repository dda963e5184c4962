/*
 * Wraps a raw storage object together with its Type and routes nearly all type-specific work
 * (selection, insertion, update, hashing, JSON, piecemeal writes, numeric conversion, ordering) to
 * that type's Storage. Static factories (valueOf, of, listOf) turn plain Java objects into typed
 * values, while the static eq, exact and assertEqualsStorageValues compare raw storage values with
 * differing leniency toward charstring/string, null markers and time or double tolerance.
 * Assignment is a value that also carries a target id, assignment operator and optional indices.
 * The 64-bit hash, memory weight and the non-serializable, non-externalizable and non-plugin type
 * lookups are computed lazily and cached in fields, so they stay valid only while type and value
 * keep the state set at construction. dereference follows ContextReference chains up to a fixed
 * number of hops.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.API;
import com.torneno.core.Constants;
import com.torneno.core.HasType;
import com.torneno.core.data.AsyncValue;
import com.torneno.core.data.Complex;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.DateWithTimezone;
import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Fraction;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Nullable;
import com.torneno.core.data.Range;
import com.torneno.core.data.Record;
import com.torneno.core.data.RecordMap;
import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.Annotation;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.annotations.ActorAnnotation;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.fn.datetime.DatetimeAddition;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.common.Tolerance;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.expr.portable.storage.UserUuidTransformer;
import com.torneno.core.expr.reaction.SaveTarget;
import com.torneno.core.expr.tree.AnnotationProvider;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.type.Cast;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.DigestingByteArrayOutputStream;
import com.torneno.suiteapi.common.DeepCloneable;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.util.ImmutableTimeZone;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Stream;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JAXB marshals and unmarshals values through ValueXmlAdapter. Extending Number lets a value be
 * passed wherever a Number is expected, with doubleValue, intValue and longValue answered by the
 * type's storage.
 */
@XmlJavaTypeAdapter(ValueXmlAdapter.class)
public class Value<T> extends Number implements HasType, Nullable, Comparable<Value>, DeepCloneable, Serializable,
    AssertEquals, ReadOnlyValue {

  private static final ImmutabilityValidationReferenceTracker immutabilityValidationReferenceTracker = null;

  /**
   * Reported by isCloningEnabled; clone() and cloneStorageValue return the same objects whatever
   * this flag holds.
   */
  private static final boolean CLONING_ENABLED = false;
  private static final boolean DEBUG_HASH = false;


  /**
   * Boolean true value.
   */
  public static final Value<Integer> TRUE = Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);

  /**
   * Boolean false value.
   */
  public static final Value<Integer> FALSE = Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);

  /**
   * Chooses how calendarDateOf sets the time of day: EXACT keeps the instant, MIDNIGHT sets
   * 00:00:00.000, and ONE_MINUTE_BEFORE_MIDNIGHT sets 23:59:00.000 in the calendar's time zone.
   */
  public enum CalendarPosition {
    EXACT, MIDNIGHT, ONE_MINUTE_BEFORE_MIDNIGHT
  }

  /**
   * Shared zero-length array, so callers needing an empty Value[] do not allocate a new one each
   * time.
   */
  public static final Value[] EMPTY_VALUE_ARRAY = new Value[0];

  private static final Logger LOG = LoggerFactory.getLogger(Value.class);

  /**
   * A value that also records where it is being assigned: the target id, the assignment operator,
   * optional index expressions and annotations. Only the inherited type and storage value take
   * part in equals, hashCode and compareTo, so two assignments of the same value to different ids
   * compare equal.
   */
  public static class Assignment extends Value implements AnnotationProvider {

    private static final long serialVersionUID = -6202857550396331470L;

    /**
     * Shared empty list that replaces a null annotations argument, so the annotation lookups below
     * never have to check for null.
     */
    private static final AnnotationList EMPTY_ANNOTATIONS = AnnotationList.valueOf();
    private final AnnotationList annotations;
    private final Id id;
    /**
     * Null whenever id is null; otherwise an assignment token, which the constructor enforces.
     */
    private final Lex.Token operator;
    /**
     * Kept only when both id and operator are non-null; otherwise forced to null, so indices never
     * exist without a target.
     */
    private final Value[] indices;

    /**
     * Assignment extends the raw Value, so the Comparable bridge takes Object; the cast throws
     * ClassCastException for a non-Value argument.
     */
    @Override
    public int compareTo(Object o) {
      return super.compareTo((Value) o);
    }

    /**
     * Plain "id = value" form with no annotations and no indices.
     */
    Assignment(Value value, Id id) {
      this(value, AnnotationList.valueOf(), id, Lex.Token.ASSIGN, null);
    }

    Assignment(Value value, Id id, Lex.Token operator) {
      this(value, AnnotationList.valueOf(), id, operator, null);
    }

    Assignment(Value value, Id id, Lex.Token operator, Value[] indices) {
      this(value, AnnotationList.valueOf(), id, operator, indices);
    }

    /**
     * super(value) uses the private shallow-copy constructor, so the assignment shares the
     * original's type and storage object. For example, id null with any operator leaves operator
     * and indices null; id x with a null operator keeps id only and drops indices; a
     * non-assignment operator with a non-null id throws IllegalArgumentException.
     */
    Assignment(Value value, AnnotationList annotations, Id id, Lex.Token operator, Value[] indices) {
      super(value);
      this.annotations = annotations == null ? EMPTY_ANNOTATIONS : annotations;
      this.id = id;
      if (this.id != null) {
        this.operator = operator;
        if (this.operator != null) {
          if (!operator.isAssignment()) {
            throw new IllegalArgumentException("Operator must be assignment operator");
          }
          this.indices = indices;
        } else {
          this.indices = null;
        }
      } else {
        this.operator = null;
        this.indices = null;
      }
    }

    /**
     * Both hasAnnotation forms look up by string key; the ActorAnnotation form uses that
     * annotation's key.
     */
    public boolean hasAnnotation(String key) {
      return annotations.hasAnnotation(key);
    }

    public boolean hasAnnotation(ActorAnnotation actorAnnotation) {
      return annotations.hasAnnotation(actorAnnotation.getKey());
    }

    /**
     * Returns null when no annotation with the key is present.
     */
    public Annotation getAnnotation(String key) {
      return annotations.getAnnotationOrNull(key);
    }

    public Annotation getAnnotation(ActorAnnotation actorAnnotation) {
      return annotations.getAnnotationOrNull(actorAnnotation);
    }

    /**
     * Returns true only for at least one index; a null array and an empty array both count as no
     * indices.
     */
    public boolean hasIndices() {
      return !(indices == null || indices.length <= 0);
    }

    public Id getId() {
      return id;
    }

    public Lex.Token getOperator() {
      return operator;
    }

    public Value[] getIndices() {
      return indices;
    }

    @Override
    public AnnotationList getAnnotations() {
      return annotations;
    }

    /**
     * Used when the assignment acts as a named parameter: it rejects a non-assignment operator or
     * any indices and returns the id's original key text.
     */
    @Override
    public String getKeyword() {
      if (operator != null && !operator.isAssignment()) {
        throw new IllegalArgumentException("Operator must be assignment operator, found [" + operator + "]");
      }
      if (indices != null && indices.length > 0) {
        throw new IllegalArgumentException("Cannot specify indices for parameter keyword");
      }
      return id.getOriginalKey();
    }

    /**
     * Builds the text as the id, each index wrapped in square brackets in order, the operator's
     * text, then the value's own string form; without an id only the value's string form is
     * produced.
     */
    @Override
    public String toString() {
      StringBuilder b = new StringBuilder();
      if (id != null) {
        b.append(id);
        if (indices != null) {
          for (int i = 0, indicesLength = indices.length; i < indicesLength; i++) {
            b.append('[');
            b.append(indices[i]);
            b.append(']');
          }
        }
        if (operator != null) {
          b.append(operator.getText());
        }
      }
      return b.append(super.toString()).toString();
    }

    /**
     * Delegates to Value so the id, operator, indices and annotations never affect equality or
     * hashing.
     */
    @Override
    public boolean equals(Object o) {
      return super.equals(o);
    }

    @Override
    public int hashCode() {
      return super.hashCode();
    }

  }

  /**
   * Cap on ContextReference hops in dereference; reaching it throws instead of looping further.
   */
  public static final int MAX_DEREFERENCE_COUNT = 100000;
  /**
   * Marks memoryWeight as not yet computed.
   */
  private static final long NOT_INITIALIZED = -1L;
  /**
   * Hash returned by hc and structuralhc for a value with no type.
   */
  public static final int NULL_HASH_CODE = 0;
  /**
   * Context reused by the no-argument toJson.
   */
  private static final JsonContext DEFAULT_JSON_CONTEXT = new JsonContext();
  static final long serialVersionUID = 1L;

  /**
   * The type decides which Storage interprets value; almost every method below reaches the storage
   * through it.
   */
  private Type<T> type;

  @SuppressWarnings("FieldMayBeFinal")
  private T value;

  /**
   * Lazily filled caches: null means not yet computed, while a present or empty Optional is the
   * computed answer. volatile makes a result written by one thread visible to others.
   */
  private transient volatile Optional<Type> nonExternalizableType;
  private transient volatile Optional<Type> nonSerializableType;
  private transient volatile Optional<Type> nonPluginType;

  /**
   * Cached result of recalculate64BitHash; null until calculate64BitHash first runs.
   */
  private transient volatile Long hash64 = null;

  /**
   * Cached storage weight; starts at NOT_INITIALIZED and is filled on the first getMemoryWeight
   * call.
   */
  private long memoryWeight = NOT_INITIALIZED;

  /**
   * Default form: immutability validation flag ENABLED and no prior knowledge that the data is
   * serializable.
   */
  protected Value(Type<T> type, T value) {
    this(type, value, WithImmutabilityValidation.ENABLED, false);
  }

  /**
   * Creates a value with specified type and value.
   *
   * @param type
   *          the type of the data for the value
   * @param value
   *          the storage value
   * @param isSerializable
   *          whether the data is known to be serializable
   */
  protected Value(Type<T> type, T value, boolean isSerializable) {
    this(type, value, WithImmutabilityValidation.ENABLED, isSerializable);
  }

  /**
   * When the caller vouches that the data is serializable, the nonSerializableType cache is
   * pre-filled with Storage.SERIALIZABLE, so getNonSerializableType returns it without asking the
   * storage.
   */
  protected Value(Type<T> type, T value, WithImmutabilityValidation initializeImmutabilityValidation,
      boolean isSerializable) {
    this.type = type;
    this.value = value;
    if (isSerializable) {
      nonSerializableType = Storage.SERIALIZABLE;
    }
  }

  /**
   * Creates a shallow clone of a value.
   */
  private Value(Value<T> original) {
    // Shares the original's type and storage object; Assignment builds on this.
    this(original.getType(), original.getValue());
  }

  /**
   * Insert a value into a list at a specified index location
   *
   * @param idx
   *          - a value representing the index
   * @param assignValue
   *          - the value inserting
   * @param sesh
   *          - session object
   * @return a pointer to the updated list
   */
  public Value insert(Value[] idx, Value assignValue, Session sesh) throws InvalidTypeException {
    // Uses NullExpansion.EMPTY_LIST as the default way of filling missing positions.
    return insert(idx, assignValue, sesh, NullExpansion.EMPTY_LIST);
  }

  public Value insert(Value[] idx, Value assignValue, Session sesh, NullExpansion nullExpansion)
      throws InvalidTypeException {
    // The storage performs the insertion and returns the resulting value; callers should use the
    // returned value.
    return getType().getStorage().insert(this, idx, assignValue, sesh, nullExpansion);
  }

  /**
   * Select an item from a list
   *
   * @param idx
   *          - the indices to get
   * @param sesh
   *          - session object
   * @return the selected value
   */
  public Value select(final Value[] idx, final Session sesh) throws InvalidTypeException {
    // Converts plain index values to SelectIndex form through Select.indicesFrom_synthetic, with
    // no default value.
    return select(Select.indicesFrom_synthetic(idx), sesh);
  }

  public Value select(final Value[] idx, final Value defaultValue, final Session sesh)
      throws InvalidTypeException {
    return select(Select.indicesFrom_synthetic(idx), defaultValue, sesh, false);
  }

  public Value select(final Select.SelectIndex[] idx, final Session sesh) throws InvalidTypeException {
    // No default value and not inside a system rule.
    return select(idx, null, sesh, false);
  }

  public Value select(final Select.SelectIndex[] idx, final Value defaultValue, final Session sesh,
      boolean isInsideSysRule) throws InvalidTypeException {
    // Every select overload ends here; the storage decides how indices, the default value and the
    // system-rule flag are handled.
    return getType().getStorage().select(this, idx, defaultValue, sesh, isInsideSysRule);
  }

  public Dictionary selectAnyAttributeDictionary() {
    return getType().getStorage().selectAnyAttributeDictionary(this);
  }

  /**
   * Deletes the items at the given indices using the storage of this value's type.
   *
   * @param idx
   *          - the indices to delete
   * @param sesh
   *          - session object
   * @return the updated value
   */
  public Value delete(final Value[] idx, final Session sesh) throws InvalidTypeException {
    // The storage returns the result of the deletion; callers should use the returned value.
    return getType().getStorage().delete(this, idx, sesh);
  }

  /**
   * Returns the same storage object, because the static cloneStorageValue returns its argument
   * unchanged.
   */
  public T cloneStorageValue() {
    return cloneStorageValue(type, value);
  }

  /**
   * Raw access for subclasses and for the storage calls in this class.
   */
  protected T getStorageValue() {
    return value;
  }

  @Override
  public Type<T> getType() {
    return type;
  }

  /**
   * Type id narrowed to int through intValue; null when the value has no type.
   */
  public Integer getIntegerType() {
    Type<T> type = getType();
    return type != null ? type.getTypeId().intValue() : null;
  }

  /**
   * Full long type id, or null when the value has no type.
   */
  public Long getLongType() {
    Type<T> type = getType();
    return type != null ? type.getTypeId() : null;
  }

  public T getValue() {
    return value;
  }

  /**
   * Length and element access are answered by the storage, so their meaning depends on how that
   * type stores its data.
   */
  public int getLength() {
    return type.getStorage().getLength(value);
  }

  public Object getElementAt(int i) {
    return type.getStorage().getElementAt(value, i);
  }

  /**
   * A value is null in three ways: it has no type, it has no storage object, or the type's own
   * null check accepts the storage object.
   */
  @Override
  public boolean isNull() {
    final Type<T> t = getType();
    return t == null || getValue() == null || t.isNull(getValue());
  }

  /**
   * Null-safe form that also treats a missing Value reference as null.
   */
  public static boolean isNull(Value v) {
    return v == null || v.isNull();
  }

  /**
   * True only for a non-null list-typed value of length zero; a null list is not an empty list.
   */
  public static boolean isEmptyList(Value v) {
    return v != null && !v.isNull() && v.getType().isListType() && v.getLength() == 0;
  }

  /**
   * Hex text of the cached 64-bit hash.
   */
  public String get64BitHash() {
    return Long.toHexString(calculate64BitHash());
  }

  /**
   * Double-checked locking on the volatile hash64: the unlocked read serves later calls, and the
   * second check under the lock lets only one thread compute and store the hash.
   */
  public long calculate64BitHash() {
    if (hash64 != null) {
      return hash64;
    }

    synchronized (this) {
      if (hash64 != null) {
        return hash64;
      }
      hash64 = recalculate64BitHash();
    }
    return hash64;
  }

  /**
   * Recalculate the 64-bit hash of the value, without modifying the precalculated 64-bit hash.
   * @return recalculated 64-bit hash of value
   */
  public long recalculate64BitHash() {
    // The hash is the digest of the bytes written by writeBytes, type bytes first then storage
    // bytes, so equal types with equal encoded storage give equal hashes. This method never reads
    // or writes the hash64 cache.
    try (DigestingByteArrayOutputStream out = new DigestingByteArrayOutputStream();) {
      Value.writeBytes(out, Value.this);
      return out.getDigest();
    }
  }

  /**
   * Any null form, whether a missing reference or a typed null, writes only the NULL type's bytes,
   * so a null integer and a null string produce the same 64-bit hash.
   */
  public static <T> void writeBytes(ByteProcessingOutputStream out, Value<T> value) {
    if (Value.isNull(value)) {
      Type.NULL.writeBytes(out);
    } else {
      value.writeBytes(out);
    }
  }

  /**
   * Handles only lists whose storage is a Record[], wrapping each record with the list's element
   * type; an empty Record[] yields an empty array. A scalar throws IllegalArgumentException and
   * any other list storage throws RuntimeException.
   */
  public static Value[] valuesFromListOfValues(final Value listOfValues) {
    final Type listType = listOfValues.getType();
    if (!listType.isListType()) {
      throw new IllegalArgumentException(
          "Expected list of values when creating Value[], received scalar");
    }
    final Type elementType = listType.typeOf();
    final Object array = listOfValues.getValue();
    if (array instanceof Record[]) {
      final Record[] records = (Record[]) array;
      final int size = records.length;
      final Value[] dest = new Value[size];
      for (int i = 0; i < size; i++) {
        final Record nextRecord = records[i];
        final Value nextValue = elementType.valueOf(nextRecord);
        dest[i] = nextValue;
      }
      return dest;
    }
    throw new RuntimeException("Unexpected type of values: " + array.getClass());
  }

  /**
   * Adds values of typeToGather found in this value to the given set; does nothing when either
   * type is null.
   */
  public void gatherValuesOf(Set usernames, Type typeToGather) {
    if (getType() != null && typeToGather != null) {
      getType().getStorage().gatherValuesOf(getStorageValue(), getType(), usernames, typeToGather);
    }
  }

  /**
   * Rebuilds a value of the same type from the storage's transformed data; a value with no type is
   * returned as it is.
   */
  public Value usernameUuidTransformation(UserUuidTransformer uuidToUsernameMap) {
    Type type = getType();
    if (type != null) {
      return type.valueOf(type.getStorage().usernameUuidTransformation(getStorageValue(), type, uuidToUsernameMap));
    }
    return this;
  }

  /**
   * Writes the type's bytes before the storage bytes so different types with the same storage
   * bytes still encode differently; a typeless value writes nothing.
   */
  private void writeBytes(ByteProcessingOutputStream out) {
    final Type<T> type = getType();
    if (type == null) {
      return;
    }
    final T value = getValue();
    type.writeBytes(out);
    type.getStorage().writeBytesOfValue(out, type, value);
  }

  public String toJson() {
    return toJson(DEFAULT_JSON_CONTEXT);
  }

  /**
   * Any IOException from the writer is rethrown unchecked through JsonRuntimeException.wrap.
   */
  public String toJson(JsonContext context) {
    try {
      StringWriter writer = new StringWriter();
      toJson(context, writer);
      return writer.toString();
    } catch (IOException e) {
      throw JsonRuntimeException.wrap(e);
    }
  }

  /**
   * The storage always receives the top-level form of the given context, along with this value's
   * storage object and type.
   */
  public void toJson(JsonContext context, Writer writer) throws IOException {
    getType().getStorage().toJson(context.getTopLevelContext(), writer, value, type);
  }

  /**
   * Writes this value (and its descendants) to the {@link WriteDataProtocol} under the given key, piecemeal.
   *
   * @param writeDataProtocol the protocol to write to
   * @param path the key to write under
   */
  public void insertPiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path) {
    // All insertPiecemeal overloads funnel into the five-argument form; missing arguments default
    // to DEFAULT_KEY_PREFS, this value's own type as the cast target, and an empty annotation
    // list.
    insertPiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, getType(), AnnotationList.valueOf());
  }

  public void insertPiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path, Type castTo) {
    insertPiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, castTo, AnnotationList.valueOf());
  }

  public void insertPiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path,
      AnnotationList annotations) {
    insertPiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, getType(), annotations);
  }

  public void insertPiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path, Type castTo,
      AnnotationList annotations) {
    insertPiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, castTo, annotations);
  }

  /**
   * Type.insertPiecemeal takes keyPrefs before the key, the reverse of this method's parameter
   * order; the cast target is this value's own type.
   */
  public void insertPiecemeal(
      WriteDataProtocol writeDataProtocol,
      DataProtocolKey keyPrefix,
      KeyPrefs keyPrefs,
      AnnotationList annotations) {
    getType().insertPiecemeal(writeDataProtocol, keyPrefs, keyPrefix, getType(), getValue(), annotations);

  }

  public void insertPiecemeal(
      WriteDataProtocol writeDataProtocol,
      DataProtocolKey keyPrefix,
      KeyPrefs keyPrefs,
      Type castTo,
      AnnotationList annotations) {
    // The cast target may differ from this value's type, letting the protocol record the data
    // under another type.
    getType().insertPiecemeal(writeDataProtocol, keyPrefs, keyPrefix, castTo, getValue(), annotations);

  }

  /**
   * All updatePiecemeal overloads end in the seven-argument form; missing arguments default to
   * DEFAULT_KEY_PREFS, this value's type, empty annotations, the ASSIGN operator and the default
   * session.
   */
  public void updatePiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path) {
    updatePiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, getType(), AnnotationList.valueOf());
  }

  public void updatePiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path, Type castTo) {
    updatePiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, castTo, AnnotationList.valueOf());
  }

  public void updatePiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path,
      AnnotationList annotations) {
    updatePiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, getType(), annotations);
  }

  public void updatePiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path, Type castTo,
      AnnotationList annotations) {
    updatePiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, castTo, annotations);
  }

  /**
   * Keeps the caller's operator and session, so compound updates reach the type with their real
   * operator.
   */
  public void updatePiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path, Type castTo,
      Lex.Token op, Session sesh) {
    updatePiecemeal(writeDataProtocol, path, KeyPrefs.DEFAULT_KEY_PREFS, castTo, AnnotationList.valueOf(), op, sesh);
  }

  public void updatePiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path, KeyPrefs keyPrefs,
      AnnotationList annotations) {
    updatePiecemeal(writeDataProtocol, path, keyPrefs, getType(), annotations);
  }

  public void updatePiecemeal(WriteDataProtocol writeDataProtocol, DataProtocolKey path, KeyPrefs keyPrefs,
      Type castTo, AnnotationList annotations) {
    // Without an explicit operator the update is a plain ASSIGN evaluated in the default session.
    updatePiecemeal(writeDataProtocol, path, keyPrefs, castTo, annotations, Lex.Token.ASSIGN,
        DefaultSession.getDefaultSession());
  }

  public void updatePiecemeal(
      WriteDataProtocol writeDataProtocol,
      DataProtocolKey path,
      KeyPrefs keyPrefs,
      Type castTo,
      AnnotationList annotations,
      Lex.Token operator,
      Session sesh) {
    // Same key-prefs-before-key ordering as insertPiecemeal; the type does the actual writing.
    getType().updatePiecemeal(writeDataProtocol, keyPrefs, path, castTo, getValue(), annotations, operator, sesh);
  }

  @Override
  public String toString() {
    // Uses the default session, so the text can differ from toString(Session) with a caller's
    // session.
    return toString(DefaultSession.getDefaultSession());
  }

  /**
   * Converts value to string using the given session.
   *
   * @param sesh session used for the conversion
   * @return a String representation of this value
   */
  public String toString(Session sesh) {
    // Text comes from casting to STRING. If the cast fails, the result is an empty string when the
    // settings hide errors, otherwise a message naming the type, guarded because getTypeName
    // itself may throw. Any other exception yields its localized message, or an empty string plus
    // a recorded illegal-state metric when that message is null.
    try {
      return Type.STRING.castStorage(this, sesh);
    } catch (InvalidTypeException ex) {
      if (EvaluationEnvironment.getSettingsProvider().getToStringExpressionHidesError()) {
        return "";
      }
      if (type == null) {
        return "String has invalid type (null)";
      }

      try {
        return "String has invalid type (" + type.getTypeName() + ")";
      } catch (Exception e) {
        return "String has invalid type (unknown)";
      }
    } catch (Exception e) {
      if (EvaluationEnvironment.getSettingsProvider().getToStringExpressionHidesError()) {
        return "";
      }
      String eMessage = e.getLocalizedMessage();
      if (eMessage == null) {
        EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
            .observe(IllegalStateMetric.VALUE_TO_STRING_NULL_LOCALIZED_ERROR_MESSAGE,
                e,
                "error.getLocalizedMessage() returned null in Value#toString");
        return "";
      }
      return eMessage;
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Equality uses the lenient eq, so a CHARSTRING and a STRING with the same text are equal. Any
    // exception during comparison is recorded as an illegal-state metric and treated as not equal.
    final Type<T> type = getType();
    final T value = getValue();

    // Null just means not equals
    if (obj == null) {
      return false;
    }

    try {
      if (!(obj instanceof Value)) {
        return false;
      }

      Value that = (Value) obj;
      return eq(value, type, that.value, that.getType());
    } catch (Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
          .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE,
              e,
              "Unexpected error in Value.equals");
      return false;
    }
  }

  /**
   * The root of the comparison uses an empty path; nested lists extend it with bracketed
   * positions.
   */
  public void assertEquals(Object expected) {
    assertEquals(expected, "");
  }

  @Override
  public void assertEquals(Object expected, String path) {
    if (expected == null) {
      throw new AssertionException(this, null, path, toString(), "null",
          "Compared Value against null");
    }

    if (!(expected instanceof Value)) {
      throw new AssertionException(this, null, path, toString(), expected.toString(),
          "Compared Value against non-Value");
    }

    Value that = (Value) expected;
    assertEqualsStorageValues(path, value, type, that.value, that.getType());
  }

  /**
   * Same guard structure as equals but uses the strict exact comparison; errors are recorded and
   * treated as not equal.
   */
  public boolean exact(Object obj) {
    Type<T> type = getType();
    T value = getValue();

    // Null just means not equals
    if (obj == null) {
      return false;
    }

    try {
      if (!(obj instanceof Value)) {
        return false;
      }

      Value that = (Value) obj;
      return exact(value, type, that.value, that.getType());
    } catch (Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
          .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE,
              e,
              "Unexpected error in Value.exact");
      return false;
    }
  }

  /**
   * Access to the {@link Storage#equalStructurally(Object, Object)}.
   * @param obj the object to compare to
   * @return if equivalent structurally (same test for type).
   */
  public boolean equalsStructurally(Object obj) {
    // Needs identical types with no charstring/string leniency; then the same storage reference
    // matches at once, otherwise the storage's structural test decides, and any exception from it
    // counts as not equal.
    if (obj == this) {
      return true;
    }

    if (!(obj instanceof Value)) {
      return false;
    }

    Value that = (Value) obj;
    final Type<T> type = getType();
    final T value = getValue();
    if (!type.equals(that.getType())) {
      return false;
    }

    if (value == that.getValue()) {
      return true;
    } else {
      try {
        return getType().getStorage().equalStructurally(value, that.getValue());
      } catch (Exception e) {
        EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
            .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE,
                e,
                "Unexpected error in Value.equalsStructurally");
        return false;
      }
    }
  }

  /**
   * Access to the {@link Storage#structuralHash(Type, Object)} method.
   * @return the hashcode for the structural elements of this object.
   */
  public int structuralHashCode() {
    return structuralhc(getType(), getValue());
  }

  /**
   * Returns the structural hash code for a type, value combination.
   * @param type The type.
   * @param storageValue The storage value
   * @return the structural hash code for the type.
   */
  public static int structuralhc(final Type type, final Object storageValue) {
    // A typeless value hashes to NULL_HASH_CODE; otherwise the storage computes the structural
    // hash.
    if (type == null) {
      return NULL_HASH_CODE;
    }
    return type.getStorage().structuralHash(type, storageValue);
  }

  /**
   * Best-effort equality of two storage values. Charstring and string types are treated as equivalent, the various
   * null representations are considered equal to null, and times, timestamps and doubles are compared within a
   * tolerance.
   */
  public static boolean eq(
      final Object lhsStorageValue,
      final Type lhsType,
      final Object rhsStorageValue,
      final Type rhsType) {
    // Compare types. Give charstring the benefit of the doubt here and consider equal to string
    boolean typesAreEquivalent = equals(lhsType, rhsType);
    // Types that differ are still accepted only for the pairs CHARSTRING/STRING and
    // LIST_OF_CHARSTRING/LIST_OF_STRING in either order. For example CHARSTRING against STRING
    // goes on to compare the data, while CHARSTRING against INTEGER returns false.
    if (!typesAreEquivalent) {
      if (Type.CHARSTRING.equals(lhsType)) {
        if (!Type.STRING.equals(rhsType)) {
          return false;
        }
      } else if (Type.CHARSTRING.equals(rhsType)) {
        if (!Type.STRING.equals(lhsType)) {
          return false;
        }
      } else if (Type.LIST_OF_CHARSTRING.equals(lhsType)) {
        if (!Type.LIST_OF_STRING.equals(rhsType)) {
          return false;
        }
      } else if (Type.LIST_OF_CHARSTRING.equals(rhsType)) {
        if (!Type.LIST_OF_STRING.equals(lhsType)) {
          return false;
        }
      } else {
        return false;
      }
    }

    // The same reference, including both sides being null, is equal without further checks.
    if (lhsStorageValue == rhsStorageValue) {
      return true;
    }

    // List type
    if (lhsType.isListType()) {
      // A null list storage equals the other side only if that side's type treats its storage as
      // null, so a null list matches a typed null list.
      if (lhsStorageValue == null && rhsStorageValue == null) {
        return true;
      }
      if (lhsStorageValue == null) {
        return rhsType.isNull(rhsStorageValue);
      }
      if (rhsStorageValue == null) {
        return lhsType.isNull(lhsStorageValue);
      }

      // Element types are passed into the recursive calls so tolerances and null rules apply per
      // element.
      final Type lhsElementType = lhsType.typeOf();
      final Type rhsElementType = rhsType.typeOf();
      // Object arrays are compared pair by pair through eq, so for example two timestamp lists may
      // match within tolerance.
      if (lhsStorageValue instanceof Object[] && rhsStorageValue instanceof Object[]) {
        final Object[] elements = (Object[]) lhsStorageValue;
        final Object[] otherElements = (Object[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (!eq(elements[i], lhsElementType, otherElements[i], rhsElementType)) {
            return false;
          }
        }
        return true;

      } else if (lhsStorageValue instanceof byte[] && rhsStorageValue instanceof byte[]) {
        return Arrays.equals(((byte[]) lhsStorageValue), ((byte[]) rhsStorageValue));

      } else if (lhsStorageValue instanceof short[] && rhsStorageValue instanceof short[]) {
        return Arrays.equals(((short[]) lhsStorageValue), ((short[]) rhsStorageValue));

      } else if (lhsStorageValue instanceof int[] && rhsStorageValue instanceof int[]) {
        return Arrays.equals(((int[]) lhsStorageValue), ((int[]) rhsStorageValue));

      } else if (lhsStorageValue instanceof long[] && rhsStorageValue instanceof long[]) {
        return Arrays.equals(((long[]) lhsStorageValue), ((long[]) rhsStorageValue));

      } else if (lhsStorageValue instanceof boolean[] && rhsStorageValue instanceof boolean[]) {
        return Arrays.equals(((boolean[]) lhsStorageValue), ((boolean[]) rhsStorageValue));

      } else if (lhsStorageValue instanceof float[] && rhsStorageValue instanceof float[]) {
        return Arrays.equals(((float[]) lhsStorageValue), ((float[]) rhsStorageValue));

      } else if (lhsStorageValue instanceof double[] && rhsStorageValue instanceof double[]) {
        return Arrays.equals(((double[]) lhsStorageValue), ((double[]) rhsStorageValue));

      } else if (lhsStorageValue instanceof int[] && rhsStorageValue instanceof Object[]) {
        final int[] elements = (int[]) lhsStorageValue;
        final Object[] otherElements = (Object[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (!eq(elements[i], lhsElementType, otherElements[i], rhsElementType)) {
            return false;
          }
        }
        return true;

      } else if (lhsStorageValue instanceof Object[] && rhsStorageValue instanceof int[]) {
        final Object[] elements = (Object[]) lhsStorageValue;
        final int[] otherElements = (int[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (!eq(elements[i], lhsElementType, otherElements[i], rhsElementType)) {
            return false;
          }
        }
        return true;

      } else if (lhsStorageValue instanceof double[] && rhsStorageValue instanceof Object[]) {
        final double[] elements = (double[]) lhsStorageValue;
        final Object[] otherElements = (Object[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (!eq(elements[i], lhsElementType, otherElements[i], rhsElementType)) {
            return false;
          }
        }
        return true;

      } else if (lhsStorageValue instanceof Object[] && rhsStorageValue instanceof double[]) {
        final Object[] elements = (Object[]) lhsStorageValue;
        final double[] otherElements = (double[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (!eq(elements[i], lhsElementType, otherElements[i], rhsElementType)) {
            return false;
          }
        }
        return true;

      } else {
        // Any other pairing of list storage falls back to the private equals helper.
        return equals(lhsStorageValue, rhsStorageValue);
      }
    }

    // Non-list type
    if (equals(lhsStorageValue, rhsStorageValue)) {
      return true;
    }

    // An empty string matches a null storage value in either order; for example "" against null is
    // equal, while "" against "a" goes on and ends unequal.
    if ("".equals(lhsStorageValue)) {
      if (rhsStorageValue == null) {
        return true;
      }
    } else if ("".equals(rhsStorageValue)) {
      if (lhsStorageValue == null) {
        return true;
      }
    }
    // A NaN Double is equal only to null. Two NaN Doubles already matched above, because
    // Double.equals treats NaN as equal to itself; NaN against 1.0 returns false.
    boolean lhsIsDouble = lhsStorageValue instanceof Double;
    if (lhsIsDouble && ((Double) lhsStorageValue).isNaN()) {
      return rhsStorageValue == null;
    }
    boolean rhsIsDouble = rhsStorageValue instanceof Double;
    if (rhsIsDouble && ((Double) rhsStorageValue).isNaN()) {
      return lhsStorageValue == null;
    }
    // Integer.MIN_VALUE acts as the integer null marker and matches only a null storage value;
    // MIN_VALUE against 0 returns false.
    if (lhsStorageValue instanceof Integer && ((Integer) lhsStorageValue) == Integer.MIN_VALUE) {
      return rhsStorageValue == null;
    }
    if (rhsStorageValue instanceof Integer && ((Integer) rhsStorageValue) == Integer.MIN_VALUE) {
      return lhsStorageValue == null;
    }

    // Times and timestamps are compared within the tolerance that Tolerance defines rather than
    // exactly.
    if (Type.TIME.equals(lhsType)) {
      return Tolerance.timeEquals((Integer) lhsStorageValue, (Integer) rhsStorageValue);
    }

    if (Type.TIMESTAMP.equals(lhsType)) {
      return Tolerance.timestampEquals((Double) lhsStorageValue, (Double) rhsStorageValue);
    }

    // Only the timestamps are compared, so two zoned timestamps for the same instant in different
    // zones are equal; a null side becomes NaN before the tolerance check.
    if (Type.TIMESTAMP_WITH_TZ.equals(lhsType)) {
      TimestampWithTimezone lhsVal = (TimestampWithTimezone) lhsStorageValue;
      TimestampWithTimezone rhsVal = (TimestampWithTimezone) rhsStorageValue;
      double lhsTimestamp =
          lhsVal != null ? lhsVal.getTimestamp() : Double.NaN;
      double rhsTimestamp =
          rhsVal != null ? rhsVal.getTimestamp() : Double.NaN;
      return Tolerance.timestampEquals(lhsTimestamp, rhsTimestamp);
    }

    // Two Doubles of any other type use the double tolerance.
    if (lhsIsDouble && rhsIsDouble) {
      return Tolerance.doubleEquals((Double) lhsStorageValue, (Double) rhsStorageValue);
    }

    // Anything that reaches here, such as two different strings, is unequal.
    return false;
  }

  /**
   * Returns this value if it is already a list, otherwise a single-element list containing this value.
   *
   * @return this value as a list
   */
  @SuppressWarnings("unchecked")
  public Value<T[]> enlist() {
    // A list is returned as it is; a scalar is placed in a one-element array made by its storage
    // and typed as the matching list type, so a null scalar becomes a one-element list holding
    // that null.
    Type<T> type = getType();
    if (type.isListType()) {
      return (Value<T[]>) this;
    } else {
      T[] tmpArray = type.getStorage().newArray(1);
      tmpArray[0] = this.value;
      return type.listOf().valueOf(tmpArray);
    }
  }

  /**
   * Returns the first element of a list, or the default if the list is empty. A non-list value is returned as is.
   *
   * @param defaultValue
   *          return this instead if the list is empty
   * @return Returns this or the first element (if a list)
   */
  @SuppressWarnings("unchecked")
  public Value head(Value defaultValue) {
    // A non-list value is returned unchanged; an empty list returns defaultValue, which may be
    // null; otherwise element 0 is wrapped with the list's element type.
    Type<T> type = getType();

    if (!type.isListType()) {
      return this;
    }

    int length = getLength();
    if (length < 1) {
      return defaultValue;
    }

    return type.typeOf().valueOf(getElementAt(0));
  }

  /*
   * Throws an AssertionException if the two storage values are not equal, and does nothing otherwise.
   */
  public static void assertEqualsStorageValues(String path, final Object lhsStorageValue, final Type lhsType,
      final Object rhsStorageValue, final Type rhsType) {
    // Compare types
    boolean typesAreEquivalent = equals(lhsType, rhsType);
    // Same type leniency as eq, but a mismatch throws an AssertionException naming both types
    // instead of returning false.
    if (!typesAreEquivalent) {
      if (Type.CHARSTRING.equals(lhsType)) {
        if (!Type.STRING.equals(rhsType)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Type mismatch: " + lhsType + " against " + rhsType);
        }
      } else if (Type.CHARSTRING.equals(rhsType)) {
        if (!Type.STRING.equals(lhsType)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Type mismatch: " + lhsType + " against " + rhsType);
        }
      } else if (Type.LIST_OF_CHARSTRING.equals(lhsType)) {
        if (!Type.LIST_OF_STRING.equals(rhsType)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Type mismatch: " + lhsType + " against " + rhsType);
        }
      } else if (Type.LIST_OF_CHARSTRING.equals(rhsType)) {
        if (!Type.LIST_OF_STRING.equals(lhsType)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Type mismatch: " + lhsType + " against " + rhsType);
        }
      } else {
        // This branch writes "null" for a missing storage value instead of calling toString on it.
        String lhs = lhsStorageValue == null ? "null" : lhsStorageValue.toString();
        String rhs = rhsStorageValue == null ? "null" : rhsStorageValue.toString();
        throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhs, rhs,
            "Type mismatch: " + lhsType + " against " + rhsType);
      }
    }

    // List type
    if (lhsType.isListType()) {
      // Null list storage matches only when the other side's type treats its storage as null;
      // otherwise the failure names the non-null side.
      if (lhsStorageValue == null && rhsStorageValue == null) {
        // Done
        return;
      } else if (lhsStorageValue == null) {
        if (!rhsType.isNull(rhsStorageValue)) {
          throw new AssertionException(
              null, rhsStorageValue, path, "null", rhsStorageValue.toString(), "Expect null, received " + rhsStorageValue);
        }
        // Done
        return;
      } else if (rhsStorageValue == null) {
        if (!lhsType.isNull(lhsStorageValue)) {
          throw new AssertionException(lhsStorageValue, null, path, lhsStorageValue.toString(), "null",
              "Expect " + lhsStorageValue + ", received null");
        }
        // Done
        return;
      }

      final Type lhsElementType = lhsType.typeOf();
      final Type rhsElementType = rhsType.typeOf();
      if (lhsStorageValue instanceof Object[] && rhsStorageValue instanceof Object[]) {
        final Object[] elements = (Object[]) lhsStorageValue;
        final Object[] otherElements = (Object[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect length " + size + ", received " + otherElements.length);
        }
        // Paths use 1-based positions: a mismatch at element index 0 of the root adds "[1]", and a
        // nested mismatch at element 3 of that becomes "[1][3]".
        for (int i = 0; i < size; i++) {
          assertEqualsStorageValues(path + "[" + (i + 1) + "]", elements[i], lhsElementType, otherElements[i],
              rhsElementType);
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof byte[] && rhsStorageValue instanceof byte[]) {
        // Same-kind primitive arrays are checked as a whole; the failure names the array kind but
        // not the position.
        if (!Arrays.equals(((byte[]) lhsStorageValue), ((byte[]) rhsStorageValue))) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "byte[] not equal");
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof short[] && rhsStorageValue instanceof short[]) {
        if (!Arrays.equals(((short[]) lhsStorageValue), ((short[]) rhsStorageValue))) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "short[] not equal");
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof int[] && rhsStorageValue instanceof int[]) {
        if (!Arrays.equals(((int[]) lhsStorageValue), ((int[]) rhsStorageValue))) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "int[] not equal");
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof long[] && rhsStorageValue instanceof long[]) {
        if (!Arrays.equals(((long[]) lhsStorageValue), ((long[]) rhsStorageValue))) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "long[] not equal");
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof boolean[] && rhsStorageValue instanceof boolean[]) {
        if (!Arrays.equals(((boolean[]) lhsStorageValue), ((boolean[]) rhsStorageValue))) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "boolean[] not equal");
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof float[] && rhsStorageValue instanceof float[]) {
        if (!Arrays.equals(((float[]) lhsStorageValue), ((float[]) rhsStorageValue))) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "float[] not equal");
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof double[] && rhsStorageValue instanceof double[]) {
        if (!Arrays.equals(((double[]) lhsStorageValue), ((double[]) rhsStorageValue))) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "double[] not equal");
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof int[] && rhsStorageValue instanceof Object[]) {
        // Mixed primitive and Object arrays are checked element by element so each boxed element
        // uses the scalar rules and gets its own path.
        final int[] elements = (int[]) lhsStorageValue;
        final Object[] otherElements = (Object[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect length " + size + ", received " + otherElements.length);
        }
        for (int i = 0; i < size; i++) {
          assertEqualsStorageValues(path + "[" + (i + 1) + "]", elements[i], lhsElementType, otherElements[i],
              rhsElementType);
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof Object[] && rhsStorageValue instanceof int[]) {
        final Object[] elements = (Object[]) lhsStorageValue;
        final int[] otherElements = (int[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect length " + size + ", received " + otherElements.length);
        }
        for (int i = 0; i < size; i++) {
          assertEqualsStorageValues(path + "[" + (i + 1) + "]", elements[i], lhsElementType, otherElements[i],
              rhsElementType);
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof double[] && rhsStorageValue instanceof Object[]) {
        final double[] elements = (double[]) lhsStorageValue;
        final Object[] otherElements = (Object[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect length " + size + ", received " + otherElements.length);
        }
        for (int i = 0; i < size; i++) {
          assertEqualsStorageValues(path + "[" + (i + 1) + "]", elements[i], lhsElementType, otherElements[i],
              rhsElementType);
        }
        // Done
        return;
      } else if (lhsStorageValue instanceof Object[] && rhsStorageValue instanceof double[]) {
        final Object[] elements = (Object[]) lhsStorageValue;
        final double[] otherElements = (double[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect length " + size + ", received " + otherElements.length);
        }
        for (int i = 0; i < size; i++) {
          assertEqualsStorageValues(path + "[" + (i + 1) + "]", elements[i], lhsElementType, otherElements[i],
              rhsElementType);
        }
        // Done
        return;
      }
      // Any pairing of list storage not covered above fails.
      throw new AssertionException();
    }

    // Non-list type
    if (lhsStorageValue instanceof RecordMap || !equals(lhsStorageValue, rhsStorageValue)) {
      // Unlike a plain match, an empty string passes only against null; against any other non-null
      // value it fails with a message naming that value.
      if ("".equals(lhsStorageValue)) {
        if (rhsStorageValue != null) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect empty String, received " + rhsStorageValue);
        }
        // Done
        return;

      } else if ("".equals(rhsStorageValue)) {
        if (lhsStorageValue != null) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect " + lhsStorageValue + ", received empty String");
        }
        // Done
        return;
      }

      // NaN and Integer.MIN_VALUE count as null markers and pass only against a null storage
      // value, in the same way as eq.
      boolean lhsIsDouble = lhsStorageValue instanceof Double;
      if (lhsIsDouble && ((Double) lhsStorageValue).isNaN()) {
        if (rhsStorageValue != null) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect Double.NaN, received " + rhsStorageValue);
        }
        // Done
        return;
      }

      boolean rhsIsDouble = rhsStorageValue instanceof Double;
      if (rhsIsDouble && ((Double) rhsStorageValue).isNaN()) {
        if (lhsStorageValue != null) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect " + lhsStorageValue + ", received Double.NaN");
        }
        // Done
        return;
      }

      if (lhsStorageValue instanceof Integer && ((Integer) lhsStorageValue) == Integer.MIN_VALUE) {
        if (rhsStorageValue != null) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect INTEGER_NULL, received " + rhsStorageValue);
        }
        // Done
        return;
      }

      if (rhsStorageValue instanceof Integer && ((Integer) rhsStorageValue) == Integer.MIN_VALUE) {
        if (lhsStorageValue != null) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Expect " + lhsStorageValue + ", received INTEGER_NULL");
        }
        // Done
        return;
      }

      // Time, timestamp and zoned timestamp checks use the same tolerances as eq and report which
      // tolerance was not met.
      if (Type.TIME.equals(lhsType)) {
        if (!Tolerance.timeEquals((Integer) lhsStorageValue, (Integer) rhsStorageValue)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, String.valueOf(lhsStorageValue),
              String.valueOf(rhsStorageValue), "Time not within tolerance");
        }
        // Done
        return;
      }

      if (Type.TIMESTAMP.equals(lhsType)) {
        if (!Tolerance.timestampEquals((Double) lhsStorageValue, (Double) rhsStorageValue)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, String.valueOf(lhsStorageValue),
              String.valueOf(rhsStorageValue), "Timestamp not within tolerance");
        }
        // Done
        return;
      }

      if (Type.TIMESTAMP_WITH_TZ.equals(lhsType)) {
        TimestampWithTimezone lhsVal = (TimestampWithTimezone) lhsStorageValue;
        TimestampWithTimezone rhsVal = (TimestampWithTimezone) rhsStorageValue;
        double lhsTimestamp =
            lhsVal != null ? lhsVal.getTimestamp() : Double.NaN;
        double rhsTimestamp =
            rhsVal != null ? rhsVal.getTimestamp() : Double.NaN;

        if (!Tolerance.timestampEquals(lhsTimestamp, rhsTimestamp)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path,
              lhsStorageValue != null ? lhsStorageValue.toString() : null,
              rhsStorageValue != null ? rhsStorageValue.toString() : null,
              "Timestamp with timezone not within tolerance");
        }
        return;
      }

      // Two Doubles of any other type must fall within the double tolerance.
      if (lhsIsDouble && rhsIsDouble) {
        if (!Tolerance.doubleEquals((Double) lhsStorageValue, (Double) rhsStorageValue)) {
          throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStorageValue.toString(),
              rhsStorageValue.toString(), "Doubles not within tolerance");
        }
        // Done
        return;
      }

      // Storage types that implement AssertEquals run their own comparison and receive the current
      // path, so nested differences keep their location.
      if (lhsStorageValue instanceof AssertEquals) {
        ((AssertEquals) lhsStorageValue).assertEquals(rhsStorageValue, path);
        // Done
        return;
      }

      // Everything else that is not plainly equal fails with both sides shown.
      String lhsStr = lhsStorageValue == null ? "null" : lhsStorageValue.toString();
      String rhsStr = rhsStorageValue == null ? "null" : rhsStorageValue.toString();
      throw new AssertionException(lhsStorageValue, rhsStorageValue, path, lhsStr, rhsStr, "Comparison failed "
          + lhsStr + " " + rhsStr);

    }
  }

  /*
   * Stricter than eq: the types must be equal, with no leniency for charstring/string or for the various null
   * representations.
   */
  public static boolean exact(final Object lhsStorageValue, final Type lhsType, final Object rhsStorageValue,
      final Type rhsType) {

    // Compare types
    if (!equals(lhsType, rhsType)) {
      // Unlike eq there is no CHARSTRING/STRING leniency, so CHARSTRING "a" against STRING "a" is
      // false here but true in eq.
      return false;
    }

    if (lhsType.isListType()) {
      // A null list matches only another null list; typed null sentinels are not treated as null
      // here.
      if (lhsStorageValue == null && rhsStorageValue == null) {
        return true;
      } else if (lhsStorageValue == null || rhsStorageValue == null) {
        return false;
      }

      final Type lhsElementType = lhsType.typeOf();
      final Type rhsElementType = rhsType.typeOf();
      if (lhsStorageValue instanceof Object[] && rhsStorageValue instanceof Object[]) {
        final Object[] elements = (Object[]) lhsStorageValue;
        final Object[] otherElements = (Object[]) rhsStorageValue;
        final int size = elements.length;
        if (size != otherElements.length) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (!exact(elements[i], lhsElementType, otherElements[i], rhsElementType)) {
            return false;
          }
        }
        return true;
      } else if (lhsStorageValue instanceof byte[] && rhsStorageValue instanceof byte[]) {
        return Arrays.equals(((byte[]) lhsStorageValue), ((byte[]) rhsStorageValue));
      } else if (lhsStorageValue instanceof short[] && rhsStorageValue instanceof short[]) {
        return Arrays.equals(((short[]) lhsStorageValue), ((short[]) rhsStorageValue));
      } else if (lhsStorageValue instanceof int[] && rhsStorageValue instanceof int[]) {
        return Arrays.equals(((int[]) lhsStorageValue), ((int[]) rhsStorageValue));
      } else if (lhsStorageValue instanceof long[] && rhsStorageValue instanceof long[]) {
        return Arrays.equals(((long[]) lhsStorageValue), ((long[]) rhsStorageValue));
      } else if (lhsStorageValue instanceof boolean[] && rhsStorageValue instanceof boolean[]) {
        return Arrays.equals(((boolean[]) lhsStorageValue), ((boolean[]) rhsStorageValue));
      } else if (lhsStorageValue instanceof float[] && rhsStorageValue instanceof float[]) {
        return Arrays.equals(((float[]) lhsStorageValue), ((float[]) rhsStorageValue));
      } else if (lhsStorageValue instanceof double[] && rhsStorageValue instanceof double[]) {
        return Arrays.equals(((double[]) lhsStorageValue), ((double[]) rhsStorageValue));
      } else {
        // Mixed primitive and Object array storage never matches in the strict comparison.
        return false;
      }
    } else {
      // Non-list type
      if (equals(lhsStorageValue, rhsStorageValue)) {
        // No empty-string, NaN or Integer.MIN_VALUE null rules apply; after plain equality only
        // the time, timestamp and double tolerances can still yield a match.
        return true;
      }

      if (Type.TIME.equals(lhsType)) {
        return Tolerance.timeEquals((Integer) lhsStorageValue, (Integer) rhsStorageValue);
      } else if (Type.TIMESTAMP.equals(lhsType)) {
        return Tolerance.timestampEquals((Double) lhsStorageValue, (Double) rhsStorageValue);
      }

      if (Type.TIMESTAMP_WITH_TZ.equals(lhsType)) {
        TimestampWithTimezone lhsVal = (TimestampWithTimezone) lhsStorageValue;
        TimestampWithTimezone rhsVal = (TimestampWithTimezone) rhsStorageValue;
        double lhsTimestamp =
            lhsVal != null ? lhsVal.getTimestamp() : Double.NaN;
        double rhsTimestamp =
            rhsVal != null ? rhsVal.getTimestamp() : Double.NaN;
        return Tolerance.timestampEquals(lhsTimestamp, rhsTimestamp);
      }

      if (lhsStorageValue instanceof Double && rhsStorageValue instanceof Double) {
        return Tolerance.doubleEquals((Double) lhsStorageValue, (Double) rhsStorageValue);
      }
      return false;
    }
  }

  /* Returns this == rhs; Returns false if only this is null */
  private static boolean equals(final Object lhs, final Object rhs) {
    // Object[] is compared element by element with each element's equals, not with eq, and byte[]
    // by content; other arrays, such as int[], fall through to reference equality.
    if (lhs == rhs) {
      return true;
    }
    if (lhs == null) {
      return false;
    }

    if (lhs instanceof Object[] && rhs instanceof Object[]) {
      return Arrays.equals(((Object[]) lhs), ((Object[]) rhs));
    } else if (lhs instanceof byte[] && rhs instanceof byte[]) {
      return Arrays.equals(((byte[]) lhs), ((byte[]) rhs));
    }

    return lhs.equals(rhs);
  }

  /**
   * Follows references and applies their null casting.
   */
  public Value dereference() {
    return dereference(this, true, false);
  }

  /**
   * To be used rarely, in places where we do not want to actually cast the value represented by this ContextReference.
   *
   * @see ContextReference#dereferenceNoNullCast()
   * @return The referenced Value with null-checked return types unchanged
   */
  public Value dereferenceNoNullCast() {
    return dereference(this, false, false);
  }

  /**
   * Uses each reference's save-activation form of dereferencing.
   */
  public Value dereferenceForSaveActivation() {
    return dereference(this, true, true);
  }

  /**
   * Each hop resolves one ContextReference using the mode chosen by the flags, with the
   * save-activation flag taking precedence. A reference that resolves to itself is caught by
   * comparing with the previous hop only; longer cycles end when the hop count reaches
   * MAX_DEREFERENCE_COUNT. For example a chain of three references returns after three hops.
   */
  private static Value<?> dereference(Value<?> v, boolean honorNullCasting, boolean forSaveActivation) {
    // Detects a ContextReference that returns itself
    ContextReference prev = null;
    int i = 0;
    while (v != null && Type.CONTEXT_REFERENCE.equals(v.getType())) {
      ContextReference curr = (ContextReference) v.getValue();
      if (curr == prev) {
        throw new TalsatraRuntimeException(ErrorCode.CANNOT_DEREFERENCE_SELF_REFERENCE);
      }
      // SaveTarget references are returned as they are
      if (curr instanceof SaveTarget) {
        // A SaveTarget reference is handed back still wrapped rather than resolved.
        return v;
      }
      if (forSaveActivation) {
        v = curr.dereferenceForSaveActivation();
      } else if (honorNullCasting) {
        v = curr.dereference();
      } else {
        v = curr.dereferenceNoNullCast();
      }
      if (v instanceof AsyncValue) {
        // An asynchronous result stops the walk and is returned as it is.
        return v;
      }
      i++;
      if (i >= MAX_DEREFERENCE_COUNT) {
        throw new TalsatraRuntimeException(ErrorCode.CANNOT_DEREFERENCE_TOO_MANY_LEVELS, String.valueOf(MAX_DEREFERENCE_COUNT));
      }
      prev = curr;
    }
    return v;
  }

  /**
   * Converts a storage or Java object into a value of its canonical type, using the default session.
   *
   * @param o the object to convert
   * @return a value with the canonical Type of the specified value
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static Value valueOf(Object o) {
    // Uses the default session for any conversion that needs one.
    return valueOf(DefaultSession.getDefaultSession(), o);
  }

  @SuppressWarnings("unchecked")
  public static Value valueOf(Session sesh, Object o) {
    if (o == null) {
      return getNull();
    }

    if (o instanceof Value) {
      return (Value) o;
    }

    if (o instanceof String) {
      return Type.STRING.valueOf((String) o);
    }

    if (o instanceof Number) {
      if (o instanceof Double) {
        return Type.DOUBLE.valueOf((Double) o);
      } else if (o instanceof Integer) {
        return Type.INTEGER.valueOf((Integer) o);
      } else if (o instanceof Complex) {
        return Type.COMPLEX.valueOf((Complex) o);
      } else if (o instanceof Fraction) {
        return Type.FRACTION.valueOf((Fraction) o);
      } else if (o instanceof DateWithTimezone) {
        return Type.DATE_WITH_TZ.valueOf((DateWithTimezone) o);
      } else if (o instanceof TimestampWithTimezone) {
        return Type.TIMESTAMP_WITH_TZ.valueOf((TimestampWithTimezone) o);
      } else { // any other number is stored as a double
        // Any other Number, such as a Long or Float, becomes a DOUBLE; for example Long 5 becomes
        // DOUBLE 5.0.
        return Type.DOUBLE.valueOf(((Number) o).doubleValue());
      }
    }

    if (o instanceof java.util.Date) {
      // A java.sql.Date becomes a whole-day DATE, a Time becomes a TIME through normalizeTime, and
      // any other Date becomes a fractional-day TIMESTAMP.
      if (o instanceof java.sql.Date) {
        java.sql.Date d = (java.sql.Date) o;
        int closest = toKDate(d.getTime());
        return Type.DATE.valueOf(closest);
      } else if (o instanceof Time) {
        Time t = (Time) o;
        int ms = toKTime(t);
        return Type.TIME.valueOf(ms);
      }
      // timestamp otherwise
      double ts = toKTimestamp(((java.util.Date) o).getTime());
      return Type.TIMESTAMP.valueOf(ts);
    }

    if (o instanceof Variant) {
      return Type.VARIANT.valueOf((Variant) o);
    }

    if (o instanceof Record) {
      final Record record = (Record) o;
      return record.getType().valueOf(record);
    }

    if (o instanceof Dictionary) {
      return Type.DICTIONARY.valueOf((Dictionary) o);
    }

    if (o instanceof ImmutableDictionary) {
      return Type.MAP.valueOf((ImmutableDictionary) o);
    }

    if (o instanceof Range) {
      return Type.RANGE.valueOf((Range) o);
    }

    // Each map entry becomes a dictionary slot: keys are turned into strings, with a null key kept
    // as null, and values are converted recursively and wrapped in Variant; order follows the
    // map's entry iteration.
    if (o instanceof Map) {
      Map asMap = (Map) o;
      Set s = asMap.entrySet();
      int len = s.size();
      List<String> keyNames = new ArrayList<>(len);
      List<Variant> convertedValues = new ArrayList<>(len);
      Iterator<Map.Entry<Object, Object>> iter = s.iterator();
      while (iter.hasNext()) {
        Map.Entry<Object, Object> entry = iter.next();
        Object key = entry.getKey();
        keyNames.add(key == null ? null : key.toString());
        convertedValues.add(new Variant(Value.valueOf(sesh, entry.getValue())));
      }
      Dictionary d =
          new Dictionary(keyNames.toArray(new String[0]), convertedValues.toArray(new Variant[0]));
      return Type.DICTIONARY.valueOf(d);
    }

    // The session is filled in only here, before element conversion and the list condensing below,
    // which use it.
    if (sesh == null) {
      sesh = DefaultSession.getDefaultSession();
    }

    // If it's a collection or an array, convert to a list of values
    if (o instanceof Collection) {
      Collection c = (Collection<?>) o;
      Iterator iter = c.iterator();
      List<Value> liter = new ArrayList<>();
      while (iter.hasNext()) {
        Object next = iter.next();
        liter.add(valueOf(sesh, next));
      }
      return Condense.condenseList(liter.toArray(new Value[0]), sesh);
    } else if (o instanceof Object[]) {
      Object[] os = (Object[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    } else if (o instanceof byte[]) {
      byte[] os = (byte[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    } else if (o instanceof short[]) {
      short[] os = (short[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    } else if (o instanceof int[]) {
      int[] os = (int[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    } else if (o instanceof long[]) {
      long[] os = (long[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    } else if (o instanceof boolean[]) {
      boolean[] os = (boolean[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    } else if (o instanceof float[]) {
      float[] os = (float[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    } else if (o instanceof double[]) {
      double[] os = (double[]) o;
      int sz = os.length;
      List<Value> ovlist = new ArrayList<>(sz);
      for (int i = 0; i < sz; i++) {
        ovlist.add(valueOf(sesh, os[i]));
      }
      return Condense.condenseList(ovlist.toArray(new Value[0]), sesh);
    }

    else if (o instanceof Type) {
      return Type.TYPE.valueOf((Type) o);
    }

    else if (o instanceof PortableTypedValue) {
      PortableTypedValue v = (PortableTypedValue) o;
      return API.typedValueToValue(v);
    }

    // Booleans map to the BOOLEAN type's integer constants.
    if (o instanceof Boolean) {
      boolean b = ((Boolean) o).booleanValue();
      int x = b ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
      return Type.BOOLEAN.valueOf(x);
    }

    // An enum is stored as the string of its constant name.
    if (o instanceof Enum) {
      return Type.STRING.valueOf(((Enum) o).name());
    }

    // any other object is converted by the environment's value object
    return EvaluationEnvironment.getValueObject().valueFromObject(sesh, o);
  }

  /**
   * Holder idiom: the shared null value is created when getNull is first called.
   */
  private static class NullValueHolder {

    private static final Value<Object> INSTANCE = Type.NULL.valueOf((Object) null);
  }

  public static Value getNull() {
    return NullValueHolder.INSTANCE;
  }

  public static Value<Integer> of(int a) {
    return Type.INTEGER.valueOf(a);
  }

  public static Value<Integer> of(Integer a) {
    return Type.INTEGER.valueOf(a);
  }

  /**
   * Copies the primitives into a boxed array because LIST_OF_INTEGER expects Integer[] storage.
   */
  public static Value<Integer[]> of(int[] a) {
    Integer[] v = new Integer[a.length];
    for (int i = 0; i < a.length; i++) {
      v[i] = a[i];
    }
    return Type.LIST_OF_INTEGER.valueOf(v);
  }

  public static Value<Integer[]> listOf(int... a) { return of(a); }

  public static Value<Integer[]> of(Integer[] a) {
    return Type.LIST_OF_INTEGER.valueOf(a);
  }

  public static Value<Integer[]> listOf(Integer... a) { return of(a); }

  public static Value<Double> of(double a) {
    return Type.DOUBLE.valueOf(a);
  }

  public static Value<Double> of(Double a) {
    return Type.DOUBLE.valueOf(a);
  }

  public static Value<Double[]> of(double[] a) {
    Double[] v = new Double[a.length];
    for (int i = 0; i < a.length; i++) {
      v[i] = a[i];
    }
    return Type.LIST_OF_DOUBLE.valueOf(v);
  }

  public static Value<Double[]> listOf(double... a) { return of(a); }

  public static Value<Double[]> of(Double[] a) {
    return Type.LIST_OF_DOUBLE.valueOf(a);
  }

  public static Value<Double[]> listOf(Double... a) { return of(a); }

  /**
   * Reuses the shared TRUE and FALSE values instead of creating new ones.
   */
  public static Value<Integer> of(boolean a) {
    return a ? TRUE : FALSE;
  }

  public static Value<Integer> of(Boolean a) {
    // A null Boolean becomes the BOOLEAN type's null value.
    return a == null ? Type.BOOLEAN.nullValue() : a ? TRUE : FALSE;
  }

  public static Value<Integer[]> of(boolean[] a) {
    Integer[] v = new Integer[a.length];
    for (int i = 0; i < a.length; i++) {
      v[i] = a[i] ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
    }
    return Type.LIST_OF_BOOLEAN.valueOf(v);
  }

  public static Value<Integer[]> listOf(boolean... a) { return of(a); }

  public static Value<Integer[]> of(Boolean[] a) {
    Integer[] v = new Integer[a.length];
    for (int i = 0; i < a.length; i++) {
      // Null elements become the BOOLEAN type's null storage marker, so the list keeps its length.
      v[i] = a[i] == null ? Type.BOOLEAN.nullOf() : (a[i] ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
    }
    return Type.LIST_OF_BOOLEAN.valueOf(v);
  }

  public static Value<Integer[]> listOf(Boolean... a) { return of(a); }

  public static Value<String> of(String a) {
    return Type.STRING.valueOf(a);
  }

  public static Value<String[]> of(String[] a) {
    return Type.LIST_OF_STRING.valueOf(a);
  }

  public static Value<String[]> listOf(String... a) { return of(a); }

  public static Value<ImmutableDictionary> of(Map<String, Value> a) {
    // The map is turned into an ImmutableDictionary and stored as a MAP value.
    return Type.MAP.valueOf(ImmutableDictionary.of(a));
  }

  public static Value<ImmutableDictionary> of(ImmutableDictionary a) {
    return Type.MAP.valueOf(a);
  }

  public static Value<ImmutableDictionary[]> of(Map<String, Value>[] a) {
    ImmutableDictionary[] v = new ImmutableDictionary[a.length];
    for (int i = 0; i < a.length; i++) {
      v[i] = ImmutableDictionary.of(a[i]);
    }
    return Type.LIST_OF_MAP.valueOf(v);
  }

  @SafeVarargs
  public static Value<ImmutableDictionary[]> listOf(Map<String, Value>... a) { return of(a); }

  public static Value<ImmutableDictionary[]> of(ImmutableDictionary[] a) {
    return Type.LIST_OF_MAP.valueOf(a);
  }

  public static Value<ImmutableDictionary[]> listOf(ImmutableDictionary... a) { return of(a); }

  @SuppressWarnings("unchecked")
  public <T> T cast(Session sesh, Class<T> claz) throws ValueObjectRuntimeException {

    // Variant layers are unwrapped first, so casting works on the innermost value.
    Value value = this;
    while (value.getValue() instanceof Variant) {
      value = ((Variant) value.getValue());
    }

    // A null value yields a marker for primitive targets: the integer and double null objects for
    // int and double, false for boolean, MIN_VALUE for byte, short and long; every other target
    // class gets null.
    if (value.isNull()) {
      if (claz == int.class) {
        return (T) Constants.INTEGER_NULL_OBJECT;
      } else if (claz == double.class) {
        return (T) Constants.DOUBLE_NULL_OBJECT;
      } else if (claz == boolean.class) {
        return (T) Boolean.FALSE;
      } else if (claz == byte.class) {
        return (T) Byte.valueOf(Byte.MIN_VALUE);
      } else if (claz == short.class) {
        return (T) Short.valueOf(Short.MIN_VALUE);
      } else if (claz == long.class) {
        return (T) Long.valueOf(Long.MIN_VALUE);
      }
      return null;
    }

    if (claz == String.class) {
      return (T) Type.STRING.castStorage(value, sesh);
    }
    if (claz == Integer.class) {
      return (T) Type.INTEGER.castStorage(value, sesh);
    }
    if (claz == Long.class) {
      // Long goes through DOUBLE and longValue, so 2.9 becomes 2.
      return (T) Long.valueOf(Type.DOUBLE.castStorage(value, sesh).longValue());
    }
    if (claz == Short.class) {
      // Short and Byte narrow the INTEGER cast, so 300 as a Byte becomes 44.
      return (T) Short.valueOf(Type.INTEGER.castStorage(value, sesh).shortValue());
    }
    if (claz == Byte.class) {
      return (T) Byte.valueOf(Type.INTEGER.castStorage(value, sesh).byteValue());
    }
    if (claz == Character.class) {
      String s = Type.STRING.castStorage(value, sesh);
      // Character takes the first character of the string form, or character 0 for an empty
      // string.
      return (T) Character.valueOf(s.length() == 0 ? 0 : s.charAt(0));
    }
    if (claz == Range.class) {
      return (T) Type.RANGE.castStorage(value, sesh);
    }
    if (claz == Complex.class) {
      return (T) Type.COMPLEX.castStorage(value, sesh);
    }
    if (claz == Fraction.class) {
      return (T) Type.FRACTION.castStorage(value, sesh);
    }
    if (claz == DateWithTimezone.class) {
      return (T) Type.DATE_WITH_TZ.castStorage(value, sesh);
    }
    if (claz == TimestampWithTimezone.class) {
      return (T) Type.TIMESTAMP_WITH_TZ.castStorage(value, sesh);
    }
    // Target classes not listed above are cast by the environment's value object.
    return EvaluationEnvironment.getValueObject().cast(sesh, claz, value);
  }

  private static int toKDate(long ts) {
    // Floors the fractional day so times within a day share one DATE; half a day after the base
    // gives 0, and any instant before it gives a negative day.
    return (int) Math.floor(toKTimestamp(ts));
  }

  private static int toKTime(Time t) {
    return toKTime(t.getTime());
  }

  /**
   * Delegates to DateTimeUtils.normalizeTime to reduce milliseconds to a time of day.
   */
  private static int toKTime(long ts) {
    return DateTimeUtils.normalizeTime(ts);
  }

  // Fractional days, counted from the day 23741 days after the Java epoch
  private static double toKTimestamp(long ts) {
    // Dividing by 8.64E07 milliseconds per day: 2051222400000 ms gives 0.0, and 43200000 ms later
    // gives 0.5.
    return ts / 8.64E07 - 23741.0;
  }

  @SuppressWarnings("SimplifiableIfStatement")
  private int handleMismatchedTypes(long typeId, long compTypeId) {
    if (typeId < compTypeId) {
      return -1;
    } else if (typeId > compTypeId) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * Values are not copied; returns this value.
   *
   * @return this value
   * @see Value#isCloningEnabled()
   */
  @Override
  public Value<T> clone() {
    // Values are treated as immutable here, so the clone shares both the object and its storage.
    return this;
  }

  /**
   * Whether values are copied when cloned.
   *
   * @return false
   */
  public static boolean isCloningEnabled() {
    return CLONING_ENABLED;
  }

  private static <C> C cloneStorageValue(final Type<C> type, final C value) {
    return value;
  }

  /**
   * With null indices the new value replaces this one outright; otherwise an indexed update runs
   * with UpdateMode.DEFAULT.
   */
  public <O> Value<O> update(Session session, Value newValue, Value[] indices) throws InvalidTypeException {
    return (indices == null) ? (Value<O>) newValue : ((Value<O>) update(indices, newValue, UpdateMode.DEFAULT, session));
  }

  public Value update(Value[] indices, Value newValue, UpdateMode updateMode, Session session) {
    // The storage performs the indexed update and returns the resulting value.
    return getType().getStorage().update(this, indices, newValue, updateMode, session);
  }

  @Override
  public double doubleValue() {
    // Numeric conversions are answered by the storage, so each type defines its own meaning.
    return type.getStorage().doubleValue(value, type);
  }

  @Override
  public float floatValue() {
    // Narrows the storage's double result to float.
    return (float) doubleValue();
  }

  @Override
  public int intValue() {
    return type.getStorage().intValue(value, type);
  }

  @Override
  public long longValue() {
    return type.getStorage().longValue(value, type);
  }

  public boolean booleanValue() {
    return type.getStorage().booleanValue(value, type);
  }

  /**
   * Compares two values based on their string contents, ignoring case; all other element types are evaluated based on
   * their values using Value#compareTo(Value). Returning 0 does not necessarily mean that the two elements are equals.
   *
   * @param val the value to compare to
   * @return a negative number, zero or a positive number as this value sorts before, with or after the other value
   */
  @SuppressWarnings("unchecked")
  public int compareToIgnoreCase(final Value val) {
    // Lenient equality comes first, so a CHARSTRING and a STRING with the same text give 0 though
    // their type ids differ. Equal types then use the storage's case-insensitive comparison,
    // different types are ordered by type id, and a typeless value sorts before a typed one.
    if (equals(val)) {
      return 0;
    }

    final Type otherType = val.getType();
    final Type<T> thisType = getType();

    if (otherType != null && thisType != null) {
      if (otherType.equals(thisType)) {
        return otherType.getStorage()
            .compareToStorageValueSameTypeCaseInsensitive(getValue(), val.getValue());
      }

      return handleMismatchedTypes(thisType.getTypeId(), otherType.getTypeId());
    } else if (otherType == thisType) {
      return 0;
    } else if (thisType == null) {
      return -1;
    } else {
      return 1;
    }
  }

  private Date dateValue(Integer date) {
    return Cast.toJavaDate(date);
  }

  private Date dateValue(Double ts) {
    return DateTimeUtils.toJavaTimestamp(ts);
  }

  @Override
  @SuppressWarnings("unchecked")
  public int compareTo(final Value val) {
    // Same order of checks as compareToIgnoreCase but with the storage's case-sensitive
    // comparison.
    if (equals(val)) {
      return 0;
    }

    final Type otherType = val.getType();
    final Type<T> thisType = getType();
    if (otherType != null && thisType != null) {
      if (otherType.equals(thisType)) {
        return otherType.getStorage().compareToStorageValueSameType(getValue(), val.getValue());
      }

      return handleMismatchedTypes(thisType.getTypeId(), otherType.getTypeId());
    } else if (otherType == thisType) {
      return 0;
    } else if (thisType == null) {
      return -1;
    } else {
      return 1;
    }
  }

  /**
   * Each assign overload builds an Assignment that shares this value's type and storage.
   */
  public Assignment assign(final Id id) {
    return new Assignment(this, id);
  }

  public Assignment assign(final Id id, final Lex.Token operator) {
    return new Assignment(this, id, operator);
  }

  public Assignment assign(final Id id, final Lex.Token operator, final Value... indices) {
    return new Assignment(this, AnnotationList.valueOf(), id, operator, indices);
  }

  public Assignment assign(final AnnotationList annotations, final Id id, final Lex.Token operator,
      final Value... indices) {
    return new Assignment(this, annotations, id, operator, indices);
  }

  @Override
  public int hashCode() {
    // The storage computes the hash from type and storage value; a typeless value hashes to
    // NULL_HASH_CODE.
    return hc(getType(), getValue());
  }

  public static int hc(final Type type, final Object storageValue) {
    if (type == null) {
      return NULL_HASH_CODE;
    }
    return type.getStorage().hash(type, storageValue);
  }

  /**
   * Plain values have no keyword; Assignment overrides this.
   */
  public String getKeyword() {
    return null;
  }

  public long getMemoryWeight() {
    // Computed on first use and cached without locking; threads that race compute the same weight
    // from the same storage.
    if (memoryWeight == NOT_INITIALIZED) {
      memoryWeight = getType().getStorage().getMemoryWeight(getStorageValue());
    }

    return memoryWeight;
  }

  public static long getMemoryWeight(Value value) {
    // A missing value weighs 0.
    return value == null ? 0 : value.getMemoryWeight();
  }

  /**
   * Immutability, composable serialization and lambda content are all answered by this value's
   * storage.
   */
  public boolean isStorageImmutable() {
    return type.getStorage().isImmutable();
  }

  public boolean isComposablySerialized() {
    return type.getStorage().isComposablySerialized();
  }

  public boolean containsOnlyLambdas() {
    return type.getStorage().containsOnlyLambdas(getValue());
  }

  public boolean isVariant() {
    // Asks the type whether it is a variant type.
    return getType().isVariant();
  }

  /**
   * @return whether this is a dynamic value; false for plain values
   */
  public boolean isDynamicValue() {
    return false;
  }

  /**
   * @return whether this value contains no type that cannot be serialized
   */
  public boolean allowsSerialization() {
    // True when the cached lookup finds no non-serializable type; a value built with
    // isSerializable set answers from the pre-filled cache.
    return !getNonSerializableType().isPresent();
  }

  public boolean containsNonExternalizableType() {
    return getNonExternalizableType().isPresent();
  }

  /**
   * @return If this value contains a type that cannot be used for wire transmission
   */
  public Optional<Type> getNonExternalizableType() {
    // do NOT need to synchronize because duplicate work has a benign effect
    if (nonExternalizableType == null) {
      this.nonExternalizableType =
          type.getStorage().getNonExternalizableType(
              getValue(),
              getType());
    }
    // The Optional result is cached, so later calls skip the storage scan.
    return nonExternalizableType;
  }

  public Optional<Type> getNonPluginType() {
    // do NOT need to synchronize because duplicate work has a benign effect
    if (nonPluginType == null) {
      // Cached on first use like the other type lookups.
      this.nonPluginType =
          type.getStorage().getNonPluginType(
              getValue(),
              getType());
    }
    return nonPluginType;
  }

  /**
   * Converts the date or timestamp held by this value into a calendar in the time zone of the working calendar.
   */
  public Calendar calendarDateOf(PortableWorkingCalendar calendar, CalendarPosition position) {
    String timeZoneId = calendar.getTimeZoneId();
    // A null or empty zone id falls back to GMT, and getTimeZoneOrGMT also falls back to GMT for
    // an unknown id.
    String zoneId = timeZoneId == null || "".equals(timeZoneId) ? "GMT" : timeZoneId;
    return calendarDateOf(calendar, ImmutableTimeZone.getTimeZoneOrGMT(zoneId), position);
  }

  private Calendar calendarDateOf(PortableWorkingCalendar calendar, TimeZone timeZone,
      CalendarPosition position) {
    // A null value has no calendar, so null is returned.
    if (isNull()) {
      return null;
    }
    final Date date;
    // DATE storage is a day integer converted with toJavaDate, zoned types go through their
    // doubleValue, and TIMESTAMP and every other type are read as a Double timestamp.
    if (Type.DATE.equals(getType())) {
      date = Cast.toJavaDate((Integer) getValue());
    } else if (Type.TIMESTAMP.equals(getType())) {
      date = Cast.toJavaTimestamp((Double) getValue());
    } else if (Type.DATE_WITH_TZ.equals(getType())) {
      date = Cast.toJavaTimestamp(Double.valueOf(((DateWithTimezone) getValue()).doubleValue()));
    } else if (Type.TIMESTAMP_WITH_TZ.equals(getType())) {
      date = Cast.toJavaTimestamp(Double.valueOf(((TimestampWithTimezone) getValue()).doubleValue()));
    } else {
      date = Cast.toJavaTimestamp((Double) getValue());
    }
    Calendar result = DatetimeAddition.addCalendar(date, timeZone);
    // Only the time fields change; the date stays the one found in the given time zone.
    switch (position) {
      case MIDNIGHT:
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        break;
      case ONE_MINUTE_BEFORE_MIDNIGHT:
        result.set(Calendar.HOUR_OF_DAY, 23);
        result.set(Calendar.MINUTE, 59);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Converts this value to its external form: null becomes an empty string, charstrings become strings, zoned dates
   * and timestamps lose their zone, deprecated user ids become usernames, and null strings become empty strings.
   */
  public Value external(Session sesh) {
    // Checks run in order; a failed zoned-time or user-id cast falls through to the generic
    // external-type conversion at the end.
    final Type<T> type = getType();
    final T value = getValue();
    if (Type.NULL.equals(type)) {
      // A NULL-typed value becomes an empty STRING.
      return Type.STRING.valueOf("");
    }
    if (Type.CHARSTRING.equals(type)) {
      // Charstrings are relabelled as strings, reusing the same storage object.
      return new Value(Type.STRING, value);
    }
    if (Type.LIST_OF_CHARSTRING.equals(type)) {
      return new Value(Type.LIST_OF_STRING, value);
    }
    if (Type.TIMESTAMP_WITH_TZ.equals(type)) {
      try {
        return Type.TIMESTAMP.cast(this, sesh);
      } catch (InvalidTypeException e) {
        // fall through to the external type conversion
      }
    }
    if (Type.DATE_WITH_TZ.equals(type)) {
      try {
        return Type.DATE.cast(this, sesh);
      } catch (InvalidTypeException e) {
        // fall through to the external type conversion
      }
    }
    if (Type.DEPRECATED_USERID.equals(type)) {
      try {
        return Type.USERNAME.cast(this, sesh);
      } catch (InvalidTypeException e) {
        // fall through to the external type conversion
      }
    }
    if (Type.LIST_OF_DEPRECATED_USERID.equals(type)) {
      try {
        return Type.LIST_OF_USERNAME.cast(this, sesh);
      } catch (InvalidTypeException e) {
        // fall through to the external type conversion
      }
    }
    // A type with a different external type is cast to it before normalizing; otherwise only
    // normalization applies.
    Type externalType = type.getExternalType();
    if (!type.equals(externalType)) {
      return externalType.cast(this, sesh).normalize();
    }
    return normalize();
  }

  // Replaces null strings (or null elements of string lists) with empty strings
  @SuppressWarnings("unchecked")
  private Value normalize() {
    // Copy-on-write: the string array is cloned only when the first null is found, so the original
    // storage is never changed. For example ["a", null] yields a new value with ["a", ""], while
    // ["a", "b"] returns this.
    final Type<T> type = getType();
    final T value = getValue();
    try {
      if (value == null) {
        // A null scalar STRING, CHARSTRING or USERNAME becomes an empty string of the same type.
        if (Type.isOneOf(type, Type.STRING, Type.CHARSTRING, Type.USERNAME)) {
          return type.valueOf((T) "");
        }
      } else if (Type.isOneOf(type, Type.LIST_OF_STRING, Type.LIST_OF_CHARSTRING, Type.LIST_OF_USERNAME)) {
        String[] strings = (String[]) value;
        boolean copied = false;
        for (int i = 0; i < strings.length; i++) {
          if (strings[i] == null) {
            if (!copied) {
              strings = cloneArray(strings);
              copied = true;
            }
            strings[i] = "";
          }
        }
        if (copied) {
          return type.valueOf((T) strings);
        }
      }
    } catch (InvalidTypeException e) {
      // keep the value as it is
    }
    // Returned when nothing needed replacing or when building the replacement failed.
    return this;
  }

  private String[] cloneArray(String[] original) {
    int length = original.length;
    String[] copy = new String[length];
    System.arraycopy(original, 0, copy, 0, length);
    return copy;
  }

  /**
   * @return the identity hash code of this object, regardless of value equality
   */
  public int identity() {
    // Number does not override hashCode, so super.hashCode gives Object's identity hash, unrelated
    // to the value-based hashCode.
    return super.hashCode();
  }

  /**
   * Unwraps variants until a non-variant value is reached; a variant holding null yields the null value.
   */
  public <R> Value<R> getRuntimeValue() {
    Value value = this;
    // Unwraps while the type is VARIANT or the storage is a Variant, treating the storage as the
    // inner Value; a null inner storage gives the shared null value.
    while (Type.VARIANT.equals(value.getType()) || value.getValue() instanceof Variant) {
      if (value.getValue() == null) {
        return getNull();
      }
      value = (Value) value.getValue();
    }
    return value;
  }

  @Override
  public PortableTypedValue toTypedValue() {
    // The type converts its own storage to the portable typed form; fromTypedValue reverses this
    // through the environment's thunk.
    return type.toTypedValue(value);
  }

  public static Value fromTypedValue(PortableTypedValue typedValue) {
    return EvaluationEnvironment.getThunk().fromTypedValue(typedValue);
  }

  /**
   * @return If this value contains a type that cannot be serialized, this method returns the
   * type, if not, returns empty.
   */

  public Optional<Type> getNonSerializableType() {
    // do NOT need to synchronize because duplicate work has a benign effect
    if (nonSerializableType == null) {
      // Cached on first use unless the constructor pre-filled it for known-serializable data.
      this.nonSerializableType =
          type.getStorage().getNonSerializableType(
              getValue(),
              getType());
    }
    return nonSerializableType;
  }

  public Optional<Type> getForTestingNonSerializableType() {
    // Returns the cache as it stands without computing it, so it is null when nothing has filled
    // it yet.
    return nonSerializableType;
  }

  public Type getNonSerializaedTypeOrNull() {
    // Null when no non-serializable type is found.
    return getNonSerializableType().orElse(null);
  }

  /**
   * @return the storage value as a parameter tuple
   */
  public Object asParameterTuple() {
    // The storage shapes the parameter forms from type and storage value.
    return type.getStorage().asParameterTuple(type, getValue());
  }

  public Object asParameter() {
    return type.getStorage().asParameter(type, getValue());
  }

  public Object takeStorage(int len) {
    return type.getStorage().take(len, getValue());
  }

  @SuppressWarnings("unchecked")
  public Value take(int len) {
    // The storage takes up to len elements; a list keeps its own type, while a scalar's result is
    // wrapped in the matching list type.
    Object output = takeStorage(len);
    if (type.isListType()) {
      return type.valueOf((T) output);
    } else {
      return type.listOf().valueOf(output);
    }
  }

  private void readObject(final ObjectInputStream s) throws IOException, ClassNotFoundException {
    // Only non-transient fields are restored; the transient caches come back null and are
    // recomputed on first use, while memoryWeight keeps its serialized value.
    s.defaultReadObject();
  }

  /**
   * Flatten Values and their descendants values into a stream.
   */
  public static Stream<Value> streamValuesAndDescendantValues(Collection<Value> values) {
    // A null collection throws IllegalArgumentException; each value is emitted first, followed by
    // the descendants its storage streams.
    if (values == null) {
      throw new IllegalArgumentException("values parameter is null");
    }
    return values.stream()
        .flatMap(v -> Stream.concat(Stream.of(v), v.getType().getStorage().streamDescendantValues(v)));
  }

}
