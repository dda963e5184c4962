/*
 * Holds an ordered, fixed array of non-null key names and serves it through read-only List and Set
 * views. Construction either shares another instance's array and hash or copies a String array,
 * rejecting null entries, and computes an order- and case-dependent hash once. Lookups scan the
 * array linearly, and subclasses can override the index lookups, which contains, indexOf and the
 * unordered equality branches all route through. Mutating collection methods all throw
 * UnsupportedOperationException, while deleteKey, addKey and addAllKeys return fresh arrays and
 * leave this instance untouched.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.util.PortableArrayUtils;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.UnaryOperator;

/**
 * Keys is a read-only collection of key names. Once created all
 * modification fails but the original can still be accessed.
 */
public class Keys implements Serializable, Set<String>, List<String>, Internable<KeysOptimized, KeysConfig> {

  /**
   * Fixed serialization version; a change to the serialized fields needs a new value here.
   */
  static final long serialVersionUID = 1L;

  /**
   * Passed to Spliterators.spliterator, which takes its size from this collection and reports
   * these flags to stream consumers.
   */
  private static final int SPLITERATOR_CHARACTERISTICS = Spliterator.ORDERED |
                                                         Spliterator.DISTINCT |
                                                         Spliterator.NONNULL |
                                                         Spliterator.IMMUTABLE |
                                                         Spliterator.SIZED;

  /**
   * Callers can pass this to the "Or" lookup methods as the not-found marker; inside this class
   * the literal -1 is used for the same purpose.
   */
  public static final int NOT_FOUND_INDEX = -1;

  /**
   * Shared, never written after construction, and possibly referenced by several instances built
   * from one another, so it must not be handed out directly; getKeys returns a clone for that
   * reason.
   */
  protected final String[] keys;

  /**
   * Computed once in the constructor from the exact strings in array order, so equal arrays always
   * give equal values and equals can reject on a mismatch before comparing strings.
   */
  protected final int caseOrderDependentHashCode;

  /* Accepts either another Keys object (shares its array) or a String[] (copied) */
  protected <T> Keys(final T keysObject) {
    super();

    // Sharing the array is possible because no method of this class writes to it; the cached hash
    // is copied along with it so the two stay consistent.
    if(keysObject instanceof Keys) {
      Keys keysToClone = (Keys) keysObject;
      this.keys = keysToClone.keys;
      this.caseOrderDependentHashCode = keysToClone.caseOrderDependentHashCode;
    }
    else {
      // Any other argument type fails here with ClassCastException, and a null argument fails at
      // the length read below.
      String[] keysToAdd = (String[]) keysObject;
      String[] keysToRegister = new String[keysToAdd.length];
      for(int i = 0; i < keysToRegister.length; i++) {
        // NPE if key is null
        String key = keysToAdd[i];
        if(key == null) {
          throw new NullPointerException("Key cannot be null");
        }
        keysToRegister[i] = key;
      }
      this.keys = keysToRegister;
      this.caseOrderDependentHashCode = computeKeysHash(keysToRegister);
    }
  }

  /**
   * Returned by the no-argument of(), so every caller asking for an empty key set gets this one
   * instance.
   */
  private static final Keys EMPTY_KEYS = new Keys(new String[] {});

  /**
   * Seeded with the length, then folds each key in position order; for {"a","b"} the hash is 2,
   * then 23*2+97=143, then 23*143+98=3387, while {"b","a"} gives 3409.
   */
  private static final int computeKeysHash(String[] keys) {
    if(keys == null) { return 0; }

    int hash = keys.length;
    for(String key : keys) {
      hash = 23 * hash + key.hashCode();
    }

    return hash;
  }

  /**
   * Copy is made for the array, so it can be modified freely.
   */
  public final String[] getKeys() {
    return keys.clone();
  }

  /**
   * The target needs room for size() elements starting at offset; otherwise System.arraycopy
   * throws IndexOutOfBoundsException.
   */
  public final void copyInto(String[] targetArray, int offset) {
    System.arraycopy(keys, 0, targetArray, offset, keys.length);
  }

  /**
   * Get the index of the key if it is present in the set.
   * @param key
   * @return index of key or null if not present
   */
  public Integer getKeyIndexCaseSensitive(String key) {
    // Linear scan returning the first exact match, boxed; null input and a miss both give null, so
    // callers must null-check before unboxing.
    final int size = size();

    if(key == null) { return null; }

    for(int i = 0; i < size; i++) {
      if(key.equals(keys[i])) {
        return i;
      }
    }
    return null;
  }

