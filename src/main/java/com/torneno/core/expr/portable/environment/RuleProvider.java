package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.rule.Rule;

/**
 * A source of rules (expression rules, constants, interfaces), found by id or uuid.
 */
public interface RuleProvider {

  /**
   * @return the rule, or null when this provider has none under the id
   */
  Rule getRuleById(Id id);

  /**
   * @return the rule, or null when this provider has none under the uuid
   */
  Rule getRuleByUuid(String uuid);

  /**
   * @return the id of the rule with the uuid, or null when this provider does not know it
   */
  Id getRuleId(String uuid);

  /**
   * @return the rule stored under the content id, or null; a provider that does not index rules by
   *         content id has none
   */
  default Rule getRuleByContentId(Long contentId) {
    return null;
  }

  /**
   * Logs how the provider has performed so far.
   */
  void printPerformance();
}
