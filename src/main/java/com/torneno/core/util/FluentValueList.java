package com.torneno.core.util;

import java.util.ArrayList;
import java.util.List;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A Fluent API to build a typed list value element by element.
 */
public class FluentValueList {

  /**
   * Elements in the order they were added.
   */
  private final List<Value<?>> elements = new ArrayList<>();

  /**
   * Creates a new FluentValueList.
   *
   * @return a new empty FluentValueList
   */
  public static FluentValueList create() {
    return new FluentValueList();
  }

  /**
   * Appends the value and returns this.
   */
  public FluentValueList add(Value<?> value) {
    elements.add(value);
    return this;
  }

  /**
   * The list of the elements, as a list of the type with the given id.
   */
  public Value<?> toValue(long elementTypeId) {
    return toValue(Type.getType(elementTypeId));
  }

  /**
   * The list of the elements, as a list of the given element type. Each element is cast to it.
   */
  public Value<?> toValue(Type<?> elementType) {
    final Variant[] variants = new Variant[elements.size()];
    for (int i = 0; i < variants.length; i++) {
      variants[i] = new Variant(elements.get(i));
    }
    final Value<Variant[]> list = Type.LIST_OF_VARIANT.valueOf(variants);
    if (Type.VARIANT.equals(elementType)) {
      return list;
    }
    return elementType.listOf().cast(list, DefaultSession.getDefaultSession());
  }
}
