/*
 * Implements "tohtml", which joins all arguments into one string with Concat and then passes that
 * single value through ToHtmlUniform. Both helpers are shared static instances and are called with
 * a null evaluation path. analyze declares a string or list-of-strings result, and the function is
 * supported in every evaluation environment.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

public class ToHtml extends PublicFunction {
  public static final String FN_NAME = "tohtml";
  private static final Concat concat = new Concat();
  private static final ToHtmlUniform toHtmlUniform = new ToHtmlUniform();

  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
    Value concatenated = concat.eval(null, params, ctx);
    return toHtmlUniform.eval(null, new Value[] { concatenated }, ctx);
  }

  public Structure analyze(StructureBindings ctx, String[] propertyPath, Structure... parameters) throws ScriptException {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
