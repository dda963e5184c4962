package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;

/**
 * Replaces the hidden record types a rule refers to by the types they stand for.
 */
public interface RecordTypeUnwrapper {

  Rule unwrapHiddenTypes(Rule rule);

  /**
   * The value of a constant with its hidden record types unwrapped the same way. An unwrapper that
   * leaves rules as they are leaves their values as they are too.
   */
  default Value unwrapRecordTypeValue(Value value) {
    return value;
  }
}
