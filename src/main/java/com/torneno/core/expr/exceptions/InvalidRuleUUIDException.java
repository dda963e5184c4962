package com.torneno.core.expr.exceptions;

/**
 * A rule reference by uuid that cannot be resolved.
 */
public class InvalidRuleUUIDException extends ExpressionRuntimeException {

  private final String uuid;

  public InvalidRuleUUIDException(String message, String uuid) {
    super(message);
    this.uuid = uuid;
  }

  public String getUuid() {
    return uuid;
  }
}
