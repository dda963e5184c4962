package com.torneno.core;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.type.Cast;

import java.util.HashMap;
import java.util.Map;

/**
 * The casts a script context uses in place of the usual ones, by target and source type. A factory
 * made for a child context looks in its parent's factory for the pairs it does not override.
 */
public final class CastFactory {

  private final Map<Type<?>, Map<Type<?>, Cast>> casts;
  private final CastFactory parent;

  private CastFactory(Map<Type<?>, Map<Type<?>, Cast>> casts, CastFactory parent) {
    this.casts = casts;
    this.parent = parent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The cast to use from the source type to the target type, or null to use the usual one.
   */
  public Cast get(Type<?> to, Type<?> from) {
    final Map<Type<?>, Cast> byFrom = casts.get(to);
    final Cast cast = byFrom == null ? null : byFrom.get(from);
    if (cast != null || parent == null) {
      return cast;
    }
    return parent.get(to, from);
  }

  public static final class Builder {
    private final Map<Type<?>, Map<Type<?>, Cast>> casts = new HashMap<>();
    private CastFactory parent;

    public Builder addCast(Type<?> to, Type<?> from, Cast cast) {
      casts.computeIfAbsent(to, t -> new HashMap<>()).put(from, cast);
      return this;
    }

    public Builder parent(CastFactory parent) {
      this.parent = parent;
      return this;
    }

    public CastFactory build() {
      final Map<Type<?>, Map<Type<?>, Cast>> copy = new HashMap<>();
      for (Map.Entry<Type<?>, Map<Type<?>, Cast>> entry : casts.entrySet()) {
        copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
      }
      return new CastFactory(copy, parent);
    }
  }
}
