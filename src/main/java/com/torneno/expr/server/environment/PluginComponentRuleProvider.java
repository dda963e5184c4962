/*
 * Caches plugin component rules in a map keyed by lower-cased UUID, so that setRule, getRuleByUuid
 * and the UUID check in isCachedNonConstant match regardless of letter case. Rules that are not
 * plugin component rules are ignored on insert. Removal, the by-name check and getRuleById first
 * turn their input into a key through Id.foldedUuidForSystemRule.
 */
package com.torneno.expr.server.environment;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.environment.CacheRuleProvider;
import com.torneno.core.expr.rule.PluginComponentRule;
import com.torneno.core.expr.rule.Rule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PluginComponentRuleProvider implements CacheRuleProvider {
  /**
   * Holds one rule per lower-cased UUID; setting a rule whose UUID already has an entry replaces
   * the earlier rule.
   */
  private HashMap<String, PluginComponentRule> pluginComponents;

  public PluginComponentRuleProvider() {
    this.pluginComponents = new HashMap<String, PluginComponentRule>();
  }

  public void setRule(Rule rule, boolean onlyIfAbsent) {
    // Other rule kinds return here, which also guarantees the cast to PluginComponentRule below
    // cannot fail.
    if(!PluginComponentRule.isPluginComponentRule(rule))
      return;

    pluginComponents.put(rule.getUuid().toLowerCase(), (PluginComponentRule)rule);
  }

  public void removeRule(Id ruleId) {
    pluginComponents.remove(Id.foldedUuidForSystemRule(ruleId));
  }

  public Set<PluginComponentRule> getPluginComponentRules() {
    // Returns a new set, so callers that change it do not change the cache.
    return new HashSet<PluginComponentRule>(pluginComponents.values());
  }

  public void clearPluginComponentRules() {
    pluginComponents.clear();
  }

  public boolean isCachedNonConstant(String constantName, String uuid) {
    // This lookup lower-cases the UUID, as getRuleByUuid does.
    if (uuid != null && pluginComponents.containsKey(uuid.toLowerCase())) {
      return true;
    }

    // Reached only when the UUID is null or not cached; the constant name is then tried as a key.
    return constantName != null && isCachedNonConstantByName(constantName);
  }

  private boolean isCachedNonConstantByName(String constantName) {
    return pluginComponents.containsKey(Id.foldedUuidForSystemRule(new Id(constantName)));
  }

  public Rule getRuleById(Id id) {
    return getRuleByUuid(Id.foldedUuidForSystemRule(id));
  }

  public Rule getRuleByUuid(String uuid) {
    // Needed because toLowerCase below would throw on null.
    if(uuid == null) {
      return null;
    }

    return pluginComponents.get(uuid.toLowerCase());
  }

  public Id getRuleId(String uuid) {
    Rule rule = getRuleByUuid(uuid);

    if(rule != null) {
      return rule.getId();
    }

    return null;
  }

  public boolean supportsRule(Rule rule) {
    return PluginComponentRule.isPluginComponentRule(rule);
  }

  public Rule getRuleByContentId(Long contentId) {
    return null;
  }

  @Override
  public void printPerformance() {
  }
}
