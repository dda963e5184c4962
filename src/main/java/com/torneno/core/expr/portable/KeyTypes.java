/*
 * Pairs an ordered list of Type values with a KeysOptimized key set of the same length, so that
 * getType(i) is the type of key i. Instances are built through the of factories and hold an
 * unmodifiable list. The hash is computed once in the constructor from the types and the keys'
 * caseOrderDependentHashCode, and equals compares the hash, the size, the keys and then the types
 * position by position. A type with no instance properties maps to one shared empty instance.
 */
package com.torneno.core.expr.portable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Never mutable.
 *
 */
public final class KeyTypes {

  private final KeysOptimized keys;

  private final List<Type> keyTypesList;

  private final int hashCode;

  /**
   * Shared empty instance returned by of() and by of(Type, KeysConfig) when the type has no
   * instance properties.
   */
  private static final KeyTypes EMPTY_KEY_TYPES_SET = of(new Type[0], KeysOptimized.EMPTY_KEYS);

  /**
   * Null and empty keyTypes are treated alike and both require an empty key set; otherwise the two
   * lengths must match. The hash adds the type-list hash to seven times the keys' case- and
   * order-dependent hash.
   */
  private KeyTypes(final Type[] keyTypes, final KeysOptimized keys) {
    this.keys = keys;
    if (keyTypes == null || keyTypes.length == 0) {
      if (keys.size() != 0) {
        throw new IllegalArgumentException("keys ["
            + keys.size()
            + "] and keyTypes [0] lengths must match");
      }
      keyTypesList = Collections.unmodifiableList(new ArrayList<Type>());
    }
    else {
      if (keys.size() != keyTypes.length) {
        throw new IllegalArgumentException("keys ["
            + keys.size()
            + "] and keyTypes ["
            + keyTypes.length
            + "] lengths must match");
      }
      keyTypesList = Collections.unmodifiableList(Arrays.asList(keyTypes));
    }
    hashCode = hashKeyTypes(keyTypes) + keys.caseOrderDependentHashCode * 7;
  }

  public static KeyTypes of(final Type type, final KeysConfig keysConfig) {
    final PropertyDescriptor[] instanceProperties = type.getInstanceProperties();
    if (instanceProperties != null && instanceProperties.length != 0) {
      final int mapSize = instanceProperties.length;
      final String[] keys = new String[mapSize];
      final Type[] keyTypes = new Type[mapSize];
      for (int i = 0; i < mapSize; i++) {
        final PropertyDescriptor propertyDescriptor = instanceProperties[i];
        // A null descriptor leaves null at that index in both arrays, and those arrays are passed
        // on unchanged.
        if (propertyDescriptor != null) {
          keys[i] = propertyDescriptor.getName();
          keyTypes[i] = instanceProperties[i].getType();
        }
      }
      return of(keyTypes, KeysOptimized.of(keys, keysConfig));
    }
    else {
      return EMPTY_KEY_TYPES_SET;
    }
  }

  public static KeyTypes of(final Type[] keyTypes, final KeysOptimized keys) {
    return new KeyTypes(keyTypes, keys);
  }

  public static KeyTypes of() {
    return EMPTY_KEY_TYPES_SET;
  }

  /**
   * Starts from the length and folds in each element with a factor of 23; for two types with
   * hashes 1 and 2 this gives ((2 × 23) + 1) × 23 + 2 = 1083.
   */
  private static int hashKeyTypes(final Type[] keyTypes) {
    if (keyTypes == null) {
      return 0;
    }
    else {
      int hashCode = keyTypes.length;
      for (int i = 0, j = keyTypes.length; i < j; i++) {
        hashCode *= 23;
        hashCode += Objects.hashCode(keyTypes[i]);
      }
      return hashCode;
    }
  }

  public List<Type> getKeyTypesList() {
    return keyTypesList;
  }

  /**
   * Returns a new array on every call, so changing it does not affect this instance.
   */
  public Type[] getKeyTypes() {
    return keyTypesList.toArray(new Type[0]);
  }

  public final Type getType(final int index) {
    return keyTypesList.get(index);
  }

  public KeysOptimized keySet() {
    return keys;
  }

  public int size() {
    return keyTypesList.size();
  }

  /* The hash code is computed once in the constructor, since
   * KeyTypes objects are immutable. */
  @Override
  public int hashCode() {
    return hashCode;
  }

  @Override
  public boolean equals(final Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof KeyTypes)) {
      return false;
    }
    final KeyTypes compareAgainst = (KeyTypes) object;
    return equalsKeyTypesSet(compareAgainst);
  }

  /**
   * Comparing the stored hashes first rejects most unequal pairs cheaply; when the hashes match,
   * the keys and each positional type must still be compared.
   */
  private boolean equalsKeyTypesSet(final KeyTypes compareAgainst) {
    if (hashCode != compareAgainst.hashCode) {
      return false;
    }
    final int size = size();
    if (size != compareAgainst.size()) {
      return false;
    }
    if (!keys.equals(compareAgainst.keys)) {
      return false;
    }
    final List<Type> compareAgainstKeyTypesList = compareAgainst.getKeyTypesList();
    for (int i = 0; i < size; i++) {
      if (!Objects.equals(keyTypesList.get(i), compareAgainstKeyTypesList.get(i))) {
        return false;
      }
    }
    return true;
  }

}
