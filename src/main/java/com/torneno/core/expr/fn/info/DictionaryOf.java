/*
 * Builds a dictionary value from a call's keyword arguments, pairing each keyword with the value
 * at the same position. Calls with keywords go through eval0. A call without keywords is accepted
 * only when it has no arguments, and it goes to eval, which returns an empty dictionary.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * dictionaryOf(key: value, ...): a dictionary of its keyword arguments, in order.
 */
public class DictionaryOf extends PublicFunction {
  public static final String FN_NAME = "dictionaryOf";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Keywords name the entries; without keywords there may be no arguments, which gives an empty
   * dictionary.
   */
  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context) throws ScriptException {
    // Without keywords, positional values have no names to key them, so any argument fails the
    // check.
    if (keywords == null) {
      check(value, 0, 0);
      return eval(evalPath, value, context);
    }
    // dictionaryOf(a: 1, b: 2) arrives as keywords [a, b] and values [1, 2], which gives {a: 1, b:
    // 2}.
    return Type.DICTIONARY.valueOf(new Dictionary(keywords, value));
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 0, 0);
    return Type.DICTIONARY.valueOf(new Dictionary(new String[0], new Value[0]));
  }

  @Override
  public boolean supportsKeywords() {
    return true;
  }

  @Override
  public boolean supportsDynamicKeywords() {
    return true;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
