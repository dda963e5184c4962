/*
 * Zips a list of key strings with a second argument into a map value. The second argument counts
 * as a list of its items, as a single value, or as nothing when null. The key count and value
 * count must agree before each value is wrapped and handed, with the keys, to
 * ImmutableDictionary.of.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * mapFromLists(keys, values): a map whose keys are the texts of the first list and whose values are the items of the second, pair by pair.
 */
public class MapFromLists extends PublicFunction {
  public static final String FN_NAME = "mapFromLists";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // Exactly two arguments are accepted: the keys, then the values.
    check(args, 2, 2);
    // When the cast gives null, keys stays null and the key count below becomes zero.
    final String[] keys = Type.LIST_OF_STRING.castStorage(args[0], context);
    final Value list = args[1];
    final int length = keys == null ? 0 : keys.length;
    // A null second argument counts as zero values, a list as its length, and any other value as
    // one. So a one-key list with the value 5 gives a map of that key to 5.
    final int valueCount = list.isNull() ? 0 : list.getType().isListType() ? list.getLength() : 1;
    // Unequal counts throw, for example two keys with three values, or one key with a null second
    // argument.
    if (length != valueCount) {
      throw new FunctionException("mapFromLists needs as many values as keys, got " + length + " keys and " + valueCount + " values");
    }
    final Value[] values = new Value[length];
    for (int i = 0; i < length; i++) {
      // List items are rewrapped as values of the list's element type, taken from typeOf. A
      // non-list second argument is used as it stands, which the count check allows only with
      // exactly one key.
      values[i] = list.getType().isListType() ? list.getType().typeOf().valueOf(list.getElementAt(i)) : list;
    }
    // With zero keys an empty array is passed, so a null keys array never reaches
    // ImmutableDictionary.of.
    return Type.MAP.valueOf(ImmutableDictionary.of(length == 0 ? new String[0] : keys, values));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
