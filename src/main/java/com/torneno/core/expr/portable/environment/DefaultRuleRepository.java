/*
 * Keeps rules in an ordered list of cache providers and falls back to an ordered list of non-cache
 * providers, writing each rule found in a fallback back into a cache. Lookups ask the cache
 * providers first, in list order, and the first non-null answer wins. Misses are then sent to the
 * non-cache providers, and a hit is stored through setRule. Writes, invalidations and clears are
 * mostly sent to every cache provider. Whether a miss is recorded, an entry is invalidated or a
 * pending definition is tracked depends on two shared conditions: being inside an application
 * server, or having the caching override enabled.
 */
package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.TalsatraUrn;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.rule.PluginComponentRule;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.rule.RuleType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Repository for {@link Rule}s, backed by cache and non-cache rule providers.
 */
public class DefaultRuleRepository implements RuleRepository {
    private static final Logger LOG = LoggerFactory.getLogger(RuleRepository.class);

    /**
     * When set through overrideIsConsDomainConstantModeSafe, this forces
     * isConsDomainConstantModeSafe to return true; when clear, the interface default decides.
     */
    private boolean isConsDomainConstantModeSafe;

    /**
     * For use outside webapp situations.
     */
    private boolean cachingOverrideEnabled = true;

    /**
     * The order of this list matters: lookups stop at the first provider that returns a non-null
     * result, and setRule stores a rule only in the first provider that supports it.
     */
    private final List<CacheRuleProvider> cacheRuleProviders;
    /**
     * Consulted only after the cache providers miss; a hit from here is cached through setRule,
     * which may unwrap it.
     */
    private final List<NonCacheRuleProvider> nonCacheRuleProviders;
    /**
     * Applied to every rule before it is stored, and to constant values when they are replaced in
     * place.
     */
    private final RecordTypeUnwrapper recordTypeUnwrapper;
    /**
     * Inside an application server, marking, invalidation and pending tracking run whatever the
     * override flag says, and disabling the override never clears the cache.
     */
    private final InsideWebAppDetector insideWebAppDetector;
    private final EvaluatorFeatureTogglesProvider evaluatorFeatureTogglesProvider;

    /**
     * Keeps the given lists by reference; the providers are not copied or validated here.
     */
    public DefaultRuleRepository(List<CacheRuleProvider> cacheRuleProviders, List<NonCacheRuleProvider> nonCacheRuleProviders, RecordTypeUnwrapper recordTypeUnwrapper,
                                 InsideWebAppDetector insideWebAppDetector, EvaluatorFeatureTogglesProvider evaluatorFeatureTogglesProvider) {
        this.cacheRuleProviders = cacheRuleProviders;
        this.nonCacheRuleProviders = nonCacheRuleProviders;
        this.recordTypeUnwrapper = recordTypeUnwrapper;
        this.insideWebAppDetector = insideWebAppDetector;
        this.evaluatorFeatureTogglesProvider = evaluatorFeatureTogglesProvider;
    }

    /**
     * The cache is cleared only on a true-to-false change made outside an application server. For
     * example, true then false clears it, but false then false, or false then true, leaves it
     * alone.
     */
    @Override
    public void enableOverrideCaching(boolean state) {
        final boolean oldState = this.cachingOverrideEnabled;
        this.cachingOverrideEnabled = state;

        // If we've just disabled caching override, clear out the cache. We do NOT clear the cache
        // if we're inside a web app.
        if (!state && oldState && !insideWebAppDetector.isWithinApplicationServer()) {
            clear();
        }
    }

    @Override
    public synchronized void forceInvalidateRuleInCache() {
        // Turning the override on never clears anything.
        enableOverrideCaching(true);
    }

    @Override
    public synchronized void disableForceInvalidateRuleInCache() {
        // Turning the override off can clear every cache provider, through enableOverrideCaching.
        enableOverrideCaching(false);
    }

