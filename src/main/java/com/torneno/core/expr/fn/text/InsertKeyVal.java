/*
 * Implements the insertkeyval function. eval expects four arguments and joins the first two
 * through a shared Key instance into a "key=value" value. It then hands that value and the two
 * delimiters to the inherited eval, which reaches op and the static insertkeyval. insertkeyval
 * wraps each entry in the delimiters and concatenates them.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

public class InsertKeyVal extends PublicSignature {
  public static final String FN_NAME = "insertkeyval";
  public static final String DEFAULT_START_DELIMITER = "";
  public static final String DEFAULT_END_DELIMITER = "";
  
  /**
   * Built once when the class loads and shared by all instances. It is used only to form the
   * key=value value inside eval.
   */
  private static final Key keyFunction;
  static {
    keyFunction = new Key();
  }

  public InsertKeyVal() {
    super(Type.STRING, new Type[]{Type.LIST_OF_STRING, Type.STRING, Type.STRING}, new boolean[]{true, false, false});
    
    setDefaultParameters(null, Type.STRING.valueOf(DEFAULT_START_DELIMITER), Type.STRING.valueOf(DEFAULT_END_DELIMITER));
  }
  
  @Override
  public Value eval(final EvalPath env, final Value[] ps, final TalsatraScriptContext ctx) throws ScriptException {
    // Exactly four arguments are required here, although the constructor declares three. The first
    // two are merged before the declared signature is applied.
    check(ps, 4, 4);
    final Value[] arr = new Value[2];
    arr[0] = ps[0];
    arr[1] = ps[1]; 
    // The evaluation path passed to Key is null, so Key sees only the two argument values and the
    // context.
    final Value valToUse = keyFunction.eval(null, arr, ctx); 
      
    // The merged value takes the first slot, so the inherited evaluation sees the three parameters
    // declared in the constructor.
    return super.eval(env, new Value[] {valToUse, ps[2], ps[3] }, ctx);
  }

  @Override protected Value op(final boolean[] scalar, final Value[] ps, final TalsatraScriptContext ctx) {
    final String[] key_vals         = (String[]) ps[0].getValue();
    final String start_of_key       = (String)   ps[1].getValue();
    final String end_of_key         = (String)   ps[2].getValue();
    return Type.STRING.valueOf(insertkeyval(key_vals, start_of_key, end_of_key));
  }


  /**
   * Unlike InsertKey, null entries are not skipped: StringBuilder appends them as the text "null".
   * Example: {"a=1","b=2"} with "<" and ">" gives "<a=1><b=2>". A null array is treated as empty
   * and gives "".
   */
  public static String insertkeyval(String[] key_vals, String start_of_key, String end_of_key) {
    if (key_vals == null) key_vals = new String[]{};
    String s = start_of_key;
    String e = end_of_key;
    // Null or empty delimiters fall back to the defaults, which are also empty.
    if (s == null || s.length() == 0) s = DEFAULT_START_DELIMITER;
    if (e == null || e.length() == 0) e = DEFAULT_END_DELIMITER;
    StringBuilder out = new StringBuilder();
    for (String kv : key_vals) {
      out.append(s);
      out.append(kv);
      out.append(e);
    }
    return out.toString();
  }

  
  
  @Override public Structure analyze(final StructureBindings type_bindings, final String[] names, final Structure... args) throws ScriptException {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
