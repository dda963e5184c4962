/*
 * Implements the insertkey function, which wraps every non-null string of a list between a start
 * and an end delimiter and concatenates the results. op unpacks the three script values and
 * delegates to the static insertkey, which can also be called directly from Java. The one-argument
 * overload and the defaults set in the constructor both use empty delimiters, so by default the
 * keys are simply joined.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

public class InsertKey extends PublicSignature {

  public static final String FN_NAME = "insertkey";
  public static final String DEFAULT_START_DELIMITER = "";
  public static final String DEFAULT_END_DELIMITER = "";
  
  
  public InsertKey() { 
    super(Type.STRING, new Type[]{Type.LIST_OF_STRING, Type.STRING, Type.STRING}, new boolean[]{true, false, false});
    
    // The list argument has no default, while both delimiters default to the empty string when a
    // script omits them.
    setDefaultParameters(null, Type.STRING.valueOf(DEFAULT_START_DELIMITER), Type.STRING.valueOf(DEFAULT_END_DELIMITER));
  }

  
  @Override protected Value op(final boolean[] scalar, final Value[] ps, final TalsatraScriptContext ctx) {
    final String[] keys             = (String[]) ps[0].getValue();
    final String start_of_key       = (String)   ps[1].getValue();
    final String end_of_key         = (String)   ps[2].getValue();
    return Type.STRING.valueOf(insertkey(keys, start_of_key, end_of_key));
  }
  
  public static String insertkey(final String[] keys) {
    return insertkey(keys, DEFAULT_START_DELIMITER, DEFAULT_END_DELIMITER);
  }

  /**
   * Null or empty delimiters fall back to the defaults, which are also empty, so either side can
   * be left out. Example: keys {"a", null, "b"} with "[" and "]" gives "[a][b]", because null keys
   * are skipped. A null array gives "".
   */
  public static String insertkey(final String[] keys, final String start_of_key, final String end_of_key) {
    String s = start_of_key;
    String e = end_of_key;
    if (s == null || s.length() == 0) s = DEFAULT_START_DELIMITER;
    if (e == null || e.length() == 0) e = DEFAULT_END_DELIMITER;
    StringBuilder out = new StringBuilder();
    if (keys != null) {
      for (String key : keys) {
        if (key == null) continue;
        out.append(s);
        out.append(key);
        out.append(e);
      }
    }

    return out.toString();
  }

  
  
  /**
   * Reports a result of either a string or a list of strings, whatever the argument structures
   * are.
   */
  @Override public Structure analyze(final StructureBindings type_bindings, final String[] names, final Structure... args) {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }
  
  @Override public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
