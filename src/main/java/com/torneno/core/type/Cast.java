package com.torneno.core.type;

import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.data.BigNumber;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.op.TypeCast;
import com.torneno.core.type.common.CastIdentity;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.lang.reflect.Array;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * Turns a stored value of one type into a stored value of another. Dates are kept as whole days
 * and timestamps as days with a fraction (GMT), both counted from day 0, 23741 days after
 * 1970-01-01. Null stays null.
 */
public abstract class Cast {

  /** Days from 1970-01-01 to day 0 of dates and timestamps. */
  public static final int KDATE_EPOCH_OFFSET = 23741;
  public static final long MILLIS_PER_DAY = 86400000L;
  /** The days of 0001-01-01 and 9999-12-31, the range of dates and timestamps. */
  private static final double MIN_KDAY = -719162 - KDATE_EPOCH_OFFSET;
  private static final double MAX_KDAY = 2932896 - KDATE_EPOCH_OFFSET;

  private static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  private static final Cast IDENTITY = new CastIdentity(null);
  private static final Cast CONVERSION = new Conversion();

  /**
   * The value of the source type as a value of the target type.
   */
  public abstract <T> T cast(Type<T> to, Type from, Object value, Session session) throws InvalidTypeException;

  /**
   * Each item of the array (of the source type) as the target type, in a new array.
   */
  public Object castVector(Type to, Type from, Object value, Session session) throws InvalidTypeException {
    final int length = Array.getLength(value);
    final Object[] result = to.newArray(length);
    for (int i = 0; i < length; i++) {
      result[i] = cast(to, from, Array.get(value, i), session);
    }
    return result;
  }

  /**
   * Each array of the array cast item by item.
   */
  public Object castBulk(Type to, Type from, Object value, Session session) throws InvalidTypeException {
    final int length = Array.getLength(value);
    final Object[] result = to.listOf().newArray(length);
    for (int i = 0; i < length; i++) {
      final Object vector = Array.get(value, i);
      result[i] = vector == null ? null : castVector(to, from, vector, session);
    }
    return result;
  }

  /**
   * The cast between types with the given base chains (each type first, its base last).
   */
  public static Cast castFunction(Type[] toBaseChain, Type[] fromBaseChain) {
    if (toBaseChain.length > 0 && fromBaseChain.length > 0
        && toBaseChain[toBaseChain.length - 1].equals(fromBaseChain[fromBaseChain.length - 1])
        && !toBaseChain[0].isListType() && !fromBaseChain[0].isListType()) {
      return IDENTITY;
    }
    return CONVERSION;
  }

  /* Dates and timestamps. */

  public static int toKDate(long millis) {
    return (int)Math.floorDiv(millis, MILLIS_PER_DAY) - KDATE_EPOCH_OFFSET;
  }

  public static int toKDate(Date date) {
    return toKDate(date.getTime());
  }

  public static double toKTimestamp(long millis) {
    return (double)millis / MILLIS_PER_DAY - KDATE_EPOCH_OFFSET;
  }

  public static double toKTimestamp(Date date) {
    return toKTimestamp(date.getTime());
  }

  public static java.sql.Date toJavaDate(Integer kdate) {
    return kdate == null || kdate == Integer.MIN_VALUE ? null : new java.sql.Date((kdate + (long)KDATE_EPOCH_OFFSET) * MILLIS_PER_DAY);
  }

  /**
   * As {@link #toJavaDate(Integer)}, with null for a day outside the range of dates.
   */
  public static java.sql.Date toJavaDateNullOverflow(int kdate) {
    return kdate == Integer.MIN_VALUE || !validateKTimeStamp(kdate) ? null : toJavaDate(kdate);
  }

  /**
   * A time, kept as milliseconds since midnight (GMT), as a time of day on 1970-01-01.
   */
  public static Time toJavaTime(Integer millisecondsInDay) {
    return millisecondsInDay == null || millisecondsInDay == Integer.MIN_VALUE ? null : new Time(millisecondsInDay);
  }

