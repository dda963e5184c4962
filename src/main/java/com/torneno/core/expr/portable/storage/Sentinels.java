package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Index values with a special meaning, recognised by identity: no equal text given as an index
 * matches them.
 */
enum Sentinels {
  /** Selects into the value a variant or union holds. */
  DRILL_INTO_VARIANT_OR_UNION("drillIntoVariantOrUnion"),
  /** Selects into the hidden attributes of a record map. */
  DRILL_INTO_HIDDEN_ATTRIBUTES("drillIntoHiddenAttributes");

  private final String path;
  private final Value<String> value;

  Sentinels(final String name) {
    // A new String instance, so that only this object is identical to it.
    this.path = new String(name);
    this.value = Type.SENTINEL.valueOf(path);
  }

  String path() {
    return path;
  }

  Value<String> asValue() {
    return value;
  }
}
