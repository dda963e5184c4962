/*
 * Stores date-time values as Double storage values and converts them to and from
 * java.sql.Timestamp through DateTimeUtils, both for typed values and for JSON. On the typed-value
 * side, a Timestamp is converted directly; any other java.util.Date is first rebuilt as a
 * Timestamp from its millisecond time, with an error logged. toJson writes one of three things:
 * null for a null or NaN value, a plain number when the value fails Cast.validateKTimeStamp or its
 * year is rejected by the context, and otherwise a quoted string from the environment's formatter.
 * fromJson accepts null, numbers, the words Infinity, -Infinity and NaN, or an ISO-8601 instant
 * with or without milliseconds.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.PortableDateTimeFormatter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.type.Cast;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.sql.Timestamp;
import java.time.ZonedDateTime;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class is not final and its constructor is protected, so subclasses can extend it; everyone
 * else shares the single instance from getInstance.
 */
public class StorageDoubleTimestamp extends StorageDouble {

  private static final long serialVersionUID = 1L;

  private static final Logger LOG = LoggerFactory.getLogger(StorageDoubleTimestamp.class);

  private final static StorageDoubleTimestamp INSTANCE = new StorageDoubleTimestamp();

  /**
   * A zero-length array has no elements to change, so this one instance can be handed out wherever
   * an empty Double array is needed.
   */
  static final Double[] EMPTY_ARRAY = new Double[0];

  private static final Timestamp[] EMPTY_TV_ARRAY = new Timestamp[0];

  protected StorageDoubleTimestamp() {}

  public static StorageDoubleTimestamp getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageDoubleTimestampArray getArrayStorage() {
    return StorageDoubleTimestampArray.getInstance();
  }

  @Override
  public Object[] newArrayTypedValueStorage(final Type expectedType, final int size) {
    // Typed-value arrays hold Timestamp, not Double. A size of 0 returns the shared empty array
    // instead of allocating a new one.
    return size != 0 ? new Timestamp[size] : EMPTY_TV_ARRAY;
  }

  @Override
  public Timestamp toTypedValueStorage(final Type<Double> expectedType, final Object storageValue) {
    // A null storage value maps to a null typed value without calling DateTimeUtils.
    if (storageValue == null) {
      return null;
    }
    return DateTimeUtils.toJavaTimestamp((Double) storageValue);
  }

  @Override
  public Double fromTypedValueStorage(final Type<Double> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null)
      return null;

    // Timestamp is a subclass of Date, so this test must run before the Date test. Otherwise a
    // Timestamp would be rebuilt from getTime() and lose its sub-millisecond nanos.
    if (typedValueStorage instanceof Timestamp)
      return DateTimeUtils.toKTimestamp((Timestamp) typedValueStorage);

    // Auto-correct incorrect type: a Date is converted back to a date-time Timestamp
    if (typedValueStorage instanceof Date) {
      // new Timestamp(getTime()) keeps millisecond precision. The original object's class name and
      // value go into the log message.
      Timestamp corrected = new Timestamp(((Date) typedValueStorage).getTime());
      String actualType = typedValueStorage.getClass().getName();
      LOG.error("Incorrect type (" + actualType + ") for DateTime variable (" + typedValueStorage + "). Expected Type: " +
                Timestamp.class.getName() + ". Auto-correcting to \"" + corrected + "\"");
      return DateTimeUtils.toKTimestamp(corrected);
    }

