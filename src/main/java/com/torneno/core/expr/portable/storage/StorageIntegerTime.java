/*
 * Converts times of day between an integer millisecond count, java.sql.Time objects and JSON
 * strings of the form "hh:mm:ss.sssZ". Integer.MIN_VALUE and Constants.INTEGER_NULL_OBJECT act as
 * null markers on the way out, and DateTimeUtils does the conversions to and from Time. toJson
 * splits the count into hours, minutes, seconds and milliseconds, and fromJson rebuilds the same
 * count from those fields. A non-null value written with normalization off therefore reads back
 * unchanged, including a leading '-' for negative times.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.Constants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.DateTimeUtils;

import java.io.IOException;
import java.io.Writer;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageIntegerTime extends StorageInteger {

  static final Integer[] EMPTY_ARRAY = new Integer[0];
  static final Time[] EMPTY_TV_ARRAY = new Time[0];
  /**
   * Milliseconds per hour, 60 * 60 * 1000; together with MM_MUL, SS_MUL and MS_MUL it weights each
   * field of a parsed time.
   */
  private static final int HH_MUL = 3600000;
  private static final int MM_MUL = 60000;
  private static final int MM_PER_HH = 60;
  private static final int MS_MUL = 1;
  private static final int MS_PER_SS = 1000;
  private static final int SS_MUL = 1000;
  private static final int SS_PER_MM = 60;
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = LoggerFactory.getLogger(StorageIntegerTime.class);
  private static final StorageIntegerTime INSTANCE = new StorageIntegerTime();

  protected StorageIntegerTime() {

  }

  public static StorageIntegerTime getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIntegerTimeArray getArrayStorage() {
    return StorageIntegerTimeArray.getInstance();
  }

  @Override
  public Object[] newArrayTypedValueStorage(Type expectedType, int size) {
    return size != 0 ? new java.sql.Time[size] : EMPTY_TV_ARRAY;
  }

  @Override
  public Object toTypedValueStorage(Type<Integer> expectedType, Object storageValue) {
    if (storageValue == null) {
      return null;
    }

    if (storageValue instanceof Integer) {
      Integer value = (Integer) storageValue;
      // An Integer is normalized by DateTimeUtils before it becomes a Time, unless it equals the
      // null marker.
      return !value.equals(Constants.INTEGER_NULL_OBJECT) ? new java.sql.Time(DateTimeUtils.normalizeTime(value.intValue())) : null;
    } else if (storageValue instanceof Double) {
      // A Double goes through a Timestamp first, and a null Timestamp gives null; any other class
      // is rejected below.
      Timestamp javaTimestamp = DateTimeUtils.toJavaTimestamp((Double) storageValue);
      return javaTimestamp != null ? DateTimeUtils.toTime(javaTimestamp) : null;
    }
    throw new IllegalArgumentException("Invalid class for Time: " + storageValue.getClass());
  }

  @Override
  public Integer fromTypedValueStorage(Type<Integer> expectedType, Object typedValueStorage) {
    if (typedValueStorage == null) {
      return null;
    }

    // Time is tested before its superclass java.util.Date so that only other Date subclasses take
    // the warning branch.
    if (typedValueStorage instanceof Time) {
      return DateTimeUtils.toKTime((Time) typedValueStorage);
    } else if (typedValueStorage instanceof Date) {
      final Time newValue = new Time(((Date) typedValueStorage).getTime());
      String warnMessage  = "Incorrect type (" + typedValueStorage.getClass().getName() + ") for "
              + "DateTime variable (" + typedValueStorage + "). Expected Type: "
              + Time.class.getName() + ". Auto-correcting to \"" + newValue + "\".";

      // The stack trace is logged only at DEBUG, to find the caller that passed the wrong class;
      // otherwise a single error line is written.
      if (LOG.isDebugEnabled()) {
        LOG.debug(warnMessage, new Throwable());
      } else {
        LOG.error(warnMessage + " Enable DEBUG logging for this class to see the stacktrace.");
      }
      return DateTimeUtils.toKTime(newValue);
    }
    // Input that is not a Date is handed to toKTime as null, so that method decides the result
    // rather than this one returning null.
    return DateTimeUtils.toKTime(null);
  }

  @Override
  public Integer fromTypedValueStorageElement(Type<Integer> expectedType, Object typedValueStorage) {
    if (typedValueStorage == null) {
      // A null element goes to toKTime(null) rather than returning null, unlike
      // fromTypedValueStorage.
      return DateTimeUtils.toKTime(null);
    }

    if (typedValueStorage instanceof Time) {
      return DateTimeUtils.toKTime((Time) typedValueStorage);
    } else if (typedValueStorage instanceof Date) {
      final Time newValue = new Time(((Date) typedValueStorage).getTime());
      String warnMessage  = "Incorrect type (" + typedValueStorage.getClass().getName() + ") for "
              + "DateTime variable (" + typedValueStorage + "). Expected Type: "
              + Time.class.getName() + ". Auto-correcting to \"" + newValue + "\".";

      if (LOG.isDebugEnabled()) {
        LOG.debug(warnMessage, new Throwable());
      } else {
        LOG.error(warnMessage + " Enable DEBUG logging for this class to see the stacktrace.");
      }
      return DateTimeUtils.toKTime(newValue);
    }
    return DateTimeUtils.toKTime(null);
  }

  // TimeStorage = kTime type, timeValue = millisecond form
  @Override
  public void toJson(final JsonContext jsonContext, final Writer out,
      final Integer instance,
      final Type type) throws IOException {
    if (instance == null) {
      out.write("null");
    } else {

      int timeValue = instance;
      // Integer.MIN_VALUE is the null marker and is written as a JSON null.
      if (timeValue == Integer.MIN_VALUE) {
        out.write("null");
      } else {
        timeValue = jsonContext.isNormalizeTime() ? DateTimeUtils.normalizeTime(timeValue) : timeValue;
        // The sign is written separately and only the magnitude is split, so -3723004 becomes
        // "-01:02:03.004Z".
        boolean isNegativeTime = (timeValue < 0);
        if (isNegativeTime) {
          timeValue = -timeValue;
        }

        // Example: 3723004 gives ms 4, then 3723 seconds so ss 3, then 62 minutes so mm 2 and hh
        // 1; hours are not wrapped at 24.
        final int ms = timeValue % MS_PER_SS;
        timeValue = timeValue / MS_PER_SS;
        final int ss = timeValue % SS_PER_MM;
        timeValue = timeValue / SS_PER_MM;
        final int mm = timeValue % MM_PER_HH;
        final int hh = timeValue / MM_PER_HH;
        out.write('"');
        if (isNegativeTime) {
          out.write('-');
        }
        out.write(String.format("%02d:%02d:%02d.%03dZ", hh, mm, ss, ms));
        out.write('"');
      }
    }
  }

  /**
   * Parse a string of the form "\d+" or "\d+Z" and returns a parsed int. A null
   * or empty string, or a lone 'Z', yields 0.
   *
   * @param data the string to parse
   * @return an int representing the parsed data
   */
  private static int parseJsonFinalPiece(final String data) {
    if (data == null || data.length() == 0) {
      return 0;
    }
    // Without a trailing 'Z' the whole string must parse as an int; otherwise Integer.parseInt
    // throws NumberFormatException.
    if (data.charAt(data.length() - 1) != 'Z') {
      return Integer.parseInt(data);
    } else {
      final String trimmedData = data.substring(0, data.length() - 1);
      if (trimmedData.length() == 0) {
        return 0;
      } else {
        return Integer.parseInt(trimmedData);
      }
    }
  }

  @Override
  public Integer fromJson(final Type type, final JsonReader in) throws IOException {

    // A null string gives a null result.
    String data = in.nextString();
    if (data == null) {
      return null;
    }

    final boolean negativeTime = data.startsWith("-");
    if (negativeTime) {
      data = data.substring(1);
    }
    // The leading '-' is removed before splitting so each field parses as a positive number, and
    // the sign is applied to the total.
    final String[] parsedData = data.split(":");


    // Time data parse
    // JSON sends time of form "hh:mm:ss.sssZ" as a string
    // Conversion to integer goes as follows:
    // timeData = hh * (milliseconds per hour)
    // + mm * (milliseconds per minute)
    // + ss * (milliseconds per second)
    // + ms
    final int hh = (0 < parsedData.length) ? Integer.parseInt(parsedData[0]) : 0;
    final int mm = (1 < parsedData.length) ? Integer.parseInt(parsedData[1]) : 0;
    int ss;
    int ms;
    if (2 < parsedData.length) {
      final int indexOfDot = parsedData[2].indexOf('.');
      if (indexOfDot >= 0) {
        ss = Integer.parseInt(parsedData[2].substring(0, indexOfDot));
        // The digits after the dot are a fraction of a second, scaled to three digits of
        // milliseconds, so ".5Z" and ".500Z" both give 500.
        String fraction = parsedData[2].substring(indexOfDot + 1);
        if (fraction.endsWith("Z")) {
          fraction = fraction.substring(0, fraction.length() - 1);
        }
        // Padding and then cutting to three digits also truncates longer fractions, so ".1234"
        // gives 123 and an empty fraction gives 0.
        ms = parseJsonFinalPiece((fraction + "000").substring(0, 3));
      } else {
        // Without a dot the seconds field may still carry the trailing 'Z', which
        // parseJsonFinalPiece strips.
        ss = parseJsonFinalPiece(parsedData[2]);
        ms = 0;
      }
    } else {
      ss = 0;
      ms = 0;
    }

    // Example: "-01:02:03.5Z" gives 500 + 3000 + 120000 + 3600000 = 3723500, negated to -3723500;
    // the sum is int arithmetic, so hours past about 596 wrap around.
    int result = ms * MS_MUL + ss * SS_MUL + mm * MM_MUL + hh * HH_MUL;
    return negativeTime ? -result : result;
  }

}
