/*
 * Returns the script context's current date paired with the session time zone as a
 * date-with-timezone value. It is marked ImpureFunction, and its analysis always reports
 * DATE_WITH_TZ.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Structure;
import com.torneno.core.data.DateWithTimezone;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.ImpureFunction;
import com.torneno.core.structure.StructureType;

import java.util.Set;

public class Today
  extends PublicFunction
  implements ImpureFunction
{
  private static final boolean SIMPLE_TYPE = false;
  public static final String FN_NAME = "today";

  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext asc)
  {
    // Takes no arguments.
    check(params, 0, 0);

    // The date arrives as an int from the context and is wrapped unchanged together with the
    // session zone.
    int today = asc.getCurrentDate();

    return Type.DATE_WITH_TZ.valueOf(new DateWithTimezone(today, asc.getSession().getTimeZone()));
  }

  /**
   * Ignores the bindings and argument signatures; the static result type is fixed.
   */
  public Structure analyze(StructureBindings sb, String[] ids, Structure... signatures)
  {
    Type resultType = Type.DATE_WITH_TZ;

    return new StructureType(resultType);
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
