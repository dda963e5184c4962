/*
 * Signals that a variable could not be found, holding the missing Id and a cached message.
 * getMessage prefers the cause's message when one exists and otherwise builds the "Could not find
 * variable" text lazily; equals and hashCode use the id and that cached message.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.TalsatraScriptException;

public final class InvalidVariableScriptException extends TalsatraScriptException {

  private Id id;

  private String message;

  public InvalidVariableScriptException(Id id) {
    super("Could not find variable '" + id.toString(true) + "'");
    this.id = id;
    this.message = getMessage();
  }

  public InvalidVariableScriptException(Exception e) {
    super(e);
  }

  public InvalidVariableScriptException(Id id, Exception e) {
    super("Could not find variable '" + id.toString(true) + "'", e);
    this.id = id;
    // The cause takes priority in getMessage, so this field holds the cause's message, not the
    // built text.
    this.message = getMessage();
  }

  @Override
  public String getMessage() {
    if(getCause() != null) {
      return getCause().getMessage();
    }
    if(message == null) {
      message = "Could not find variable '" + id.toString(true) + "'";
    }

    return message;
  }

  public Id getInvalidVariable() {
    return id;
  }

  @Override
  public boolean equals(final Object o) {
    if(!(o instanceof InvalidVariableScriptException)) {
      return false;
    }
    final InvalidVariableScriptException other = (InvalidVariableScriptException) o;
    // Ids match when they are the same reference, both null, or equal by Id.equals.
    if(this.id != other.id && (this.id == null || !this.id.equals(other.id))) {
      return false;
    }
    if(this.message != other.message && (this.message == null || !this.message.equals(other.message))) {
      return false;
    }
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    int hash = 0;
    hash = (id != null ? id.hashCode() : 0);
    if (this.message != null) {
      hash = hash * 7 + this.message.hashCode();
    }
    return hash;
  }
}
