/*
 * Reports whether the first text begins with the second, ignoring letter case, and returns the
 * answer as a boolean value. The constructor declares two string parameters with null defaults and
 * the keyword names "text" and "startsWithText"; op reads them by position.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Constants;
import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

public class StartsWith extends PublicSignature {

  public static final String FN_NAME = "startsWith";
  public static final Id FN_ID = new Id(Domain.SYS, "startsWith");
  public StartsWith() {
    super(Type.BOOLEAN, false, new Type[] {Type.STRING, Type.STRING});
    setDefaultParameters(null, null);
    setKeywords(KEYWORDS);
  }

  /**
   * The constructor can use this array even though it is declared below it, because static fields
   * are set when the class loads, before any constructor runs.
   */
  private final static String[] KEYWORDS = {"text", "startsWithText"};

  @Override
  protected Value op(boolean[] evalParams, Value[] params, TalsatraScriptContext scriptContext ) {
    check(params, 2, 2);
    String source = (String) params[0].getValue();
    String target = (String) params[1].getValue();

    // An empty prefix never matches
    if (target.isEmpty()) {
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }

    // With ignoreCase set to true, regionMatches compares the first target.length() characters of
    // source. It returns false when source is shorter, so "Abcd" with "aB" gives true and "ab"
    // with "ABC" gives false.
    return source.regionMatches(true, 0, target, 0, target.length()) ?
            Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE) :
            Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
  }

  @Override
  public Structure analyze(final StructureBindings bindings, final String[] vars, final Structure... args) {
    return new StructureTypes(Type.BOOLEAN, Type.LIST_OF_BOOLEAN);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
