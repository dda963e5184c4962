package com.torneno.core.data.parsemodel;

/**
 * What a node of a parse model is: a whole expression, a keyworded or positional argument list, a literal or an
 * identifier.
 */
public enum ParseModelNodeType {
  EXPRESSION("expression"),
  KEYWORDED("keyworded"),
  LITERAL("literal"),
  POSITIONAL("positional"),
  ID("id");

  private final String name;

  ParseModelNodeType(String name) {
    this.name = name;
  }

  /**
   * Matching ignores case. An unknown or null name throws IllegalArgumentException.
   */
  public static ParseModelNodeType fromName(String name) {
    for (ParseModelNodeType type : values()) {
      if (type.name.equalsIgnoreCase(name)) {
        return type;
      }
    }

    throw new IllegalArgumentException("Unable to find ParseModelNodeType value matching " + name);
  }

  @Override
  public String toString() {
    return name;
  }
}
