package com.torneno.core.expr;

/**
 * One rule on the stack of an evaluation, for error reports: its name, whether the frame is a
 * lambda inside it, the line it was called from (-1 when unknown), its uuid and whether it is a
 * system rule.
 */
public final class StackElement {

  private final String name;
  private final boolean lambda;
  private final int line;
  private final String uuid;
  private final boolean system;

  public StackElement(Id id, boolean lambda, int line, String uuid, boolean system) {
    this(id == null ? null : id.toString(true), lambda, line, uuid, system);
  }

  public StackElement(String name, boolean lambda, int line, String uuid, boolean system) {
    this.name = name;
    this.lambda = lambda;
    this.line = line;
    this.uuid = uuid;
    this.system = system;
  }

  public String getName() {
    return name;
  }

  public boolean isLambda() {
    return lambda;
  }

  public int getLine() {
    return line;
  }

  public String getUuid() {
    return uuid;
  }

  public boolean isSystem() {
    return system;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(lambda ? "lambda in " : "").append(name == null ? "(expression)" : name);
    if (line >= 0) {
      sb.append(" (line ").append(line).append(')');
    }
    return sb.toString();
  }
}
