/*
 * Counts days between two dates on a 360-day year of twelve 30-day months. Method 0 (NASD, the
 * default) and method 1 (EUROPEAN) differ only in how an end date on the 31st is adjusted. op
 * unwraps integer date keys and returns null for null or Integer.MIN_VALUE keys. days360 converts
 * the keys to Date via Cast, adjusts the day-of-month fields and subtracts the day360 serials of
 * the two dates.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class Days360 extends PublicSignature {

  public final static int NASD = 0;
  public final static int DEFAULT = NASD;
  public final static int EUROPEAN = 1;

  public final static String FN_NAME = "days360";

  public Days360() {
    super(Type.INTEGER, new Type[] {Type.DATE, Type.DATE, Type.INTEGER} );
    // The third argument defaults to 0, which selects NASD.
    setDefaultParameters(null, null, Type.INTEGER.valueOf(0));
  }

  @Override
  protected Value op(boolean [] scalar, Value [] params) {
    Integer start  = (Integer)params[0].getValue();
    Integer end    = (Integer)params[1].getValue();
    Integer method = (Integer)params[2].getValue();

    if (start == null || end == null) {
      return Type.INTEGER.valueOf(null);
    } else if(start == Integer.MIN_VALUE || end == Integer.MIN_VALUE) {
      return Type.INTEGER.valueOf(null);
    } else {

      if (method==null)
        method=DEFAULT;

      return Type.INTEGER.valueOf(days360(start.intValue(),end.intValue(),method.intValue()));
    }
  }

  public static Integer days360(int start, int end, int method) {
    return days360(Cast.toJavaDate(start),Cast.toJavaDate(end),method);
  }

  /**
   * Assumes that certain dates are intended to be the last day of month.
   *
   * @param start
   * @param end
   * @param method 
   * @return number of days between the two dates
   */
  public static Integer days360(Date start, Date end, int method) {
    final Calendar start_cal = newGregorianCalendar();
    start_cal.setTime(start);
    final Calendar end_cal = newGregorianCalendar();
    end_cal.setTime(end);

    // A start on the 31st becomes the 30th under every method value.
    if (start_cal.get(Calendar.DATE)==31)
      start_cal.set(Calendar.DATE,30);
      
    if (method == EUROPEAN && end_cal.get(Calendar.DATE)==31)
        end_cal.set(Calendar.DATE,30);
    
    // Under NASD an end on the 31st moves forward to the next month's 1st when the start day is
    // below 30, otherwise back to the 30th. Example: Jan 15 to Mar 31 becomes Apr 1, giving
    // (3*30+1) - 15 = 76.
    if (method == NASD && end_cal.get(Calendar.DATE)==31)
        if(start_cal.get(Calendar.DATE)<30)
          end_cal.add(Calendar.DATE,1);
        else
          end_cal.add(Calendar.DATE,-1);

    return day360(end_cal) - day360(start_cal);
  }

  /**
   * @param  c
   * @return current year * 360 + current month*30 + current date
   */
  public static int day360(Calendar c) {
    // Calendar.MONTH is zero-based, but the offset is the same for both dates and cancels in the
    // difference.
    return c.get(Calendar.YEAR)*360+c.get(Calendar.MONTH) * 30+c.get(Calendar.DATE);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
