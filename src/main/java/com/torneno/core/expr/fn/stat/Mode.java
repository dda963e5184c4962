/*
 * Returns the most frequent non-null number in a list, counting occurrences in an
 * insertion-ordered map whose BigNumber keys are normalized. One pass counts the values and tracks
 * the highest count. A second pass over the map returns the first key that reached that count, so
 * ties go to the value seen first. Scalars are rejected, and a null array gives null.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Mode extends UniformDoubleOrBigRationalCondense {
  public static final String FN_NAME = "mode";
  @Override
  protected boolean isNullCheckOutput(UniformFunctionParameters ufp) {
    return false;
  }

  @Override
  public Value evalScalar(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) throws ScriptException {
    throw new IllegalArgumentException("Cannot perform mode on scalar");
  }

  @Override
  public Value evalList(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(mode((Number[]) v.getValue()));
  }

  public static Number mode(Number[] a) {
    if (a == null) { return null; }
    // This stays null for an empty array or an all-null array, because the map then has no entries
    // to return.
    Number mode = null;
    if (a.length > 0) {

      // BigNumber keys are normalized with stripTrailingZeros so that
      // values differing only in scale are counted together
      Map<Number, Integer> frequency = new LinkedHashMapOverride<>();
      // This is the highest count seen so far; the second loop needs it to pick the winner.
      int mx = 0;
      for (int i = 0; i < a.length; i++) {
        Number key = a[i];
        if (key != null) {
          Integer f = frequency.get(key);
          if (f == null) {
            f = 0;
          }
          Integer f1 = f + 1;
          if (f1 > mx) {
            mx = f1;
          }
          frequency.put(key, f1);
        }
      }
      // Insertion order decides ties. For [2, 3, 3, 2] both values reach a count of 2, and 2 is
      // returned because it was inserted first.
      for (Map.Entry<Number, Integer> e : frequency.entrySet()) {
        if (e.getValue() == mx) {
          // For BigNumber input, the returned key is the stripped form that put stored.
          return e.getKey();
        }
      }
    }
    return mode;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  /**
   * Both get and put strip BigNumber keys, so lookups and inserts agree. If only one of them
   * stripped, equal values would be split across separate entries.
   */
  private static class LinkedHashMapOverride<K,V> extends LinkedHashMap<K,V> implements Map<K,V> {
    @Override
    public V get(Object key) {
      return (key instanceof BigNumber)?super.get(((BigNumber)key).stripTrailingZeros()):super.get(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public V put(K key, V value) {
      return (key instanceof BigNumber)?super.put((K)((BigNumber)key).stripTrailingZeros(), value):super.put(key, value);
    }
  }
}
