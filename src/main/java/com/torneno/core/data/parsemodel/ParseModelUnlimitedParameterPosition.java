package com.torneno.core.data.parsemodel;

/**
 * Where the parameter that takes any number of arguments stands in a function's parameter list.
 */
public enum ParseModelUnlimitedParameterPosition {
  FIRST("first"),
  MIDDLE("middle"),
  LAST("last");

  private final String name;

  ParseModelUnlimitedParameterPosition(String name) {
    this.name = name;
  }

  /**
   * Matching ignores case. An unknown or null name throws IllegalArgumentException.
   */
  public static ParseModelUnlimitedParameterPosition fromName(String name) {
    for (ParseModelUnlimitedParameterPosition position : values()) {
      if (position.name.equalsIgnoreCase(name)) {
        return position;
      }
    }

    throw new IllegalArgumentException("Unable to find ParseModelUnlimitedParameterPosition value matching " + name);
  }

  @Override
  public String toString() {
    return name;
  }
}
