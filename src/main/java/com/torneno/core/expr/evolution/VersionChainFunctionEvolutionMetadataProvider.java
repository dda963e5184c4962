package com.torneno.core.expr.evolution;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers the function evolution questions from the function version chains: each version of a
 * function is its own canonical id (its domain and name), known without regard to case, and is
 * shown by its own name.
 */
public final class VersionChainFunctionEvolutionMetadataProvider
    implements FunctionEvolutionMetadataProvider, BuiltInFunctionEvolutionMetadataProvider {

  private final Map<String, VersionSpec> byFoldedUuid = new HashMap<>();
  private final Set<VersionSpec> initialVersions = new HashSet<>();

  /**
   * @param functionVersionChains the chains, such as {@link VersionChainsProvider#DEFAULT_FUNCTIONS_VERSION_CHAINS}
   */
  public VersionChainFunctionEvolutionMetadataProvider(List<VersionChain> functionVersionChains) {
    for (VersionChain chain : functionVersionChains) {
      initialVersions.add(chain.getVersionSpecs().get(0));
      for (VersionSpec spec : chain.getVersionSpecs()) {
        byFoldedUuid.put(fold(spec.getUuid()), spec);
      }
    }
  }

  private static String fold(String s) {
    return s.toLowerCase(Locale.ROOT);
  }

  private VersionSpec find(Id id) {
    if (id == null) {
      return null;
    }
    // A name written without a domain is looked up as a function name.
    final Domain domain = id.isDefaultDomain() ? Domain.FN : id.getDomain();
    return byFoldedUuid.get(fold(domain + "!" + id.getKey()));
  }

  @Override
  public Id getUuid(Id id) {
    final VersionSpec spec = find(id);
    return spec == null ? null : new Id(spec.getDomain(), spec.getName());
  }

  @Override
  public DisplayName getFullDisplayName(Id canonicalId) {
    final VersionSpec spec = find(canonicalId);
    return spec == null ? null : new DisplayName(spec.getName(), null);
  }

  @Override
  public String getDisplayName(Id id) {
    final DisplayName displayName = getFullDisplayName(getUuid(id));
    return displayName == null ? null : displayName.toString();
  }

  @Override
  public boolean isInitialVersion(Id id) {
    return initialVersions.contains(find(id));
  }

  @Override
  public BuiltInFunctionEvolutionMetadataProvider getBuiltInFunctionEvolutionMetadataProvider() {
    return this;
  }
}
