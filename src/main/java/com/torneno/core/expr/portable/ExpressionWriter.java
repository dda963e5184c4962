package com.torneno.core.expr.portable;

import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.serialization.Externalize;
import com.torneno.core.type.Cast;
import com.torneno.core.type.PortableDatatype;

import java.sql.Date;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

/**
 * Writes a type and value as expression text; the static helpers produce the shared fn!date,
 * fn!datetime, fn!cast, fn!null and type!{namespace}name forms.
 */
public abstract class ExpressionWriter {

  protected static final int MAX_BUILTIN_TYPE = 500;
  /*Use a very large range of years for simple (non-cast) date/datetime expressions.*/
  public static final int MIN_SIMPLE_YEAR = 1600;
  public static final int MAX_SIMPLE_YEAR = 2400;

  protected static final String TALSATRA_NAMESPACE = "http://www.talsatra.com/ae/types/2009";

  /**
   * Convert a Type/value into an expression that will construct that type. The resulting expression will
   * be dependent upon the underlying value class, i.e. 'fn!date(2009,1,10)'. For value classes that have a simple
   * string type/value representation, there is a default implementation used, i.e. 'fn!cast(<type>,<value>)'. This
   * behavior is desired in the case of ints/strings however it is less desired for instances where the constructor
   * has a complex object representation, or the user of the expression intends to bind the type.
   *
   * The mask is a set of bit options to configure the output.
   */
  public abstract String convert(Type type, Object value, Value expressionValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMap, Map<Type, ExpressionWriter> customConverters, TalsatraScriptContext exprContext, Type forcedCastType);

  /**
   * Overload of convert that skips the last parameter, which is not always needed.
   */
  public String convert(Type type, Object value, Value expressionValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMap, Map<Type, ExpressionWriter> customConverters, TalsatraScriptContext exprContext) {
    // Passes a null forced cast type, so displayCastExpression cannot take its 0x4000 shortcut
    // because of it.
    return convert(type, value, expressionValue, simplifyMask, typeToWrapperRuleMap, customConverters, exprContext, null);
  }

  protected static String internalize(final Value expressionValue, final Object value) {
    // A ContextReference is externalized through its dereferenced target; any other value is
    // externalized as the Value itself.
    final Value expressionValueObject = (value instanceof ContextReference) ? expressionValue.dereference() : expressionValue;
    return "fn!internalize(\"" + Externalize.externalize(expressionValueObject) + "\")";
  }

  protected static Calendar getGmtCalendarFromDateValue(Integer value) {
    Date date = Cast.toJavaDate(value);
    final Calendar c = getDefaultGmtCalendar();
    c.setTime(date);
    return c;
  }

  protected static Calendar getGmtCalendarFromMillis(long millisValue) {
    final Calendar c = getDefaultGmtCalendar();
    c.setTimeInMillis(millisValue);
    return c;
  }

  protected static String dateToExpression(Calendar c) {
    // Calendar.MONTH is zero-based, so one is added: 10 January 2009 becomes "fn!date(2009, 1,
    // 10)".
    return "fn!date(" + c.get(Calendar.YEAR) + ", " + (c.get(Calendar.MONTH) + 1) + ", " + c.get(Calendar.DAY_OF_MONTH) + ")";
  }

  protected static String timestampToExpression(final Calendar c, final double tsValue) {
    final int year = c.get(Calendar.YEAR);
    // Both bounds are inclusive, so 1600 and 2400 still produce fn!datetime.
    if (year >= MIN_SIMPLE_YEAR && year <= MAX_SIMPLE_YEAR) {
      return "fn!datetime(" + year + ", " + (c.get(Calendar.MONTH) + 1) + ", " + c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.HOUR_OF_DAY) + ", " + c.get(Calendar.MINUTE) + ", " +
              c.get(Calendar.SECOND) + ", " + c.get(Calendar.MILLISECOND) + ")";
    } else {
      /*
       * For extreme years, fall back to a cast of the raw timestamp value.
       */
      return displayCastExpression(Type.TIMESTAMP, String.valueOf(tsValue), 0, null);
    }
  }

  protected static String displayCastExpression(Type type, String asString, int mask, final Type forcedCastType) {
    // && binds tighter than ||, so the value is printed bare either when prettifying, or when the
    // type equals the forced cast type and mask bit 0x4000 is set.
    if (shouldPrettify(mask) || type.equals(forcedCastType) && (mask & 0x4000) == 0x4000) {
      return asString;
    }
    return "fn!cast(" + getTypeNameAndNamespace(type, Collections.<Type, String>emptyMap()) + ", " + asString + ")";
  }

  protected static String nullCastExpression(Type type, String nullString, int mask) {
    if (shouldPrettify(mask)) {
      return nullString;
    }
    return "fn!null(" + getTypeNameAndNamespace(type, Collections.<Type, String>emptyMap()) + ")";
  }

  protected static String nullNonDeprecatedCastExpression(Type type, String nullString, int mask) {
    if (shouldPrettify(mask)) {
      return nullString;
    }
    return "fn!null(" + ExpressionWriter.getTypeNameAndNamespace(type, Collections.<Type, String>emptyMap()) + ", true)";
  }

  /**
   * A name in the wrapper map wins outright. Otherwise namespace "ns" and name "Foo" give
   * "'type!{ns}Foo'", and an unnamed type gives "'type!{42}'" from its type id. An empty namespace
   * drops the braces.
   */
  protected static String getTypeNameAndNamespace(Type type, Map<Type, String> typeToWrapperRuleMap) {
    if (typeToWrapperRuleMap != null) {
      String nameForType = typeToWrapperRuleMap.get(type);
      if (nameForType != null) {
        return nameForType;
      }
    }
    PortableDatatype dt = type.getDatatype();
    String namespace;
    if (isAnonymousType(dt)) {
      namespace = "'type!{" + Long.toString(type.getTypeId()) + "}'";
    } else {
      namespace = dt.getNamespace();
      if (namespace == null || "".equals(namespace)) {
        namespace = "";
      } else {
        namespace = "{" + namespace + "}";
      }
      String localPart = dt.getNameWithinNamespace();
      if (localPart == null) {
        localPart = "";
      }
      namespace = namespace + localPart;
      if (!"".equals(namespace)) {
        namespace = "'type!" + namespace + "'";
      }
    }
    return namespace;
  }

  private static Calendar getDefaultGmtCalendar() {
    Calendar c = Calendar.getInstance();
    // GMT keeps the year, month and day fields independent of the server's default time zone.
    c.setTimeZone(ConvertToTalsatraExpression.GMT);
    return c;
  }

  private static boolean isAnonymousType(PortableDatatype dt) {
    final String localPart = dt.getNameWithinNamespace();
    return localPart == null || localPart.length() == 0;
  }

  // bit 8 of the mask requests pretty-printed output
  private static boolean shouldPrettify(final int mask) {
    // A mask of 0 never prettifies.
    return (mask & 8) != 0;
  }
}