    // Any other non-null type, such as a String, reaches this line. The input itself is dropped,
    // and toKTimestamp receives null.
    return DateTimeUtils.toKTimestamp(null);
  }

  /**
   * Converts a member of a typedValueStorage that stores multiple storage values
   * @param expectedType - The Typed Value Type
   * @param typedValueStorageElement - A member of the array returned from getTypedValueStorage
   * @return The corresponding Storage value
   */
  @Override
  public Double fromTypedValueStorageElement(final Type<Double> expectedType, final Object typedValueStorageElement) {
    // There is no null check first, unlike fromTypedValueStorage. A null element fails both
    // instanceof tests and ends at the final toKTimestamp(null) call.
    if (typedValueStorageElement instanceof Timestamp) {
      return DateTimeUtils.toKTimestamp((Timestamp) typedValueStorageElement);
    }
    // Auto-correct incorrect type: a Date is converted back to a date-time Timestamp
    if (typedValueStorageElement instanceof Date) {
      Timestamp corrected = new Timestamp(((Date) typedValueStorageElement).getTime());
      String actualType = typedValueStorageElement.getClass().getName();
      LOG.error("Incorrect type (" + actualType + ") for DateTime variable (" + typedValueStorageElement +
          "). Expected Type: " + Timestamp.class.getName() + ". Auto-correcting to \"" + corrected + "\"");
      return DateTimeUtils.toKTimestamp(corrected);
    }
    return DateTimeUtils.toKTimestamp(null);
  }

  @Override
  public void toJson(final JsonContext jsonContext, final Writer writer, final Double value, final Type type)
      throws IOException {
    // Delegates using jsonContext.getLowerLevelContext() rather than jsonContext itself, so the
    // year limits and timestamp format come from that lower-level context.
    toJson(jsonContext.getLowerLevelContext(), writer, value);
  }

  public static void toJson(
      final JsonContext jsonContext, final Writer writer, final Double value)
      throws IOException {

    // NaN is written as JSON null, and fromJson returns null for JSON null. A written NaN
    // therefore reads back as null, not NaN.
    if (value == null || value.isNaN()) {
      writer.write("null");
      return;
    }

    double dArg = value;
    // Values rejected by Cast.validateKTimeStamp are written by StorageDouble.toJson as a bare
    // number rather than a date string.
    if (!Cast.validateKTimeStamp(dArg)) {
      StorageDouble.toJson(writer, value);
      return;
    }

    Timestamp jts = DateTimeUtils.toJavaUnroundedTimestamp(dArg);

    // Timestamp.getYear() counts years since 1900, so adding 1900 gives the calendar year. For
    // example, 117 becomes 2017, which is then checked against the context's valid range.
    if (!jsonContext.isValidYear((long)(jts.getYear() + 1900))) {
      StorageDouble.toJson(writer, value);
    } else {
      PortableDateTimeFormatter portableDateTimeFormatter = EvaluationEnvironment
          .getPortableDateTimeFormatter();
      // The formatter's output is wrapped in double quotes and written as-is, with no escaping.
      writer.write('"');
      writer.write(
          portableDateTimeFormatter.formatInstantTimestamp(jsonContext
              .getTimestampFormat(), jts));
      writer.write('"');
    }
  }

  @Override
  public Double fromJson(final Type type, final JsonReader reader) {

    Serializable next = reader.next();

    if (JsonReader.NULL.equals(next)) {
      return null;
    } else if (next instanceof Number) {
      // A bare JSON number is returned as the storage value unchanged. This lets the unquoted
      // numbers written by toJson read back to the same Double.
      return ((Number) next).doubleValue();
    }

    // Any token that is not null and not a Number is cast to String, so a token of another class
    // fails this cast with ClassCastException.
    String text = (String) next;
    if (text == null) {
      return null;
    }

    return doubleTimestampFromJsonString(text);
  }

  /*
   * Examples of valid format:
   *   2017-02-20T01:05:14.428Z
   *   2017-02-20T01:05:04Z
   */
  static long longMsFromJsonString(final String text) {
    // Index 19 is just past the 19 characters of "yyyy-MM-ddTHH:mm:ss". A '.' there selects the
    // millisecond formatter. For example, "2017-02-20T01:05:14.428Z" has '.' at index 19, while
    // "2017-02-20T01:05:04Z" has 'Z' there and uses the plain formatter. The parsed ZonedDateTime
    // is reduced to epoch milliseconds.
    return (text.length() > 19 && text.charAt(19) == '.' ?
            JsonContext.ISO_8601_WITH_MILLIS :
            JsonContext.ISO_8601_WITHOUT_MILLIS)
        .parse(text, tav -> ZonedDateTime.from(tav))
        .toInstant()
        .toEpochMilli();
  }

  static double doubleTimestampFromJsonString(final String text) {
    // These three words are matched exactly and case-sensitively before any date parsing. The two
    // infinities and NaN are returned directly, without passing through toKTimestamp.
    if ("Infinity".equals(text)) {
      return Double.POSITIVE_INFINITY;
    } else if ("-Infinity".equals(text)) {
      return Double.NEGATIVE_INFINITY;
    } else if ("NaN".equals(text)) {
      return Double.NaN;
    } else {
      return DateTimeUtils.toKTimestamp(longMsFromJsonString(text));
    }
  }

}
