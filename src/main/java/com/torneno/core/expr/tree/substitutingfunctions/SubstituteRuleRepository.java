/*
 * Wraps another rule repository, keeping substituted rules in local maps that are searched before
 * the delegate. The three maps index the same rules by id, uuid and content id. setRule writes all
 * three; removeRule, markAsNotARule and clear remove from all three and also forward the call to
 * the delegate. The lookups and isMockedRule check the local maps first and then ask the delegate.
 * getPluginComponentRules merges local and delegate results. Most other methods, including cache
 * control, folder handling and getRuleId, pass straight to the delegate and ignore the local
 * rules.
 */
package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.rule.PluginComponentRule;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Rule repository that keeps substituted (mocked) rules separately, looking them up by id, uuid and content id
 * before falling back to the delegate repository.
 */
public class SubstituteRuleRepository implements RuleRepository {

    /**
     * The three maps are kept in step: a rule is added to all of them at once and removed from all
     * of them at once.
     */
    private final Map<Id, Rule> mockRulesById = new HashMap<>();
    private final Map<String, Rule> mockRulesByUuid = new HashMap<>();
    private final Map<Long, Rule> mockRulesByContentId = new HashMap<>();
    private RuleRepository delegateRuleRepository;

    public SubstituteRuleRepository(RuleRepository delegateRuleRepository) {
        this.delegateRuleRepository = delegateRuleRepository;
    }

    @Override
    public Rule setRule(Rule r) {
        // A null rule is ignored and returned as is; for a rule, each key replaces any earlier
        // rule stored under that key.
        if (r != null) {
            mockRulesById.put(r.getId(), r);
            mockRulesByUuid.put(r.getUuid(), r);
            mockRulesByContentId.put(r.getContentId(), r);
        }
        return r;
    }

    @Override
    public Rule setRule(Rule r, boolean rejectNewEvaluationOfPreviouslyEvaluatedRules) {
        // The boolean argument is not read. The rule is stored only when getRuleByUuid finds no
        // rule with its uuid either locally or in the delegate; otherwise it is returned without
        // being stored.
        if (r != null && getRuleByUuid(r.getUuid()) == null) {
            setRule(r);
        }
        return r;
    }

    @Override
    public void setFolder(String childUuid, String parentUuid) {
        delegateRuleRepository.setFolder(childUuid, parentUuid);
    }

    @Override
    public boolean unsafeReloadSystemRule(String uuid, String newParseTreeBlob, Consumer<Exception> parseExceptionReporter) {
        return delegateRuleRepository.unsafeReloadSystemRule(uuid, newParseTreeBlob, parseExceptionReporter);
    }

    @Override
    public void removeRule(Id id) {
        // The local rule's uuid and content id entries are removed through the rule found by id,
        // and the delegate's removeRule runs whether or not a local rule was found.
        Rule removed = mockRulesById.remove(id);
        if (removed != null) {
            mockRulesByUuid.remove(removed.getUuid());
            mockRulesByContentId.remove(removed.getContentId());
        }
        delegateRuleRepository.removeRule(id);
    }

    @Override
    public Rule getRuleById(Id id) {
        return getRuleById(id, true);
    }

    @Override
    public Rule getRuleById(Id id, boolean isSubjectToOverride) {
        // When isSubjectToOverride is false, local substitutes are skipped and only the delegate
        // answers.
        if (isSubjectToOverride) {
            Rule r = mockRulesById.get(id);
            if (r != null) {
                return r;
            }
            // Check the folded system rule uuid against registered rules too
            r = mockRulesByUuid.get(Id.foldedUuidForSystemRule(id));
            if (r != null){
                return r;
            }
        }
        return delegateRuleRepository.getRuleById(id, isSubjectToOverride);
    }

    @Override
    public Rule getRuleByUuid(String uuid) {
        Rule rule = mockRulesByUuid.get(uuid);
        if (rule == null){
            return delegateRuleRepository.getRuleByUuid(uuid);
        }
        return rule;
    }

    @Override
    public Rule getRuleByContentId(Long cnt) {
        Rule rule = mockRulesByContentId.get(cnt);
        if (rule == null) {
            return delegateRuleRepository.getRuleByContentId(cnt);
        }
        return rule;
    }

