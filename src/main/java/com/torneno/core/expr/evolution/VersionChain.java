package com.torneno.core.expr.evolution;

import java.util.Collections;
import java.util.List;

/**
 * The versions of one function or rule, oldest first; the last is the current version.
 */
public final class VersionChain {

  private final List<VersionSpec> versionSpecs;

  VersionChain(List<VersionSpec> versionSpecs) {
    this.versionSpecs = Collections.unmodifiableList(versionSpecs);
  }

  public List<VersionSpec> getVersionSpecs() {
    return versionSpecs;
  }
}
