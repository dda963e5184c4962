package com.torneno.type.refs;

/**
 * A reference to a rule.
 */
public interface RuleRef extends Ref<Long, String> {}
