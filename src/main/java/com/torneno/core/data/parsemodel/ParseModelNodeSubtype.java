package com.torneno.core.data.parsemodel;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A detail of a parse model node: what kind of call or operator it is (function, rule, system rule, relational
 * operator, an unlimited parameter), or, for a literal, the id of its data type. Named subtypes are kept by their name,
 * type subtypes by their type id.
 */
public final class ParseModelNodeSubtype {

  public static final ParseModelNodeSubtype FUNCTION = new ParseModelNodeSubtype("function", null);
  public static final ParseModelNodeSubtype RULE = new ParseModelNodeSubtype("rule", null);
  public static final ParseModelNodeSubtype SYSTEMRULE = new ParseModelNodeSubtype("systemrule", null);
  public static final ParseModelNodeSubtype UNLIMITED = new ParseModelNodeSubtype("unlimited", null);
  public static final ParseModelNodeSubtype RELATIONAL_OPERATOR = new ParseModelNodeSubtype("relationaloperator", null);

  private static final ParseModelNodeSubtype[] NAMED = {FUNCTION, RULE, SYSTEMRULE, UNLIMITED, RELATIONAL_OPERATOR};
  private static final Map<Integer, ParseModelNodeSubtype> BY_TYPE_ID = new ConcurrentHashMap<>();

  private final String name;
  private final Integer typeId;

  private ParseModelNodeSubtype(String name, Integer typeId) {
    this.name = name;
    this.typeId = typeId;
  }

  /**
   * Matching ignores case. An unknown or null name throws IllegalArgumentException.
   */
  public static ParseModelNodeSubtype fromName(String name) {
    for (ParseModelNodeSubtype subtype : NAMED) {
      if (subtype.name.equalsIgnoreCase(name)) {
        return subtype;
      }
    }
    throw new IllegalArgumentException("Unable to find ParseModelNodeSubtype value matching " + name);
  }

  /**
   * The subtype of a literal of the data type with the given id; one instance per id.
   */
  public static ParseModelNodeSubtype fromTypeId(int typeId) {
    return BY_TYPE_ID.computeIfAbsent(typeId, id -> new ParseModelNodeSubtype(null, id));
  }

  @Override
  public String toString() {
    return name != null ? name : String.valueOf(typeId);
  }

  /**
   * Writes subtypes as the list of variants a parse model value holds: the name of a named subtype, the type id
   * (an integer) of a type subtype. {@link #fromName(String)} and {@link #fromTypeId(int)} read them back.
   */
  public static final class ParseModelNodeSubtypeValueConverter {

    private ParseModelNodeSubtypeValueConverter() {
    }

    public static Value<?> toValue(List<ParseModelNodeSubtype> subtypes) {
      if (subtypes == null) {
        return Type.LIST_OF_VARIANT.nullValue();
      }
      final Variant[] variants = new Variant[subtypes.size()];
      for (int i = 0; i < variants.length; i++) {
        final ParseModelNodeSubtype subtype = subtypes.get(i);
        variants[i] = new Variant(subtype.name != null ? Type.STRING.valueOf(subtype.name) : Type.INTEGER.valueOf(subtype.typeId));
      }
      return Type.LIST_OF_VARIANT.valueOf(variants);
    }
  }
}
