package com.torneno.core.expr.fn.keys;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * The keys of a value, as the keys function gives them: the fields of a record or a dictionary,
 * the keys of a map.
 */
public final class Keys {
  private static final com.torneno.core.expr.fn.info.Keys KEYS = new com.torneno.core.expr.fn.info.Keys();

  private Keys() {}

  /**
   * Throws for values without keys (lists, user interface values).
   */
  public static Value getKeys(Value value) throws ScriptException {
    return KEYS.eval(null, new Value[] {value}, null);
  }
}
