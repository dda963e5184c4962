package com.torneno.core.expr.rule;

/**
 * Where a rule object came from, shown in the rule's toString.
 */
public enum RuleLoadedFrom {
  /** Not recorded. */
  UNSET("unset"),
  /** Built for a lambda written in an expression. */
  LAMBDA("lambda");

  private final String loadLocation;

  RuleLoadedFrom(String loadLocation) {
    this.loadLocation = loadLocation;
  }

  public String getLoadLocation() {
    return loadLocation;
  }
}
