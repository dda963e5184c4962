package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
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
import com.torneno.core.expr.tree.Select;
import com.torneno.core.type.TypeException;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.StringInterner;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A TypeStorage which manages storage of string data.
 */
public class StorageString extends StorageAtom<String> {
  private static final String EMPTY_STRING = "";
  private static final int LOOKUP_TABLE_SIZE = 256;

  private static final long serialVersionUID = 1L;
  private static final StorageString INSTANCE;

  // Used by JSON encoder/decoder
  private static String[] JSON_WRITER_ESCAPE_STRINGS;
  private static final char SPACE = ' ';

  /**
   * An empty string[] instance - may be the return value of {@link #newArray(int)}
   * when zero-length arrays are requested.  WARNING -- this is a static mutable
   * quantity.  But zero length so there can't be any mutable data in it.  But code
   * that uses this and expects the contents to remain constant may be surprised.
   */
  static final String[] EMPTY_ARRAY;

  static {
    INSTANCE = new StorageString();

    EMPTY_ARRAY = new String[0];

    // Escape sequences for the characters that JSON requires to be escaped
    JSON_WRITER_ESCAPE_STRINGS = new String[LOOKUP_TABLE_SIZE];
    JSON_WRITER_ESCAPE_STRINGS['"']  = "\\\"";
    JSON_WRITER_ESCAPE_STRINGS['\\'] = "\\\\";
    JSON_WRITER_ESCAPE_STRINGS['\b'] = "\\b";
    JSON_WRITER_ESCAPE_STRINGS['\f'] = "\\f";
    JSON_WRITER_ESCAPE_STRINGS['\n'] = "\\n";
    JSON_WRITER_ESCAPE_STRINGS['\r'] = "\\r";
    JSON_WRITER_ESCAPE_STRINGS['\t'] = "\\t";
  }


  /**
   * Constructor is protected; use {@link #getInstance()} for the shared instance.
   */
  protected StorageString() {
    // nothing to do...
  }

  @Override
  public long getMemoryWeight(String storageValue) {
    return storageValue == null ? 0 : storageValue.length();
  }

  /**
   * @return instance of StorageString.
   */
  public static StorageString getInstance() {
    return INSTANCE;
  }

  /**
   * Decides how to store array types of values, since there is no
   * complicated structure to StorageString, only a simple array of Strings.
   *
   * @return StorageStringArray instance.
   */
  public StorageStringArray getArrayStorage() {
    return StorageStringArray.getInstance();
  }

  public Class getStorageClass() {
    return String.class;
  }

