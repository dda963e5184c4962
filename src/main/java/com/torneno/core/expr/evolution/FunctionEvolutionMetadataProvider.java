package com.torneno.core.expr.evolution;

import com.torneno.core.expr.Id;

/**
 * The versions of the functions: which function id a name stands for, and the name a function id
 * is shown with.
 */
public interface FunctionEvolutionMetadataProvider {

  /**
   * @return the canonical id of the versioned function the id names, or null when it is not
   *     versioned
   */
  Id getUuid(Id id);

  /**
   * @return the display name of the versioned function with this canonical id, or null
   */
  DisplayName getFullDisplayName(Id canonicalId);

  /**
   * @return the display name, as text, of the versioned function with this id, or null
   */
  String getDisplayName(Id id);

  BuiltInFunctionEvolutionMetadataProvider getBuiltInFunctionEvolutionMetadataProvider();
}
