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
 * Returns the last day of the month that lies the given number of months from the date.
 */
public class EndOfMonth extends PublicSignature {

  public final static String FN_NAME = "eomonth";

  public EndOfMonth() {
    super(Type.DATE, new Type[] {Type.DATE, Type.INTEGER});
  }

  @Override
  protected Value op(boolean[] sc, Value[] params) {
    Integer dateKey  = (Integer)params[0].getValue();
    Integer months = (Integer)params[1].getValue();

    if ((dateKey == null) || (months == null)) {
      return Type.DATE.valueOf(null);
    } else {
      return Type.DATE.valueOf(eomonth(dateKey, months));
    }
  }
  
  /**
   * Get the last day of the month months number of months from intDate
   * @param intDate
   * @param months
   * @return last day of the month incremented or decremented by the number of months
   */
  public static Integer eomonth(Integer intDate, int months) {
    Date date = Cast.toJavaDateNullOverflow(intDate);
    // null means the date key overflowed

    if (date == null) {
      return null;
    } else {
      Calendar cal = newGregorianCalendar();
      cal.setTime(date);
      // The month is shifted first and then the day is set to that month's maximum, so the input's
      // day does not matter. For example, Mar 15 with -1 gives Feb 28 or Feb 29.
      cal.add(Calendar.MONTH, months);
      cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH)); //get end of month
      Integer roundedDate = Cast.toKDate(cal.getTimeInMillis());
      // Integer.MAX_VALUE and -2147483647 from toKDate are treated as overflow and give null.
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
