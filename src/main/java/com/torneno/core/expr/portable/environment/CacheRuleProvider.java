package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.rule.PluginComponentRule;
import com.torneno.core.expr.rule.Rule;

import java.io.File;
import java.io.ObjectStreamException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

/**
 * Rule provider that supports being cached.
 */
public interface CacheRuleProvider extends RuleProvider {
  /** A rule to return if no rule is defined, rather than null. **/
  public static final Rule NOT_A_RULE = (new Rule.RuleBuilder()).build();
  /**
   * A second sentinel, built the same way as NOT_A_RULE.
   */
  public static final Rule FUNCTION = (new Rule.RuleBuilder()).build();

  default void clearLocalForCustomerRuleUpdates() {

  }

  /**
   * Remove a rule.
   */
  void removeRule(Id id);

  /**
   * Mark a rule as not a rule.
   */
  default void markAsNotARule(Id id) {}

  /**
   * Set a rule.
   */
  void setRule(Rule r, boolean isRuleStream);

  /**
   * Notify the provider of a rule that is being defined.
   */
  default void definingRule(PendingRule pr) {}

  /**
   * Tracked id's of rules in this provider.
   */
  default Collection<Long> getCachedRuleIds() { return Collections.EMPTY_SET; }

  /**
   * Get the parent folders for the given rule by uuid value.
   */
  default public List<String> getParentFoldersUuidForRule(Rule r) {
    return Collections.emptyList();
  }

  /**
   * Returns true if the rule with the given name and uuid is cached as a non-constant.
   */
  default boolean isCachedNonConstant(String name, String uuid) { return false; }

  /**
   * Indicates whether or not a system rule that is referenced is supported by this cache rule provider
   */
  boolean supportsRule(Rule r);

  /**
   * Check that we can evaluate the given uuid.
   */
  default boolean canEvaluateInK(String uuid) { return false; }

  /** @return true iff the rule exists and is a system rule */
  default boolean isSystemRuleNotStoredInContent(String uuid) { return false; }

  /** try to reload a system rule based on the passed xml, return true if the rule reloaded, return false if the system rule isn't reloadable, return false if the xml could not be parsed */
  default boolean unsafeReloadSystemRule(String uuid, String xml, Consumer<Exception> parseExceptionCallback) { return false; }

  default void clear() {}

  default void enableServerCacheVersion(boolean b) {}

  default void clearForTypeUpdates(boolean reconfiguredProvider) {}

  /* Testing */

  /** Import mechanism used for test setup */
  default void importForTesting(File f) {};

  /**
   * Invalidate a rule.
   */
  default void invalidateRule(String namespace, String uuid) {}

  default Set<PluginComponentRule> getPluginComponentRules() {
    // This default returns null rather than an empty set, so callers must handle null.
    return null;
  }

  default Set<Rule> getBundledAppsFolderContents(String uuid) {
    // This default returns null rather than an empty set, so callers must handle null.
    return null;
  }

  default void setFolder(String uuid, String parent) {}

  default void setRuleId(final String uuid, final Id id) {}

  /**
   * Placeholder for a rule that is being defined; callers can wait on it until it is released.
   */
  public final static class PendingRule extends Rule {
    /**
     * The count is 1, so a single release() frees every current and future waiter.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    public PendingRule(String name, String uuid) {
      super(new RuleBuilder().setName(name).setUuid(uuid));
    }

    /**
     * Recreates the pending rule on deserialization.
     */
    private Object readResolve() throws ObjectStreamException {
      // Builds a fresh instance, so the deserialized rule gets a new unreleased latch instead of
      // the old one's state.
      return new PendingRule(this.getName(), this.getUuid());
    }

    @Override
    public boolean equals(Object o) {
      // Equality and hashing come from Rule alone, so the latch plays no part in them.
      return super.equals(o);
    }

    @Override
    public int hashCode() {
      return super.hashCode();
    }

    void release() {
      latch.countDown();
    }

    /**
     * Waits at most retryCount × duration in total. For example, 3 × 10 seconds gives about 30
     * seconds before TimeoutException. An interrupt is swallowed and uses up one attempt, and the
     * interrupt status is not restored. A retryCount of 0 throws at once, even if the rule was
     * already released.
     */
    void await(int retryCount, long duration, TimeUnit unit) throws TimeoutException {
      for (int i = 0; i < retryCount; i++) {
        try {
          if (latch.await(duration, unit)) {
            return;
          }
        } catch (InterruptedException e) {
          //ignore
        }
      }
      throw new TimeoutException();
    }
  }
}
