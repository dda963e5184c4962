/*
 * Implements the joinarray function, which joins the non-empty strings of a list with a delimiter.
 * op takes the locale from the session and the Localization from the expression environment, then
 * delegates to the static join. When the delimiter argument is the sentinel object set as the
 * default by the no-arg constructor, join uses the localized list separator instead of the literal
 * text.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Localization;
import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Locale;
import java.util.Set;

public class Join extends PublicSignature {
  public static final String FN_NAME = "joinarray";
  // Compared by identity to pick the locale's list delimiter
  private static final String LOCAL_DELIMITER_SENTINEL = new String(new char[]{',', ' '});  

  public Join() {
    this(LOCAL_DELIMITER_SENTINEL);
  }
  
  /**
   * dflt becomes the default for the delimiter argument. Only the no-arg constructor passes the
   * sentinel that triggers the localized separator.
   */
  public Join(final String dflt) { 
    super(Type.STRING, new Type[]{Type.LIST_OF_STRING, Type.STRING}, new boolean[]{true, false});
    setDefaultParameters(null, Type.STRING.valueOf(dflt));
  }

  @Override protected Value op(final boolean[] scalar, final Value[] ps, final TalsatraScriptContext ctx) {
    final String[] params = (String[]) ps[0].getValue();
    final String delim = (String) ps[1].getValue();
    return Type.STRING.valueOf(join(params, delim, ctx.getSession().getLocale(), ctx.getExpressionEnvironment().getLocalization()));
  }
  
  /**
   * Null and empty entries are skipped, and the delimiter goes only between kept entries. Example:
   * {"a", "", null, "b"} with "-" gives "a-b". A null or empty array gives "". The localization
   * must be non-null.
   */
  public static String join(String[] a, final String delim, final Locale loc, final Localization localization) {
    // The locale is validated before it is used to look up the list separator.
    final Locale loc2 = localization.validateLocale(loc);
    final StringBuilder b = new StringBuilder();
    
    String dlm = delim;
    // Only the sentinel object itself triggers the localized separator. An equal ", " built
    // anywhere else is appended as it stands.
    if (delim == LOCAL_DELIMITER_SENTINEL)
      dlm = localization.getList(loc2);

    boolean has = false;
    if (a != null)
      for (String s : a) {
        if (s != null && s.length() > 0) {
          if (has)
            b.append(dlm);
          else
            has = true;
          b.append(s);
        }
      }
    
    return b.toString();
  }

  @Override
  public Structure analyze(final StructureBindings type_bindings, final String[] names, final Structure... args) {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