  /**
   * Get the index of the key if it is present in the set.
   * @param key
   * @param indexNotFound
   * @return index of key or {@code indexNotFound} if not present
   */
  public int getKeyIndexCaseSensitiveOr(String key, int indexNotFound) {
    final int size = size();

    if(key == null) { return indexNotFound; }

    for(int i = 0; i < size; i++) {
      if(key.equals(keys[i])) {
        return i;
      }
    }
    return indexNotFound;
  }

  /**
   * Get the index of the key if it is present in the set.
   * @param key
   * @return the index or null if not present
   */
  public Integer getKeyIndexCaseInsensitive(String key) {
    // Matches with equalsIgnoreCase, so when several stored keys differ only in case, the lowest
    // index wins.
    final int size = size();

    if(key == null) { return null; }

    for(int i = 0; i < size; i++) {
      if(key.equalsIgnoreCase(keys[i])) {
        return i;
      }
    }
    return null;
  }

  /**
   * Get the index of the key if it is present in the set.
   * @param key
   * @param indexNotFound
   * @return the index or {@code indexNotFound} if not present
   */
  public int getKeyIndexCaseInsensitiveOr(String key, int indexNotFound) {
    final int size = size();

    if(key == null) { return indexNotFound; }

    for(int i = 0; i < size; i++) {
      if(key.equalsIgnoreCase(keys[i])) {
        return i;
      }
    }
    return indexNotFound;
  }

  /**
   * The target array is sized before the call, so on an empty instance new String[-1] throws
   * NegativeArraySizeException; the result is a new array, not a new Keys.
   */
  public String[] deleteKey(int index) {
    return PortableArrayUtils.removeAtIndexInto(keys, index, new String[keys.length - 1]);
  }

  public String[] addKey(String key) {
    return PortableArrayUtils.appendElementInto(keys, key, new String[keys.length + 1]);
  }

  public String[] addAllKeys(String[] k) {
    // A null k throws NullPointerException on k.length before the utility runs.
    return PortableArrayUtils.appendAllInto(keys, k, new String[keys.length + k.length]);
  }

  @Override
  public int hashCode() {
    return caseOrderDependentHashCode;
  }

  public final int caseOrderDependentHashCode() {
    return caseOrderDependentHashCode;
  }

  @Override
  public boolean equals(Object o) {
    if(o == this) { return true; }

    if(o == null) { return false; }

    if(!(o instanceof Keys)) { return false; }

    Keys compareAgainst = (Keys) o;

    // Dispatches through the overridable single-argument equalsKeys, so a subclass can replace the
    // hash check and the sensitivity modes.
    return equalsKeys(compareAgainst);
  }

  protected boolean equalsKeys(Keys compareAgainst) {
    // A cheap rejection: differing cached hashes guarantee the arrays differ under the exact,
    // ordered comparison made next.
    if(caseOrderDependentHashCode != compareAgainst.caseOrderDependentHashCode) {
      return false;
    }

    return equalsKeys(compareAgainst, CaseSensitivity.CASE_SENSITIVE, OrderSensitivity.ORDER_SENSITIVE);
  }

  public final boolean equalsKeys(Keys compareAgainst, CaseSensitivity caseSensitive,
      OrderSensitivity orderSensitive) {
    // Sizes must match in every mode; the unordered branches rely on this, since they only check
    // that each of this instance's keys appears somewhere in the other.
    final int size = this.size();
    if(size != compareAgainst.size()) {
      return false;
    }

    String[] array = compareAgainst.keys;
    if(orderSensitive.isOrderSensitive()) {
      if(caseSensitive.isCaseSensitive()) {
        return Arrays.equals(keys, array);
      }
      else {
        for(int i = 0; i < size; i++) {
          String key1 = keys[i];
          String key2 = array[i];

          // Handles a null on either side without throwing: two nulls match, one null does not.
          if(key1 == null ? key2 != null : !key1.equalsIgnoreCase(key2)) {
            return false;
          }
        }
        return true;
      }
    }
    else {
      // Each key passes if it sits at the same position in the other array or is found there by a
      // lookup; for ["a","b"] against ["b","a"], "a" differs from "b" at index 0 but is found at
      // index 1, so the comparison continues.
      if(caseSensitive.isCaseSensitive()) {
        for(int i = 0; i < size; i++) {
          String keyAtThisIndex = keys[i];
          // Objects.equals covers the positional case cheaply, so the lookup, linear here and
          // possibly a map lookup in a subclass, only runs when positions differ.
          if(!Objects.equals(keyAtThisIndex, array[i]) && compareAgainst.getKeyIndexCaseSensitiveOr(keyAtThisIndex, -1) == -1) {
            return false;
          }
        }
      }
      else {
        for(int i = 0; i < size; i++) {
          String key1 = keys[i];
          String key2 = array[i];
          if((key1 == null ? key2 != null : !key1.equalsIgnoreCase(key2)) && compareAgainst.getKeyIndexCaseInsensitiveOr(key1, -1) == -1) {
            return false;
          }
        }
      }
      return true;
    }
  }

