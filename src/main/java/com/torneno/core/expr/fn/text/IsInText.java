/*
 * Implements the isInText function, which tests case-insensitively whether one string occurs
 * literally in another and returns a script boolean. Arguments can be given by position or by the
 * keywords text and subtext. Both default to null.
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
import java.util.regex.Pattern;

public class IsInText extends PublicSignature {

  public static final String FN_NAME = "isInText";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  private static final String[] KEYWORDS = new String[]{"text", "subtext"}; 
  
  public IsInText() {
    super(Type.BOOLEAN, false, new Type[]{Type.STRING, Type.STRING});
    setDefaultParameters(null, null);
    // Lets scripts name the arguments as text and subtext, in that order.
    setKeywords(KEYWORDS);
  }

  @Override
  protected Value op(boolean[] scalar, Value[] ps, TalsatraScriptContext ctx) {
    check(ps, 2, 2);
    final String text = (String) ps[0].getValue();
    final String subtext = (String) ps[1].getValue();
    // An empty subtext is reported as not found, whereas String.contains would report true.
    if (subtext.isEmpty()) {
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
    // Case-insensitive literal search
    Pattern pattern = Pattern.compile(Pattern.quote(subtext), Pattern.CASE_INSENSITIVE + Pattern.UNICODE_CASE);
    // Pattern.quote makes characters such as "." or "*" match only themselves. UNICODE_CASE
    // extends the case folding beyond ASCII, so "É" finds "é". The pattern is compiled anew on
    // every call.
    boolean b = pattern.matcher(text).find(0);
    return b ? Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE) : Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... body) {
    // Reports a result of either a boolean or a list of booleans, whatever the arguments are.
    return new StructureTypes(Type.BOOLEAN, Type.LIST_OF_BOOLEAN);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
