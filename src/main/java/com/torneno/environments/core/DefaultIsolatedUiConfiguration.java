/*
 * Gives fixed answers for isolated UIs: isolation is on for the general and internal checks, and
 * both force-passthrough checks return false, with no state or lookup behind them.
 */
package com.torneno.environments.core;

import com.torneno.core.expr.tree.isolate.IsolatedUiConfiguration;

public class DefaultIsolatedUiConfiguration implements IsolatedUiConfiguration {
  @Override
  public boolean isIsolatedUisEnabled() {
    return true;
  }

  @Override
  public boolean isIsolatedUisForcePassthroughEnabled() {
    return false;
  }

  @Override
  public boolean isIsolatedUisForcePassthroughInternalEnabled() {
    return false;
  }

  @Override
  public boolean isIsolatedUisInternalEnabled() {
    return true;
  }
}
