package com.torneno.core.expr.discovery;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.portable.common.Session;

/**
 * A nested scope (e.g. a rule body) that reports what it uses to the top-level bindings.
 */
final class DelegatingDiscoveryBindings extends DiscoveryBindings {

  DelegatingDiscoveryBindings(TopLevelDiscoveryBindings root, Session session, DiscoveryBindings parent, Domain defaultDomain) {
    super(root, session, parent, defaultDomain);
  }

  @Override
  protected boolean reports() {
    return true;
  }
}
