package com.torneno.core.expr.evolution;

import com.torneno.core.expr.Domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the {@link VersionChain} of a function: its first version, the versions after it, and its current version.
 */
public final class FunctionVersionChainBuilder {

  private final List<VersionSpec> versionSpecs = new ArrayList<>();

  private FunctionVersionChainBuilder(VersionSpec first) {
    versionSpecs.add(first);
  }

  /**
   * @param introductionVersion the release the function came in
   */
  public static FunctionVersionChainBuilder startingWithFunction(Domain domain, String name, String introductionVersion) {
    return new FunctionVersionChainBuilder(VersionSpec.forFunctionVersion(domain, name, introductionVersion));
  }

  /**
   * A chain whose first function is no longer supported.
   */
  public static FunctionVersionChainBuilder startingWithDeprecatedFunction(Domain domain, String name) {
    return new FunctionVersionChainBuilder(VersionSpec.forDeprecatedVersionOfFunction(domain, name));
  }

  public FunctionVersionChainBuilder then(Domain domain, String name, String introductionVersion) {
    versionSpecs.add(VersionSpec.forFunctionVersion(domain, name, introductionVersion));
    return this;
  }

  public VersionChain andCurrentVersion(Domain domain, String name) {
    versionSpecs.add(VersionSpec.forCurrentVersionOfFunction(domain, name));
    return new VersionChain(new ArrayList<>(versionSpecs));
  }
}