  @Override
  public String toString() {
    // Produces keys separated by commas with no spaces, e.g. "[a,b]"; an empty instance gives
    // "[]".
    StringBuilder toAppendTo = new StringBuilder("[");
    String[] keys = this.keys;
    final int size = keys.length;
    if(size > 0) {
      toAppendTo.append(keys[0]);
      for(int i = 1; i < size; i++) {
        toAppendTo.append(',');
        toAppendTo.append(this.keys[i]);
      }
    }
    toAppendTo.append(']');
    return toAppendTo.toString();
  }

  /**
   * Always builds a new instance with a copied array; unlike of(), it returns no shared empty
   * instance, even for a zero-length array.
   */
  public static Keys of(String[] k) {
    return new Keys(k);
  }

  public static Keys of() {
    return EMPTY_KEYS;
  }

  @Override
  public final int size() {
    return keys.length;
  }

  @Override
  public final boolean isEmpty() {
    return size() == 0;
  }

  @Override
  public boolean contains(Object o) {
    if(o instanceof String) {
      // Only String arguments can match, and matching is exact case; routing through
      // getKeyIndexCaseSensitiveOr lets a subclass supply a faster lookup.
      return this.getKeyIndexCaseSensitiveOr((String) o, -1) != -1 ? true : false;
    }

    return false;
  }

  @Override
  public ListIterator<String> iterator() {
    // Returns a ListIterator rather than a plain Iterator, so callers of iterator() can also walk
    // backwards.
    return new KeysIterator(this);
  }

  @Override
  public ListIterator<String> listIterator() {
    return new KeysIterator(this);
  }

  @Override
  public ListIterator<String> listIterator(int index) {
    return new KeysIterator(this, index);
  }

  @Override
  public KeysOptimized internValue(KeysConfig config) {
    return new KeysOptimized(this, config);
  }

  /*
   * Set methods
   */
  @Override
  public Object[] toArray() {
    return toArray(new Object[size()]);
  }

  @Override
  public <T> T[] toArray(T[] a) {
    final int size = this.size();
    // Follows the Collection contract: a too-small array is replaced by a new one of the same
    // runtime type, and a store into an incompatible component type throws ArrayStoreException.
    if(a.length < size) {
      return (T[]) Arrays.copyOf(keys, size, a.getClass());
    }
    else {
      System.arraycopy(keys, 0, a, 0, size);
      if(a.length > size) {
        // Marks the end of the copied keys for callers who pass a larger array; elements after
        // that slot are left unchanged.
        a[size] = null;
      }
      return a;
    }
  }

  @Override
  public boolean add(String e) {
    throw new UnsupportedOperationException("Cannot add to immutable keys");
  }

  @Override
  public boolean remove(Object o) {
    throw new UnsupportedOperationException("Cannot remove from immutable keys");
  }

  @Override
  public boolean addAll(Collection c) {
    throw new UnsupportedOperationException("Cannot addAll to immutable keys");
  }

  @Override
  public boolean addAll(int index, Collection<? extends String> c) {
    throw new UnsupportedOperationException("Cannot addAll to immutable keys");
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException("Cannot clear immutable keys");
  }

  @Override
  public boolean removeAll(Collection c) {
    throw new UnsupportedOperationException("Cannot removeAll immutable keys");
  }

