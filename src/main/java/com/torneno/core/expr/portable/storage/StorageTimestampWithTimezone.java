/*
 * Storage descriptor for TimestampWithTimezone values, which it treats as immutable, so deep
 * copies return the same object. It converts incoming Java forms into that type, writes them to
 * the byte stream as a double timestamp plus an optional zone id, and reads and writes JSON as a
 * two-key object whose timestamp goes through StorageDoubleTimestamp. getNull gives
 * TimestampWithTimezone.NULL while getDefault gives Java null. One shared instance is reached
 * through getInstance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.TimeZoneConstants;
import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StorageTimestampWithTimezone extends StorageNullableAtom<TimestampWithTimezone> {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = LoggerFactory.getLogger(StorageTimestampWithTimezone.class);

  private static final StorageTimestampWithTimezone INSTANCE = new StorageTimestampWithTimezone();
  private static final int MEMORY_WEIGHT = 1;
  static final TimestampWithTimezone[] EMPTY_ARRAY = new TimestampWithTimezone[0];

  private StorageTimestampWithTimezone() {
  }

  public static StorageTimestampWithTimezone getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageTimestampWithTimezoneArray getArrayStorage() {
    return StorageTimestampWithTimezoneArray.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return TimestampWithTimezone.class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof TimestampWithTimezone;
  }

  @Override
  public TimestampWithTimezone[] newArray(final int size) {
    // A size of zero returns the shared EMPTY_ARRAY, which the array storage also uses as its
    // default; a negative size throws NegativeArraySizeException.
    return size == 0 ? EMPTY_ARRAY : new TimestampWithTimezone[size];
  }

  @Override
  public TimestampWithTimezone getNull() {
    return TimestampWithTimezone.NULL;
  }

  @Override
  public TimestampWithTimezone storageValueOf(final Type expectedType, final Object value) {
    if (value == null) {
      return null;
    }
    if (isInstance(value)) {
      return (TimestampWithTimezone) value;
    }
    // Accepted inputs are an Object[] of exactly three elements, an ArrayList, or a Number read as
    // a double timestamp; an Object[] of any other length falls through to storageValueOfError.
    if (value instanceof Object[] && ((Object[]) value).length == 3) {
      return new TimestampWithTimezone((Object[]) value);
    } else if (value instanceof ArrayList) {
      return new TimestampWithTimezone((ArrayList) value);
    } else if (value instanceof Number) {
      return new TimestampWithTimezone(((Number) value).doubleValue());
    }

    throw storageValueOfError(expectedType, value);
  }

  @Override
  public Object toTypedValueStorage(final Type<TimestampWithTimezone> expectedType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }

    if (storageValue instanceof TimestampWithTimezone) {
      // Typed-value storage keeps the object itself, so this is only a type check; any other class
      // throws IllegalArgumentException.
      return (TimestampWithTimezone) storageValue;
    }

    throw new IllegalArgumentException("Invalid class: " + storageValue.getClass());
  }

  @Override
  public TimestampWithTimezone fromTypedValueStorage(final Type<TimestampWithTimezone> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null) {
      return null;
    }

    if (typedValueStorage instanceof TimestampWithTimezone) {
      return (TimestampWithTimezone) typedValueStorage;
    }

    // Timestamp must be tested before Date because Timestamp is a subclass of Date; both paths
    // assume GMT.
    if (typedValueStorage instanceof Timestamp) {
      return new TimestampWithTimezone((Timestamp) typedValueStorage, TimeZoneConstants.GMT);
    }

    if (typedValueStorage instanceof Date) {
      // Correction for differing Date/Timestamp serialization
      Timestamp v = new Timestamp(((Date) typedValueStorage).getTime());
      String sClass = typedValueStorage.getClass().getName();
      LOG.error("Incorrect type (" + sClass + ") for DateTime variable (" + typedValueStorage + "). Expected Type: " + Timestamp.class.getName() + ". Auto-correcting to \"" + v + "\"");
      return new TimestampWithTimezone(v, TimeZoneConstants.GMT);
    }

    // Unlike storageValueOf, an Object[] of any length is passed to the constructor here.
    if (typedValueStorage instanceof Object[]) {
      return new TimestampWithTimezone((Object[]) typedValueStorage);
    }

    throw new IllegalArgumentException("Invalid class: " + typedValueStorage.getClass());
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }

    // The cast means a non-null value of another class fails with ClassCastException.
    return ((TimestampWithTimezone) storageValue).asParameter();
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream stream, Type<TimestampWithTimezone> expectedType, TimestampWithTimezone storageValue) {
    // The zone id follows the timestamp only when present, so a value without a zone writes just
    // the double.
    stream.writeDouble(storageValue.getTimestamp());
    TimeZone tz = storageValue.getTimeZone();
    String tzString = tz == null ? null : tz.getID();
    // only write time zone IF it is non-null
    if (tzString != null) {
      stream.writeString(tzString);
    }
  }

  @Override
  public void toJson(JsonContext jsonContext, Writer out, TimestampWithTimezone value, Type type) throws IOException {
    if (value == null) {
      out.write("null");
    } else {
      final JsonConstants jsonConstants = jsonContext.getJsonConstants();
      out.write("{\"");
      out.write(jsonConstants.getTimestampWithTzTsKey());

      out.write("\":");
      // The timestamp is written through StorageDoubleTimestamp with the lower-level context,
      // while the keys come from this context's constants.
      StorageDoubleTimestamp.toJson(jsonContext.getLowerLevelContext(), out, Double.valueOf(value.getTimestamp()));

      out.write(",\"");
      out.write(jsonConstants.getTimestampWithTzTzKey());

      out.write("\":\"");
      // The zone id is resolved through the portable date-time formatter rather than read straight
      // from the TimeZone.
      out.write(EvaluationEnvironment.getPortableDateTimeFormatter().timeZoneId(value.getTimeZone()).getId());

      out.write("\"}");
    }
  }

  @Override
  public TimestampWithTimezone fromJson(Type type, JsonReader in) {
    // A missing token or a null token yields null; any other first token must be an opening brace.
    Object first = in.next();
    if (first == null || JsonReader.NULL.equals(first)) {
      return null;
    }
    if (!JsonReader.OPEN_BRACE.equals(first)) {
      throw JsonRuntimeException.receivedButExpected(first, JsonReader.NULL, JsonReader.OPEN_BRACE);
    }
    final JsonConstants jsonConstants = in.getJsonConstants();
    // Keys are matched in fixed order, timestamp first then zone, and the whole object is consumed
    // before the kind of timestamp value is checked.
    in.expectString(jsonConstants.getTimestampWithTzTsKey());
    in.expectKeyword(JsonReader.COLON);
    Object o = in.next();
    in.expectKeyword(JsonReader.COMMA);
    in.expectString(jsonConstants.getTimestampWithTzTzKey());
    in.expectKeyword(JsonReader.COLON);

    String timeZoneId = in.nextString();
    in.expectKeyword(JsonReader.CLOSE_BRACE);

    // The timestamp may be a number, a string parsed by StorageDoubleTimestamp, or null, which
    // keeps the zone with a null timestamp; anything else throws receivedButExpected.
    if (o instanceof Number) {
      return new TimestampWithTimezone(((Number) o).doubleValue(), timeZoneId);
    } if (o instanceof String) {
      return new TimestampWithTimezone(
          StorageDoubleTimestamp.doubleTimestampFromJsonString((String) o), timeZoneId);
    } else if (o == null || JsonReader.NULL.equals(o)) {
      return new TimestampWithTimezone(null, timeZoneId);
    }

    throw JsonRuntimeException.receivedButExpected(o, "String", "Number");
  }

  @Override
  protected int computeStructuralHashOfValue(final Object value) {
    TimestampWithTimezone withTz = (TimestampWithTimezone) value;
    return withTz.structuralHashCode();
  }

  @Override
  public TimestampWithTimezone deepCopyOf(final TimestampWithTimezone object) {
    return object; // Immutable
  }

  @Override
  public TimestampWithTimezone getDefault() {
    return null;
  }

  @Override
  public long getMemoryWeight(TimestampWithTimezone value) {
    // Null weighs 0 and every non-null value weighs the constant 1, whatever its zone.
    return value == null ? 0 : MEMORY_WEIGHT;
  }

  @Override
  public boolean isImmutable() {
    return true;
  }
}
