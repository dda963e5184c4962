package com.torneno.core.expr;

/**
 * How an update of a value at indices treats what it updates.
 */
public enum UpdateMode {
  /**
   * An update written in an expression or made by the engine on an evaluated value (the id of a
   * component, the context of an interface): records are updated only by field name, and a variant
   * stays a variant. A list property of a list of records is set as expressions have always set it
   * (see incorrectUpdatesForRecordsWithListsOnTheRhs).
   */
  DEFAULT(true, true, false, true),
  /**
   * An update by the engine while it walks a value (e.g. traversal functions): it may update
   * components and records by position, and puts the new value in place of a variant.
   */
  DROP_VARIANTS(true, false, true, false);

  private final boolean canUpdateComponents;
  private final boolean preserveVariants;
  private final boolean canUpdateCdtWithNumericIndex;
  private final boolean incorrectUpdatesForRecordsWithListsOnTheRhs;

  UpdateMode(boolean canUpdateComponents, boolean preserveVariants, boolean canUpdateCdtWithNumericIndex,
      boolean incorrectUpdatesForRecordsWithListsOnTheRhs) {
    this.canUpdateComponents = canUpdateComponents;
    this.preserveVariants = preserveVariants;
    this.canUpdateCdtWithNumericIndex = canUpdateCdtWithNumericIndex;
    this.incorrectUpdatesForRecordsWithListsOnTheRhs = incorrectUpdatesForRecordsWithListsOnTheRhs;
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

  /**
   * Whether updating a property of a list of records with a list sets the whole list in every
   * record (the behaviour expressions have always had), rather than one item in each.
   */
  public boolean incorrectUpdatesForRecordsWithListsOnTheRhs() {
    return incorrectUpdatesForRecordsWithListsOnTheRhs;
  }
}
