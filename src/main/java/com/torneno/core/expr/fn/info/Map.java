/*
 * Builds a map value from keyword arguments, keeping their order, through ImmutableDictionary.of.
 * eval0 receives the keyword names alongside the values and handles the keyword form, while plain
 * eval accepts only an argument-free call and returns the empty map. Both keyword support flags
 * answer true.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.LiteralFunction;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * map(key: value, ...): a map of its keyword arguments, in order.
 */
public class Map extends PublicFunction implements LiteralFunction<Value<?>> {
  public static final String FN_NAME = "map";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Keywords name the entries; without keywords there may be no arguments, which gives an empty
   * map.
   */
  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context) throws ScriptException {
    // Without keywords, check rejects every positional argument and the call falls through to eval
    // for the empty map. For example, map() gives an empty map while map(1) fails the check.
    if (keywords == null) {
      check(value, 0, 0);
      return eval(evalPath, value, context);
    }
    // Keywords and values are paired by position, so map(a: 1, b: 2) yields the entry a to 1
    // followed by b to 2.
    return Type.MAP.valueOf(ImmutableDictionary.of(keywords, value));
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // Positional arguments are never accepted on this path.
    check(args, 0, 0);
    return Type.MAP.valueOf(ImmutableDictionary.EMPTY);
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
