package com.torneno.core.expr.evolution;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the {@link VersionChain} of a system rule: its first version, the versions after it, and its current version.
 */
public final class RuleVersionChainBuilder {

  private final List<VersionSpec> versionSpecs = new ArrayList<>();

  private RuleVersionChainBuilder(VersionSpec first) {
    versionSpecs.add(first);
  }

  /**
   * @param introductionVersion the release the rule came in
   */
  public static RuleVersionChainBuilder startingWithRule(String ruleUuid, String name, String introductionVersion) {
    return new RuleVersionChainBuilder(VersionSpec.forRuleVersion(ruleUuid, name, introductionVersion));
  }

  public RuleVersionChainBuilder then(String ruleUuid, String name, String introductionVersion) {
    versionSpecs.add(VersionSpec.forRuleVersion(ruleUuid, name, introductionVersion));
    return this;
  }

  public VersionChain andCurrentVersion(String ruleUuid, String name) {
    versionSpecs.add(VersionSpec.forCurrentVersionOfRule(ruleUuid, name));
    return new VersionChain(new ArrayList<>(versionSpecs));
  }
}
