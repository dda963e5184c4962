/*
 * Converts dates between an integer day count, java.sql.Date objects and JSON. Typed values come
 * in through DateTimeUtils.toKDate and go out through toJavaDate. Integer.MIN_VALUE stands for
 * null, and Integer.MAX_VALUE and its negation map to the extreme millisecond values. JSON output
 * is a quoted ISO date when the day count passes the timestamp and year checks, and a bare number
 * otherwise; JSON input accepts either form. One shared instance is reached through getInstance,
 * and array handling goes to StorageIntegerDateArray.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.Constants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.expr.portable.common.WarningDetection;
import com.torneno.core.type.Cast;

import java.io.IOException;
import java.io.Writer;
import java.sql.Date;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The stored form of dates is an integer count of days.
 */
public class StorageIntegerDate extends StorageInteger {

  static final Integer[] EMPTY_ARRAY = new Integer[0];
  /**
   * Shared result for zero-length typed arrays, so repeated empty requests allocate nothing.
   */
  static final java.sql.Date[] EMPTY_TV_ARRAY = new java.sql.Date[0];
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = LoggerFactory.getLogger(StorageIntegerDate.class);
  /**
   * Boxed form of the null marker, used when JSON output or input meets a null.
   */
  private static final Integer MIN_VALUE_OBJECT = Integer.MIN_VALUE;
  private static final StorageIntegerDate INSTANCE = new StorageIntegerDate();
  /**
   * Reserved day count for positive infinity, mapped to Long.MAX_VALUE milliseconds.
   */
  private static final int INTEGER_INFINITY = Integer.MAX_VALUE;
  /**
   * The negation gives Integer.MIN_VALUE + 1, so negative infinity stays distinct from the null
   * marker Integer.MIN_VALUE.
   */
  private static final int INTEGER_NINFINITY = -INTEGER_INFINITY;

  protected StorageIntegerDate() {

  }

  public static StorageIntegerDate getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIntegerDateArray getArrayStorage() {
    return StorageIntegerDateArray.getInstance();
  }

  @Override
  public Object[] newArrayTypedValueStorage(Type expectedType, int size) {
    return size != 0 ? new java.sql.Date[size] : EMPTY_TV_ARRAY;
  }

  @Override
  public Integer fromTypedValueStorage(Type<Integer> expectedType, Object typedValueStorage) {
    // java.sql.Date is tested first because it is a subclass of java.util.Date; in the other order
    // every proper date would take the warning branch.
    if (typedValueStorage instanceof java.sql.Date) {
      return DateTimeUtils.toKDate((java.sql.Date) typedValueStorage);
    } else if (typedValueStorage instanceof java.util.Date) {
      // Any other java.util.Date, such as a Timestamp, is rewrapped with the same milliseconds and
      // converted after a warning; anything else gives null.
      final java.sql.Date newValue = new java.sql.Date(((java.util.Date) typedValueStorage).getTime());
      LOG.warn("Wrong Java class used to represent a " + java.sql.Date.class.getName() + " instance. " + "An instance of type "
          + typedValueStorage.getClass().getName() + " (" + typedValueStorage + ") was received, where an instance of type "
          + java.sql.Date.class.getName() + " was expected. Auto-converting to type " + java.sql.Date.class.getName() + " (" + newValue
          + ").");
      return DateTimeUtils.toKDate(newValue);
    }
    return null;
  }

  @Override
  public Integer fromTypedValueStorageElement(Type<Integer> expectedType, Object typedValueStorage) {
    if (typedValueStorage instanceof java.sql.Date) {
      return DateTimeUtils.toKDate((java.sql.Date) typedValueStorage);
    } else if (typedValueStorage instanceof java.util.Date) {
      final java.sql.Date newValue = new java.sql.Date(((java.util.Date) typedValueStorage).getTime());
      LOG.warn("Wrong Java class used to represent a " + java.sql.Date.class.getName() + " instance. " + "An instance of type "
          + typedValueStorage.getClass().getName() + " (" + typedValueStorage + ") was received, where an instance of type "
          + java.sql.Date.class.getName() + " was expected. Auto-converting to type " + java.sql.Date.class.getName() + " (" + newValue
          + ").");
      return DateTimeUtils.toKDate(newValue);
    }
    // Unlike fromTypedValueStorage, an unrecognised or null element yields
    // Constants.INTEGER_NULL_OBJECT rather than null.
    return Constants.INTEGER_NULL_OBJECT;
  }

