/*
 * Holds shared constants for text markers, time arithmetic, numeric sentinels and XML qualified
 * names, plus one method returning a list of URL schemes. Primitive and String fields set by
 * constant expressions are inlined into the classes that read them at compile time, so changing
 * one means recompiling its users. The Integer, Double and QName fields are created when the class
 * initializes and are not inlined.
 */
package com.torneno.core;

import javax.xml.namespace.QName;

public final class Constants {
  private Constants () {}
 
  public static final boolean DESIRED_BEHAVIOR = false;
  public static final boolean BACKWARD_BUG_COMPATIBLE = true;

  public static final String CRNL = "\r\n";

  public static final short RECORD_TYPE_PUBLIC_VALID_SECURITY = 32767;
  public static final short RECORD_TYPE_SECURITY_FLAG_PUBLIC = 16384;
  public static final String ISOLATED_UI_ID = "_isolatedUiId";

  public static final Integer VERSION_CURRENT = -1;

  /**
   * Both property names below begin with this prefix.
   */
  public static final String XSD_DATATYPE_INTERNAL_INSTANCE_PROPERTY_PREFIX = "@";
  public static final String XSD_DATATYPE_INSTANCE_PROPERTY_ANY_ATTRIBUTE = "@anyAttribute";
  public static final String XSD_DATATYPE_INSTANCE_PROPERTY_ATTRIBUTES = "@attributes";
  
  public static final String TYPE_TALSATRA_NAMESPACE = "http://www.talsatra.com/ae/types/2009";
  
  public static final String TYPE_PROPERTY_UNION_TYPES = "types";
  public static final String TYPE_PROPERTY_UNION_KEYS = "keys";
  
  public static final String QUESTION_MARKER = ".";

  public static final QName XSD_DATATYPE_ATTR_ID = new QName("_cId");

  public static final String OPEN = "[";
  public static final String CLOSE = "]";
  public static final String NULLTEXT = ""; 
  public static final String NA = "N/A";
  public static final String NEGATIVE_NA = "-" + NA;
  public static final String INVALID = "invalid";
  public static final String EOQ = "<<<===>>>";
  public static final String SEPARATOR = ", ";
  public static final String STRING_TRUE = String.valueOf(Boolean.TRUE);
  public static final String STRING_FALSE = String.valueOf(Boolean.FALSE);
  public static final String NL = "\n";
  public static final String CR = "\r";
  public static final String NLNL = "\n\n";

  /**
   * Equals 1 / ln 2, so multiplying a natural logarithm by it gives a base-2 logarithm; LOG10E
   * converts to base 10 in the same way.
   */
  public static final double LOG2E = 1.4426950408889634;
  
  public static final double LOG10E = 0.4342944819032518;
  
  public static final int MINUTES_PER_HOUR = 60;
  public static final int SECONDS_PER_MINUTE = 60;
  public static final int HOURS_PER_DAY = 24;
  /**
   * Both values are derived from the counts above: 60 * 24 = 1440 minutes, and 60 * 1440 = 86400
   * seconds.
   */
  public static final int MINS_PER_DAY  = MINUTES_PER_HOUR * HOURS_PER_DAY;
  public static final int SECS_PER_DAY  = SECONDS_PER_MINUTE * MINS_PER_DAY;
  /**
   * These are millisecond durations: MINUTE = 60 * 1000 = 60000, HOUR = 3600000, and DAY =
   * 86400000, which still fits in an int (limit 2147483647).
   */
  public static final int SECOND = 1000;
  public static final int MINUTE = SECONDS_PER_MINUTE * SECOND;
  public static final int HOUR   = MINUTES_PER_HOUR * MINUTE;
  public static final int DAY    = HOURS_PER_DAY * HOUR;
  
  public static final int MILLIS_PER_SECOND = 1000;
  public static final int MIDNIGHT = 0;

  public static final int MAX = 500;
  
  public static final int MAX_PAD = 65536;
  
  public static final int MAXIMUM_RAND = 1000000;
  public static final int MAXIMUM_ENUM = 1000000;
  
  public static final int INTEGER_INFINITY = Integer.MAX_VALUE;
  /**
   * Evaluates to -2147483647, one above Integer.MIN_VALUE, so it never collides with INTEGER_NULL.
   */
  public static final int INTEGER_NINFINITY = -Integer.MAX_VALUE + 0;
  public static final int INTEGER_NULL = Integer.MIN_VALUE;
  
  /**
   * NaN is never equal to itself, so testing for this sentinel needs Double.isNaN rather than ==;
   * the same holds for DOUBLE_NULL_OBJECT's value.
   */
  public static final double DOUBLE_NULL = Double.NaN;
  
  public static final String INFINITY = "\u221e";
  public static final String NINFINITY = "-" + INFINITY;
  
  /** the fraction slash symbol */
  public static final String FRACTION_BAR = "\u2044";

  /**
   * The range 1000 to 9999 contains only four-digit years.
   */
  public static final int MINIMUM_YEAR = 1000;
  public static final int MAXIMUM_YEAR = 9999;
  
  public static final int DATAMAX = 500;
  public static final Integer INTEGER_INFINITY_OBJECT = Integer.valueOf(INTEGER_INFINITY);
  public static final Integer INTEGER_NINFINITY_OBJECT = Integer.valueOf(INTEGER_NINFINITY);
  public static final Integer INTEGER_NULL_OBJECT = Integer.valueOf(INTEGER_NULL);
   
  public static final Double DOUBLE_NULL_OBJECT = Double.valueOf(Double.NaN);
  
  public static final Integer BOOLEAN_TRUE = Integer.valueOf(1);
  public static final Integer BOOLEAN_FALSE = Integer.valueOf(0);

  public static final QName QUERY_FILTER_QNAME = new QName(TYPE_TALSATRA_NAMESPACE, "QueryFilter");
  public static final QName PAGING_INFO_QNAME = new QName( TYPE_TALSATRA_NAMESPACE , "PagingInfo" );
  public static final QName RECORD_TYPE_QNAME = new QName(TYPE_TALSATRA_NAMESPACE, "RecordType");

  /**
   * A new array is built on every call, so a caller may change the returned array without
   * affecting later calls.
   */
  public static String[] getDefaultAllowedProtocols() {

    return new String[]{"http", "https", "mailto", "tel", "ftp", "ftps", "sftp"};
  }
}
