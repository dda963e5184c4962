package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;

import java.sql.Date;
import java.util.Calendar;
import java.util.Set;

/**
 * Moves a date by a whole number of months. The count may be negative.
 */
public class EDate extends PublicSignature {

  public final static String FN_NAME = "edate";

  public EDate() {
    super(Type.DATE, new Type[] {Type.DATE, Type.INTEGER});
  }

  @Override
  protected Value op(boolean[] sc, Value[] params) {
    Integer dateKey  = (Integer)params[0].getValue();
    Integer months = (Integer)params[1].getValue();

    if ((dateKey == null) || (months == null)) {
      return Type.DATE.valueOf(null);
    } else {
      return Type.DATE.valueOf(edate(dateKey, months));
    }
  }
  
  /**
   * Get a date months number of months from intDate
   * @param intDate
   * @param months
   * @return Date incremented or decremented by the number of months
   */
  public static Integer edate(Integer intDate, int months) {
    Date date = Cast.toJavaDateNullOverflow(intDate);
    // null means the date key overflowed

    if (date == null) { 
      return null;
    } else {
      Calendar cal = newGregorianCalendar();
      cal.setTime(date);
      // Calendar.add clamps the day to the end of a shorter month. For example, Jan 31 plus 1
      // month gives Feb 28, or Feb 29 in a leap year.
      cal.add(Calendar.MONTH, months);
      Integer roundedDate = Cast.toKDate(cal.getTimeInMillis());
      // overflowing dates come back as sentinel values
      if(roundedDate == Integer.MAX_VALUE || roundedDate == -2147483647 ) {
        return null;
      }
      return roundedDate;
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
