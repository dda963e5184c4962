/*
 * Exposes Strip.strip as the two-string function stripwith. op unwraps the text and the strip
 * argument, delegates to Strip.strip, and wraps the returned string as a string value.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

/**
 * Implementation for stripwith.
 */
public class StripWith extends PublicSignature {

  public static final String FN_NAME = "stripwith";

  public StripWith() {
    super(Type.STRING, new Type[] {Type.STRING, Type.STRING});
  }

  @Override
  protected Value op(boolean[] required, Value[] params) {
    // Both parameters are cast straight to String, so a value whose payload is not a String fails
    // here with a ClassCastException.
    String string = (String) params[0].getValue();
    String strip = (String) params[1].getValue();
    return Type.STRING.valueOf(Strip.strip(string, strip));
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... parameters) {
    // Analysis reports that the result may be a string or a list of strings, while op itself
    // builds only a string value.
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }
  
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
