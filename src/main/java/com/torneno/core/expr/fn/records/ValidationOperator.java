package com.torneno.core.expr.fn.records;

/**
 * The operators a record field validation compares a field's value with: each is written as its
 * operator (the text of {@link #toString}) and shown by its display name.
 */
public enum ValidationOperator {
  IS_EQUAL_TO("=", "is equal to"),
  IS_NOT_EQUAL_TO("<>", "is not equal to"),
  GREATER_THAN(">", "greater than"),
  GREATER_THAN_OR_EQUAL(">=", "greater than or equal to"),
  LESS_THAN("<", "less than"),
  LESS_THAN_OR_EQUAL("<=", "less than or equal to"),
  IS_IN("in", "is in"),
  IS_NOT_IN("not in", "is not in"),
  STARTS_WITH("starts with", "starts with"),
  DOES_NOT_START_WITH("not starts with", "does not start with"),
  ENDS_WITH("ends with", "ends with"),
  DOES_NOT_END_WITH("not ends with", "does not end with"),
  IS_WITHIN("within", "is within"),
  IS_NOT_WITHIN("not within", "is not within"),
  IS_NULL("is null", "is null"),
  IS_NOT_NULL("not null", "is not null"),
  BETWEEN("between", "between"),
  NOT_BETWEEN("not between", "not between");

  private final String operator;
  private final String displayName;

  ValidationOperator(String operator, String displayName) {
    this.operator = operator;
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String toString() {
    return operator;
  }
}