  public static Timestamp toJavaTimestamp(Double ktimestamp) {
    if (ktimestamp == null || ktimestamp.isNaN()) {
      return null;
    }
    return new Timestamp(Math.round((ktimestamp + KDATE_EPOCH_OFFSET) * MILLIS_PER_DAY));
  }

  /**
   * Whether the day (with a fraction) lies between 0001-01-01 and 9999-12-31.
   */
  public static boolean validateKTimeStamp(double kday) {
    return kday >= MIN_KDAY && kday < MAX_KDAY + 1;
  }

  /**
   * The number in the text (without surrounding spaces); null for empty text.
   *
   * @throws NumberFormatException when the text is no number
   */
  public static Double parseDouble(String text) {
    final String trimmed = text == null ? "" : text.trim();
    return trimmed.isEmpty() ? null : Double.valueOf(trimmed);
  }

  /**
   * The conversions between the engine's base types, item by item between lists. A scalar becomes
   * a list of one item, and a list of one item its item; a longer list becomes text as its items'
   * text, separated by "; ".
   */
  private static final class Conversion extends Cast {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T cast(Type<T> to, Type from, Object value, Session session) throws InvalidTypeException {
      return (T) convert(to, from, value, session);
    }

    private Object convert(Type to, Type from, Object value, Session session) throws InvalidTypeException {
      if (value == null) {
        return null;
      }
      if (to.isListType()) {
        final Type toItem = to.typeOf();
        if (from.isListType()) {
          final Type fromItem = from.typeOf();
          final int length = Array.getLength(value);
          final Object[] result = toItem.newArray(length);
          for (int i = 0; i < length; i++) {
            result[i] = TypeCast.cast(toItem, fromItem, Array.get(value, i), session);
          }
          return result;
        }
        final Object[] result = toItem.newArray(1);
        result[0] = TypeCast.cast(toItem, from, value, session);
        return result;
      }
      if (from.isListType()) {
        final int length = Array.getLength(value);
        if (length == 0) {
          return null;
        }
        if (length == 1) {
          return TypeCast.cast(to, from.typeOf(), Array.get(value, 0), session);
        }
        if (Type.STRING.equals(base(to)) || Type.CHARSTRING.equals(base(to))) {
          final StringBuilder text = new StringBuilder();
          for (int i = 0; i < length; i++) {
            final Object item = TypeCast.cast(to, from.typeOf(), Array.get(value, i), session);
            text.append(i > 0 ? "; " : "").append(item == null ? "" : item);
          }
          return text.toString();
        }
        throw new TypeCastException(to, from);
      }
      final Type toBase = base(to);
      final Type fromBase = base(from);
      if (Type.VARIANT.equals(toBase)) {
        return new Variant(from.valueOf(value));
      }
      if (toBase.equals(fromBase)) {
        return value;
      }
      try {
        if (Type.STRING.equals(toBase) || Type.CHARSTRING.equals(toBase)) {
          return toText(fromBase, value, session);
        }
        if (Type.INTEGER.equals(toBase) || Type.DATE.equals(toBase)) {
          final Double d = toNumber(fromBase, value);
          return d == null || d.isNaN() ? null : (Object)(int)(Type.DATE.equals(toBase) ? Math.floor(d) : Math.round(d));
        }
        if (Type.DOUBLE.equals(toBase) || Type.TIMESTAMP.equals(toBase)) {
          final Double d = toNumber(fromBase, value);
          return d == null || d.isNaN() ? null : d;
        }
        if (Type.BOOLEAN.equals(toBase)) {
          if (value instanceof String && isBoolean((String)value)) {
            return "true".equalsIgnoreCase(((String)value).trim()) ? 1 : 0;
          }
          final Double d = toNumber(fromBase, value);
          return d == null || d.isNaN() ? null : (Object)(d != 0 ? 1 : 0);
        }
        if (Type.BIG_RATIONAL.equals(toBase)) {
          if (value instanceof BigNumber) {
            return value;
          }
          if (value instanceof String) {
            final String trimmed = ((String)value).trim();
            return trimmed.isEmpty() ? null : BigNumber.valueOf(trimmed);
          }
          final Double d = toNumber(fromBase, value);
          return d == null || d.isNaN() ? null : (Integer.class.isInstance(value) ? BigNumber.valueOf((long)(int)value) : BigNumber.valueOf(d));
        }
      } catch (NumberFormatException | DateTimeParseException e) {
        throw new TypeCastException(to, from, "Cannot cast \"" + value + "\" from " + from + " to " + to);
      }
      throw new TypeCastException(to, from);
    }

