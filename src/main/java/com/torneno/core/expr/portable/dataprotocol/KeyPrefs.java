package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

/**
 * How data protocol keys are read: the first list index (1, as in expressions), whether a record may
 * be indexed by a list of field names, and how selected values are joined into one list.
 */
public final class KeyPrefs {

  public static final KeyPrefs DEFAULT_KEY_PREFS = new KeyPrefs(1, true);

  private final int indexBase;
  private final boolean canIndexStringArrayOnCdt;

  private KeyPrefs(final int indexBase, final boolean canIndexStringArrayOnCdt) {
    this.indexBase = indexBase;
    this.canIndexStringArrayOnCdt = canIndexStringArrayOnCdt;
  }

  public int getIndexBase() {
    return indexBase;
  }

  public boolean isCanIndexStringArrayOnCdt() {
    return canIndexStringArrayOnCdt;
  }

  /**
   * The selected values as one list, of the narrowest type that holds them all.
   */
  public Value condense(final Value[] values, final Session session) {
    return Condense.condenseList(values, session);
  }
}
