package com.torneno.core.expr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * State that an evaluation path carries to the nodes below it (flags, listeners, the current save
 * request ...), by key. It is never changed: each change gives a new state, or the same one when
 * nothing changed. A null value is the same as no value.
 */
public final class EvalState {

  public static final EvalState EMPTY = new EvalState(Collections.<Key<?>, Object>emptyMap());

  /**
   * The key of one kind of state, for values of type T.
   */
  public static class Key<T> {
    private final String name;

    private Key(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  /**
   * A key that equals every other named key of the same name, so that callers outside the engine
   * (such as test suites) can make it from the name alone.
   */
  private static final class NameKey<T> extends Key<T> {
    private NameKey(String name) {
      super(name);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof NameKey && ((NameKey<?>)o).getName().equals(getName());
    }

    @Override
    public int hashCode() {
      return getName().hashCode();
    }
  }

  private final Map<Key<?>, Object> values;

  private EvalState(Map<Key<?>, Object> values) {
    this.values = values;
  }

  /**
   * A new key, equal only to itself; the description is for reading.
   */
  public static <T> Key<T> generateKey(String description) {
    return new Key<>(description);
  }

  public static <T> Key<T> generateNameKey(String name) {
    return new NameKey<>(name);
  }

  @SuppressWarnings("unchecked")
  public <T> Optional<T> get(Key<T> key) {
    return Optional.ofNullable((T)values.get(key));
  }

  @SuppressWarnings("unchecked")
  public <T> T getOrNull(Key<T> key) {
    return (T)values.get(key);
  }

  public boolean checkFlag(Key<Boolean> key) {
    return Boolean.TRUE.equals(values.get(key));
  }

  public EvalState setFlag(Key<Boolean> key) {
    return put(key, Boolean.TRUE);
  }

  public <T> EvalState put(Key<T> key, T value) {
    if (Objects.equals(values.get(key), value)) {
      return this;
    }
    return modify(m -> m.put(key, value));
  }

  public EvalState remove(Key<?>... keys) {
    EvalState state = this;
    for (Key<?> key : keys) {
      state = state.put((Key<Object>)key, null);
    }
    return state;
  }

  /**
   * The state with the value of the key changed by the function (which gets null for no value).
   */
  @SuppressWarnings("unchecked")
  public <T> EvalState modify(Key<T> key, Function<T, T> change) {
    return put(key, change.apply((T)values.get(key)));
  }

  /**
   * As {@link #modify(Key, Function)}, where no value counts as the default.
   */
  @SuppressWarnings("unchecked")
  public <T> EvalState modify(Key<T> key, T defaultValue, Function<T, T> change) {
    final T current = (T)values.get(key);
    return put(key, change.apply(current == null ? defaultValue : current));
  }

  /**
   * The state with the changes that the consumer makes to a copy of its values.
   */
  public EvalState modify(Consumer<Map<Key<?>, Object>> change) {
    final Map<Key<?>, Object> copy = new HashMap<>(values);
    change.accept(copy);
    copy.values().removeIf(Objects::isNull);
    if (copy.equals(values)) {
      return this;
    }
    return copy.isEmpty() ? EMPTY : new EvalState(Collections.unmodifiableMap(copy));
  }

  /**
   * The state with the values of the keys (or their absence) taken from the other state.
   */
  public EvalState copy(EvalState from, Key<?>... keys) {
    return modify(m -> {
      for (Key<?> key : keys) {
        final Object value = from.values.get(key);
        if (value == null) {
          m.remove(key);
        } else {
          m.put(key, value);
        }
      }
    });
  }
}
