/*
 * Lists the options that can be read from a record search result, each with a name, a result type
 * and three flags: exposed in the designer, suggested after record fields, and valid for
 * non-document fields. getEnum looks an option up by exact name, and getOption first strips any
 * path before the last "/". valuesSortedByName gives a stable alphabetical order.
 */
package com.torneno.expr.lor.records;

import com.torneno.core.expr.portable.Type;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public enum RecordSearchResultOption {
  SOURCE_CONTENT("sourceContent", Type.STRING, true, true, true),
  SIMILARITY_SCORE("similarityScore", Type.DOUBLE, true, true, true),
  PAGE("page", Type.INTEGER, true, true, false),
  SOURCE_FIELD("sourceField", Type.STRING, true, false, true),
  /**
   * ALL is the only option not exposed in the designer, and PAGE is the only one not valid for
   * non-document fields.
   */
  ALL("all", Type.MAP, false, false, true);

  private final String name;
  private final Type<?> type;
  private final boolean isDesignerExposed;
  private final boolean isSuggestedAfterRecordFields;
  private final boolean isValidForNonDocumentFields;

  RecordSearchResultOption(String name, Type<?> type, boolean isDesignerExposed, boolean isSuggestedAfterRecordFields, boolean isValidForNonDocumentFields) {
    this.name = name;
    this.type = type;
    this.isDesignerExposed = isDesignerExposed;
    this.isSuggestedAfterRecordFields = isSuggestedAfterRecordFields;
    this.isValidForNonDocumentFields = isValidForNonDocumentFields;
  }

  public String getName() {
    return name;
  }

  public Type<?> getType() {
    return type;
  }

  public boolean isDesignerExposed() {
    return isDesignerExposed;
  }

  public boolean isSuggestedAfterRecordFields() {
    return isSuggestedAfterRecordFields;
  }

  public boolean isValidForNonDocumentFields() {
    return isValidForNonDocumentFields;
  }

  /**
   * Exact, case-sensitive match on name; an unknown or null value gives an empty Optional.
   */
  public static Optional<RecordSearchResultOption> getEnum(String value) {
    for (RecordSearchResultOption option : RecordSearchResultOption.values()) {
      if (option.getName().equals(value)) {
        return Optional.of(option);
      }
    }
    return Optional.empty();
  }

  public static RecordSearchResultOption getOption(String s) {
    // Uses the text after the last "/": "a/b/page" gives PAGE, and a string with no slash is used
    // whole because lastIndexOf returns -1. An unknown name throws IllegalArgumentException, and a
    // null argument fails when substring is called on it.
    return RecordSearchResultOption.getEnum(s.substring(s.lastIndexOf("/") + 1))
        .orElseThrow(() -> new IllegalArgumentException("Expected a search result string, but received " + s));
  }

  public static String getOptionName(String s) {
    return getOption(s).getName();
  }

  /**
   * Sorts by the name strings, not by declaration order: all, page, similarityScore,
   * sourceContent, sourceField.
   */
  public static List<RecordSearchResultOption> valuesSortedByName() {
    return Arrays.stream(RecordSearchResultOption.values())
        .sorted(Comparator.comparing(RecordSearchResultOption::getName))
        .collect(Collectors.toList());
  }

  public String getDesignerExposedName() {
    // Gives an empty string for options hidden from the designer, which here means only ALL.
    return isDesignerExposed ? name : "";
  }
}
