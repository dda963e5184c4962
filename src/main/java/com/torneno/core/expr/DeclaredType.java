package com.torneno.core.expr;

import com.torneno.core.expr.portable.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The types a variable can be declared with by simple name (such as {@code Text} or
 * {@code Integer}), each standing for a built-in type. The declarations are also annotations of a
 * variable.
 */
public final class DeclaredType {

  /**
   * Simple names, by lower case, and the types they stand for.
   */
  private static final Map<String, Type<?>> TYPES_BY_SIMPLE_NAME = new LinkedHashMap<>();
  /**
   * The simple names as written, by lower case.
   */
  private static final Map<String, String> SIMPLE_NAMES = new LinkedHashMap<>();
  private static final List<Annotation> TYPE_DECLARATIONS;

  static {
    declare("Text", Type.STRING);
    declare("Integer", Type.INTEGER);
    declare("Decimal", Type.DOUBLE);
    declare("Boolean", Type.BOOLEAN);
    declare("Date", Type.DATE);
    declare("Time", Type.TIME);
    declare("DateTime", Type.TIMESTAMP);
    final List<Annotation> declarations = new ArrayList<>();
    for (final String simpleName : SIMPLE_NAMES.values()) {
      declarations.add(Annotation.valueOf(simpleName));
    }
    TYPE_DECLARATIONS = Collections.unmodifiableList(declarations);
  }

  private DeclaredType() {
  }

  public static boolean isSimpleTypeKey(final String key) {
    return key != null && TYPES_BY_SIMPLE_NAME.containsKey(key.toLowerCase(Locale.ROOT));
  }

  /**
   * The qualified name of the type the simple name stands for, or null when it stands for none.
   */
  public static String getTypeQNameStringBySimpleName(final String simpleName) {
    if (simpleName == null) {
      return null;
    }
    final Type<?> type = TYPES_BY_SIMPLE_NAME.get(simpleName.toLowerCase(Locale.ROOT));
    return type == null ? null : type.getQNameAsString();
  }

  /**
   * One annotation for each simple type name, keyed by that name.
   */
  public static List<Annotation> getTypeDeclarations() {
    return TYPE_DECLARATIONS;
  }

  private static void declare(final String simpleName, final Type<?> type) {
    SIMPLE_NAMES.put(simpleName.toLowerCase(Locale.ROOT), simpleName);
    TYPES_BY_SIMPLE_NAME.put(simpleName.toLowerCase(Locale.ROOT), type);
  }
}
