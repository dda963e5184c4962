package com.torneno.core.expr.rule.enumsuggestion;

import com.torneno.core.expr.portable.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suggestions given as an enumeration type: the values of that type. The enumeration types are
 * the Java enums of the cdt package, named like the type.
 */
public class EnumTypeEnumSuggestion implements EnumSuggestion {

  private static final String CDT_PACKAGE = "com.torneno.core.expr.portable.cdt.";

  private final Type enumType;

  public EnumTypeEnumSuggestion(Type enumType) {
    this.enumType = enumType;
  }

  public Type getEnumType() {
    return enumType;
  }

  @Override
  public List<String> getSuggestions() {
    // A type with no enum class of its name suggests nothing.
    try {
      Class<?> enumClass = Class.forName(CDT_PACKAGE + enumType.getQName().getLocalPart());
      if (!enumClass.isEnum()) {
        return Collections.emptyList();
      }
      List<String> suggestions = new ArrayList<>();
      for (Object constant : enumClass.getEnumConstants()) {
        suggestions.add(((Enum<?>) constant).name());
      }
      return suggestions;
    } catch (ClassNotFoundException e) {
      return Collections.emptyList();
    }
  }
}
