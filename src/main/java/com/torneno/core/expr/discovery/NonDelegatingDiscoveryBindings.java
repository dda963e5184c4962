package com.torneno.core.expr.discovery;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.portable.common.Session;

/**
 * A nested scope whose uses are not reported: its variables are known while it is walked, but
 * what it uses stays out of the top-level bindings.
 */
final class NonDelegatingDiscoveryBindings extends DiscoveryBindings {

  NonDelegatingDiscoveryBindings(TopLevelDiscoveryBindings root, Session session, DiscoveryBindings parent, Domain defaultDomain) {
    super(root, session, parent, defaultDomain);
  }

  @Override
  protected boolean reports() {
    return false;
  }
}
