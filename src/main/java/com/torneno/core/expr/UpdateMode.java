package com.torneno.core.expr;

/**
 * How an update of a value at indices treats what it updates.
 */
public enum UpdateMode {
  /**
   * An update written in an expression: interface components cannot be updated, records only by
   * field name, and a variant stays a variant.
   */
  DEFAULT(false, true, false),
  /**
   * An update by the engine while it walks a value (e.g. traversal functions): it may update
   * components and records by position, and puts the new value in place of a variant.
   */
  DROP_VARIANTS(true, false, true);

  private final boolean canUpdateComponents;
  private final boolean preserveVariants;
  private final boolean canUpdateCdtWithNumericIndex;

  UpdateMode(boolean canUpdateComponents, boolean preserveVariants, boolean canUpdateCdtWithNumericIndex) {
    this.canUpdateComponents = canUpdateComponents;
    this.preserveVariants = preserveVariants;
    this.canUpdateCdtWithNumericIndex = canUpdateCdtWithNumericIndex;
  }

  public boolean canUpdateComponents() {
    return canUpdateComponents;
  }

  public boolean shouldPreserveVariants() {
    return preserveVariants;
  }

  public boolean canUpdateCdtWithNumericIndex() {
    return canUpdateCdtWithNumericIndex;
  }
}
