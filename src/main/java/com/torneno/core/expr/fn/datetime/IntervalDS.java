/*
 * Builds a day-second interval from hours, minutes and seconds, stored as a fraction of a day: the
 * total in milliseconds divided by 8.64E07.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class IntervalDS extends PublicSignature {
  // milliseconds per day
  public final static  double TIME_CONVERSION = 8.64E07;
  public final static  String FN_NAME = "intervalds";

  public IntervalDS() {
    super(Type.INTERVAL_D_S, new Type[] {Type.INTEGER, Type.INTEGER, Type.INTEGER});
  }

  @Override
  public Value eval(EvalPath m, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    // Delegates unchanged to the superclass evaluation.
    return super.eval(m,params,talsatraScriptContext);
  }

  @Override
  protected Value op(boolean [] scalar, Value [] params) {
    Integer hours = (Integer)(params[0].getValue());
    Integer mins = (Integer)(params[1].getValue());
    Integer secs = (Integer)(params[2].getValue());

    // Any null part yields a zero-length interval rather than a null value.
    if(hours==null || mins==null || secs==null) {
      return Type.INTERVAL_D_S.valueOf(0D);
    } else {
      //interval in milliseconds
      long milliSeconds = hours*3600000L + mins*60000L + secs*1000L;
      return Type.INTERVAL_D_S.valueOf(milliSeconds/TIME_CONVERSION);
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
