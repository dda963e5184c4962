package com.torneno.environments.core;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.environment.CacheRuleProvider;
import com.torneno.core.expr.rule.Rule;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rule cache of a client. System rules come from the rule files a {@link RuleParser} reads, one
 * file a rule, named by the rule's uuid; they are all parsed the first time a rule is asked for.
 * Rules set on the provider (a form's own rules) are kept beside them.
 */
public class ConfigurableSystemRuleProvider implements CacheRuleProvider {

  private static final Logger LOG = LoggerFactory.getLogger(ConfigurableSystemRuleProvider.class);

  /**
   * Reads one rule file into a rule.
   */
  public interface RuleParser {

    /**
     * @return the rule in the file, or null when it cannot be parsed
     */
    Rule parse(String uuid, String fileName);

    String[] getAvailableFiles();
  }

  private final RuleParser ruleParser;
  private final Map<String, Rule> rulesByUuid = new HashMap<>();
  private final Map<Id, Rule> rulesById = new HashMap<>();
  private boolean systemRulesLoaded;

  public ConfigurableSystemRuleProvider(RuleParser ruleParser) {
    this.ruleParser = ruleParser;
  }

  private synchronized void loadSystemRules() {
    if (systemRulesLoaded) {
      return;
    }
    systemRulesLoaded = true;
    String[] files = ruleParser.getAvailableFiles();
    if (files == null) {
      return;
    }
    for (String fileName : files) {
      int dot = fileName.lastIndexOf('.');
      String uuid = dot > 0 ? fileName.substring(0, dot) : fileName;
      Rule rule = ruleParser.parse(uuid, fileName);
      // A file that cannot be parsed is left out; the parser has logged it.
      if (rule != null) {
        store(rule);
      }
    }
  }

  private synchronized void store(Rule rule) {
    if (rule.getUuid() != null) {
      rulesByUuid.put(rule.getUuid(), rule);
    }
    if (rule.getName() != null) {
      rulesById.put(rule.getId(), rule);
    }
  }

  /**
   * A name in the default domain (a call without rule!) finds the rule of that name too.
   */
  @Override
  public Rule getRuleById(Id id) {
    loadSystemRules();
    synchronized (this) {
      return rulesById.get(id.isDefaultDomain() ? new Id(id, Domain.RULE) : id);
    }
  }

  @Override
  public Rule getRuleByUuid(String uuid) {
    loadSystemRules();
    synchronized (this) {
      return rulesByUuid.get(uuid);
    }
  }

  @Override
  public Id getRuleId(String uuid) {
    Rule rule = getRuleByUuid(uuid);
    return rule == null ? null : rule.getId();
  }

  @Override
  public void setRule(Rule r, boolean isRuleStream) {
    loadSystemRules();
    store(r);
  }

  @Override
  public synchronized void removeRule(Id id) {
    Rule removed = rulesById.remove(id);
    if (removed != null && removed.getUuid() != null) {
      rulesByUuid.remove(removed.getUuid());
    }
  }

  @Override
  public boolean supportsRule(Rule r) {
    return true;
  }

  /**
   * Drops every rule; the system rules are read again on the next lookup.
   */
  @Override
  public synchronized void clear() {
    rulesByUuid.clear();
    rulesById.clear();
    systemRulesLoaded = false;
  }

  @Override
  public synchronized void printPerformance() {
    LOG.info("{} rules cached", rulesByUuid.size());
  }
}
