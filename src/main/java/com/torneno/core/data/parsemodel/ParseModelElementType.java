/*
 * Gives each UI element category of a parse model a lowercase name, which toString returns and
 * fromName matches.
 */
package com.torneno.core.data.parsemodel;

public enum ParseModelElementType {
  RULE_INPUT("ruleinput"),
  LIST_ITEM("listitem"),
  DICTIONARY_ENTRY("dictionaryentry"),
  OPERAND_ITEM("operanditem");

  private final String name;

  ParseModelElementType(String name) {
    this.name = name;
  }

  /**
   * Matching ignores case, so "ListItem" gives LIST_ITEM; a null or unmatched name falls through
   * to the exception.
   */
  public static ParseModelElementType fromName(String name) {
    for (ParseModelElementType type : values()) {
      if (type.name.equalsIgnoreCase(name)) {
        return type;
      }
    }

    throw new IllegalArgumentException("Unable to find ParseModelElementType value matching " + name);
  }

  @Override
  public String toString() {
    return name;
  }
}
