package com.torneno.core.expr.rule;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.environment.EvaluatorFeatureTogglesProvider;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public interface RuleRepository {

  /**
   * Empties the cache.
   */
  void clear();
  void clearForTypeUpdates(boolean deleteTypeResolvedRules);

  Rule setRule(Rule rule);
  Rule setRule(Rule rule, boolean markDefiningRule);

  void removeRule(Id id);
  void markAsNotARule(Id id);

  Rule invalidateRule(String ruleKey, String sysRuleKey);

  void updateCache(String ruleKey, String sysRuleKey);
  void updateCache(String[] ruleKeys, String[] sysRuleKeys);
  /**
   * Updates the local cache with the given rule.
   */
  void updateCacheForRuleChange(Rule rule);

  Rule getRuleById(Id ruleId);
  Rule getRuleById(Id ruleId, boolean getDesignerVersion);
  Rule getRuleByUuid(String uuid);

  /**
   * @return the parent folders for Rule rule or an empty list if there are none
   */
  default List<String> getParentFoldersUuidForRule(Rule rule){
    return Collections.emptyList();
  }

  /**
   * @return the UUIDs for all the rules in the repository.
   */
  default Set<String> getAllRules(){return new HashSet<>();}

  /**
   * Given a rule UUID, returns a Rule, waiting for a pending rule where the implementation supports it.
   *
   * @return the rule for the given rule UUID, if any.
   * @throws TimeoutException if a pending rule is not resolved in time.
   */
  default Rule getRuleByUuidWaitForPending(String uuid, int retryLimit, long timeout, TimeUnit timeoutUnit) throws TimeoutException {
    // The default ignores retryLimit and the timeout, never waits and never throws
    // TimeoutException. It is a plain UUID lookup.
    return getRuleByUuid(uuid);
  }

  Rule getRuleByContentId(Long contentId);

  boolean unsafeReloadSystemRule(String systemRuleName, /* Nullable */ String ruleKey, Consumer<Exception> onError);
  boolean isCachedNonConstant(String ruleKey, String sysRuleKey);
  void printPerformance();
  void enableOverrideCaching(boolean force);
  void enableServerCacheVersion(boolean useServerCacheVersion);
  void forceInvalidateRuleInCache();
  void disableForceInvalidateRuleInCache();

  /**
   * Retrieve the rules in the folders of the given Bundled App
   */
  Set<Rule> getRulesInBundledAppsFolder(String bundledAppUuid);

  Id getRuleId(String uuid);

  /**
   * Initialize the RuleRepository with rules provided by an exported KB
   */
  public void importForTesting(File kb);

  boolean isInBundledAppsOnly(String uuid);

  /**
   * Return true if the given rule key refers to a mocked rule
   */
  default boolean isMockedRule(String uuid) {
    return false;
  }

  /**
   * Overrides the folder of a rule in cache
   */
  void setFolder(String ruleUuid, String folderUuid);

  /**
   * close() is narrowed to throw no checked exception, so try-with-resources on definingRule needs
   * no catch.
   */
  interface DefiningRuleCloseable extends AutoCloseable {
    @Override
    void close();
  }

  /**
   * Declares the rule currently being defined.
   * @return an AutoCloseable which will clear current definingRule when processing is complete.
   */
  DefiningRuleCloseable definingRule(String ruleUuid, String sysRuleUuid);

  /**
   * Implementations that do not override this report false.
   */
  default boolean isConsDomainConstantModeSafe() {
    return false;
  }

  default boolean isInSupportedDomain(Id ruleId, EvaluatorFeatureTogglesProvider evaluatorFeatureTogglesProvider) {
    // A null id is never in a supported domain, whatever the toggles say.
    if (ruleId == null) {
      return false;
    }

    // When the toggle accepts invalid domains, every non-null id passes. Otherwise the id's domain
    // must be one of the five listed.
    return evaluatorFeatureTogglesProvider.getFeatureToggles().acceptInvalidDomainForRuleProjection() ||
        Domain.isOneOf(ruleId.getDomain(), Domain.DEFAULT, Domain.FN, Domain.CONS, Domain.RULE, Domain.SYS);
  }

  void ensurePrecedentRulesAreCached(Collection<Long> interconnectedElementIds);

  /**
   * Return true if the rule can be evaluated in the provided K process group.
   * @param processGroup The name of the K process group on which we are attempting to evaluate the rule.
   * @return Whether or not the given rule can be evaluated in the provided K process group.
   */
  boolean canEvaluateInK(String processGroup);

  void clearPluginComponentRules();
  Set<PluginComponentRule> getPluginComponentRules();
}
