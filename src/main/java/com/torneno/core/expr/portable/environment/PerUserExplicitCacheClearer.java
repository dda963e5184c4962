package com.torneno.core.expr.portable.environment;

/**
 * Clears the design object caches of one user.
 */
public interface PerUserExplicitCacheClearer {

  void clear(String username);
}
