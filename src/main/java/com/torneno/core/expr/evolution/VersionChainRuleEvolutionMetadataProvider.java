package com.torneno.core.expr.evolution;

import com.torneno.core.expr.Id;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the rule evolution questions from the rule version chains: each version of a system rule
 * is known by its uuid and by its name, both without regard to case.
 */
public final class VersionChainRuleEvolutionMetadataProvider implements RuleEvolutionMetadataProvider {

  private final Map<String, VersionSpec> byUuid = new HashMap<>();
  private final Map<String, VersionSpec> byFoldedName = new HashMap<>();

  /**
   * @param ruleVersionChains the chains, such as {@link VersionChainsProvider#DEFAULT_RULES_VERSION_CHAINS}
   */
  public VersionChainRuleEvolutionMetadataProvider(List<VersionChain> ruleVersionChains) {
    for (VersionChain chain : ruleVersionChains) {
      for (VersionSpec spec : chain.getVersionSpecs()) {
        byUuid.put(fold(spec.getUuid()), spec);
        byFoldedName.put(fold(spec.getName()), spec);
      }
    }
  }

  private static String fold(String s) {
    return s.toLowerCase(Locale.ROOT);
  }

  @Override
  public String getUuid(String name) {
    final VersionSpec spec = name == null ? null : byFoldedName.get(fold(name));
    return spec == null ? null : spec.getUuid();
  }

  @Override
  public String getUuid(Id id) {
    return id == null ? null : getUuid(id.getKey());
  }

  @Override
  public String getDisplayName(String uuid) {
    final VersionSpec spec = uuid == null ? null : byUuid.get(fold(uuid));
    return spec == null ? null : spec.getName();
  }

  @Override
  public String getDisplayName(String uuid, String defaultName) {
    final String displayName = getDisplayName(uuid);
    return displayName == null ? defaultName : displayName;
  }

  @Override
  public String getDisplayNameByFoldedName(String foldedName) {
    final VersionSpec spec = foldedName == null ? null : byFoldedName.get(fold(foldedName));
    return spec == null ? null : spec.getName();
  }
}
