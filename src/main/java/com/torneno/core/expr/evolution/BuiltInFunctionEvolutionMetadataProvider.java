package com.torneno.core.expr.evolution;

import com.torneno.core.expr.Id;

/**
 * The versions of the built-in functions.
 */
public interface BuiltInFunctionEvolutionMetadataProvider {

  /**
   * @return the display name of the versioned built-in function with this id, or null
   */
  DisplayName getFullDisplayName(Id id);

  /**
   * @return whether the id names the first version of its function
   */
  boolean isInitialVersion(Id id);
}
