package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.Objects;

/**
 * Something a local variable's value was found to depend on while it was evaluated, beyond the
 * variables written in its expression: an id, or attributes of the object an id names. It can be
 * stored with the variable's state (as a map) and read back.
 */
public final class LocalVariableDependency implements Comparable<LocalVariableDependency> {

  private static final String ID_KEY = "id";
  private static final String ATTRIBUTES_KEY = "attributes";
  private static final String[] NO_ATTRIBUTES = new String[0];

  private final Id id;
  private final String[] attributeParts;

  private LocalVariableDependency(Id id, String[] attributeParts) {
    this.id = id;
    this.attributeParts = attributeParts == null ? NO_ATTRIBUTES : attributeParts;
  }

  public static LocalVariableDependency buildLocalVariableDependency(Id id) {
    return new LocalVariableDependency(id, NO_ATTRIBUTES);
  }

  public static LocalVariableDependency buildLocalVariableDependency(Id id, String... attributeParts) {
    return new LocalVariableDependency(id, attributeParts.clone());
  }

  /**
   * The dependency stored by {@link #toImmutableDictionary()}.
   */
  public static LocalVariableDependency buildLocalVariableDependency(ImmutableDictionary stored) {
    final Value attributes = stored.getValue(ATTRIBUTES_KEY);
    return new LocalVariableDependency(new Id(stored.getValue(ID_KEY).toString()),
        Value.isNull(attributes) ? NO_ATTRIBUTES : (String[])attributes.getValue());
  }

  public ImmutableDictionary toImmutableDictionary() {
    return new ImmutableDictionary(new String[] {ID_KEY, ATTRIBUTES_KEY},
        new Value[] {Type.STRING.valueOf(id.toString()), Type.LIST_OF_STRING.valueOf(attributeParts)});
  }

  /**
   * A reference to what the dependency names in the context, to read its current value.
   */
  public ContextReference buildContextReference(TalsatraScriptContext context) {
    final IdReferable referable = new IdReferable(id, context);
    if (attributeParts.length == 0) {
      return new ContextReference(referable, context);
    }
    final Value[] indices = new Value[attributeParts.length];
    for (int i = 0; i < attributeParts.length; i++) {
      indices[i] = Type.STRING.valueOf(attributeParts[i]);
    }
    return new ContextReference(Select.SelectReferable.composeReferable(referable, indices), context);
  }

  @Override
  public int compareTo(LocalVariableDependency other) {
    final int byId = id.toString().compareTo(other.id.toString());
    return byId != 0 ? byId : Arrays.toString(attributeParts).compareTo(Arrays.toString(other.attributeParts));
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LocalVariableDependency)) {
      return false;
    }
    final LocalVariableDependency other = (LocalVariableDependency)o;
    return id.equals(other.id) && Arrays.equals(attributeParts, other.attributeParts);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, Arrays.hashCode(attributeParts));
  }

  @Override
  public String toString() {
    return id + (attributeParts.length == 0 ? "" : Arrays.toString(attributeParts));
  }
}
