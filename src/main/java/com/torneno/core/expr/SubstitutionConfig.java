package com.torneno.core.expr;

/**
 * One substitution made by a substituting function: the id of the rule or function to replace
 * and the tree that stands in for it (null when the original is only observed, not replaced).
 */
public final class SubstitutionConfig {

  private final Id id;
  private final Tree substituteDefinition;

  public SubstitutionConfig(final Id id) {
    this(id, null);
  }

  public SubstitutionConfig(final Id id, final Tree substituteDefinition) {
    this.id = id;
    this.substituteDefinition = substituteDefinition;
  }

  public Id getId() {
    return id;
  }

  public Tree getSubstituteDefinition() {
    return substituteDefinition;
  }
}