  @Override
  public java.sql.Date toTypedValueStorage(Type<Integer> expectedType, final Object storageValue) {
    // The cast throws ClassCastException if anything other than an Integer is passed.
    Integer castValue = (Integer) storageValue;
    if (castValue == null) {
      return null;
    }

    int intValue = castValue;

    // Integer.MIN_VALUE is the null marker, so it maps to a null date just as a null input does.
    if (Integer.MIN_VALUE == intValue) {
      return null;
    }

    WarningDetection.date(intValue);

    long javaDate;
    // The infinity markers skip the day arithmetic and map straight to the extreme epoch
    // milliseconds.
    if (intValue == INTEGER_INFINITY) {
      javaDate = Long.MAX_VALUE;
    } else if (intValue == INTEGER_NINFINITY) {
      javaDate = Long.MIN_VALUE;
    } else {
      javaDate = toJavaDate(intValue);
    }

    WarningDetection.ms(javaDate);
    return new java.sql.Date(javaDate);
  }

  @Override
  public void toJson(final JsonContext jsonContext, final Writer out, final Integer instance, final Type type) throws IOException {
    toJson(jsonContext, out, instance);
  }

  public static void toJson(final JsonContext jsonContext, final Writer out, Integer instance) throws IOException {
    // A null instance is treated as the null marker so that the branches below can unbox it.
    Integer jsonInst = (instance == null) ? MIN_VALUE_OBJECT : instance;
    Date java = null;
    if (jsonInst.intValue() == INTEGER_INFINITY) {
      java = new Date(Long.MAX_VALUE);
    } else if (jsonInst.intValue() == INTEGER_NINFINITY) {
      java = new Date(Long.MIN_VALUE);
    } else {
      java = Cast.toJavaDate(jsonInst);
    }

    // Falls back to a bare number when no Java date could be made, when the day count fails the
    // timestamp check, or when its year is outside the range the context accepts.
    if (java == null) {
      StorageInteger.toJson(out, jsonInst);
    } else if (!Cast.validateKTimeStamp(jsonInst.intValue())) {
      StorageInteger.toJson(out, instance);
    } else if (!jsonContext.isValidYear(java.getYear() + 1900L)) {
      StorageInteger.toJson(out, instance);
    } else {
      out.write('"');
      final String iso = jsonContext.getDateFormat().format(Instant.ofEpochMilli(java.getTime()));
      // A leading '+' that the formatter may put before a long year is stripped, so "+10000-01-01"
      // is written as "10000-01-01".
      if (iso.length() > 0 && iso.charAt(0) == '+') {
        out.write(iso.substring(1));
      } else {
        out.write(iso);
      }
      out.write('"');
    }
  }

  @Override
  public Integer fromJson(final Type type, final JsonReader in) throws IOException {
    Object token = in.next();
    // A JSON null gives a null Integer here, whereas fromJsonToken would return the null marker.
    if (token == null || JsonReader.NULL.equals(token)) {
      return null;
    }
    return fromJsonToken(token);
  }

  public static int fromJsonToken(final Object token) {
    if (token == null || JsonReader.NULL.equals(token)) {
      return MIN_VALUE_OBJECT;
    }

    if (token instanceof Number) {
      // Numeric tokens are taken as day counts directly; intValue truncates fractions and wraps
      // values outside the int range.
      return ((Number) token).intValue();
    } else if (token instanceof String) {
      final String str = (String) token;
      // Strings must be ISO dates; the date is placed at midnight UTC and the resulting epoch
      // milliseconds are turned into a day count.
      TemporalAccessor parsed = JsonContext.ISO_8601_DATE.parse(str, LocalDate::from);
      long epochMillis = ((LocalDate) parsed).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
      return DateTimeUtils.toKDate(epochMillis);
    } else {
      throw JsonRuntimeException.receivedButExpected(token, JsonReader.NULL, "Number date", "String date");
    }
  }

  /**
   * Converts an application integer date into Java epoch milliseconds.
   *
   * @param kdate
   *          the application date as a day count
   * @return the epoch milliseconds
   */
  private static long toJavaDate(final int kdate) {
    // The offset moves the application day origin onto the Java epoch, so a kdate equal to
    // -KDATE_EPOCH_OFFSET gives 0 milliseconds.
    return (kdate + Cast.KDATE_EPOCH_OFFSET) * Cast.MILLIS_PER_DAY;
  }
}
