/*
 * Tells whether an integer date key falls within the last N days, measured against the context's
 * current date. Null arguments yield a null boolean.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class LastNDays extends PublicSignature {

  public final static String FN_NAME = "lastndays";
  
  public LastNDays() {
    super(Type.BOOLEAN, new Type[] { Type.DATE, Type.INTEGER});
  }

  @Override
  protected Value op(final boolean [] sc, final Value [] params,
		final TalsatraScriptContext talsatraScriptContext) {
    Integer idate = (Integer)params[0].getValue();
    Integer ndays = (Integer)params[1].getValue();

    if(idate == null || ndays == null) {
      return Type.BOOLEAN.valueOf(null);
    } else {
      //Get current date
      final int currentDate = talsatraScriptContext.getCurrentDate();
      return Type.BOOLEAN.valueOf(lastndays(idate, ndays, currentDate) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
  
  public static boolean lastndays(int idate, int ndays, int currentDate) {
	 // Example: with currentDate 100 and ndays 5, idate 96 gives 4 < 5, true, while idate 95 gives
	 // 5, false. A date after currentDate gives a negative difference, so it counts as true for
	 // any ndays of 0 or more.
	 return (currentDate - idate) < ndays;
  }
}
