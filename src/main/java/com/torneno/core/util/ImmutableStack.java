package com.torneno.core.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * A stack that is never changed: a push or pop gives a new stack that shares the rest with the
 * old one. Iteration goes from the bottom to the top.
 */
public final class ImmutableStack<T> implements Iterable<T> {

  private final T top;
  private final ImmutableStack<T> rest;
  private final int size;

  private ImmutableStack(T top, ImmutableStack<T> rest) {
    this.top = top;
    this.rest = rest;
    this.size = rest == null ? 1 : rest.size + 1;
  }

  /**
   * A stack of the first element with the others pushed on it in order, so the last is on top.
   */
  @SafeVarargs
  public static <T> ImmutableStack<T> of(T first, T... others) {
    ImmutableStack<T> stack = new ImmutableStack<>(first, null);
    for (T other : others) {
      stack = stack.push(other);
    }
    return stack;
  }

  /**
   * The stack (null for none) with the value pushed on it.
   */
  @SuppressWarnings("unchecked")
  public static <T> ImmutableStack<T> append(Object stack, T value) {
    return new ImmutableStack<>(value, (ImmutableStack<T>)stack);
  }

  public ImmutableStack<T> push(T value) {
    return new ImmutableStack<>(value, this);
  }

  public T peek() {
    return top;
  }

  /**
   * The stack below the top; null when the top was the only element.
   */
  public ImmutableStack<T> pop() {
    return rest;
  }

  public int size() {
    return size;
  }

  @Override
  public Iterator<T> iterator() {
    final Deque<T> elements = new ArrayDeque<>(size);
    for (ImmutableStack<T> s = this; s != null; s = s.rest) {
      elements.addFirst(s.top);
    }
    return elements.iterator();
  }
}