    @Override
    public void printPerformance() {
        // Cache providers report first, then non-cache providers.
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            cacheRuleProvider.printPerformance();
        }
        for (NonCacheRuleProvider nonCacheRuleProvider : nonCacheRuleProviders) {
            nonCacheRuleProvider.printPerformance();
        }
    }

    @Override
    public Rule setRule(final Rule rule) {
        // Passes absentOnly as false.
        return setRule(rule, false);
    }

    @Override
    public void setFolder(String folderUuid, String parentFolderUuid) {
        // Only the cache providers track folders.
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            cacheRuleProvider.setFolder(folderUuid, parentFolderUuid);
        }
    }

    @Override
    public Rule setRule(final Rule rule, final boolean absentOnly) {
        // A null rule is ignored and null is returned.
        if (rule == null) {
            return null;
        }
        // Unwrap hidden record types before caching the rule
        final Rule unwrapped = recordTypeUnwrapper.unwrapHiddenTypes(rule);
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            // Support is checked on the original rule, but the unwrapped copy is what gets stored.
            // If no provider supports the rule, the unwrapped rule is still returned without being
            // cached.
            if (cacheRuleProvider.supportsRule(rule)) {
                cacheRuleProvider.setRule(unwrapped, absentOnly);
                break;
            }
        }
        return unwrapped;
    }

    @Override
    public boolean unsafeReloadSystemRule(String uuid, String xml, Consumer<Exception> parseExceptionCallback) {
        // The engineering-features toggle is read through EvaluationEnvironment. With the toggle
        // off, no provider is asked and the result is false.
        if (EvaluationEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().enableTalsatraEngineeringFeatures()) {
            for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
                // The first provider that reports a reload stops the loop.
                if (cacheRuleProvider.unsafeReloadSystemRule(uuid, xml, parseExceptionCallback)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void removeRule(Id id) {
        // - We ignore requests to remove null IDs
        // - We ignore requests to remove IDs in the SYS domain
        if (id == null || Domain.SYS.equals(id.getDomain())) {
            return;
        }

        // Remove rule from each low-level cache
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            cacheRuleProvider.removeRule(id);
        }
    }

    @Override
    public void clear() {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            // Only cache providers are cleared; the non-cache providers are not touched.
            cacheRuleProvider.clear();
        }
    }

    @Override
    public Set<PluginComponentRule> getPluginComponentRules() {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            Set<PluginComponentRule> rules = cacheRuleProvider.getPluginComponentRules();
            // The first provider that returns a non-null set supplies the whole answer, even if
            // that set is empty.
            if (rules != null) {
                return rules;
            }
        }

        return Collections.emptySet();
    }

    @Override
    public void clearPluginComponentRules() {
        // Each rule is removed through removeRule, so plugin rules whose ID is in the SYS domain
        // stay cached.
        for (Rule r : getPluginComponentRules()) {
            removeRule(r.getId());
        }
    }

    /**
     * Look for a rule in the caches, and if it is not there, in the non-cache providers.
     *
     * @param id to be used to find the rule; a null ID yields null
     */
    @Override
    public Rule getRuleById(final Id id) {
        return getRuleById(id, true);
    }

    @Override
    public Rule getRuleById(final Id id, final boolean functionsIncluded) {
        // Ensure we have a record ID in a supported domain
        Rule dbRule = null;
        // ID must have key
        if ((id != null) && (id.getKey() != null) && isInSupportedDomain(id, evaluatorFeatureTogglesProvider)) {
            for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
                Rule entryRule = cacheRuleProvider.getRuleById(id);
                // NOT_A_RULE and FUNCTION are sentinel entries meaning the ID was already resolved
                // as something other than a rule. Either one returns null at once, without asking
                // any later provider or the non-cache providers.
                if (CacheRuleProvider.NOT_A_RULE != entryRule && CacheRuleProvider.FUNCTION != entryRule) {
                    // A plain null only means this provider has no entry, so the next provider is
                    // tried.
                    if (entryRule != null) {
                        dbRule = entryRule;
                        break;
                    }
                } else {
                    return null;
                }
            }

            // If we still haven't found one, check the non-cache providers and cache the result.
            if (dbRule == null) {
                for (NonCacheRuleProvider nonCacheRuleProvider : nonCacheRuleProviders) {
                    Rule entryRule = nonCacheRuleProvider.getRuleById(id);
                    if (entryRule != null) {
                        // The result is stored through setRule, so the caller gets the unwrapped
                        // rule.
                        return setRule(entryRule);
                    }
                }
                // Neither cache nor non-cache providers have an entry for this id
                if (!Domain.SYS.equals(id.getDomain())) {
                    markAsNotARule(id);
                }
            }
        }
        return dbRule;
    }

    @Override
    public Rule getRuleByUuid(final String uuid) {
        final Object rule = getRuleOrPendingRuleByUuid(uuid);
        // A PendingRule marks a rule that is still being defined (see definingRule), so it is
        // reported as not found.
        if (rule instanceof CacheRuleProvider.PendingRule) {
            return null;
        }
        return (Rule) rule;
    }

    private Rule getRuleOrPendingRuleByUuid(final String uuid) {
        // UUID must be present
        // Don't look it up if we have an Talsatra URN
        if (uuid == null || TalsatraUrn.isTalsatraUrn(uuid)) {
            return null;
        }

        // Check low level caches
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            Rule rule = cacheRuleProvider.getRuleByUuid(uuid);
            if (rule != null) {
                return rule;
            }
        }

        // Look in the non-cache providers
        for (NonCacheRuleProvider nonCacheRuleProvider : nonCacheRuleProviders) {
            Rule dbrule = nonCacheRuleProvider.getRuleByUuid(uuid);
            if (dbrule != null) {
                // A non-cache hit is cached, and the unwrapped rule is returned.
                return setRule(dbrule);
            }
        }
        return null;
    }

    @Override
    public Rule getRuleByUuidWaitForPending(final String uuid, final int maxAttempts, final long timeout, final TimeUnit unit) throws TimeoutException {
        final Object rule = getRuleOrPendingRuleByUuid(uuid);
        // Anything that is not pending, including null, is returned straight away.
        if (!(rule instanceof CacheRuleProvider.PendingRule)) {
            return (Rule)rule;
        }
        ((CacheRuleProvider.PendingRule) rule).await(maxAttempts, timeout, unit);
        return getRuleByUuid(uuid);
    }

    @Override
    public Rule getRuleByContentId(final Long id) {
        // Content IDs follow the same order as UUID lookups: the caches first, then the non-cache
        // providers with write-back.
        if (id == null) {
            return null;
        }

        // Check low level caches
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            Rule rule = cacheRuleProvider.getRuleByContentId(id);
            if (rule != null) {
                return rule;
            }
        }

        // Look in the non-cache providers
        for (NonCacheRuleProvider nonCacheRuleProvider : nonCacheRuleProviders) {
            Rule dbrule = nonCacheRuleProvider.getRuleByContentId(id);
            if (dbrule != null) {
                return setRule(dbrule);
            }
        }
        return null;
    }

    @Override
    public void ensurePrecedentRulesAreCached(final Collection<Long> precedentIds) {
        // precedentIds must not be null, because isEmpty is called on it before anything else.
        if (precedentIds.isEmpty()) {
            return;
        }

        Collection<Long> cachedPrecedentIds = new ArrayList<>();
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            // Gathers the content IDs held by every cache provider so that the non-cache providers
            // return only the rules that are actually missing.
            cachedPrecedentIds.addAll(cacheRuleProvider.getCachedRuleIds());
        }

        Collection<Rule> missingRules = new ArrayList<>();
        for (NonCacheRuleProvider nonCacheRuleProvider : nonCacheRuleProviders) {
            for (Rule rule : nonCacheRuleProvider.getMissingPrecedentRules(precedentIds, cachedPrecedentIds)) {
                // Adding each fetched ID to the shared list keeps a later non-cache provider from
                // returning a rule that an earlier one already supplied.
                cachedPrecedentIds.add(rule.getContentId());
                missingRules.add(rule);
            }
        }

        for (Rule rule : missingRules) {
            // The rules are stored only after every provider has been asked, with absentOnly set
            // to true.
            setRule(rule, true);
        }
    }

    @Override
    public void markAsNotARule(final Id id) {
        // Nothing is recorded outside an application server while the override is off, or for an
        // ID that fails the supported-domain check.
        if ((insideWebAppDetector.isWithinApplicationServer() || cachingOverrideEnabled) && isInSupportedDomain(id, evaluatorFeatureTogglesProvider)) {
            for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
                cacheRuleProvider.markAsNotARule(id);
            }
        }
    }

    @Override
    public Rule invalidateRule(final String ruleName, final String ruleUuid) {
        // If we are within a web app, or the caching override is enabled,
        // drop the rule from each local cache and return the previously cached rule
        if (insideWebAppDetector.isWithinApplicationServer() || cachingOverrideEnabled) {
            // The cached rule is read before invalidation so the caller can tell whether anything
            // was cached; updateCacheForRuleChange relies on this to decide whether to clear
            // customer rules.
            Rule existingRule = getCachedRule(ruleUuid);
            for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
                cacheRuleProvider.invalidateRule(ruleName, ruleUuid);
            }
            return existingRule;
        }
        // Nothing is invalidated in this mode, so callers receive null, as if nothing had been
        // cached.
        return null;

    }

    /**
     * Asks only the cache providers and never falls back, so the result reflects the cached state
     * alone.
     */
    private Rule getCachedRule(final String uuid) {
        // Check low level caches
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            Rule rule = cacheRuleProvider.getRuleByUuid(uuid);
            if (rule != null) {
                return rule;
            }
        }
        return null;
    }

    @Override
    public DefiningRuleCloseable definingRule(String ruleName, String ruleUuid) {
        if (insideWebAppDetector.isWithinApplicationServer() || cachingOverrideEnabled) {
            // One PendingRule object is shared by every cache provider, so a UUID lookup during
            // the definition can return it and getRuleByUuidWaitForPending can wait on it.
            CacheRuleProvider.PendingRule rule = new CacheRuleProvider.PendingRule(ruleName, ruleUuid);
            for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
                cacheRuleProvider.definingRule(rule);
            }
            // On close, every provider invalidates the rule first and the pending marker is
            // released last.
            return () -> {
                for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
                    cacheRuleProvider.invalidateRule(ruleName, ruleUuid);
                }
                rule.release();
            };
        } else {
            // When pending tracking is off, closing does nothing.
            return () -> {};
        }
    }

    @Override
    public void updateCache(final String ruleName, final String ruleUuid) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Update cache with rule: " + ruleName + " with uuid: " + ruleUuid);
        }
        // Invalidation comes first, so the next lookup misses the cache and reloads from the
        // non-cache providers, caching the fresh rule.
        Rule existingRule = invalidateRule(ruleName, ruleUuid);
        Rule newRuleValue = getRuleByUuid(ruleUuid);
        // The reloaded rule is stored again, after customer rules are cleared if an older version
        // was cached.
        updateCacheForRuleChange(newRuleValue, existingRule);
    }

    @Override
    public void updateCache(final String[] ruleNames, final String[] ruleUuids) {
        // A length mismatch throws before any entry is processed. Otherwise each name and UUID
        // pair is handled in order, exactly as in the single-rule form.
        if (ruleNames.length != ruleUuids.length) {
            throw new IllegalArgumentException("Mismatch in length between names [" + ruleNames.length + "] and uuids [" + ruleUuids.length + "]");
        }

        for (int i = 0, length = ruleNames.length; i < length; ++i) {
            String ruleName = ruleNames[i];
            String ruleUuid = ruleUuids[i];

            if (LOG.isDebugEnabled()) {
                LOG.debug("Update cache in bulk with rule: " + ruleName + " with uuid: " + ruleUuid);
            }

            Rule existingRule = invalidateRule(ruleName, ruleUuid);
            Rule newRuleValue = getRuleByUuid(ruleUuid);
            updateCacheForRuleChange(newRuleValue, existingRule);
        }
    }

    @Override
    public void updateCacheForRuleChange(final Rule rule) {
        // A null rule is ignored.
        if (rule == null) {
            return;
        }

        Rule existingRule = getCachedRule(rule.getUuid());
        // A cached constant that equals the new rule only has its value replaced in place, so no
        // invalidation or clearing happens.
        if (constantValueUpdated(rule, existingRule)) {
            return;
        }

        invalidateRule(rule.getName(), rule.getUuid());
        // Calls the private overload with the previously cached rule, which may be null.
        updateCacheForRuleChange(rule, existingRule);
    }

    private boolean constantValueUpdated(Rule dbRule, Rule existingRule) {
        // This is true only for a CONSTANT rule that equals the cached one. A null existingRule is
        // passed to equals, so it would need to compare unequal before existingRule is
        // dereferenced.
        if (dbRule.getType() == RuleType.CONSTANT && dbRule.equals(existingRule)) {
            // Because this rule is a constant, we can just replace the cached value with
            // the unwrapped version
            existingRule.setValue(recordTypeUnwrapper.unwrapRecordTypeValue(dbRule.getValue()));
            return true;
        }
        return false;
    }

    private void updateCacheForRuleChange(final Rule newRuleValue, final Object existingRule) {
        // A null existingRule fails instanceof, so a rule that was not cached before never
        // triggers the customer-rule clear. For example, a first-time load only stores the rule.
        if (existingRule instanceof Rule) {
            clearLocalForCustomerRuleUpdates();
        }
        // A null newRuleValue, such as a UUID that can no longer be found, makes setRule return
        // without storing anything.
        setRule(newRuleValue);
    }

    @Override
    public boolean isCachedNonConstant(final String ruleName, final String ruleUuid) {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            // True as soon as any cache provider reports the rule as a cached non-constant.
            if (cacheRuleProvider.isCachedNonConstant(ruleName, ruleUuid)) {
                return true;
            }
        }
        return false;
    }

    private void clearLocalForCustomerRuleUpdates() {
        LOG.debug("Clearing non-system rules from cache...");
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            cacheRuleProvider.clearLocalForCustomerRuleUpdates();
        }
    }

    @Override
    public void clearForTypeUpdates(boolean clearCustomTypes) {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            cacheRuleProvider.clearForTypeUpdates(clearCustomTypes);
        }
    }

    @Override
    public Id getRuleId(final String uuid) {
        // Check the cache
        Id ret = getCachedRuleId(uuid);

        // Check the non-cache providers
        if (ret == null) {
            for (NonCacheRuleProvider nonCacheRuleProvider : nonCacheRuleProviders) {
                ret = nonCacheRuleProvider.getRuleId(uuid);
                if (ret != null) {
                    break;
                }
            }
            // An ID found in no provider returns null, and nothing is cached for the miss.
            if (ret == null) {
                return null;
            }

            // Set the ret in the cache
            for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
                cacheRuleProvider.setRuleId(uuid, ret);
            }
        }

        return ret;
    }

    @Override
    public Set<Rule> getRulesInBundledAppsFolder(String folderUuid) {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            final Set<Rule> bundledAppsFolderContents = cacheRuleProvider.getBundledAppsFolderContents(folderUuid);
            // The first non-null set wins. When every provider returns null, the result is null
            // rather than an empty set.
            if (bundledAppsFolderContents != null) {
                return bundledAppsFolderContents;
            }
        }

        return null;
    }

    @Override
    public boolean isInBundledAppsOnly(String ruleUuid) {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            // True as soon as any cache provider reports the rule as a system rule that is not
            // stored in content.
            if (cacheRuleProvider.isSystemRuleNotStoredInContent(ruleUuid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canEvaluateInK(String ruleUuid) {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            // True as soon as any cache provider reports that it can evaluate the rule.
            if (cacheRuleProvider.canEvaluateInK(ruleUuid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Set<String> getAllRules() {
        // Lists UUIDs from the non-cache providers only, and the HashSet removes duplicates across
        // providers.
        Set<String> allRules = new HashSet<>();
        for (NonCacheRuleProvider nonCacheRuleProvider : nonCacheRuleProviders) {
            for (Rule rule : nonCacheRuleProvider.getRules()) {
                allRules.add(rule.getUuid());
            }
        }
        return allRules;
    }

    @Override
    public void importForTesting(File infile) {
        // Every cache provider imports the same file.
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            cacheRuleProvider.importForTesting(infile);
        }
    }

    @Override
    public void enableServerCacheVersion(boolean clearExpressionComponents) {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            // The flag is passed to every cache provider unchanged.
            cacheRuleProvider.enableServerCacheVersion(clearExpressionComponents);
        }
    }

    @Override
    public List<String> getParentFoldersUuidForRule(Rule rule) {
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            List<String> rulesUuids = cacheRuleProvider.getParentFoldersUuidForRule(rule);
            // Each provider must return a non-null list. The first non-empty list wins, and an
            // empty list is returned when none has any entries.
            if (!rulesUuids.isEmpty()) {
                return rulesUuids;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Attempts to obtain the ID for the given UUID from the cache providers.
     *
     * @param uuid the UUID of the rule
     * @return the rule's ID, or null if it is not cached
     */
    private Id getCachedRuleId(final String uuid) {
        // Don't look it up if we have an Talsatra URN
        if (TalsatraUrn.isTalsatraUrn(uuid)) {
            return null;
        }

        // Check low-level caches
        for (CacheRuleProvider cacheRuleProvider : cacheRuleProviders) {
            Id id = cacheRuleProvider.getRuleId(uuid);
            if (id != null) {
                return id;
            }
        }
        return null;
    }

    @Override
    public boolean isConsDomainConstantModeSafe() {
        // The override can only force true; a false override falls back to the interface default.
        if (isConsDomainConstantModeSafe) {
            return true;
        }
        return RuleRepository.super.isConsDomainConstantModeSafe();
    }

    /**
     * Not synchronized; the new value is read on the next call to isConsDomainConstantModeSafe.
     */
    public void overrideIsConsDomainConstantModeSafe(boolean isConsDomainConstantModeSafe) {
        this.isConsDomainConstantModeSafe = isConsDomainConstantModeSafe;
    }
}