    @Override
    public Set<PluginComponentRule> getPluginComponentRules() {
        Set<PluginComponentRule> interfaceRules = new HashSet<PluginComponentRule>();
        // Only the uuid map is scanned, which is enough because every local rule is in all three
        // maps; the HashSet merges equal rules that both sources return.
        for (Rule value : mockRulesByUuid.values()) {
            if (PluginComponentRule.isPluginComponentRule(value))
                interfaceRules.add((PluginComponentRule)value);
        }
        interfaceRules.addAll(delegateRuleRepository.getPluginComponentRules());
        return interfaceRules;
    }

    @Override
    public void clearPluginComponentRules() {
        // Local substitutes are left alone; only the delegate's plugin component rules are
        // cleared.
        delegateRuleRepository.clearPluginComponentRules();
    }

    @Override
    public void clear() {
        mockRulesById.clear();
        mockRulesByUuid.clear();
        mockRulesByContentId.clear();
        delegateRuleRepository.clear();
    }

    @Override
    public void clearForTypeUpdates(boolean keepPluginRule) {
        delegateRuleRepository.clearForTypeUpdates(keepPluginRule);
    }

    @Override
    public void printPerformance() {
        delegateRuleRepository.printPerformance();
    }

    @Override
    public void enableOverrideCaching(boolean b) {
        delegateRuleRepository.enableOverrideCaching(b);
    }

    @Override
    public void forceInvalidateRuleInCache() {
        delegateRuleRepository.forceInvalidateRuleInCache();
    }

    @Override
    public void disableForceInvalidateRuleInCache() {
        delegateRuleRepository.disableForceInvalidateRuleInCache();
    }

    @Override
    public void markAsNotARule(Id id) {
        // Same three-map removal as removeRule before the delegate is told.
        Rule removed = mockRulesById.remove(id);
        if (removed != null) {
            mockRulesByUuid.remove(removed.getUuid());
            mockRulesByContentId.remove(removed.getContentId());
        }
        delegateRuleRepository.markAsNotARule(id);
    }

    @Override
    public Rule invalidateRule(String uuid, String uuidPath) {
        return delegateRuleRepository.invalidateRule(uuid, uuidPath);
    }

    @Override
    public DefiningRuleCloseable definingRule(String uuid, String uuidPath) {
        return delegateRuleRepository.definingRule(uuid, uuidPath);
    }

    @Override
    public void updateCacheForRuleChange(Rule qualifiedRule) {
        delegateRuleRepository.updateCacheForRuleChange(qualifiedRule);
    }

    @Override
    public void updateCache(String uuid, String uuidPath) {
        delegateRuleRepository.updateCache(uuid, uuidPath);
    }

    @Override
    public void updateCache(String[] uuids, String[] uuidPaths) {
        delegateRuleRepository.updateCache(uuids, uuidPaths);
    }

    @Override
    public boolean isCachedNonConstant(String uuid, String uuidPath) {
        return delegateRuleRepository.isCachedNonConstant(uuid, uuidPath);
    }

    @Override
    public void ensurePrecedentRulesAreCached(Collection<Long> contentIds) {
        delegateRuleRepository.ensurePrecedentRulesAreCached(contentIds);
    }

    @Override
    public Id getRuleId(String uuid) {
        // Resolved by the delegate alone, so a rule stored only locally gets no id from this
        // method.
        return delegateRuleRepository.getRuleId(uuid);
    }

    @Override
    public Set<Rule> getRulesInBundledAppsFolder(String folder) {
        return delegateRuleRepository.getRulesInBundledAppsFolder(folder);
    }

    @Override
    public boolean isMockedRule(String uuid) {
        // A uuid counts as mocked if it is in the local uuid map or the delegate reports it as
        // mocked.
        return mockRulesByUuid.get(uuid) != null || delegateRuleRepository.isMockedRule(uuid);
    }

    @Override
    public boolean isInBundledAppsOnly(String uuid) {
        return delegateRuleRepository.isInBundledAppsOnly(uuid);
    }

    @Override
    public boolean canEvaluateInK(String uuid) {
        return delegateRuleRepository.canEvaluateInK(uuid);
    }

    @Override
    public void importForTesting(File directory) {
        delegateRuleRepository.importForTesting(directory);
    }

    @Override
    public void enableServerCacheVersion(boolean enabled) {
        delegateRuleRepository.enableServerCacheVersion(enabled);
    }

    @Override
    public List<String> getParentFoldersUuidForRule(Rule rule) {
        return delegateRuleRepository.getParentFoldersUuidForRule(rule);
    }
}