  @Override
  public boolean retainAll(Collection c) {
    throw new UnsupportedOperationException("Cannot retainAll immutable keys");
  }

  @Override
  public void replaceAll(UnaryOperator<String> operator) {
    throw new UnsupportedOperationException("Cannot replaceAll immutable keys");
  }

  @Override
  public void sort(Comparator<? super String> c) {
    throw new UnsupportedOperationException("Cannot sort immutable keys");
  }

  /*
   * List methods
   */

  @Override
  public String get(int index) {
    // No range check of its own; an out-of-range index throws ArrayIndexOutOfBoundsException from
    // the array access.
    return keys[index];
  }

  @Override
  public String set(int index, String element) {
    throw new UnsupportedOperationException("Cannot set immutable keys");
  }

  @Override
  public void add(int index, String element) {
    throw new UnsupportedOperationException("Cannot add immutable keys");
  }

  @Override
  public String remove(int index) {
    throw new UnsupportedOperationException("Cannot remove immutable keys");
  }

  @Override
  public int indexOf(Object o) {
    if(o instanceof String) {
      return this.getKeyIndexCaseSensitiveOr((String) o, -1);
    }

    return -1;
  }

  @Override
  public int lastIndexOf(Object o) {
    // Returns the position of the first match found by indexOf.
    return indexOf(o);
  }

  @Override
  public List<String> subList(int fromIndex, int toIndex) {
    // Rejects the same ranges the List contract forbids; fromIndex == toIndex is allowed and
    // yields an empty view.
    if(fromIndex > toIndex || fromIndex < 0 || toIndex > this.size()) {
      throw new IndexOutOfBoundsException();
    }

    return new KeysSublist(this, fromIndex, toIndex);
  }

  @Override
  public Spliterator<String> spliterator() {
    return Spliterators.spliterator(this, SPLITERATOR_CHARACTERISTICS);
  }

  @Override
  public boolean containsAll(Collection<?> c) {
    // Goes element by element through contains, so any non-String element makes the result false,
    // and an empty collection gives true.
    for(Object object : c) {
      if(!contains(object)) {
        return false;
      }
    }

    return true;
  }

  /**
   * The cursor sits between elements: next reads at index then advances, and previous steps back
   * then reads, so alternating next and previous returns the same element.
   */
  private static class KeysIterator implements ListIterator<String> {
    private final Keys keys;
    private int index;

    public KeysIterator(final Keys keys) {
      this.keys = keys;
      this.index = 0;
    }

    public KeysIterator(final Keys keys, int index) {
      // index == size() is accepted and places the cursor after the last key, so hasNext is false
      // and previous returns the last key.
      if(index < 0 || index > keys.size()) {
        throw new IndexOutOfBoundsException("Cannot set initial index to ["
            + index + "], size is " + keys.size());
      }
      this.keys = keys;
      this.index = index;
    }

    @Override
    public boolean hasNext() {
      return index < keys.size();
    }

    @Override
    public String next() {
      if(!hasNext()) {
        throw new NoSuchElementException();
      }

      String name = keys.get(index);
      index++;
      return name;
    }

    @Override
    public boolean hasPrevious() {
      return index > 0;
    }

    @Override
    public String previous() {
      if(!hasPrevious()) {
        throw new NoSuchElementException();
      }

      index--;
      return keys.get(index);
    }

    @Override
    public int nextIndex() {
      return index;
    }

    @Override
    public int previousIndex() {
      return index - 1;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException("Cannot remove from immutable List");
    }

    @Override
    public void set(String e) {
      throw new UnsupportedOperationException("Cannot set immutable List");
    }

    @Override
    public void add(String e) {
      throw new UnsupportedOperationException("Cannot add to immutable List");
    }
  }

  /**
   * A read-only window that reads through to the parent; element i maps to parent index offset +
   * i, so subList(1,3) of [a,b,c,d] returns b for get(0) and c for get(1).
   */
  private static class KeysSublist extends AbstractList<String> {
    private final Keys keys;
    private final int size;
    private final int offset;

    public KeysSublist(Keys keys, int fromIndex, int toIndex) {
      this.keys = keys;
      this.size = toIndex - fromIndex;
      this.offset = fromIndex;
    }

    @Override
    public String get(int index) {
      return keys.get(offset + index);
    }

    @Override
    public int size() {
      return this.size;
    }
  }
}
