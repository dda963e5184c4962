package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.rule.Rule;

/**
 * Replaces the hidden record types a rule refers to by the types they stand for.
 */
public interface RecordTypeUnwrapper {

  Rule unwrapHiddenTypes(Rule rule);
}
