package com.torneno.core.expr.bind;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Supplier;

/**
 * The values bound to ids in one scope. An id written without a domain is looked up in the
 * bindings' default domain when it is not bound as written. A value may be bound while it is still
 * being computed (a Future); reading it waits for it.
 */
public abstract class IdBindings<V> extends AbstractMap<Id, V> implements Serializable {

  private static final long serialVersionUID = 1L;

  private transient Map<Id, Object> bindings;
  private final Domain defaultDomain;
  private final boolean isContextBoundary;

  protected IdBindings() {
    this(false);
  }

  /**
   * @param isContextBoundary whether the values are kept from scopes below (they read none of it)
   */
  protected IdBindings(final boolean isContextBoundary) {
    this.bindings = new LinkedHashMap<>();
    this.defaultDomain = null;
    this.isContextBoundary = isContextBoundary;
  }

  @SuppressWarnings("unchecked")
  protected IdBindings(final Map<Id, ? extends V> bindings, final Domain defaultDomain) {
    this.bindings = bindings == null ? new LinkedHashMap<>() : (Map<Id, Object>)bindings;
    this.defaultDomain = defaultDomain;
    this.isContextBoundary = false;
  }

  /**
   * The value for a plain Java object.
   */
  public abstract V valueOf(Object object);

  /**
   * The part at the path of the value bound to the key, or null when the key is not bound here.
   */
  public abstract V getValueAtIndices(Object key, boolean crossContext, Select.SelectIndex[] path, Session session,
      boolean isInsideSysRule);

  public Domain getDefaultDomain() {
    return defaultDomain;
  }

  public boolean isContextBoundary() {
    return isContextBoundary;
  }

  /**
   * The key as it is bound here: as written, or in the given default domain; null when neither is
   * bound.
   */
  public Id getBoundKey(final Id key, final Domain defaultDomain) {
    if (key == null) {
      return null;
    }
    if (bindings.containsKey(key)) {
      return key;
    }
    if (key.isDefaultDomain() && defaultDomain != null) {
      final Id inDomain = new Id(key, defaultDomain);
      if (bindings.containsKey(inDomain)) {
        return inDomain;
      }
    }
    return null;
  }

  /**
   * The value bound to the key here. A scope below does not see the values of a context boundary
   * (crossContext).
   */
  @SuppressWarnings("unchecked")
  protected V getLocal(final Object key, final boolean crossContext) {
    if (crossContext && isContextBoundary) {
      return null;
    }
    final Object value = bindings.get(key);
    if (value instanceof Future) {
      try {
        return (V)((Future<?>)value).get();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new ExpressionRuntimeException("Interrupted while waiting for the value of " + key, e);
      } catch (ExecutionException e) {
        throw new ExpressionRuntimeException("Could not compute the value of " + key, e.getCause());
      }
    }
    return (V)value;
  }

  /**
   * The bindings made here, in binding order, with values still being computed waited for.
   */
  public Map<Id, V> getMap() {
    final Map<Id, V> map = new LinkedHashMap<>();
    for (Id key : new ArrayList<>(bindings.keySet())) {
      map.put(key, getLocal(key, false));
    }
    return map;
  }

  /**
   * The value bound to the id, for a context that uses the given locale.
   */
  public V getWithLocaleOverride(final Id id, final boolean crossContext, final Supplier<Locale> locale) {
    return getLocal(id, crossContext);
  }

  public boolean internallyContainsKey(final Id id) {
    return bindings.containsKey(id);
  }

  public void set(final Id id, final V value) {
    bindings.put(id, value);
  }

  /**
   * Binds the id written as text (domain!name).
   */
  public void set(final String id, final V value) {
    set(new Id(id), value);
  }

  public void set(final Domain domain, final String name, final V value) {
    set(new Id(domain, name), value);
  }

  public void removeWithoutReturningResult(final Id id) {
    bindings.remove(id);
  }

  @Override
  public V get(final Object key) {
    return getLocal(key, false);
  }

  @Override
  public V put(final Id key, final V value) {
    final V old = getLocal(key, false);
    bindings.put(key, value);
    return old;
  }

  @Override
  public V remove(final Object key) {
    final V old = getLocal(key, false);
    bindings.remove(key);
    return old;
  }

  @Override
  public boolean containsKey(final Object key) {
    return bindings.containsKey(key);
  }

  @Override
  public int size() {
    return bindings.size();
  }

  @Override
  public void clear() {
    bindings.clear();
  }

  @SuppressWarnings("unchecked")
  @Override
  public Set<Entry<Id, V>> entrySet() {
    final Map<Id, V> values = new LinkedHashMap<>();
    for (Id id : bindings.keySet()) {
      values.put(id, getLocal(id, false));
    }
    return values.entrySet();
  }

  @Override
  public Set<Id> keySet() {
    return bindings.keySet();
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    bindings = new LinkedHashMap<>();
  }
}