    private static Type base(Type type) {
      final Type[] chain = type.getBaseChain();
      return chain.length > 0 ? chain[chain.length - 1] : type;
    }

    private static boolean isBoolean(String text) {
      final String trimmed = text.trim();
      return "true".equalsIgnoreCase(trimmed) || "false".equalsIgnoreCase(trimmed);
    }

    /**
     * The value as a number (days for dates and timestamps); null for a null value.
     */
    private static Double toNumber(Type fromBase, Object value) {
      if (value instanceof Integer) {
        final int i = (Integer)value;
        return i == Integer.MIN_VALUE ? null : (double)i;
      }
      if (value instanceof Number) {
        return ((Number)value).doubleValue();
      }
      if (value instanceof String) {
        final String trimmed = ((String)value).trim();
        if (trimmed.isEmpty()) {
          return null;
        }
        if (isBoolean(trimmed)) {
          return "true".equalsIgnoreCase(trimmed) ? 1.0 : 0.0;
        }
        if (trimmed.length() == 10 && trimmed.charAt(4) == '-' && trimmed.charAt(7) == '-') {
          return (double)(LocalDate.parse(trimmed).toEpochDay() - KDATE_EPOCH_OFFSET);
        }
        if (trimmed.length() == 19 && trimmed.charAt(4) == '-' && trimmed.charAt(10) == ' ') {
          final long millis = LocalDateTime.parse(trimmed, TIMESTAMP_FORMAT).toInstant(ZoneOffset.UTC).toEpochMilli();
          return toKTimestamp(millis);
        }
        return Double.valueOf(trimmed);
      }
      throw new NumberFormatException("Not a number: " + value);
    }

    private static String toText(Type fromBase, Object value, Session session) {
      if (value instanceof AbstractTalsatraMap) {
        // A map's text is its entries, key:value, between brackets: [a:1, b:x]
        final AbstractTalsatraMap<?> map = (AbstractTalsatraMap<?>)value;
        final String[] keys = map.getKeys();
        final StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < keys.length; i++) {
          text.append(i > 0 ? ", " : "").append(keys[i]).append(':').append(map.getValueAtIndex(i).toString(session));
        }
        return text.append(']').toString();
      }
      if (value instanceof Record) {
        // A record's text is its fields, name=value, between brackets: [name=Ann, size=3]
        final Record record = (Record)value;
        final StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < record.size(); i++) {
          text.append(i > 0 ? ", " : "").append(record.getType().getKey(i)).append('=').append(record.getValueAtIndex(i).toString(session));
        }
        return text.append(']').toString();
      }
      if (Type.BOOLEAN.equals(fromBase)) {
        final int i = ((Number)value).intValue();
        return i == Integer.MIN_VALUE ? "" : (i != 0 ? "true" : "false");
      }
      if (Type.DATE.equals(fromBase)) {
        final int kdate = ((Number)value).intValue();
        return kdate == Integer.MIN_VALUE ? "" : LocalDate.ofEpochDay(kdate + (long)KDATE_EPOCH_OFFSET).toString();
      }
      if (Type.TIMESTAMP.equals(fromBase)) {
        final double kday = ((Number)value).doubleValue();
        if (Double.isNaN(kday)) {
          return "";
        }
        final long millis = Math.round((kday + KDATE_EPOCH_OFFSET) * MILLIS_PER_DAY);
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC).format(TIMESTAMP_FORMAT);
      }
      if (value instanceof Integer) {
        final int i = (Integer)value;
        return i == Integer.MIN_VALUE ? "" : Integer.toString(i);
      }
      if (value instanceof Double) {
        final double d = (Double)value;
        if (Double.isNaN(d)) {
          return "";
        }
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long)d) : Double.toString(d);
      }
      return String.valueOf(value);
    }
  }
}
