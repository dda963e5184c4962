package com.torneno.core.expr.portable.environment;

/**
 * Static helpers holding field limits shared by the Islamic calendar code. The constructor throws,
 * so neither this class nor its subclass can be instantiated.
 */
public class IslamicCalendarHelper {
  /**
    * The Islamic epoch as a 16-based Julian day number.
    */
  public static final int ISLAMIC_EPOCH_16_BASED = 1948440;
  
  /**
   * The Islamic epoch as a 15-based Julian day number.
   */
  public static final int ISLAMIC_EPOCH_15_BASED = ISLAMIC_EPOCH_16_BASED - 1;
  
  /**
   * Rows are indexed by calendar field number, columns by limit type 0 to 3. Empty rows throw
   * ArrayIndexOutOfBoundsException for any limit type.
   */
  private static final int LIMITS[][] = new int[][] { 
    { 0, 0, 0, 0 }, /* ERA = 0 */
    { 1, 1, 5000000, 5000000 }, /* YEAR = 1 */
    { 0, 0, 11, 11 }, /* MONTH = 2 */
    { 1, 1, 51, 52 }, /* WEEK_OF_YEAR = 3 */
    { 0, 0, 5, 6 }, /* WEEK_OF_MONTH = 4 */
    { 1, 1, 29, 30}, /* DAY_OF_MONTH = 5 */
    { 1, 1, 354, 355 }, /* DAY_OF_YEAR = 6 */
    {}, /* DAY_OF_WEEK = 7 */
    { -1, -1, 4,  5 }, /* DAY_OF_WEEK_IN_MONTH = 8 */
    {}, /* AM_PM = 9 */
    {}, /* HOUR = 10 */
    {}, /* HOUR_OF_DAY = 11 */
    {}, /* MINUTE = 12 */
    {}, /* SECOND = 13 */
    {}, /* MILLISECOND = 14 */
    {}, /* ZONE_OFFSET = 15 */
    {}, /* DST_OFFSET = 16 */
    { -5000001, -5000001, 5000001, 5000001 }, /* YEAR_WOY = 17 */
    {}, /* DOW_LOCAL = 18 */
    { -5000000, -5000000, 5000000, 5000000 }, /* EXTENDED_YEAR = 19 */
    {}, /* JULIAN_DAY = 20 */
    {}  /* MILLISECONDS_IN_DAY = 21 */
  };
  
  protected IslamicCalendarHelper() {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Returns the limit of the given type for the given calendar field.
   */
  public static int handleGetLimit(int field, int limitType) {
      // An out-of-range field or limit type throws rather than returning a default.
      return LIMITS[field][limitType];
  }
}
