package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.rule.Rule;

import java.util.Collection;

/**
 * A rule provider that reads rules from their store each time (no cache of its own).
 */
public interface NonCacheRuleProvider extends RuleProvider {

  /**
   * Every rule in the store.
   */
  Collection<Rule> getRules();

  /**
   * The rules with the given content ids that are not among the cached ones.
   */
  Collection<Rule> getMissingPrecedentRules(Collection<Long> precedentIds, Collection<Long> cachedPrecedentIds);
}