  public int hash(final Type type, final String value) {
    try {
      if (type == null || isNull(value)) {
        return 0;
      }

      // CharString and String share the same internal representation and hash alike;
      // any other type mixes its own hash into the value's hash.
      if (Type.CHARSTRING.equals(type) || Type.STRING.equals(type)) {
        return value.hashCode() * 21 ^ 3;
      }
      return type.hashCode() ^ value.hashCode() * 21;
    } catch (Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE,
          e, "Unexpected error in StorageString.hash");
      return 0;
    }
  }


  public boolean isInstance(final Object o) {
    return o instanceof String;
  }

  /**
   * @param size the length of the array.
   * @return a new String[] instance of the given length, or the shared empty array for zero.
   */
  public String[] newArray(final int size) {
    return size != 0 ? new String[size] : EMPTY_ARRAY;
  }

  /**
   * Creates a String that corresponds to the incoming value
   *
   * @param  expectedType  type to which this object is to be coerced
   * @param  value         the value to coerce
   *
   * @return the coerced value; null for a null value, byte arrays are decoded as UTF-8.
   */
  public String storageValueOf(final Type expectedType, final Object value) {
    if (value == null) {
      return null;
    }

    if (isInstance(value)) {
      return (String) value;
    }

    if (value instanceof byte[]) {
      return new String((byte[]) value, StandardCharsets.UTF_8);
    }

    throw storageValueOfError(expectedType, value);
  }

  @Override
  public String internedStorageValueOf(Type<String> expectedType, Object value) {
    if (isInstance(value)) {
      return StringInterner.getInternedString(value);
    }
    return null;
  }

  /**
   * NOTE:  When not strict, non-String values (including arrays) are rendered as text.
   */
  public String validate(final Object storageValue, final boolean strict) {
    if (storageValue == null) {
      return null;
    }

    if (isInstance(storageValue)) {
      return(String) storageValue;

    } else if (strict) {
      throw new TypeException(": Cannot validate type (value in wrong format).  Expected " + this.getStorageClass() + ", but received " + storageValue.getClass());

    } else {
      final StringBuilder buf = new StringBuilder();
      appendArrayAsString(storageValue, buf, false);
      return buf.toString();
    }
  }

  public String getNull() {
    return EMPTY_STRING;
  }

  public boolean isNull(final Object value) {
    if (value == null) {
      return true;
    }

    return EMPTY_STRING.equals(value);
  }

  public int compareToStorageValueSameType(final Object value, final Object ovalue) {
    // Quick equality test
    if (value == ovalue) {
      return 0;
    }

    final boolean valIsString = value instanceof String;
    final boolean oValIsString = ovalue instanceof String;

    // An optimization which bypasses any subclass invocations (if possible)
    if (valIsString && oValIsString) {
      return ((String) value).compareTo((String) ovalue);
    }

    // NULL handling - value:ovalue --> s:NULL or NULL:s --> '' in s or NULL

    if (valIsString && ovalue == null) {
      return ((String) value).compareTo(EMPTY_STRING);
    }

    if (oValIsString && value == null) {
      return -((String) ovalue).compareTo(EMPTY_STRING);
    }

    // If one of the values implements Comparable (and both arguments must be of the same
    // class), we delegate to that class.
    //
    if (value instanceof Comparable) {
      if (ovalue == null) {
        // a null right-hand side sorts first
        return 1;
      }
      // other conditions will be handled by class implementing Comparable.
      return ((Comparable) value).compareTo(ovalue);
    }

    // This is really just to cover the case when the value is not a String
    if (ovalue instanceof Comparable) {
      if (value == null) {
        // a null left-hand side sorts first
        return -1;
      }
      return -((Comparable) ovalue).compareTo(value);
    }

    throw new IllegalArgumentException("Cannot compare type " + ovalue);
  }

  public int compareToStorageValueSameTypeCaseInsensitive(final Object value, final Object ovalue) {
    // Quick equality test
    if (value == ovalue) {
      return 0;
    }

    final boolean valIsString = value instanceof String;
    final boolean oValIsString = ovalue instanceof String;

    // An optimization which bypasses any subclass invocations (if possible)
    if (valIsString && oValIsString) {
      return ((String) value).compareToIgnoreCase((String) ovalue);
    }

    // NULL handling - value:ovalue --> s:NULL or NULL:s --> '' in s or NULL

    if (valIsString && ovalue == null) {
      return ((String) value).compareTo(EMPTY_STRING);
    }

    if (oValIsString && value == null) {
      return -((String) ovalue).compareTo(EMPTY_STRING);
    }

    // If one of the values implements Comparable (and both arguments must be of the same
    // class), we delegate to that class.
    //
    if (value instanceof Comparable) {
      if (ovalue == null) {
        // a null right-hand side sorts first
        return 1;
      }
      // other conditions will be handled by class implementing Comparable.
      return ((Comparable) value).compareTo(ovalue);
    }

    // This is really just to cover the case when the value is not a String
    if (ovalue instanceof Comparable) {
      if (value == null) {
        // a null left-hand side sorts first
        return -1;
      }
      return -((Comparable) ovalue).compareTo(value);
    }

    throw new IllegalArgumentException("Cannot compare type " + ovalue);
  }

  /**
   * Appends the String representation of the given object array to the given StringBuilder object.
   * 
   * This is used for String coercion mainly to pick up on cases where we've a one-dimensional
   * array, but where the coercion wants to present this to the user in a single String value.
   */
  static private void appendObjectArrayAsString(final Object[] oarray,
      final StringBuilder builder, final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }
    for (int i = 0, n = oarray.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = oarray[i];

      // nested arrays are always enclosed in brackets
      appendArrayAsString(o, builder, true);
    }
    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Appends the String representation of the given byte array to the given StringBuilder object.
   */
  static private void appendByteArrayAsString(final byte[] array, final StringBuilder builder,
      final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }

    for (int i = 0, n = array.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = array[i];

      builder.append(o);
    }

    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Appends the String representation of the given short array to the given StringBuilder object.
   */
  static private void appendShortArrayAsString(final short[] array, final StringBuilder builder,
      final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }

    for (int i = 0, n = array.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = array[i];

      builder.append(o);
    }

    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Appends the String representation of the given int array to the given StringBuilder object.
   */
  static private void appendIntArrayAsString(final int[] array, final StringBuilder builder,
      final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }

    for (int i = 0, n = array.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = array[i];

      builder.append(o);
    }

    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Appends the String representation of the given long array to the given StringBuilder object.
   */
  static private void appendLongArrayAsString(final long[] array, final StringBuilder builder,
      final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }

    for (int i = 0, n = array.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = array[i];

      builder.append(o);
    }

    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Appends the String representation of the given boolean array to the given StringBuilder object.
   */
  static private void appendBooleanArrayAsString(final boolean[] array, final StringBuilder builder,
      final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }

    for (int i = 0, n = array.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = array[i];

      builder.append(o);
    }

    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Appends the String representation of the given float array to the given StringBuilder object.
   */
  static private void appendFloatArrayAsString(final float[] array, final StringBuilder builder,
      final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }

    for (int i = 0, n = array.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = array[i];

      builder.append(o);
    }

    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Appends the String representation of the given double array to the given StringBuilder object.
   */
  static private void appendDoubleArrayAsString(final double[] array, final StringBuilder builder,
      final boolean addBrackets) {
    if (addBrackets) {
      builder.append('[');
    }

    for (int i = 0, n = array.length; i < n; i++) {
      if (i != 0) {
        builder.append(", ");
      }
      final Object o = array[i];

      builder.append(o);
    }

    if (addBrackets) {
      builder.append(']');
    }
  }

  /**
   * Given the (possibly multi-level) array of values, the one and only
   * String is constructed in the buffer -- by delegation we ask for the
   * String representation of the lower levels, which are enclosed in brackets.
   * Non-array values are appended using their toString().
   */
  static final void appendArrayAsString(final Object array, final StringBuilder builder, final boolean addBrackets) {
    if (array == null) {
      // null appends nothing
    } else if (array instanceof Object[]) {
      appendObjectArrayAsString((Object[])array, builder, addBrackets);
    } else if (array instanceof byte[]) {
      appendByteArrayAsString((byte[])array, builder, addBrackets);
    } else if (array instanceof short[]) {
      appendShortArrayAsString((short[])array, builder, addBrackets);
    } else if (array instanceof int[]) {
      appendIntArrayAsString((int[])array, builder, addBrackets);
    } else if (array instanceof long[]) {
      appendLongArrayAsString((long[])array, builder, addBrackets);
    } else if (array instanceof boolean[]) {
      appendBooleanArrayAsString((boolean[])array, builder, addBrackets);
    } else if (array instanceof float[]) {
      appendFloatArrayAsString((float[])array, builder, addBrackets);
    } else if (array instanceof double[]) {
      appendDoubleArrayAsString((double[])array, builder, addBrackets);
    } else {
      // any other value
      builder.append(array.toString());
    }
  }

  /**
   * Returns the storage value as the TypedValue storage form, which for strings is the string itself.
   * @param type  expected type
   * @param val   storage value
   *
   * @return the string
   */
  public String toTypedValueStorage(final Type<String> type, final Object val) {
    return (String)val;
  }

  /**
   * Returns the string held as TypedValue storage.
   * @param type         expected type
   * @param storedValue  TypedValue storage value
   *
   * @return original String
   */
  public String fromTypedValueStorage(final Type<String> type, final Object storedValue) {
    return (String)storedValue;
  }

  /**
   * Returns the string held as TypedValue storage for an element inside a StorageArray
   * @param type         expected type
   * @param storedValue  TypedValue storage value
   *
   * @return the string, or an empty string for null
   */
  public String fromTypedValueStorageElement(final Type<String> type, final Object storedValue) {
    return storedValue == null? EMPTY_STRING : (String)storedValue;
  }

  /**
   * @param value the value to coerce
   * @return as per value, as being a String
   */
  public Object asParameter(final Type etype/*ignored*/, final Object value) {
    if (value == null) {
      return null;
    }

    if (value instanceof String) {
      return value;
    }

    // Doesn't look like a String - We're done.
    throw new IllegalArgumentException("Cannot convert to parameter type: " + value.getClass());
  }

  /**
   * @param etype the expected type, as per asParameter.
   * @return two elements: the parameter value and the type id (Integer.MIN_VALUE when unknown).
   */
  public Object asParameterTuple(final Type etype, final Object value) {
    final Long tid = etype.getTypeId();
    final int typeId = tid != null ? tid.intValue() : Integer.MIN_VALUE;
    
    if (value == null && tid != null && extendsTypeString(typeId)) {
      return new Object[] { "", typeId }; // coerce null string to empty string
    }
    return new Object[] { asParameter(etype, value), typeId };
  }

  @Override
  protected boolean supportsRequestedIndex(final Type containerType, final Type requestedIndexType) {
    return Type.INTEGER.equals(requestedIndexType) || Type.LIST_OF_INTEGER.equals(requestedIndexType);
  }

  private static IllegalArgumentException invalidLevels(final int levelCount) {
    throw new IllegalArgumentException("Invalid index: Cannot use more indexes than levels of value ("+levelCount+" index level(s) too many)");
  }

  @Override
  protected Value doDeleteAt(final Type<String> type, final String value, final Value currentIndex, final ExtractedIndex index, final Value[] recursionIndexes, final Session session) {
    final Type foundation = type.getFoundation();
    if (!Type.STRING.equals(foundation) && !Type.CHARSTRING.equals(foundation)) {
      return super.doDeleteAt(type, value, currentIndex, index, recursionIndexes, session);
    }

    if (recursionIndexes.length > 0) {
      throw invalidLevels(recursionIndexes.length);
    }

    final String startingString = value == null ? EMPTY_STRING : value;
    final int length = startingString.length();

    final boolean[] deletes = new boolean[length];
    if (index.isScalar()) {
      final int deleteIndex = index.getScalarIndexZeroBased();
      deletes[deleteIndex] = true;
    } else {
      for (final int idx : index.getListIndex()) {
        if (idx < 0 || idx >= length) {
          throw new ArrayIndexOutOfBoundsException("Invalid index (" + (idx + 1) + ") for list: valid range is 1..." + length);
        }

        deletes[idx] = true;
      }
    }

    final StringBuilder b = new StringBuilder();
    for (int i = 0; i < length; i++) {
      if (!deletes[i]) {
        b.append(startingString.charAt(i));
      }
    }

    return type.valueOf(b.toString());
  }

  @Override
  protected Value doInsertAt(final Value<String> type, final Value currentIndex, final ExtractedIndex index, final Value[] recursionIndexes, final Value insertVal, final Session session) {
    final Type<String> startContainerType = type.getType();
    final Type foundation = startContainerType.getFoundation();
    if (!Type.STRING.equals(foundation) && !Type.CHARSTRING.equals(foundation)) {
      return super.doInsertAt(type, currentIndex, index, recursionIndexes, insertVal,session);
    }

    if (recursionIndexes.length > 0) {
      throw invalidLevels(recursionIndexes.length);
    }

    final String insertCandidate = Type.STRING.castStorage(insertVal, session);
    final String startingString = type.getValue();
    final int length = startingString.length();

    final List<Integer> insertPoints;
    if (index.isScalar()) {
      insertPoints = Collections.singletonList(validateIndex(index.getScalarIndexZeroBased(), length));
    } else {
      insertPoints = new ArrayList<Integer>(index.getListIndex().size());
      for (final int idx : index.getListIndex()) {
        insertPoints.add(validateIndex(idx, length));
      }

      // maintain order of insertion candidate with index
      Collections.sort(insertPoints);
    }

    final StringBuilder newString = new StringBuilder();
    int prevPos = 0;
    for (final int pos : insertPoints) {
      if (pos < length || prevPos < length) {
        newString.append(startingString.substring(prevPos, pos));
        newString.append(insertCandidate);
      } else {
        // repeat last insert string when inserting after length of current String
        newString.append(insertCandidate);
      }

      prevPos = pos;
    }

    if (prevPos < length) {
      newString.append(startingString.substring(prevPos));
    }

    return startContainerType.valueOf(newString.toString());
  }

  private int validateIndex(final int toValidate, final int length) {
    if (toValidate < 0) {
      throw new IllegalArgumentException("Invalid index: " + (toValidate + 1) + " < 1 on String insert");
    }
    
    if (toValidate > length) {
      return length;
    }

    return toValidate;
  }
  
  @Override
  protected Value doSelect_integerScalarIndex(final Value<String> value, final int idx, final Select.SelectIndex[] ix, final Value defaultValue, final Session s,
      final boolean b) {
    
    if (ix.length > 0) {
      Storage.FallbackToDefault.signalIfNotNull(defaultValue);
      throw invalidLevels(ix.length);
    }
    
    final Type type = value.getType();
    final Type foundation = type.getFoundation();
    if (!Type.STRING.equals(foundation) && !Type.CHARSTRING.equals(foundation)) {
      Storage.FallbackToDefault.signalIfNotNull(defaultValue);      
      throw new IllegalArgumentException("Invalid index: Cannot index type " + Type.INTEGER + " into type " + type);
    }
    
    final String startingValue = value.getValue();
    final char[] itemIfEmpty = new char[1];
    try {
      itemIfEmpty[0] = startingValue.charAt(idx);
    } catch (StringIndexOutOfBoundsException e) {
      if (startingValue.isEmpty() && idx == 0) {
        return type.valueOf(String.valueOf(SPACE));
      }
      Storage.FallbackToDefault.signalIfNotNull(defaultValue);      
      throw new ArrayIndexOutOfBoundsException("Invalid index (" + (idx + 1) + ") for list: valid range is 1..." + startingValue.length());
    }
    return type.valueOf(new String(itemIfEmpty));
  }

  @Override
  protected Value doSelect_integerListIndex(final Value<String> value, final List<Integer> idx, final Select.SelectIndex[] ix, final Value defaultValue, final Session s,
      final boolean b) {
    
    if (ix.length > 0) {
      Storage.FallbackToDefault.signalIfNotNull(defaultValue);
      throw invalidLevels(ix.length);
    }
    
    final Type type = value.getType();
    final Type foundation = type.getFoundation();
    if (!Type.STRING.equals(foundation) && !Type.CHARSTRING.equals(foundation)) {
      Storage.FallbackToDefault.signalIfNotNull(defaultValue);      
      throw new IllegalArgumentException("Invalid index: Cannot index type " + Type.LIST_OF_INTEGER + " into type " + type);
    }
    
    final String startingValue = value.getValue();
    final char[] chars = new char[idx.size()];
    for(int i=0; i<idx.size(); i++) {
      try {
        chars[i] = startingValue.charAt(idx.get(i));
      } catch (StringIndexOutOfBoundsException e) {
        Storage.FallbackToDefault.signalIfNotNull(defaultValue);      
        throw new ArrayIndexOutOfBoundsException("Invalid index (" + (idx.get(i) + 1) + ") for list: valid range is 1..." + startingValue.length());
      }
    }
    return type.valueOf(new String(chars));
  }

  @Override
  protected Value doUpdate_integerListIndex(final Value currentVal, final Integer[] myIndexes, final Value[] remainingIndexes, final Value newVal, final UpdateMode updateMode,
      final Session session) {
    if (remainingIndexes.length > 0) {
      throw invalidLevels(remainingIndexes.length);
    }

    final Type<String> type = currentVal.getType();
    final Type foundation = type.getFoundation();
    if (!Type.STRING.equals(foundation) && !Type.CHARSTRING.equals(foundation)) {
      return super.doUpdate_integerListIndex(currentVal, myIndexes, remainingIndexes, newVal, updateMode, session);
    }
    
    final String assignValue = newVal.toString(session);
    final int assignValueLength = assignValue.length();

    final StringBuilder rsb = new StringBuilder((String) currentVal.getValue());

    if (assignValueLength > 0) {
      // cycle through the assigned characters; out-of-range indexes append
      for (int i = 0, j = 0; i < myIndexes.length; i++) {
        final Integer integer = myIndexes[i];
        int idx = integer.intValue();
        final char c = assignValue.charAt(j);
        j = ++j % assignValueLength;

        if (idx >= 0 && idx < rsb.length()) {
          rsb.setCharAt(idx, c);
        } else {
          rsb.append(c);
        }
      }
    }

    return type.valueOf(rsb.toString());
  }

  @Override
  protected Value doUpdate_integerScalarIndex(final Value currentVal, final ExtractedIndex index, final Value[] remainingIndexes, final Value newVal, final UpdateMode updateMode,
      final Session session) {
    if (remainingIndexes.length > 0) {
      throw invalidLevels(remainingIndexes.length);
    }

    final int newValLength = newVal.toString(session).length();
    final int startPosition = index.getScalarIndexZeroBased();

    final Integer[] indicis = new Integer[newValLength];
    for (int i = 0; i < newValLength; i++) {
      indicis[i] = startPosition + i;
    }

    return doUpdate_integerListIndex(currentVal, indicis, remainingIndexes, newVal, updateMode, session);
  }

  /**
   * Writes out the bytes for this value according to the output stream's
   * wanted data format.
   * @param outputstream the aforementioned output stream.
   * @param type starting type of value.
   * @param value the value.
   */
  public void writeBytesOfValue(final ByteProcessingOutputStream outputstream, final Type<String> type, final String value) {
    outputstream.writeString(value);
  }

  public void toJson(final JsonContext context, final Writer out, final String val, final Type type)
      throws IOException {
    toJsonWriter(out, val);
  }

  private static int scanForEscape(final String str) {
    int i = 0;
    final int len = str.length();
    for (; i < len; i++) {
      final char ch = str.charAt(i);
      if (ch == '"' || ch == '\\' || ch < '\u0020') {
        break;
      }
    }
    return i;
  }

  private static final String[] UNICODE_HEX_CHAR_PRELUDE = {  "\\u0000",
                                                              "\\u000",
                                                              "\\u00",
                                                              "\\u0",
                                                              "\\u" }; 
  
  private static void writeUnicodeHexChars(final Writer out, final char ch) throws IOException {
    final String hexedString = Integer.toHexString(ch).toUpperCase();
    out.write(UNICODE_HEX_CHAR_PRELUDE[hexedString.length()]);
    out.write(hexedString);
  }

  /**
   * Writes the string as a quoted JSON string literal, or null for a null string.
   * Quotes, backslashes and control characters are escaped; control characters without
   * a short escape are written as \\u escapes.
   * @param out the writer to write to
   * @param str the string to process
   */
  public static void toJsonWriter(final Writer out, final String str) throws IOException {
    if (str == null) {
      out.write("null");
      return;
    }
    out.write('"');
    final int len = str.length();
    if (len == 0) {
      out.write('"');
      return;
    }
    // Always at least one character at this point.
    final int initIndex = scanForEscape(str);
    if (initIndex > 0) {
      // Write the leading run of characters that need no escaping
      out.write(str.substring(0, initIndex));
    }
    for (int i = initIndex; i < len; i++) {
      final char ch = str.charAt(i);
      switch (ch) {
      case '"':
      case '\\':
      case '\b':
      case '\f':
      case '\n':
      case '\r':
      case '\t':
        out.write(JSON_WRITER_ESCAPE_STRINGS[ch]);
        break;
      default: // everything else is legit, as per the spec
        if (ch < '\u0020') { // must be escaped for all JSON readers
          writeUnicodeHexChars(out, ch);

        } else {
          out.write(ch);
        }
        break;
      }
    }
    out.write('"');
  }

  public String fromJson(final Type type, final JsonReader reader)
      throws IOException {
    return reader.nextString();
  }

  private static final boolean extendsTypeString(final int type) {
    switch(type) {
      case 3:
      case 4:
      case 53:
      case 64:
      case 70:
      case 81:
      case 88:
      case 204:
      case 32:
      case 33:
      case 34:
      return true;
    }
    
    return false;
  }
  
  @Override
  public <PT> Value selectPiecemealValue(final ReadDataProtocol p, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> anchor, final Session s) {
    if (key.hasRequestedIntegerOrIntegerArrayIndex()) {
      final Object requestedIndex = key.getRequestedIndex().getIndexValue().getValue();
      final String str = (String) p.select(key.removeRequestedIndex(), anchor).openOrElse((PT) "");
      if (requestedIndex instanceof Integer) {
        final int index = (Integer) requestedIndex;
        return anchor.valueOf((PT) String.valueOf(str.charAt(validateIndex(keyPrefs, str.length(), index) - keyPrefs.getIndexBase())));
      } else if (requestedIndex instanceof Integer[]) {
        final int[] indexes = validateIndex(keyPrefs, str.length(), (Integer[])requestedIndex);
        final int length = indexes.length;
        if (length == 0) {
          return anchor.valueOf((PT) "");
        } else {
          final char[] chars = new char[length];
          for (int i=0; i<length; i++) {
            chars[i] = str.charAt(indexes[i] - keyPrefs.getIndexBase());
          }
          return anchor.valueOf((PT) new String(chars));
        }
      } else {
        throw key.unexpectedIndex(requestedIndex, "Integer or Integer[]");
      }
    } else {
      final Box b = p.select(key, anchor);
      if (b.isEmpty()) {
        return anchor.getDefault();
      } else {
        return anchor.valueOf((PT) b.open());
      }
    }
  }

  private <PT> void upsertPiecemeal(final WriteDataProtocol p, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> anchor, final Type castTo, final PT value, final AnnotationList annos, boolean isInsert) {
    final Box existingValue = p.select(key.removeRequestedIndex(), anchor);
    final String existingStr = existingValue.isNullOrEmpty() ? null : (String) existingValue.openNonNullable();
    final int startingLength = existingStr == null ? 0 : existingStr.length();
    
    final String valueStr = (String)value;
    final Object requestedIndex = key.getRequestedIndex().getIndexValue().getValue();
    final char[] newBuffer;
    if (requestedIndex instanceof Integer) {
      final int indexModifier;
      if (isInsert) {
        indexModifier = validateInsertIndex(keyPrefs, startingLength, (Integer)requestedIndex);
        newBuffer = new char[(indexModifier - keyPrefs.getIndexBase())+1];
        if (existingStr != null) {
          existingStr.getChars(0, startingLength, newBuffer, 0);
        }
        // pad the gap between the existing string and the inserted character
        Arrays.fill(newBuffer, startingLength, indexModifier - keyPrefs.getIndexBase(), SPACE);
      } else {
        indexModifier = ((Integer)requestedIndex).intValue();
        newBuffer = existingStr == null ? new char[0] : existingStr.toCharArray();
      }
      newBuffer[indexModifier-keyPrefs.getIndexBase()] = valueStr.charAt(0);
    } else {
      final int[] inserts;
      final int newLength;
      final int longestIndex;
      if (isInsert) {
        inserts = validateInsertIndex(keyPrefs, startingLength, (Integer[])requestedIndex);
        longestIndex = Arrays.stream(inserts).max().getAsInt();
        newLength = (longestIndex - keyPrefs.getIndexBase())+1;
      } else {
        inserts = validateIndex(keyPrefs, startingLength, (Integer[])requestedIndex);
        longestIndex = startingLength + keyPrefs.getIndexBase();
        newLength = startingLength;
      }
      newBuffer = new char[newLength];
      if (existingStr != null) {
        existingStr.getChars(0, startingLength, newBuffer, 0);
      }
      Arrays.fill(newBuffer, startingLength, longestIndex - keyPrefs.getIndexBase(), ' ');
      for (int i=0; i<valueStr.length(); i++) {
        newBuffer[inserts[i] - keyPrefs.getIndexBase()] = valueStr.charAt(i);
      }
    }
    
    final String newStr = new String(newBuffer);
    if (existingValue.isEmpty()) {
      p.insert(key.removeRequestedIndex(), anchor, (PT) newStr, annos);
    } else {
      p.update(key.removeRequestedIndex(), anchor, (PT) newStr, annos);
    }
  }

  @Override
  public <PT> void insertPiecemeal(final WriteDataProtocol p, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> anchor, final Type castTo, final PT value, 
      final AnnotationList annos) {
    if (key.hasRequestedIntegerOrIntegerArrayIndex()) {
      upsertPiecemeal(p, keyPrefs, key, anchor, castTo, value, annos, true);
    } else {
      if (anchor.equals(castTo)) {
        p.upsert(key, anchor, value, annos);
      } else {
        final Value<PT> v = castTo.cast(anchor.valueOf(value), DefaultSession.getDefaultSession());
        castTo.getStorage().insertPiecemeal(p, keyPrefs, key, v.getType(), v.getType(), v.getValue(), annos);
      }
    }
  }

  @Override
  public <P> void updatePiecemeal(final WriteDataProtocol p, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<P> anchor, final Type castTo, final P value, 
      final AnnotationList annos, Lex.Token op, final Session session) {
    if (op == Lex.Token.ASSIGN) { 
      if (key.hasRequestedIntegerOrIntegerArrayIndex()) {
        upsertPiecemeal(p, keyPrefs, key, anchor, castTo, value, annos, false);
      } else {
        if (anchor.equals(castTo)) {
          p.upsert(key, anchor, value, annos);
        } else {
          final Value<P> v = castTo.cast(anchor.valueOf(value), DefaultSession.getDefaultSession());
          final Type<P> type = v.getType();
          castTo.getStorage().updatePiecemeal(p, keyPrefs, key, type, type, v.getValue(), annos);
        }
      }
    } else {
      p.update(key, keyPrefs, anchor, castTo, value, annos, op, session);
    }
  }

  @Override
  public <PT> void deletePiecemeal(final WriteDataProtocol p, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> anchor) {
    if (key.hasRequestedIntegerOrIntegerArrayIndex()) {
      throw new DataProtocolRuntimeException("Cannot index Integer or Integer[] for delete piecemeal [" + anchor + "]");
    } else {
      p.deleteKeyOfType(key, anchor);
    }
  }
  
  @Override
  public boolean isImmutable() {
    return true;
  }

  @Override
  public boolean isInternable() {
    return true;
  }

  @Override
  public String deepCopyOf(final String a) {
    return a;
  }
  
  @Override
  protected boolean terminatesLens() {
    return true;
  }
}
