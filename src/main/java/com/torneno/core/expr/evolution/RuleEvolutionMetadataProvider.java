package com.torneno.core.expr.evolution;

import com.torneno.core.expr.Id;

/**
 * The versions of the system rules: which uuid a rule name stands for, and the name a rule uuid is
 * shown with.
 */
public interface RuleEvolutionMetadataProvider {

  /**
   * @return the uuid of the versioned rule with this name, or null when the name is not versioned
   */
  String getUuid(String name);

  /**
   * @return the uuid of the versioned rule with this id's name, or null when it is not versioned
   */
  String getUuid(Id id);

  /**
   * @return the display name of the versioned rule with this uuid, or null when it is not versioned
   */
  String getDisplayName(String uuid);

  /**
   * @return the display name of the versioned rule with this uuid, or the given name when it is not
   *     versioned
   */
  String getDisplayName(String uuid, String defaultName);

  /**
   * @return the display name of the versioned rule with this folded (lower case) name, or null
   */
  String getDisplayNameByFoldedName(String foldedName);
}
