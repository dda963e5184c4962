/*
 * Both factories copy the given array or collection into a new LinkedHashSet and wrap that copy in
 * an unmodifiable view. Duplicates collapse to their first occurrence, and iteration follows
 * first-seen order: for example, the array [b, a, b] gives the set [b, a] with size 2. Because the
 * copy is made before wrapping, later changes to the caller's array or collection do not reach the
 * set. contains, iterator and size simply delegate to the wrapped view.
 */
package com.torneno.core.expr.portable.collections;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set that cannot be changed once built; it keeps the order its elements were given in.
 */
public final class ImmutableSet<E> extends AbstractSet<E> implements Serializable {

  private static final long serialVersionUID = 1L;

  private final Set<E> elements;

  private ImmutableSet(final Set<E> elements) {
    this.elements = Collections.unmodifiableSet(elements);
  }

  public static <E> ImmutableSet<E> ofArray(final E[] elements) {
    return new ImmutableSet<>(new LinkedHashSet<>(Arrays.asList(elements)));
  }

  public static <E> ImmutableSet<E> ofCollection(final Collection<? extends E> elements) {
    return new ImmutableSet<>(new LinkedHashSet<E>(elements));
  }

  @Override
  public boolean contains(final Object o) {
    return elements.contains(o);
  }

  @Override
  public Iterator<E> iterator() {
    return elements.iterator();
  }

  @Override
  public int size() {
    return elements.size();
  }
}
